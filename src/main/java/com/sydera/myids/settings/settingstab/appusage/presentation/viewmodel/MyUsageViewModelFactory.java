/*
 * Builds MyUsageViewModel objects for Dagger by field injection, using the same AppUsageUseCase
 * and AppUsageMapper dependencies as AppUsageViewModelFactory. The view model is constructed
 * empty, then MyUsageViewModelMembersInjector's injectUseCase and injectDataHelper fill its two
 * fields from the providers.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.appusage.datalayer.AppUsageMapper;
import com.sydera.myids.settings.settingstab.appusage.domainlayer.AppUsageUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class MyUsageViewModelFactory implements Factory<MyUsageViewModel> {
  /**
   * Supplies the use case for the appUsageUseCase field; asked for a value on each get.
   */
  private final Provider<AppUsageUseCase> useCaseProvider;

  /**
   * Supplies the mapper for the getAppDataUsageADKHelper field; asked for a value on each get.
   */
  private final Provider<AppUsageMapper> dataSourceProvider;

  public MyUsageViewModelFactory(Provider<AppUsageUseCase> useCaseProvider,
      Provider<AppUsageMapper> dataSourceProvider) {
    this.useCaseProvider = useCaseProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MyUsageViewModel get() {
    MyUsageViewModel instance = newInstance();
    // Both setters run before the instance is returned, so a view model from get has both
    // dependencies set.
    MyUsageViewModelMembersInjector.injectUseCase(instance, useCaseProvider.get());
    MyUsageViewModelMembersInjector.injectDataHelper(instance, dataSourceProvider.get());
    return instance;
  }

  public static MyUsageViewModelFactory create(Provider<AppUsageUseCase> useCaseProvider,
      Provider<AppUsageMapper> dataSourceProvider) {
    return new MyUsageViewModelFactory(useCaseProvider, dataSourceProvider);
  }

  /**
   * Constructs only; the injected fields stay unset until the injector setters are applied.
   */
  public static MyUsageViewModel newInstance() {
    return new MyUsageViewModel();
  }
}
