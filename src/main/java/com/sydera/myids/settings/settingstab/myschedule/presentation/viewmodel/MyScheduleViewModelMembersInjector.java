/*
 * Sets the two injectable fields of an already constructed MyScheduleViewModel from their
 * providers. It does this either through injectMembers or through the static setters, which the
 * view-model factory also calls directly. The fields are written by plain assignment, so they must
 * be accessible from this package.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.myschedule.datalayer.repo.SlsForwardAdkHelper;
import com.sydera.myids.settings.settingstab.myschedule.domainlayer.usecase.MyScheduleUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MyScheduleViewModelMembersInjector implements MembersInjector<MyScheduleViewModel> {
  private final Provider<MyScheduleUseCase> useCaseProvider;

  private final Provider<SlsForwardAdkHelper> repoProvider;

  public MyScheduleViewModelMembersInjector(Provider<MyScheduleUseCase> useCaseProvider,
      Provider<SlsForwardAdkHelper> repoProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repoProvider = repoProvider;
  }

  public static MembersInjector<MyScheduleViewModel> create(
      Provider<MyScheduleUseCase> useCaseProvider, Provider<SlsForwardAdkHelper> repoProvider) {
    return new MyScheduleViewModelMembersInjector(useCaseProvider, repoProvider);
  }

  /**
   * Can run on an instance that was already injected; each call overwrites both fields with fresh
   * values from the providers.
   */
  @Override
  public void injectMembers(MyScheduleViewModel instance) {
    // The use case is set before the helper, so if the second provider throws, the instance is
    // left with only the use case assigned.
    injectMyScheduleUseCase(instance, useCaseProvider.get());
    injectMyScheduleADKHelper(instance, repoProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModel.myScheduleUseCase")
  public static void injectMyScheduleUseCase(MyScheduleViewModel instance,
      MyScheduleUseCase myScheduleUseCase) {
    // No null check is made, so a null returned by the provider is stored as is.
    instance.myScheduleUseCase = myScheduleUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel.MyScheduleViewModel.myScheduleADKHelper")
  public static void injectMyScheduleADKHelper(MyScheduleViewModel instance,
      SlsForwardAdkHelper myScheduleADKHelper) {
    // Also called directly by the view-model factory, so any change to how this field is set
    // affects both injection paths.
    instance.myScheduleADKHelper = myScheduleADKHelper;
  }
}
