/*
 * Supplies DeleteExchangeContactUsecase objects, each built around a ContactRepository taken from
 * the stored provider at the moment get runs. create returns a new factory on each call.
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
public final class ExchangeContactSyncerFactory implements Factory<DeleteExchangeContactUsecase> {
  private final Provider<ContactRepository> repositoryProvider;

  public ExchangeContactSyncerFactory(Provider<ContactRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteExchangeContactUsecase get() {
    // The provider is asked on every call, so instances share a repository only if the provider
    // itself returns the same one.
    return newInstance(repositoryProvider.get());
  }

  public static ExchangeContactSyncerFactory create(
      Provider<ContactRepository> repositoryProvider) {
    return new ExchangeContactSyncerFactory(repositoryProvider);
  }

  public static DeleteExchangeContactUsecase newInstance(ContactRepository repository) {
    return new DeleteExchangeContactUsecase(repository);
  }
}
