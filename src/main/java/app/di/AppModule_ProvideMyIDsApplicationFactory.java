/*
 * Produces the MyIDsApplication binding from a Context. get() reads the Context from
 * contextProvider and hands it, through the static provideApplication, to
 * AppModule.provideMyIDsApplication; provideApplication throws if the module returns null.
 */
package app.di;

import android.content.Context;

import com.sydera.myids.coreapplication.MyIDsApplication;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The qualifier metadata names ApplicationContext, while AppModule_ProvideContextFactory's Context
 * binding carries none, so the two Context keys stay apart.
 */
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideMyIDsApplicationFactory implements Factory<MyIDsApplication> {
  private final AppModule module;

  /**
   * Read once per get() call; the factory never stores the Context it obtains.
   */
  private final Provider<Context> contextProvider;

  public AppModule_ProvideMyIDsApplicationFactory(AppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MyIDsApplication get() {
    // The Context is fetched at call time rather than at construction, so building the factory
    // does not itself call the provider.
    return provideApplication(module, contextProvider.get());
  }

  public static AppModule_ProvideMyIDsApplicationFactory create(AppModule module, Provider<Context> contextProvider) {
    return new AppModule_ProvideMyIDsApplicationFactory(module, contextProvider);
  }

    public static MyIDsApplication provideApplication(AppModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideMyIDsApplication(context));
    }

}
