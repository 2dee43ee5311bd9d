/*
 * Provides GetOrgDetailsRepo by calling AppModule.provideEvaluateOrgIdRepository, which takes no
 * injected arguments, so only the module instance is held.
 */
package app.di;

import com.sydera.myids.network.onboardingclient.evaluateOrgID.repository.GetOrgDetailsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideEvaluateOrgIdRepositoryFactory implements Factory<GetOrgDetailsRepo> {
  private final AppModule module;

  public AppModule_ProvideEvaluateOrgIdRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GetOrgDetailsRepo get() {
    // The module is asked again on every get(), and this factory caches nothing.
    return provideEvaluateOrgIdRepository(module);
  }

  /**
   * Equivalent to calling the constructor; it only wraps the module.
   */
  public static AppModule_ProvideEvaluateOrgIdRepositoryFactory create(AppModule module) {
    return new AppModule_ProvideEvaluateOrgIdRepositoryFactory(module);
  }

    public static GetOrgDetailsRepo provideEvaluateOrgIdRepository(AppModule instance) {
        // Throws NullPointerException when the module method returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideEvaluateOrgIdRepository());
    }

}
