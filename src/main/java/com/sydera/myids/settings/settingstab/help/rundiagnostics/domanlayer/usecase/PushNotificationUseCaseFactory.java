/*
 * Produces PushNotificationUseCase objects that each receive a RunDiagnosticsRepository. get pulls
 * the repository from the stored provider when a use case is requested, not when the factory is
 * built, and newInstance does the actual construction.
 */
package com.sydera.myids.settings.settingstab.help.rundiagnostics.domanlayer.usecase;

import com.sydera.myids.settings.settingstab.help.rundiagnostics.datalayer.repository.RunDiagnosticsRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class PushNotificationUseCaseFactory implements Factory<PushNotificationUseCase> {
  /**
   * Kept for the factory's lifetime and queried once per get call.
   */
  private final Provider<RunDiagnosticsRepository> repositoryProvider;

  public PushNotificationUseCaseFactory(Provider<RunDiagnosticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PushNotificationUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static PushNotificationUseCaseFactory create(
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    return new PushNotificationUseCaseFactory(repositoryProvider);
  }

  public static PushNotificationUseCase newInstance(RunDiagnosticsRepository repository) {
    return new PushNotificationUseCase(repository);
  }
}
