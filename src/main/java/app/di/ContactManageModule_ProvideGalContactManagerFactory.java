/*
 * Provides GALContactManager by calling ContactManageModule.provideGalContactManager. The static
 * provideContactManager does the call and the null check, and get() delegates to it using the
 * stored module.
 */
package app.di;

import com.sydera.myids.contacts.manage.data.manager.GALContactManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class ContactManageModule_ProvideGalContactManagerFactory implements Factory<GALContactManager> {
  private final ContactManageModule module;

  public ContactManageModule_ProvideGalContactManagerFactory(ContactManageModule module) {
    this.module = module;
  }

  @Override
  public GALContactManager get() {
    // Each get() repeats the module call; this class keeps no instance.
    return provideContactManager(module);
  }

  public static ContactManageModule_ProvideGalContactManagerFactory create(ContactManageModule module) {
    return new ContactManageModule_ProvideGalContactManagerFactory(module);
  }

    public static GALContactManager provideContactManager(ContactManageModule instance) {
        // A null from the module becomes a NullPointerException instead of an injected null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideGalContactManager());
    }

}
