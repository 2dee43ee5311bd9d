/*
 * Builds AddUpdateContactToExchangeUseCase objects in two steps. The repository from one provider
 * goes into the constructor, then the members injector sets the helper from the other provider on
 * the instance's field. create returns a new factory on each call, and every get asks both
 * providers again.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import com.sydera.myids.addeditcontact.datalayer.repository.ContactRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddUpdateContactToExchangeUseCaseFactory implements Factory<AddUpdateContactToExchangeUseCase> {
  private final Provider<ContactRepository> repositoryProvider;

  private final Provider<AddUpdateExchangeContactHelper> helperProvider;

  public AddUpdateContactToExchangeUseCaseFactory(
      Provider<ContactRepository> repositoryProvider,
      Provider<AddUpdateExchangeContactHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public AddUpdateContactToExchangeUseCase get() {
    // Construction must come first because the helper is written onto an existing instance, and it
    // stays unset until the next line runs.
    AddUpdateContactToExchangeUseCase instance = newInstance(repositoryProvider.get());
    AddUpdateContactToExchangeUseCaseMembersInjector.injectAddUpdateExchangeContactHelper(instance, helperProvider.get());
    return instance;
  }

  public static AddUpdateContactToExchangeUseCaseFactory create(
      Provider<ContactRepository> repositoryProvider,
      Provider<AddUpdateExchangeContactHelper> helperProvider) {
    return new AddUpdateContactToExchangeUseCaseFactory(repositoryProvider, helperProvider);
  }

  /**
   * Builds only the constructor part, so a caller using this directly must inject the helper
   * itself.
   */
  public static AddUpdateContactToExchangeUseCase newInstance(ContactRepository repository) {
    return new AddUpdateContactToExchangeUseCase(repository);
  }
}
