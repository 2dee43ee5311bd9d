/*
 * Builds a MyScheduleViewModel by calling its no-argument constructor and then setting its
 * use-case and helper fields through the members injector's static setters. Every get() call
 * creates a new view model and asks both providers again. Whether the dependencies are shared
 * therefore depends on those providers.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.myschedule.datalayer.repo.SlsForwardAdkHelper;
import com.sydera.myids.settings.settingstab.myschedule.domainlayer.usecase.MyScheduleUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyScheduleViewModelFactory implements Factory<MyScheduleViewModel> {
  private final Provider<MyScheduleUseCase> useCaseProvider;

  private final Provider<SlsForwardAdkHelper> repoProvider;

  public MyScheduleViewModelFactory(Provider<MyScheduleUseCase> useCaseProvider,
      Provider<SlsForwardAdkHelper> repoProvider) {
    this.useCaseProvider = useCaseProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public MyScheduleViewModel get() {
    MyScheduleViewModel instance = newInstance();
    // The fields are assigned after construction, so the view model's constructor cannot rely on
    // either dependency being set yet.
    MyScheduleViewModelMembersInjector.injectMyScheduleUseCase(instance, useCaseProvider.get());
    MyScheduleViewModelMembersInjector.injectMyScheduleADKHelper(instance, repoProvider.get());
    return instance;
  }

  public static MyScheduleViewModelFactory create(Provider<MyScheduleUseCase> useCaseProvider,
      Provider<SlsForwardAdkHelper> repoProvider) {
    // A new factory is made per call because it holds providers; unlike the key-set factory, there
    // is no shared holder instance.
    return new MyScheduleViewModelFactory(useCaseProvider, repoProvider);
  }

  public static MyScheduleViewModel newInstance() {
    return new MyScheduleViewModel();
  }
}
