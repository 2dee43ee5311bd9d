/*
 * Turns the MyIDsApplication binding into a Context binding. get() fetches the application from
 * applicationProvider and passes it, through the static provideContext, to
 * AppModule.provideContext, which must not return null.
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
 * Unqualified Context binding, distinct from the ApplicationContext-qualified Context that
 * AppModule_ProvideMyIDsApplicationFactory consumes.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<MyIDsApplication> applicationProvider;

  public AppModule_ProvideContextFactory(AppModule module,
      Provider<MyIDsApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // Each call repeats the lookup and the module call, and the factory keeps no result of its
    // own.
    return provideContext(module, applicationProvider.get());
  }

  public static AppModule_ProvideContextFactory create(AppModule module,
      Provider<MyIDsApplication> applicationProvider) {
    return new AppModule_ProvideContextFactory(module, applicationProvider);
  }

    public static Context provideContext(AppModule instance, MyIDsApplication application) {
        // A null from the module method ends in a NullPointerException here rather than an
        // injected null.
        return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
    }

}
