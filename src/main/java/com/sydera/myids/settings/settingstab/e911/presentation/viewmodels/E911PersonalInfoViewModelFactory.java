/*
 * Builds E911PersonalInfoViewModel instances. get() constructs the view model from the Application
 * provider, then fills two fields, personalInfoUseCase and termsConditionUseCase, each from its
 * own provider through the static setters of E911PersonalInfoViewModelMembersInjector. The
 * providers are held unchanged and queried on every get(), so each call yields a new view model
 * with freshly requested dependencies.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.settings.settingstab.e911.domainlayer.PersonalInfoUseCase;
import com.sydera.myids.settings.settingstab.e911.domainlayer.TermsConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911PersonalInfoViewModelFactory implements Factory<E911PersonalInfoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<PersonalInfoUseCase> personalInfoUseCaseProvider;

  private final Provider<TermsConditionUseCase> termsConditionUseCaseProvider;

  public E911PersonalInfoViewModelFactory(Provider<Application> applicationProvider,
      Provider<PersonalInfoUseCase> personalInfoUseCaseProvider,
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.personalInfoUseCaseProvider = personalInfoUseCaseProvider;
    this.termsConditionUseCaseProvider = termsConditionUseCaseProvider;
  }

  public static E911PersonalInfoViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<PersonalInfoUseCase> personalInfoUseCaseProvider,
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    return new E911PersonalInfoViewModelFactory(applicationProvider, personalInfoUseCaseProvider, termsConditionUseCaseProvider);
  }

  /**
   * Runs only the constructor, so a caller that uses this alone gets a view model whose two
   * use-case fields are still unset; injection happens in get().
   */
  public static E911PersonalInfoViewModel newInstance(Application application) {
    return new E911PersonalInfoViewModel(application);
  }

  @Override
  public E911PersonalInfoViewModel get() {
    E911PersonalInfoViewModel instance = newInstance(applicationProvider.get());
    // The two injections are independent field writes, and swapping their order would not change
    // the resulting state.
    E911PersonalInfoViewModelMembersInjector.injectPersonalInfoUseCase(instance, personalInfoUseCaseProvider.get());
    E911PersonalInfoViewModelMembersInjector.injectTermsConditionUseCase(instance, termsConditionUseCaseProvider.get());
    return instance;
  }
}
