/*
 * Provides a GetOrgDetailsADKHelper from AppModule.provideHttpClientConfig. The static
 * provideClient makes that call and rejects null, and get() delegates to it with the stored
 * module.
 */
package app.di;

import app.onboarding.org.GetOrgDetailsADKHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideHttpClientConfigFactory implements Factory<GetOrgDetailsADKHelper> {
  private final AppModule module;

  public AppModule_ProvideHttpClientConfigFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GetOrgDetailsADKHelper get() {
    // No caching: every call goes back to the module for its result.
    return provideClient(module);
  }

  public static AppModule_ProvideHttpClientConfigFactory create(AppModule module) {
    return new AppModule_ProvideHttpClientConfigFactory(module);
  }

    public static GetOrgDetailsADKHelper provideClient(AppModule instance) {
        // A null return becomes a NullPointerException.
        return Preconditions.checkNotNullFromProvides(instance.provideHttpClientConfig());
    }

}
