/*
 * Sets the baseUseCase field of an E911BaseViewModel that already exists. injectMembers() takes a
 * use case from the stored provider and hands it to the static injectBaseUseCase(). The factory
 * also calls that method directly with its own provider's value, so both paths write the same
 * field.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels;

import com.sydera.myids.settings.settingstab.e911.domainlayer.LookUpSubscriberUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class E911BaseViewModelMembersInjector implements MembersInjector<E911BaseViewModel> {
  private final Provider<LookUpSubscriberUseCase> baseUseCaseProvider;

  public E911BaseViewModelMembersInjector(Provider<LookUpSubscriberUseCase> baseUseCaseProvider) {
    this.baseUseCaseProvider = baseUseCaseProvider;
  }

  public static MembersInjector<E911BaseViewModel> create(
      Provider<LookUpSubscriberUseCase> baseUseCaseProvider) {
    return new E911BaseViewModelMembersInjector(baseUseCaseProvider);
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911BaseViewModel.baseUseCase")
  public static void injectBaseUseCase(E911BaseViewModel instance,
      LookUpSubscriberUseCase baseUseCase) {
    // Direct field write, so the field must be visible from this package; a null argument is
    // simply stored, and a later call overwrites an earlier value.
    instance.baseUseCase = baseUseCase;
  }

  @Override
  public void injectMembers(E911BaseViewModel instance) {
    injectBaseUseCase(instance, baseUseCaseProvider.get());
  }
}
