/*
 * Dagger factory that builds a new LookUpSubscriberUseCase around an E911LookUpSubscriberRepo on
 * each get() call. The repo is asked of the stored provider only when get() runs, not when the
 * factory is built, so whether use cases share one repo depends on that provider's binding. Unlike
 * the repo factories, create() returns a fresh factory on each call.
 */
package com.sydera.myids.settings.settingstab.e911.domainlayer;

import com.sydera.myids.settings.settingstab.e911.datalayer.repo.E911LookUpSubscriberRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911InteractorFactory implements Factory<LookUpSubscriberUseCase> {
  private final Provider<E911LookUpSubscriberRepo> repositoryProvider;

  public E911InteractorFactory(Provider<E911LookUpSubscriberRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LookUpSubscriberUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static E911InteractorFactory create(
      Provider<E911LookUpSubscriberRepo> repositoryProvider) {
    return new E911InteractorFactory(repositoryProvider);
  }

  public static LookUpSubscriberUseCase newInstance(E911LookUpSubscriberRepo repository) {
    return new LookUpSubscriberUseCase(repository);
  }
}
