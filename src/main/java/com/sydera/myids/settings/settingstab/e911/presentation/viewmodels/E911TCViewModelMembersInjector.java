/*
 * Sets the termsConditionUseCase field of an existing E911TCViewModel. injectMembers() pulls a
 * value from the stored provider and passes it to the static setter. The factory calls that same
 * setter directly, so both routes produce the same result.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import com.sydera.myids.settings.settingstab.e911.domainlayer.TermsConditionUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class E911TCViewModelMembersInjector implements MembersInjector<E911TCViewModel> {
  private final Provider<TermsConditionUseCase> termsConditionUseCaseProvider;

  public E911TCViewModelMembersInjector(Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    this.termsConditionUseCaseProvider = termsConditionUseCaseProvider;
  }

  public static MembersInjector<E911TCViewModel> create(
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    return new E911TCViewModelMembersInjector(termsConditionUseCaseProvider);
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911TCViewModel.termsConditionUseCase")
  public static void injectTermsConditionUseCase(E911TCViewModel instance,
      TermsConditionUseCase termsConditionUseCase) {
    // Direct field write with no null check; a repeated call overwrites the earlier value.
    instance.termsConditionUseCase = termsConditionUseCase;
  }

  @Override
  public void injectMembers(E911TCViewModel instance) {
    // The provider is asked on every call, so injecting the same view model twice may store a
    // different use case object.
    injectTermsConditionUseCase(instance, termsConditionUseCaseProvider.get());
  }
}
