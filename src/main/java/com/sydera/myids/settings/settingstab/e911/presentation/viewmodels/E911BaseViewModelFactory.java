/*
 * Builds E911BaseViewModel instances for Dagger. get() takes an Application from one provider and
 * constructs the view model with it, then sets its baseUseCase field from a second provider
 * through the members injector. Construction has to come first, because the injection writes into
 * the finished instance.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.settings.settingstab.e911.domainlayer.LookUpSubscriberUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911BaseViewModelFactory implements Factory<E911BaseViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<LookUpSubscriberUseCase> baseUseCaseProvider;

  public E911BaseViewModelFactory(Provider<Application> applicationProvider,
      Provider<LookUpSubscriberUseCase> baseUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.baseUseCaseProvider = baseUseCaseProvider;
  }

  public static E911BaseViewModelFactory create(Provider<Application> applicationProvider,
      Provider<LookUpSubscriberUseCase> baseUseCaseProvider) {
    return new E911BaseViewModelFactory(applicationProvider, baseUseCaseProvider);
  }

  public static E911BaseViewModel newInstance(Application application) {
    return new E911BaseViewModel(application);
  }

  @Override
  public E911BaseViewModel get() {
    E911BaseViewModel instance = newInstance(applicationProvider.get());
    // Each get() asks the provider again, so whether view models share one use case depends on
    // that provider's scope, not on this factory.
    E911BaseViewModelMembersInjector.injectBaseUseCase(instance, baseUseCaseProvider.get());
    return instance;
  }
}
