/*
 * Builds a GdprViewModel by calling its no-argument constructor and then assigning two fields, the
 * use case and the request factory, each taken from its own provider. The assignments reuse the
 * static setters of GdprViewModelMembersInjector, so construction and later member injection write
 * the fields identically.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory;
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GdprViewModelFactory implements Factory<GdprViewModel> {
  private final Provider<GdprUseCase> useCaseProvider;

  private final Provider<GdprRequestFactory> helperProvider;

  public GdprViewModelFactory(Provider<GdprUseCase> useCaseProvider,
      Provider<GdprRequestFactory> helperProvider) {
    this.useCaseProvider = useCaseProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public GdprViewModel get() {
    GdprViewModel instance = newInstance();
    // The use case is set before the helper. Each provider is asked once per get(), so every view
    // model receives whatever objects those providers return at that moment.
    GdprViewModelMembersInjector.injectUseCase(instance, useCaseProvider.get());
    GdprViewModelMembersInjector.injectGdprHelper(instance, helperProvider.get());
    return instance;
  }

  public static GdprViewModelFactory create(Provider<GdprUseCase> useCaseProvider,
      Provider<GdprRequestFactory> helperProvider) {
    return new GdprViewModelFactory(useCaseProvider, helperProvider);
  }

  /**
   * Returns a view model whose useCase and gdprHelper fields this class has not set; only get()
   * fills them.
   */
  public static GdprViewModel newInstance() {
    return new GdprViewModel();
  }
}
