/*
 * Builds AddEditContactViewModel objects for dependency injection. The nine providers given at
 * construction are kept, and each get() call makes a fresh view model with its no-argument
 * constructor, then fills nine of its fields with values taken from those providers. The fields
 * are set through the static setters of AddEditContactViewModelMembersInjector, so both classes
 * write the same fields the same way, while this class never builds an injector object. Providers
 * are read only inside get(), so no dependency is requested until a view model is asked for.
 */
package com.sydera.myids.addeditcontact.presentation.viewmodel;

import com.sydera.myids.addeditcontact.domainlayer.usecase.AddContactValidation;
import com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateContactToExchangeUseCase;
import com.sydera.myids.addeditcontact.domainlayer.usecase.GetContactDetailFromDB;
import com.sydera.myids.addeditcontact.domainlayer.usecase.SaveContactToDatabaseUseCase;
import com.sydera.myids.addeditcontact.domainlayer.usecase.SaveImageBitmapIntoFileUseCase;
import com.sydera.myids.addeditcontact.domainlayer.usecase.UpdateContactToDatabase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope and qualifier metadata are empty, and get() always calls new, so every call hands back
 * a different view model rather than reusing one.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AddEditContactViewModelFactory implements Factory<AddEditContactViewModel> {
  /**
   * There is one provider per injected view-model field, and they stay unread until get() runs.
   * Each get() calls every one of them exactly once.
   */
  private final Provider<SaveContactToDatabaseUseCase> saveContactToDatabase;

  private final Provider<UpdateContactToDatabase> updateContactToDatabaseUseCase;

  private final Provider<ContactHelper2> contactSourceHelper;

  private final Provider<AddUpdateContactToExchangeUseCase> addContactToExchangeUseCase;

  private final Provider<AddContactValidation> contactValidationUseCase;

  private final Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCase;

  private final Provider<GetContactDetailFromDB> getContactDetailFromDBUseCase;

  private final Provider<MultilineIdentifierUseCase> mliDbHelperUseCase;

  private final Provider<ContactNumberListUseCase> contactNumberListUseCase;

  /**
   * Only stores the providers and checks none of them, so a null provider surfaces as a
   * NullPointerException at the first get(), not here.
   */
  public AddEditContactViewModelFactory(
      Provider<SaveContactToDatabaseUseCase> saveContactToDatabase,
      Provider<UpdateContactToDatabase> updateContactToDatabaseUseCase,
      Provider<ContactHelper2> contactSourceHelper,
      Provider<AddUpdateContactToExchangeUseCase> addContactToExchangeUseCase,
      Provider<AddContactValidation> contactValidationUseCase,
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCase,
      Provider<GetContactDetailFromDB> getContactDetailFromDBUseCase,
      Provider<MultilineIdentifierUseCase> mliDbHelperUseCase,
      Provider<ContactNumberListUseCase> contactNumberListUseCase) {
    this.saveContactToDatabase = saveContactToDatabase;
    this.updateContactToDatabaseUseCase = updateContactToDatabaseUseCase;
    this.contactSourceHelper = contactSourceHelper;
    this.addContactToExchangeUseCase = addContactToExchangeUseCase;
    this.contactValidationUseCase = contactValidationUseCase;
    this.saveImageBitmapIntoFileUseCase = saveImageBitmapIntoFileUseCase;
    this.getContactDetailFromDBUseCase = getContactDetailFromDBUseCase;
    this.mliDbHelperUseCase = mliDbHelperUseCase;
    this.contactNumberListUseCase = contactNumberListUseCase;
  }

  @Override
  public AddEditContactViewModel get() {
    // The view model is constructed before any dependency is fetched, so its constructor returns
    // before any of the nine fields receives a value from this factory.
    AddEditContactViewModel instance = newInstance();
    // Providers are asked in field-declaration order, from saveContactToDatabase down to
    // contactNumberListUseCase. If one throws, get() stops there and the partly filled instance is
    // never returned.
    AddEditContactViewModelMembersInjector.injectSaveContactToDatabase(instance, saveContactToDatabase.get());
    AddEditContactViewModelMembersInjector.injectUpdateContactToDatabase(instance, updateContactToDatabaseUseCase.get());
    AddEditContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelper.get());
    AddEditContactViewModelMembersInjector.injectAddContactToExchangeUseCase(instance, addContactToExchangeUseCase.get());
    AddEditContactViewModelMembersInjector.injectContactValidation(instance, contactValidationUseCase.get());
    AddEditContactViewModelMembersInjector.injectSaveImageBitmapIntoFileUseCase(instance, saveImageBitmapIntoFileUseCase.get());
    AddEditContactViewModelMembersInjector.injectGetContactDetailFromDB(instance, getContactDetailFromDBUseCase.get());
    AddEditContactViewModelMembersInjector.injectMliDbHelperUseCase(instance, mliDbHelperUseCase.get());
    AddEditContactViewModelMembersInjector.injectContactNumberListUseCase(instance, contactNumberListUseCase.get());
    return instance;
  }

  /**
   * Static entry point that does the same as the constructor, with the providers in the same
   * order. Since all nine provider types differ, passing two of them in swapped positions does not
   * compile.
   */
  public static AddEditContactViewModelFactory create(
      Provider<SaveContactToDatabaseUseCase> saveContactToDatabase,
      Provider<UpdateContactToDatabase> updateContactToDatabaseUseCase,
      Provider<ContactHelper2> contactSourceHelper,
      Provider<AddUpdateContactToExchangeUseCase> addContactToExchangeUseCase,
      Provider<AddContactValidation> contactValidationUseCase,
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapIntoFileUseCase,
      Provider<GetContactDetailFromDB> getContactDetailFromDBUseCase,
      Provider<MultilineIdentifierUseCase> mliDbHelperUseCase,
      Provider<ContactNumberListUseCase> contactNumberListUseCase) {
    return new AddEditContactViewModelFactory(saveContactToDatabase, updateContactToDatabaseUseCase, contactSourceHelper, addContactToExchangeUseCase, contactValidationUseCase, saveImageBitmapIntoFileUseCase, getContactDetailFromDBUseCase, mliDbHelperUseCase, contactNumberListUseCase);
  }

  /**
   * Builds a bare view model with none of the nine fields set by this class. A caller using it
   * directly must fill them, for example through the static inject methods of
   * AddEditContactViewModelMembersInjector.
   */
  public static AddEditContactViewModel newInstance() {
    return new AddEditContactViewModel();
  }
}
