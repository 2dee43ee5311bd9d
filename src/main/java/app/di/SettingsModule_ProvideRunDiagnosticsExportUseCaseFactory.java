/*
 * Produces PushNotificationUseCase from a RunDiagnosticsRepository. get() resolves the repository
 * and calls the static provideRunDiagnosticsThirdUseCase, which forwards to
 * SettingsModule.provideRunDiagnosticsExportUseCase and rejects a null result.
 */
package app.di;

import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository;
import com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase.PushNotificationUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata
@ScopeMetadata("javax.inject.Singleton")
@DaggerGenerated
public final class SettingsModule_ProvideRunDiagnosticsExportUseCaseFactory implements Factory<PushNotificationUseCase> {
  private final SettingsModule module;

  /**
   * Read on every get(). The Status and plain run-diagnostics factories also take a provider of
   * this same repository type.
   */
  private final Provider<RunDiagnosticsRepository> repositoryProvider;

  public SettingsModule_ProvideRunDiagnosticsExportUseCaseFactory(SettingsModule module,
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushNotificationUseCase get() {
    // Goes through provideRunDiagnosticsThirdUseCase, which in turn calls
    // provideRunDiagnosticsExportUseCase on the module; nothing is cached between calls.
    return provideRunDiagnosticsThirdUseCase(module, repositoryProvider.get());
  }

  public static SettingsModule_ProvideRunDiagnosticsExportUseCaseFactory create(SettingsModule module,
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    return new SettingsModule_ProvideRunDiagnosticsExportUseCaseFactory(module, repositoryProvider);
  }

    public static PushNotificationUseCase provideRunDiagnosticsThirdUseCase(SettingsModule instance, RunDiagnosticsRepository repository) {
        // NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(instance.provideRunDiagnosticsExportUseCase(repository));
    }
}
