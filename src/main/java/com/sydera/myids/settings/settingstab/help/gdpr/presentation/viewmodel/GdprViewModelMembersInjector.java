/*
 * Assigns the useCase and gdprHelper fields of an existing GdprViewModel from two providers.
 * injectMembers sets both in a fixed order. GdprViewModelFactory also calls the two static setters
 * directly right after construction, so the field-writing logic lives only here.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory;
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GdprViewModelMembersInjector implements MembersInjector<GdprViewModel> {
  private final Provider<GdprUseCase> useCaseProvider;

  private final Provider<GdprRequestFactory> helperProvider;

  public GdprViewModelMembersInjector(Provider<GdprUseCase> useCaseProvider,
      Provider<GdprRequestFactory> helperProvider) {
    this.useCaseProvider = useCaseProvider;
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<GdprViewModel> create(Provider<GdprUseCase> useCaseProvider,
      Provider<GdprRequestFactory> helperProvider) {
    // Typed as MembersInjector so callers see only injectMembers, not the providers.
    return new GdprViewModelMembersInjector(useCaseProvider, helperProvider);
  }

  @Override
  public void injectMembers(GdprViewModel instance) {
    // The use case is set first, then the helper. If the use case provider throws, the helper
    // field is left as it was. Each provider is called on every injection.
    injectUseCase(instance, useCaseProvider.get());
    injectGdprHelper(instance, helperProvider.get());
  }

  /**
   * The direct write needs useCase to be visible from this class, which holds because both classes
   * share a package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModel.useCase")
  public static void injectUseCase(GdprViewModel instance, GdprUseCase useCase) {
    instance.useCase = useCase;
  }

  /**
   * No check is made on the argument, so a null gdprHelper from a provider is stored unchanged.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.gdpr.presentation.viewmodel.GdprViewModel.gdprHelper")
  public static void injectGdprHelper(GdprViewModel instance, GdprRequestFactory gdprHelper) {
    instance.gdprHelper = gdprHelper;
  }
}
