/*
 * Builds a GdprUseCase in two steps: a no-argument constructor, then assignment of a
 * GdprRepository taken from the provider. The field setter comes from GdprUseCaseMembersInjector,
 * so both classes fill gdprRepo the same way.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase;

import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.repository.GdprRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GdprUseCaseFactory implements Factory<GdprUseCase> {
  private final Provider<GdprRepository> repositoryProvider;

  public GdprUseCaseFactory(Provider<GdprRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GdprUseCase get() {
    GdprUseCase instance = newInstance();
    // The repository is assigned only after construction, so code in GdprUseCase's constructor
    // runs before this factory sets gdprRepo.
    GdprUseCaseMembersInjector.injectGdprRepo(instance, repositoryProvider.get());
    return instance;
  }

  public static GdprUseCaseFactory create(Provider<GdprRepository> repositoryProvider) {
    return new GdprUseCaseFactory(repositoryProvider);
  }

  /**
   * Returns an instance whose gdprRepo this class has not set; get() adds it.
   */
  public static GdprUseCase newInstance() {
    return new GdprUseCase();
  }
}
