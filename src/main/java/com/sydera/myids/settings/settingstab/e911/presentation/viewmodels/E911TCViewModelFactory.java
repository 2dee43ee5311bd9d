/*
 * Builds E911TCViewModel instances. get() constructs the view model from the Application provider,
 * then sets termsConditionUseCase from the second provider through
 * E911TCViewModelMembersInjector's static setter. Both providers are queried again on every call,
 * so each result is a new view model.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.settings.settingstab.e911.domainlayer.TermsConditionUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911TCViewModelFactory implements Factory<E911TCViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<TermsConditionUseCase> termsConditionUseCaseProvider;

  public E911TCViewModelFactory(Provider<Application> applicationProvider,
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.termsConditionUseCaseProvider = termsConditionUseCaseProvider;
  }

  public static E911TCViewModelFactory create(Provider<Application> applicationProvider,
      Provider<TermsConditionUseCase> termsConditionUseCaseProvider) {
    return new E911TCViewModelFactory(applicationProvider, termsConditionUseCaseProvider);
  }

  /**
   * Constructor only; the termsConditionUseCase field stays unset until get() or the members
   * injector fills it.
   */
  public static E911TCViewModel newInstance(Application application) {
    return new E911TCViewModel(application);
  }

  @Override
  public E911TCViewModel get() {
    E911TCViewModel instance = newInstance(applicationProvider.get());
    E911TCViewModelMembersInjector.injectTermsConditionUseCase(instance, termsConditionUseCaseProvider.get());
    return instance;
  }
}
