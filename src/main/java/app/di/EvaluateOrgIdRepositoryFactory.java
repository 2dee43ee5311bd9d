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
public final class EvaluateOrgIdRepositoryFactory implements Factory<GetOrgDetailsRepo> {
  private final AppModule module;

  public EvaluateOrgIdRepositoryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public GetOrgDetailsRepo get() {
    // Each get() asks the module for a repository anew; nothing is cached here.
    return provideEvaluateOrgIdRepository(module);
  }

  public static EvaluateOrgIdRepositoryFactory create(AppModule module) {
    return new EvaluateOrgIdRepositoryFactory(module);
  }

    public static GetOrgDetailsRepo provideEvaluateOrgIdRepository(AppModule instance) {
        // Throws NullPointerException if the module returns null, since this binding is
        // non-nullable.
        return Preconditions.checkNotNullFromProvides(instance.provideEvaluateOrgIdRepository());
    }

}
