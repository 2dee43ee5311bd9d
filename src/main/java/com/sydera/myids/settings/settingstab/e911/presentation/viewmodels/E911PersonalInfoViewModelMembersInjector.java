/*
 * Fills the personalInfoUseCase and termsConditionUseCase fields of an E911PersonalInfoViewModel
 * that is already built. injectMembers() asks each stored provider for a value and passes it to
 * the matching static setter. The factory calls those same setters directly, so either path leaves
 * the view model in the same state.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import com.sydera.myids.settings.settingstab.e911.domainlayer.PersonalInfoUseCase;
import com.sydera.myids.settings.settingstab.e911.domainlayer.TermsConditionUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class E911PersonalInfoViewModelMembersInjector implements MembersInjector<E911PersonalInfoViewModel> {
  private final Provider<PersonalInfoUseCase> personalInfoUseCaseProvider;

  private final Provider<TermsConditionUseCase> termsConditionUseCaseProvider;

  public E911PersonalInfoViewModelMembersInjector(
      Provider<PersonalInfoUseCase> personalInfoUseCaseProvider,
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    this.personalInfoUseCaseProvider = personalInfoUseCaseProvider;
    this.termsConditionUseCaseProvider = termsConditionUseCaseProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface, so callers depend only on
   * injectMembers().
   */
  public static MembersInjector<E911PersonalInfoViewModel> create(
      Provider<PersonalInfoUseCase> personalInfoUseCaseProvider,
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    return new E911PersonalInfoViewModelMembersInjector(personalInfoUseCaseProvider, termsConditionUseCaseProvider);
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoViewModel.personalInfoUseCase")
  public static void injectPersonalInfoUseCase(E911PersonalInfoViewModel instance,
      PersonalInfoUseCase personalInfoUseCase) {
    // Plain assignment with no null check; calling it again replaces the earlier value.
    instance.personalInfoUseCase = personalInfoUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoViewModel.termsConditionUseCase")
  public static void injectTermsConditionUseCase(E911PersonalInfoViewModel instance,
      TermsConditionUseCase termsConditionUseCase) {
    // Same pattern as the personal-info setter: a direct write to a field visible from this
    // package.
    instance.termsConditionUseCase = termsConditionUseCase;
  }

  @Override
  public void injectMembers(E911PersonalInfoViewModel instance) {
    // Personal info comes first, then terms. Each provider's get() runs here, so an exception from
    // the first provider leaves the terms field untouched.
    injectPersonalInfoUseCase(instance, personalInfoUseCaseProvider.get());
    injectTermsConditionUseCase(instance, termsConditionUseCaseProvider.get());
  }
}
