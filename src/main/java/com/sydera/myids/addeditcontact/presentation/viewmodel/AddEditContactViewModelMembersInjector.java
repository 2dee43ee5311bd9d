/*
 * Fills the injectable fields of an AddEditContactViewModel that has already been built. An
 * instance keeps nine providers, and injectMembers reads each one once and hands its value to a
 * matching static setter. AddEditContactViewModelFactory calls the same setters directly, so each
 * field is written in one place only. Every setter carries the fully qualified name of the field
 * it targets. The view model's fields must be visible from this package for the plain assignments
 * to compile.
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

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class AddEditContactViewModelMembersInjector implements MembersInjector<AddEditContactViewModel> {
  /**
   * These providers are kept for injectMembers, in the same order as the setters and the factory's
   * fields. None is read before injectMembers is called.
   */
  private final Provider<SaveContactToDatabaseUseCase> saveContactToDatabaseProvider;

  private final Provider<UpdateContactToDatabase> updateContactToDatabaseProvider;

  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<AddUpdateContactToExchangeUseCase> addContactToExchangeUseCaseProvider;

  private final Provider<AddContactValidation> contactValidationProvider;

  private final Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapProvider;

  private final Provider<GetContactDetailFromDB> getContactDetailFromDBProvider;

  private final Provider<MultilineIdentifierUseCase> mliDbHelperUseCaseProvider;

  private final Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider;

  /**
   * Stores the providers without reading them, so building an injector never triggers creation of
   * any dependency.
   */
  public AddEditContactViewModelMembersInjector(
      Provider<SaveContactToDatabaseUseCase> saveContactToDatabaseProvider,
      Provider<UpdateContactToDatabase> updateContactToDatabaseProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<AddUpdateContactToExchangeUseCase> addContactToExchangeUseCaseProvider,
      Provider<AddContactValidation> contactValidationProvider,
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapProvider,
      Provider<GetContactDetailFromDB> getContactDetailFromDBProvider,
      Provider<MultilineIdentifierUseCase> mliDbHelperUseCaseProvider,
      Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider) {
    this.saveContactToDatabaseProvider = saveContactToDatabaseProvider;
    this.updateContactToDatabaseProvider = updateContactToDatabaseProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.addContactToExchangeUseCaseProvider = addContactToExchangeUseCaseProvider;
    this.contactValidationProvider = contactValidationProvider;
    this.saveImageBitmapProvider = saveImageBitmapProvider;
    this.getContactDetailFromDBProvider = getContactDetailFromDBProvider;
    this.mliDbHelperUseCaseProvider = mliDbHelperUseCaseProvider;
    this.contactNumberListUseCaseProvider = contactNumberListUseCaseProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, so a caller holding the result reaches only
   * injectMembers through it. The static setters stay reachable through the class name.
   */
  public static MembersInjector<AddEditContactViewModel> create(
      Provider<SaveContactToDatabaseUseCase> saveContactToDatabaseProvider,
      Provider<UpdateContactToDatabase> updateContactToDatabaseProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<AddUpdateContactToExchangeUseCase> addContactToExchangeUseCaseProvider,
      Provider<AddContactValidation> contactValidationProvider,
      Provider<SaveImageBitmapIntoFileUseCase> saveImageBitmapProvider,
      Provider<GetContactDetailFromDB> getContactDetailFromDBProvider,
      Provider<MultilineIdentifierUseCase> mliDbHelperUseCaseProvider,
      Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider) {
    return new AddEditContactViewModelMembersInjector(saveContactToDatabaseProvider, updateContactToDatabaseProvider, contactSourceHelperProvider, addContactToExchangeUseCaseProvider, contactValidationProvider, saveImageBitmapProvider, getContactDetailFromDBProvider, mliDbHelperUseCaseProvider, contactNumberListUseCaseProvider);
  }

  /**
   * Unlike the factory's get(), this works on an instance created elsewhere and returns nothing.
   * Calling it twice replaces all nine fields with fresh provider values, because nothing checks
   * whether a field is already set.
   */
  @Override
  public void injectMembers(AddEditContactViewModel instance) {
    // Fields are filled one by one in declared order. A provider that throws leaves the earlier
    // fields set and the later ones untouched.
    injectSaveContactToDatabase(instance, saveContactToDatabaseProvider.get());
    injectUpdateContactToDatabase(instance, updateContactToDatabaseProvider.get());
    injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    injectAddContactToExchangeUseCase(instance, addContactToExchangeUseCaseProvider.get());
    injectContactValidation(instance, contactValidationProvider.get());
    injectSaveImageBitmapIntoFileUseCase(instance, saveImageBitmapProvider.get());
    injectGetContactDetailFromDB(instance, getContactDetailFromDBProvider.get());
    injectMliDbHelperUseCase(instance, mliDbHelperUseCaseProvider.get());
    injectContactNumberListUseCase(instance, contactNumberListUseCaseProvider.get());
  }

  /**
   * The string names the exact field this setter writes. If that field is renamed, the assignment
   * below stops compiling, and this string must be changed along with it.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.saveContactToDatabase")
  public static void injectSaveContactToDatabase(AddEditContactViewModel instance,
      SaveContactToDatabaseUseCase saveContactToDatabase) {
    // Plain assignment with no null check, so a null argument simply clears the field.
    instance.saveContactToDatabase = saveContactToDatabase;
  }

  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.updateContactToDatabase")
  public static void injectUpdateContactToDatabase(AddEditContactViewModel instance,
      UpdateContactToDatabase updateContactToDatabase) {
    instance.updateContactToDatabase = updateContactToDatabase;
  }

  /**
   * The parameter type is ContactHelper2 while the field is called contactSourceHelper. The setter
   * name follows the field, not the type.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.contactSourceHelper")
  public static void injectContactSourceHelper(AddEditContactViewModel instance,
      ContactHelper2 contactSourceHelper) {
    instance.contactSourceHelper = contactSourceHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.addContactToExchangeUseCase")
  public static void injectAddContactToExchangeUseCase(AddEditContactViewModel instance,
      AddUpdateContactToExchangeUseCase addContactToExchangeUseCase) {
    instance.addContactToExchangeUseCase = addContactToExchangeUseCase;
  }

  /**
   * The factory feeds this setter from its contactValidationUseCase provider, while this class
   * uses contactValidationProvider. Both end in the same contactValidation field.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.contactValidation")
  public static void injectContactValidation(AddEditContactViewModel instance,
      AddContactValidation contactValidation) {
    instance.contactValidation = contactValidation;
  }

  /**
   * This class fills this field from saveImageBitmapProvider, whose name is shorter than the
   * field's. The pairing comes from the position in injectMembers, not from matching names.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.saveImageBitmapIntoFileUseCase")
  public static void injectSaveImageBitmapIntoFileUseCase(AddEditContactViewModel instance,
      SaveImageBitmapIntoFileUseCase saveImageBitmapIntoFileUseCase) {
    instance.saveImageBitmapIntoFileUseCase = saveImageBitmapIntoFileUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.getContactDetailFromDB")
  public static void injectGetContactDetailFromDB(AddEditContactViewModel instance,
      GetContactDetailFromDB getContactDetailFromDB) {
    instance.getContactDetailFromDB = getContactDetailFromDB;
  }

  /**
   * The mliDbHelperUseCase field holds a MultilineIdentifierUseCase, and as with the other
   * setters, the method name follows the field.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.mliDbHelperUseCase")
  public static void injectMliDbHelperUseCase(AddEditContactViewModel instance,
      MultilineIdentifierUseCase mliDbHelperUseCase) {
    instance.mliDbHelperUseCase = mliDbHelperUseCase;
  }

  /**
   * Last of the nine setters, matching the last provider call in both injectMembers and the
   * factory's get().
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.presentation.viewmodel.AddEditContactViewModel.contactNumberListUseCase")
  public static void injectContactNumberListUseCase(AddEditContactViewModel instance,
      ContactNumberListUseCase contactNumberListUseCase) {
    instance.contactNumberListUseCase = contactNumberListUseCase;
  }
}
