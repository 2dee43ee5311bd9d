/*
 * Dagger factory that builds ContactSettingsViewModelNew purely by constructor injection. Each
 * call to get pulls a status repository, a contact setting helper and a contact sync use case from
 * its providers. create wraps the providers into a factory, and newInstance is the plain
 * constructor call that needs no providers.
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
public final class ContactSettingsSecondaryViewModelFactory implements Factory<ContactSettingsViewModelNew> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<ContactSettingHelper> dataLayerProvider;

  private final Provider<ContactSyncUseCase> useCaseProvider;

  public ContactSettingsSecondaryViewModelFactory(Provider<StatusRepository> repoProvider,
      Provider<ContactSettingHelper> dataLayerProvider,
      Provider<ContactSyncUseCase> useCaseProvider) {
    this.repoProvider = repoProvider;
    this.dataLayerProvider = dataLayerProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public ContactSettingsViewModelNew get() {
    // Each call asks every provider again, so whether dependencies are shared depends on the
    // providers' scopes, not on this factory.
    return newInstance(repoProvider.get(), dataLayerProvider.get(), useCaseProvider.get());
  }

  public static ContactSettingsSecondaryViewModelFactory create(Provider<StatusRepository> repoProvider,
      Provider<ContactSettingHelper> dataLayerProvider,
      Provider<ContactSyncUseCase> useCaseProvider) {
    return new ContactSettingsSecondaryViewModelFactory(repoProvider, dataLayerProvider, useCaseProvider);
  }

  /**
   * All three dependencies go through the constructor, unlike ContactSettingsViewModel, which
   * receives two of them as fields.
   */
  public static ContactSettingsViewModelNew newInstance(StatusRepository repo,
      ContactSettingHelper dataLayer, ContactSyncUseCase useCase) {
    return new ContactSettingsViewModelNew(repo, dataLayer, useCase);
  }
}
