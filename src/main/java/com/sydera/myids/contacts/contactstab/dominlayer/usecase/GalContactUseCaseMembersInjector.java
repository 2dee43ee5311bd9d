/*
 * Fills the galSearchResponseParserManager field of an existing GalContactUseCase. The static
 * injectRepository does the write and is shared with GalContactUseCaseFactory, while injectMembers
 * serves callers that hold only a MembersInjector and pulls a fresh value from the provider on
 * each call.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase;

import com.sydera.myids.contacts.contactstab.datalayer.GalSearchResponseParserManager;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class GalContactUseCaseMembersInjector implements MembersInjector<GalContactUseCase> {
  private final Provider<GalSearchResponseParserManager> repositoryProvider;

  public GalContactUseCaseMembersInjector(
      Provider<GalSearchResponseParserManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<GalContactUseCase> create(
      Provider<GalSearchResponseParserManager> repositoryProvider) {
    return new GalContactUseCaseMembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(GalContactUseCase instance) {
    injectRepository(instance, repositoryProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.dominlayer.usecase.GalContactUseCase.galSearchResponseParserManager")
  public static void injectRepository(GalContactUseCase instance,
      GalSearchResponseParserManager repository) {
    // Plain field assignment with no null check, so whatever value is passed, including null,
    // replaces any earlier one.
    instance.galSearchResponseParserManager = repository;
  }
}
