/*
 * Creates GetDataChannelUseCase objects with their RunDiagnosticsRepository dependency. The
 * provider stored at construction is read on every get call, and its result goes straight into the
 * use case constructor through newInstance. Callers that already hold a repository can call
 * newInstance directly.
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
public final class GetDataChannelUseCaseFactory implements Factory<GetDataChannelUseCase> {
  private final Provider<RunDiagnosticsRepository> repositoryProvider;

  public GetDataChannelUseCaseFactory(Provider<RunDiagnosticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDataChannelUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Unlike the dependency-free factories in this package, create makes a new factory on every call
   * rather than returning a shared one.
   */
  public static GetDataChannelUseCaseFactory create(
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    return new GetDataChannelUseCaseFactory(repositoryProvider);
  }

  public static GetDataChannelUseCase newInstance(RunDiagnosticsRepository repository) {
    return new GetDataChannelUseCase(repository);
  }
}
