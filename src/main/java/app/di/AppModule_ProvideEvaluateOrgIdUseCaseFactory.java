/*
 * Builds GetOrgUseCase from a GetOrgDetailsRepo. get() obtains the repository from
 * repositoryProvider and passes it, with the AppModule, to the static provideEvaluateOrgIdUseCase,
 * which forwards to the module method and rejects a null return.
 */
package app.di;

import com.sydera.myids.network.onboardingclient.evaluateOrgID.domainLayer.GetOrgUseCase;
import com.sydera.myids.network.onboardingclient.evaluateOrgID.repository.GetOrgDetailsRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class AppModule_ProvideEvaluateOrgIdUseCaseFactory implements Factory<GetOrgUseCase> {
  private final AppModule module;

  /**
   * Read on every get(), so the use case receives whatever repository this provider yields at that
   * moment.
   */
  private final Provider<GetOrgDetailsRepo> repositoryProvider;

  public AppModule_ProvideEvaluateOrgIdUseCaseFactory(AppModule module,
      Provider<GetOrgDetailsRepo> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetOrgUseCase get() {
    // If the repository provider throws, the module method is never reached.
    return provideEvaluateOrgIdUseCase(module, repositoryProvider.get());
  }

  public static AppModule_ProvideEvaluateOrgIdUseCaseFactory create(AppModule module,
      Provider<GetOrgDetailsRepo> repositoryProvider) {
    return new AppModule_ProvideEvaluateOrgIdUseCaseFactory(module, repositoryProvider);
  }

    public static GetOrgUseCase provideEvaluateOrgIdUseCase(AppModule instance, GetOrgDetailsRepo repository) {
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideEvaluateOrgIdUseCase(repository));
    }

}
