/*
 * Builds GalContactUseCase objects for Dagger: get creates one with the no-argument constructor,
 * then sets its parser manager field through GalContactUseCaseMembersInjector with a value taken
 * from the provider.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase;

import com.sydera.myids.contacts.contactstab.datalayer.GalSearchResponseParserManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GalContactUseCaseFactory implements Factory<GalContactUseCase> {
  private final Provider<GalSearchResponseParserManager> repositoryProvider;

  public GalContactUseCaseFactory(Provider<GalSearchResponseParserManager> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GalContactUseCase get() {
    GalContactUseCase instance = newInstance();
    // newInstance alone leaves the field unset, so a caller using it directly must set the field
    // itself; each get asks the provider again, and the provider's scope decides whether use cases
    // share one manager.
    GalContactUseCaseMembersInjector.injectRepository(instance, repositoryProvider.get());
    return instance;
  }

  public static GalContactUseCaseFactory create(
      Provider<GalSearchResponseParserManager> repositoryProvider) {
    return new GalContactUseCaseFactory(repositoryProvider);
  }

  public static GalContactUseCase newInstance() {
    return new GalContactUseCase();
  }
}
