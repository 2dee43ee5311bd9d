/*
 * Dagger factory for ContactSettingsViewModel that mixes constructor and field injection. The
 * status repository goes to the constructor, and the contact setting helper and sync use case are
 * then set on fields through the members injector's static methods.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.viewmodel;

import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.settings.settingstab.contactsetting.datalayer.ContactSettingHelper;
import com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase.ContactSyncUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactSettingsViewModelFactory implements Factory<ContactSettingsViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<ContactSettingHelper> dataLayerProvider;

  private final Provider<ContactSyncUseCase> useCaseProvider;

  public ContactSettingsViewModelFactory(Provider<StatusRepository> repoProvider,
      Provider<ContactSettingHelper> dataLayerProvider,
      Provider<ContactSyncUseCase> useCaseProvider) {
    this.repoProvider = repoProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ContactSettingsViewModel get() {
    // The fields are set only after construction, so code run inside the constructor still sees
    // them unset.
    ContactSettingsViewModel instance = newInstance(repoProvider.get());
    ContactSettingsViewModelMembersInjector.injectContactSettingHelper(instance, dataLayerProvider.get());
    ContactSettingsViewModelMembersInjector.injectContactSyncUseCase(instance, useCaseProvider.get());
    // Each call to get builds a new instance and asks every provider again.
    return instance;
  }

  public static ContactSettingsViewModelFactory create(Provider<StatusRepository> repoProvider,
      Provider<ContactSettingHelper> dataLayerProvider,
      Provider<ContactSyncUseCase> useCaseProvider) {
    return new ContactSettingsViewModelFactory(repoProvider, dataLayerProvider, useCaseProvider);
  }

  /**
   * Takes only the repository; a caller that uses this directly must set the two fields itself.
   */
  public static ContactSettingsViewModel newInstance(StatusRepository repo) {
    return new ContactSettingsViewModel(repo);
  }
}
