/*
 * Creates DeletedContactViewModel instances from four providers. Each get call pulls fresh values
 * from three providers for the constructor. It then pulls a ContactsListDBHelper and assigns it
 * through the members injector's static method, so construction always happens before field
 * injection. The static create and newInstance methods let callers build the factory or the bare
 * view model without an existing factory instance.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

import com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateContactToExchangeUseCase;
import com.sydera.myids.contactAndRecentDetail.datalayer.data.ContactAndRecentInfoDbHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DeletedContactViewModel_Factory implements Factory<DeletedContactViewModel> {
  private final Provider<ContactsListRepo> callSettingsRepoProvider;

  private final Provider<ContactAndRecentInfoDbHelper> contactAndRecentDetailProvider;

  private final Provider<AddUpdateContactToExchangeUseCase> addEditContactUseCaseProvider;

  private final Provider<ContactsListDBHelper> settingsDomainProvider;

  public DeletedContactViewModel_Factory(
      Provider<ContactsListRepo> callSettingsRepoProvider,
      Provider<ContactAndRecentInfoDbHelper> contactAndRecentDetailProvider,
      Provider<AddUpdateContactToExchangeUseCase> addEditContactUseCaseProvider,
      Provider<ContactsListDBHelper> settingsDomainProvider) {
    this.callSettingsRepoProvider = callSettingsRepoProvider;
    this.contactAndRecentDetailProvider = contactAndRecentDetailProvider;
    this.addEditContactUseCaseProvider = addEditContactUseCaseProvider;
    this.settingsDomainProvider = settingsDomainProvider;
  }

  @Override
  public DeletedContactViewModel get() {
    // Providers are read in constructor-argument order, and a new view model is built on every
    // call, so this factory caches nothing between calls.
    DeletedContactViewModel instance = newInstance(callSettingsRepoProvider.get(), contactAndRecentDetailProvider.get(), addEditContactUseCaseProvider.get());
    // The helper is assigned only after the constructor returns, so code running inside the
    // DeletedContactViewModel constructor sees contactsListDBHelper unset.
    DeletedContactViewModel_MembersInjector.injectContactsListDBHelper(instance, settingsDomainProvider.get());
    return instance;
  }

  /**
   * Equivalent to the public constructor: it only stores the four providers and reads none of
   * them.
   */
  public static DeletedContactViewModel_Factory create(
      Provider<ContactsListRepo> callSettingsRepoProvider,
      Provider<ContactAndRecentInfoDbHelper> contactAndRecentDetailProvider,
      Provider<AddUpdateContactToExchangeUseCase> addEditContactUseCaseProvider,
      Provider<ContactsListDBHelper> settingsDomainProvider) {
    return new DeletedContactViewModel_Factory(callSettingsRepoProvider, contactAndRecentDetailProvider, addEditContactUseCaseProvider, settingsDomainProvider);
  }

  /**
   * Performs constructor injection only. A caller using it directly must still inject
   * contactsListDBHelper, as get does.
   */
  public static DeletedContactViewModel newInstance(ContactsListRepo callSettingsRepo,
      ContactAndRecentInfoDbHelper contactAndRecentInfoDbHelper,
      AddUpdateContactToExchangeUseCase addEditContactUseCase) {
    return new DeletedContactViewModel(callSettingsRepo, contactAndRecentInfoDbHelper, addEditContactUseCase);
  }
}
