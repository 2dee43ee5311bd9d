/*
 * Wraps ContactManageModule.provideContactManageUseCase. The static provideContactUseCase calls it
 * on the given module and throws if it returns null, and get() runs that with the module fixed at
 * construction.
 */
package app.di;

import com.sydera.myids.contacts.manage.domain.usecase.CheckIsGalExistInLocalUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A factory that creates and provides instances of {@link CheckIsGalExistInLocalUseCase}.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class ContactManageModule_ProvideContactManageUseCaseFactory implements Factory<CheckIsGalExistInLocalUseCase> {
  /**
   * The only state; the module method takes no arguments, so no providers are needed.
   */
  private final ContactManageModule module;

  public ContactManageModule_ProvideContactManageUseCaseFactory(ContactManageModule module) {
    this.module = module;
  }

  @Override
  public CheckIsGalExistInLocalUseCase get() {
    // A new call to the module each time; nothing is remembered between calls.
    return provideContactUseCase(module);
  }

  public static ContactManageModule_ProvideContactManageUseCaseFactory create(ContactManageModule module) {
    return new ContactManageModule_ProvideContactManageUseCaseFactory(module);
  }

    public static CheckIsGalExistInLocalUseCase provideContactUseCase(ContactManageModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideContactManageUseCase());
    }
}
