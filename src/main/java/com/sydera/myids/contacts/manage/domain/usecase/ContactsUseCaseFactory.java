/*
 * Builds SearchDirContactUseCase for Dagger by taking a GALContactManager from the stored provider
 * and passing it to the use case constructor. create makes a new factory on every call instead of
 * sharing one.
 */
package com.sydera.myids.contacts.manage.domain.usecase;

import com.sydera.myids.contacts.manage.data.manager.GALContactManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactsUseCaseFactory implements Factory<SearchDirContactUseCase> {
  private final Provider<GALContactManager> managerProvider;

  public ContactsUseCaseFactory(Provider<GALContactManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public SearchDirContactUseCase get() {
    // The provider is asked again on every get, so whether the manager is shared depends on how
    // that provider is bound; this factory caches nothing.
    return newInstance(managerProvider.get());
  }

  public static ContactsUseCaseFactory create(Provider<GALContactManager> managerProvider) {
    return new ContactsUseCaseFactory(managerProvider);
  }

  public static SearchDirContactUseCase newInstance(GALContactManager manager) {
    return new SearchDirContactUseCase(manager);
  }
}
