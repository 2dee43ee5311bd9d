/*
 * Sets the single field dependency of a TermsAndConditionViewModel after the object has been
 * created. injectMembers takes one value from the stored provider and passes it to the static
 * setter, which other code can also call with a value it already holds. The provider is asked on
 * every injectMembers call, so injecting the same view model twice replaces the earlier use case.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.domainlayer.TermsAndConditionScreenUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TCViewModelMembersInjector implements MembersInjector<TermsAndConditionViewModel> {
  /**
   * Held unresolved. No use case is fetched until injectMembers runs.
   */
  private final Provider<TermsAndConditionScreenUseCase> termsAndConditionScreenUseCaseProvider;

  public TCViewModelMembersInjector(
      Provider<TermsAndConditionScreenUseCase> termsAndConditionScreenUseCaseProvider) {
    this.termsAndConditionScreenUseCaseProvider = termsAndConditionScreenUseCaseProvider;
  }

  public static MembersInjector<TermsAndConditionViewModel> create(
      Provider<TermsAndConditionScreenUseCase> termsAndConditionScreenUseCaseProvider) {
    // Returns a new injector on each call, unlike the key-set factories, because each injector
    // carries its own provider.
    return new TCViewModelMembersInjector(termsAndConditionScreenUseCaseProvider);
  }

  @Override
  public void injectMembers(TermsAndConditionViewModel instance) {
    // Runs after construction, so TermsAndConditionViewModel's constructor cannot rely on this field.
    injectTermsAndConditionScreenUseCase(instance, termsAndConditionScreenUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so termsAndConditionScreenUseCase in TermsAndConditionViewModel must stay
   * non-private and keep this name.
   */
  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.TermsAndConditionViewModel.termsAndConditionScreenUseCase")
  public static void injectTermsAndConditionScreenUseCase(TermsAndConditionViewModel instance,
      TermsAndConditionScreenUseCase termsAndConditionScreenUseCase) {
    instance.termsAndConditionScreenUseCase = termsAndConditionScreenUseCase;
  }
}
