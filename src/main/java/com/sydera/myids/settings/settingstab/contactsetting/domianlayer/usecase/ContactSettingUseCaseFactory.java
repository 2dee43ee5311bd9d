/*
 * Dagger factory that builds a ContactSyncUseCase around a ContactSettingRepository. create wraps
 * a repository provider in a new factory. Each get asks that provider for a repository and passes
 * it to newInstance, which constructs the use case.
 */
package com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase;

import com.sydera.myids.settings.settingstab.contactsetting.datalayer.repository.ContactSettingRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContactSettingUseCaseFactory implements Factory<ContactSyncUseCase> {
    private final Provider<ContactSettingRepository> contactSettingRepositoryProvider;

    public ContactSettingUseCaseFactory(
            Provider<ContactSettingRepository> contactSettingRepositoryProvider) {
        this.contactSettingRepositoryProvider = contactSettingRepositoryProvider;
    }

    @Override
    public ContactSyncUseCase get() {
        // A new use case is built on every get. Whether the repository is shared depends on how
        // the provider is scoped.
        return newInstance(contactSettingRepositoryProvider.get());
    }

    public static ContactSettingUseCaseFactory create(
            Provider<ContactSettingRepository> contactSettingRepositoryProvider) {
        return new ContactSettingUseCaseFactory(contactSettingRepositoryProvider);
    }

    public static ContactSyncUseCase newInstance(
            ContactSettingRepository contactSettingRepository) {
        return new ContactSyncUseCase(contactSettingRepository);
    }
}
