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
 * ApplicationFactory consumes.
 */
@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<MyIDsApplication> applicationProvider;

  public ApplicationContextFactory(AppModule module,
      Provider<MyIDsApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The application is resolved on every call and the Context is derived from it.
    return provideContext(module, applicationProvider.get());
  }

  public static ApplicationContextFactory create(AppModule module,
      Provider<MyIDsApplication> applicationProvider) {
    return new ApplicationContextFactory(module, applicationProvider);
  }

    public static Context provideContext(AppModule instance, MyIDsApplication application) {
        // Throws NullPointerException if the module yields no Context.
        return Preconditions.checkNotNullFromProvides(instance.provideContext(application));
    }

}
