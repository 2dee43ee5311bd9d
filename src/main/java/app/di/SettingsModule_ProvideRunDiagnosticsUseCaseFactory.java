/*
 * Produces CreateCallUseCase from a RunDiagnosticsRepository. get() resolves the repository and
 * calls the static provideRunDiagnosticsUseCase, which forwards to the module method of the same
 * name and rejects a null result.
 */
package app.di;

import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.CreateCallUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class SettingsModule_ProvideRunDiagnosticsUseCaseFactory implements Factory<CreateCallUseCase> {
  private final SettingsModule module;

  /**
   * Read on every get(). The Export and Status factories also take a provider of this same
   * repository type.
   */
  private final Provider<RunDiagnosticsRepository> repositoryProvider;

  public SettingsModule_ProvideRunDiagnosticsUseCaseFactory(SettingsModule module,
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateCallUseCase get() {
    // The repository is obtained first; if that provider throws, the module method is never
    // called, and nothing is cached.
    return provideRunDiagnosticsUseCase(module, repositoryProvider.get());
  }

  public static SettingsModule_ProvideRunDiagnosticsUseCaseFactory create(SettingsModule module,
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    return new SettingsModule_ProvideRunDiagnosticsUseCaseFactory(module, repositoryProvider);
  }

    public static CreateCallUseCase provideRunDiagnosticsUseCase(SettingsModule instance, RunDiagnosticsRepository repository) {
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideRunDiagnosticsUseCase(repository));
    }
}
