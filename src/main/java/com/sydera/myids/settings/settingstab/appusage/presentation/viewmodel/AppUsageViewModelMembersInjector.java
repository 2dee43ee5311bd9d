/*
 * Fills the two injectable fields of an existing AppUsageViewModel. injectMembers pulls a use case
 * and a mapper from its providers and passes each to a static setter that writes the field
 * directly. AppUsageViewModelFactory calls the same setters in the same order, so both paths leave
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
public final class AppUsageViewModelMembersInjector implements MembersInjector<AppUsageViewModel> {
  /**
   * Asked for a value on every injectMembers call, so the field receives whatever the provider
   * returns at that time.
   */
  private final Provider<AppUsageUseCase> useCaseProvider;

  private final Provider<AppUsageMapper> dataSourceProvider;

  public AppUsageViewModelMembersInjector(Provider<AppUsageUseCase> useCaseProvider,
      Provider<AppUsageMapper> dataSourceProvider) {
    this.useCaseProvider = useCaseProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  public static MembersInjector<AppUsageViewModel> create(
      Provider<AppUsageUseCase> useCaseProvider, Provider<AppUsageMapper> dataSourceProvider) {
    return new AppUsageViewModelMembersInjector(useCaseProvider, dataSourceProvider);
  }

  @Override
  public void injectMembers(AppUsageViewModel instance) {
    // The use case is written first, then the mapper; neither setter depends on the other.
    injectAppUsageUseCase(instance, useCaseProvider.get());
    injectAppDataUsageHelper(instance, dataSourceProvider.get());
  }

  /**
   * The annotation names the target field; the setter assigns it directly, so that field must stay
   * visible from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.AppUsageViewModel.appUsageUseCase")
  public static void injectAppUsageUseCase(AppUsageViewModel instance,
      AppUsageUseCase appUsageUseCase) {
    instance.appUsageUseCase = appUsageUseCase;
  }

  /**
   * The mapper goes into the field named getAppDataUsageADKHelper, as recorded in the signature
   * string.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel.AppUsageViewModel.getAppDataUsageADKHelper")
  public static void injectAppDataUsageHelper(AppUsageViewModel instance,
      AppUsageMapper getAppDataUsageADKHelper) {
    instance.getAppDataUsageADKHelper = getAppDataUsageADKHelper;
  }
}
