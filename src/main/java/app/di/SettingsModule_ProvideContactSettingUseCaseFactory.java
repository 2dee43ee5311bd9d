/*
 * Builds ContactSyncUseCase from a ContactSettingRepository. get() takes the repository from
 * repositoryProvider and passes it, with the SettingsModule, to the static
 * provideContactSettingUseCase. That method calls the module's provideContactSettingUseCase and
 * rejects null.
 */
package app.di;

import com.sydera.myids.settings.settingstab.contactsetting.datalayer.repository.ContactSettingRepository;
import com.sydera.myids.settings.settingstab.contactsetting.domianlayer.usecase.ContactSyncUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class SettingsModule_ProvideContactSettingUseCaseFactory implements Factory<ContactSyncUseCase> {
  private final SettingsModule module;

  /**
   * Resolved on each get(); the factory never keeps the repository.
   */
  private final Provider<ContactSettingRepository> repositoryProvider;

  public SettingsModule_ProvideContactSettingUseCaseFactory(SettingsModule module,
      Provider<ContactSettingRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactSyncUseCase get() {
    // No result is cached here, so repeated calls invoke the module method repeatedly.
    return provideContactSettingUseCase(module, repositoryProvider.get());
  }

  public static SettingsModule_ProvideContactSettingUseCaseFactory create(SettingsModule module,
      Provider<ContactSettingRepository> repositoryProvider) {
    // Same as calling the constructor.
    return new SettingsModule_ProvideContactSettingUseCaseFactory(module, repositoryProvider);
  }

    public static ContactSyncUseCase provideContactSettingUseCase(SettingsModule instance, ContactSettingRepository repository) {
        // A null from the module throws NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideContactSettingUseCase(repository));
    }
}
