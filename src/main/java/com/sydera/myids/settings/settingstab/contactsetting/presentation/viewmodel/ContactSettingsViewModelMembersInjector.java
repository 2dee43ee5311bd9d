/*
 * Sets the two injectable fields of an existing ContactSettingsViewModel. injectMembers pulls a
 * helper and a sync use case from its providers and passes each to a static setter.
 * ContactSettingsViewModelFactory also calls these static setters directly after it constructs the
 * view model, so both paths write the fields in the same way.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.contactsetting.datalayer.ContactSettingHelper;
import com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase.ContactSyncUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class ContactSettingsViewModelMembersInjector implements MembersInjector<ContactSettingsViewModel> {
  private final Provider<ContactSettingHelper> contactSettingHelperProvider;

  private final Provider<ContactSyncUseCase> contactSyncUseCaseProvider;

  public ContactSettingsViewModelMembersInjector(
      Provider<ContactSettingHelper> contactSettingHelperProvider,
      Provider<ContactSyncUseCase> contactSyncUseCaseProvider) {
    this.contactSettingHelperProvider = contactSettingHelperProvider;
    this.contactSyncUseCaseProvider = contactSyncUseCaseProvider;
  }

  public static MembersInjector<ContactSettingsViewModel> create(
      Provider<ContactSettingHelper> contactSettingHelperProvider,
      Provider<ContactSyncUseCase> contactSyncUseCaseProvider) {
    return new ContactSettingsViewModelMembersInjector(contactSettingHelperProvider, contactSyncUseCaseProvider);
  }

  @Override
  public void injectMembers(ContactSettingsViewModel instance) {
    // The helper is set before the use case, and each provider is asked once per call.
    injectContactSettingHelper(instance, contactSettingHelperProvider.get());
    injectContactSyncUseCase(instance, contactSyncUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay accessible from this package; the
   * annotation names the field being written.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModel.contactSettingHelper")
  public static void injectContactSettingHelper(ContactSettingsViewModel instance,
      ContactSettingHelper contactSettingHelper) {
    instance.contactSettingHelper = contactSettingHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel.ContactSettingsViewModel.contactSyncUseCase")
  public static void injectContactSyncUseCase(ContactSettingsViewModel instance,
      ContactSyncUseCase contactSyncUseCase) {
    // Overwrites any earlier value, so a second injection replaces the use case with the
    // provider's next result.
    instance.contactSyncUseCase = contactSyncUseCase;
  }
}
