/*
 * Assembles ExchangeContactViewModel from two use cases. get asks each stored provider for an
 * instance and passes both to newInstance, which calls the constructor with the search use case
 * first and the local-existence check second. create builds a new factory from the two providers
 * on each call, and no view model or use case is cached here.
 */
package com.sydera.myids.contacts.manage.presentation.viewmodel;

import com.sydera.myids.contacts.manage.domain.usecase.CheckIsGalExistInLocalUseCase;
import com.sydera.myids.contacts.manage.domain.usecase.SearchDirContactUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ManageViewModelFactory implements Factory<ExchangeContactViewModel> {
  private final Provider<SearchDirContactUseCase> contactsUseCaseProvider;

  private final Provider<CheckIsGalExistInLocalUseCase> syncUseCaseProvider;

  public ManageViewModelFactory(Provider<SearchDirContactUseCase> contactsUseCaseProvider,
      Provider<CheckIsGalExistInLocalUseCase> syncUseCaseProvider) {
    this.contactsUseCaseProvider = contactsUseCaseProvider;
    this.syncUseCaseProvider = syncUseCaseProvider;
  }

  @Override
  public ExchangeContactViewModel get() {
    // Both providers are queried on every call, so each view model receives whatever instances
    // those bindings return at that moment.
    return newInstance(contactsUseCaseProvider.get(), syncUseCaseProvider.get());
  }

  public static ManageViewModelFactory create(
      Provider<SearchDirContactUseCase> contactsUseCaseProvider,
      Provider<CheckIsGalExistInLocalUseCase> syncUseCaseProvider) {
    return new ManageViewModelFactory(contactsUseCaseProvider, syncUseCaseProvider);
  }

  public static ExchangeContactViewModel newInstance(SearchDirContactUseCase contactsUseCase,
      CheckIsGalExistInLocalUseCase syncUseCase) {
    return new ExchangeContactViewModel(contactsUseCase, syncUseCase);
  }
}
