/*
 * Fills the gdprRepo field of an already built GdprUseCase with a repository from its provider.
 * injectMembers handles an existing instance, and GdprUseCaseFactory calls the static
 * injectGdprRepo directly right after constructing one.
 */
package com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase;

import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.repository.GdprRepository;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GdprUseCaseMembersInjector implements MembersInjector<GdprUseCase> {
  private final Provider<GdprRepository> repositoryProvider;

  public GdprUseCaseMembersInjector(Provider<GdprRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Returned as the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<GdprUseCase> create(Provider<GdprRepository> repositoryProvider) {
    return new GdprUseCaseMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GdprUseCase instance) {
    // The provider is called on every injection, so injecting the same instance twice stores
    // whatever the provider returns the second time.
    injectGdprRepo(instance, repositoryProvider.get());
  }

  /**
   * The direct assignment needs gdprRepo to be non-private. Both classes share a package, so it
   * compiles, and a null argument is stored as is.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase.gdprRepo")
  public static void injectGdprRepo(GdprUseCase instance, GdprRepository gdprRepo) {
    instance.gdprRepo = gdprRepo;
  }
}
