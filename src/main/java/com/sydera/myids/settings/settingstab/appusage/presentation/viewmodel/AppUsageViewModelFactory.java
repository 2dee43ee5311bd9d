/*
 * Builds AppUsageViewModel objects for Dagger by field injection. The view model is made with its
 * no-argument constructor, then the static setters of AppUsageViewModelMembersInjector fill its
 * use case and mapper fields from the two providers.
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
public final class AppUsageViewModelFactory implements Factory<AppUsageViewModel> {
  /**
   * Source of the AppUsageUseCase written into the appUsageUseCase field; asked for a value on
   * each get.
   */
  private final Provider<AppUsageUseCase> useCaseProvider;

  /**
   * Source of the AppUsageMapper written into the getAppDataUsageADKHelper field; asked for a
   * value on each get.
   */
  private final Provider<AppUsageMapper> dataSourceProvider;

  public AppUsageViewModelFactory(Provider<AppUsageUseCase> useCaseProvider,
      Provider<AppUsageMapper> dataSourceProvider) {
    this.useCaseProvider = useCaseProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public AppUsageViewModel get() {
    AppUsageViewModel instance = newInstance();
    // Both fields are set before the instance is returned, so callers of get receive the view
    // model with its use case and mapper already in place.
    AppUsageViewModelMembersInjector.injectAppUsageUseCase(instance, useCaseProvider.get());
    AppUsageViewModelMembersInjector.injectAppDataUsageHelper(instance, dataSourceProvider.get());
    return instance;
  }

  public static AppUsageViewModelFactory create(Provider<AppUsageUseCase> useCaseProvider,
      Provider<AppUsageMapper> dataSourceProvider) {
    return new AppUsageViewModelFactory(useCaseProvider, dataSourceProvider);
  }

  /**
   * Only constructs the view model; its injected fields stay unset until the setters run.
   */
  public static AppUsageViewModel newInstance() {
    return new AppUsageViewModel();
  }
}
