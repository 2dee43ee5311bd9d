/*
 * Builds CreateCallUseCase objects, each wired to a RunDiagnosticsRepository taken from the
 * provider passed in at construction. The factory keeps only that provider. get asks the provider
 * for a repository each time and passes it to newInstance, which calls the use case constructor.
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
public final class CreateCallUseCaseFactory implements Factory<CreateCallUseCase> {
  private final Provider<RunDiagnosticsRepository> repositoryProvider;

  public CreateCallUseCaseFactory(Provider<RunDiagnosticsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateCallUseCase get() {
    // Whether the repository is new or shared on each call depends only on the provider given to
    // create.
    return newInstance(repositoryProvider.get());
  }

  public static CreateCallUseCaseFactory create(
      Provider<RunDiagnosticsRepository> repositoryProvider) {
    return new CreateCallUseCaseFactory(repositoryProvider);
  }

  public static CreateCallUseCase newInstance(RunDiagnosticsRepository repository) {
    return new CreateCallUseCase(repository);
  }
}
