/*
 * Produces GetDataChannelUseCase from a RunDiagnosticsRepository. get() resolves the repository
 * and calls the static provideRunDiagnosticsSecondUseCase, which forwards to
 * SettingsModule.provideRunDiagnosticsStatusUseCase and rejects a null result.
 */
package app.di;

import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.GetDataChannelUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class SettingsModule_ProvideRunDiagnosticsStatusUseCaseFactory implements Factory<GetDataChannelUseCase> {
  private final SettingsModule module;

  /**
   * Read on every get(). The Export and plain run-diagnostics factories also take a provider of
   * this same repository type.
   */
  private final Provider<RunDiagnosticsRepository> repositoryProvider;

  public SettingsModule_ProvideRunDiagnosticsStatusUseCaseFactory(SettingsModule module,
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDataChannelUseCase get() {
    // Goes through provideRunDiagnosticsSecondUseCase, which in turn calls
    // provideRunDiagnosticsStatusUseCase on the module; nothing is cached between calls.
    return provideRunDiagnosticsSecondUseCase(module, repositoryProvider.get());
  }

  public static SettingsModule_ProvideRunDiagnosticsStatusUseCaseFactory create(SettingsModule module,
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    return new SettingsModule_ProvideRunDiagnosticsStatusUseCaseFactory(module, repositoryProvider);
  }

    public static GetDataChannelUseCase provideRunDiagnosticsSecondUseCase(SettingsModule instance, RunDiagnosticsRepository repository) {
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideRunDiagnosticsStatusUseCase(repository));
    }
}
