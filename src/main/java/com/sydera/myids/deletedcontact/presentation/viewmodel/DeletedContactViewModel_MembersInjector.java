/*
 * Performs field injection for DeletedContactViewModel. Each injectMembers call takes one
 * ContactsListDBHelper from its provider and writes it into the view model's contactsListDBHelper
 * field. The static injectContactsListDBHelper method does the assignment, and
 * DeletedContactViewModel_Factory also calls it after construction.
 */
package com.sydera.myids.deletedcontact.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class DeletedContactViewModel_MembersInjector implements MembersInjector<DeletedContactViewModel> {
  private final Provider<ContactsListDBHelper> settingsDomainProvider;

  public DeletedContactViewModel_MembersInjector(
      Provider<ContactsListDBHelper> settingsDomainProvider) {
    this.settingsDomainProvider = settingsDomainProvider;
  }

  public static MembersInjector<DeletedContactViewModel> create(
      Provider<ContactsListDBHelper> settingsDomainProvider) {
    return new DeletedContactViewModel_MembersInjector(settingsDomainProvider);
  }

  @Override
  public void injectMembers(DeletedContactViewModel instance) {
    injectContactsListDBHelper(instance, settingsDomainProvider.get());
  }

  /**
   * The annotation records the fully qualified field this method writes. That field must not be
   * private, or the direct assignment below would not compile.
   */
  @InjectedFieldSignature("com.sydera.myids.deletedcontact.presentation.viewmodel.DeletedContactViewModel.contactsListDBHelper")
  public static void injectContactsListDBHelper(DeletedContactViewModel instance,
      ContactsListDBHelper contactsListDBHelper) {
    instance.contactsListDBHelper = contactsListDBHelper;
  }
}
