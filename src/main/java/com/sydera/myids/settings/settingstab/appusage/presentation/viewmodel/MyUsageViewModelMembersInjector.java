/*
 * Fills the two injectable fields of an existing MyUsageViewModel. injectMembers draws a use case
 * and a mapper from its providers and passes each to a static setter that assigns the field
 * directly. MyUsageViewModelFactory calls the same setters in the same order, so both paths leave
 * the view model in the same state.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.appusage.datalayer.AppUsageMapper;
import com.sydera.myids.settings.settingstab.appusage.domainlayer.AppUsageUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MyUsageViewModelMembersInjector implements MembersInjector<MyUsageViewModel> {
  /**
   * Read on every injectMembers call, so each injection uses whatever the provider returns at that
   * moment.
   */
  private final Provider<AppUsageUseCase> useCaseProvider;

  private final Provider<AppUsageMapper> dataSourceProvider;

  public MyUsageViewModelMembersInjector(Provider<AppUsageUseCase> useCaseProvider,
      Provider<AppUsageMapper> dataSourceProvider) {
    this.useCaseProvider = useCaseProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<MyUsageViewModel> create(
      Provider<AppUsageUseCase> useCaseProvider, Provider<AppUsageMapper> dataSourceProvider) {
    return new MyUsageViewModelMembersInjector(useCaseProvider, dataSourceProvider);
  }

  @Override
  public void injectMembers(MyUsageViewModel instance) {
    // The use case is written first, then the mapper; the two assignments are independent.
    injectUseCase(instance, useCaseProvider.get());
    injectDataHelper(instance, dataSourceProvider.get());
  }

  /**
   * The annotation records the target field; the direct assignment requires that field to be
   * visible from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.MyUsageViewModel.appUsageUseCase")
  public static void injectUseCase(MyUsageViewModel instance, AppUsageUseCase appUsageUseCase) {
    instance.appUsageUseCase = appUsageUseCase;
  }

  /**
   * The mapper is stored in the field named getAppDataUsageADKHelper, matching the signature
   * string.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.MyUsageViewModel.getAppDataUsageADKHelper")
  public static void injectDataHelper(MyUsageViewModel instance,
      AppUsageMapper getAppDataUsageADKHelper) {
    instance.getAppDataUsageADKHelper = getAppDataUsageADKHelper;
  }
}
