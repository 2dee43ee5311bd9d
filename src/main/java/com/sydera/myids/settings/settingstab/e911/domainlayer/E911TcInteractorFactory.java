/*
 * Dagger factory that builds a new PersonalInfoUseCase around an E911PersonalInfoRepo on each
 * get() call. The repo is asked of the stored provider at get() time, so whether use cases share
 * one repo depends on that provider's binding. Unlike the repo factories, create() returns a fresh
 * factory on each call.
 */
package com.sydera.myids.settings.settingstab.e911.domainlayer;

import com.sydera.myids.settings.settingstab.e911.datalayer.repo.E911PersonalInfoRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class E911TcInteractorFactory implements Factory<PersonalInfoUseCase> {
  private final Provider<E911PersonalInfoRepo> daoProvider;

  public E911TcInteractorFactory(Provider<E911PersonalInfoRepo> daoProvider) {
    this.daoProvider = daoProvider;
  }

  @Override
  public PersonalInfoUseCase get() {
    return newInstance(daoProvider.get());
  }

  public static E911TcInteractorFactory create(Provider<E911PersonalInfoRepo> daoProvider) {
    return new E911TcInteractorFactory(daoProvider);
  }

  public static PersonalInfoUseCase newInstance(E911PersonalInfoRepo dao) {
    return new PersonalInfoUseCase(dao);
  }
}
