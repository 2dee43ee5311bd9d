/*
 * Builds SearchDirContactUseCase from a GALContactManager. get() pulls the manager from
 * managerProvider and, through the static provideContactManageUseCase, passes it with the stored
 * ContactManageModule to provideGalContactUseCase; null is rejected.
 */
package app.di;

import com.sydera.myids.contacts.manage.data.manager.GALContactManager;
import com.sydera.myids.contacts.manage.domain.usecase.SearchDirContactUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * A factory that creates and provides instances of {@link SearchDirContactUseCase}.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class ContactManageModule_ProvideGalContactUseCaseFactory implements Factory<SearchDirContactUseCase> {
  private final ContactManageModule module;

  /**
   * Resolved on every get(), so whatever manager the provider returns at that time is used.
   */
  private final Provider<GALContactManager> managerProvider;

  public ContactManageModule_ProvideGalContactUseCaseFactory(ContactManageModule module,
      Provider<GALContactManager> managerProvider) {
    this.module = module;
    this.managerProvider = managerProvider;
  }

  @Override
  public SearchDirContactUseCase get() {
    // The manager is resolved before the module method runs, so a failure in the provider stops
    // creation early.
    return provideContactManageUseCase(module, managerProvider.get());
  }

  public static ContactManageModule_ProvideGalContactUseCaseFactory create(ContactManageModule module,
      Provider<GALContactManager> managerProvider) {
    return new ContactManageModule_ProvideGalContactUseCaseFactory(module, managerProvider);
  }

    public static SearchDirContactUseCase provideContactManageUseCase(
            ContactManageModule instance,
            GALContactManager manager) {

        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideGalContactUseCase(manager));
    }
}
