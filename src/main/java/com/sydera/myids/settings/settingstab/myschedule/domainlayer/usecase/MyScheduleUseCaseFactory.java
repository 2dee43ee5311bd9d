/*
 * Dagger factory that builds MyScheduleUseCase objects, taking their MyScheduleRepository from a
 * provider.
 */
package com.sydera.myids.settings.settingstab.myschedule.domainlayer.usecase;

import com.sydera.myids.settings.settingstab.myschedule.datalayer.repo.MyScheduleRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MyScheduleUseCaseFactory implements Factory<MyScheduleUseCase> {
  /**
   * Queried on every get(), so whether use cases share one repository is decided by this provider,
   * not by the factory.
   */
  private final Provider<MyScheduleRepository> repositoryProvider;

  public MyScheduleUseCaseFactory(Provider<MyScheduleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MyScheduleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * create wires the provider for use in the graph; newInstance lets callers pass a repository
   * directly and skip the provider.
   */
  public static MyScheduleUseCaseFactory create(Provider<MyScheduleRepository> repositoryProvider) {
    return new MyScheduleUseCaseFactory(repositoryProvider);
  }

  public static MyScheduleUseCase newInstance(MyScheduleRepository repository) {
    return new MyScheduleUseCase(repository);
  }
}
