/*
 * A Dagger Factory that builds a new BlockNumberUseCase on each get, taking a BlockNumberRepo from
 * its provider at call time. create wraps a provider in the factory, and newInstance builds the
 * use case directly from a repository, which get uses.
 */
package com.sydera.myids.datacalls.recentstabs.domainlayer.usecase;

import com.sydera.myids.settings.settingstab.blocknumber.datalayer.repo.BlockNumberRepo;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockNumberUseCaseFactory implements Factory<BlockNumberUseCase> {
  private final Provider<BlockNumberRepo> repositoryProvider;

  public BlockNumberUseCaseFactory(Provider<BlockNumberRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public BlockNumberUseCase get() {
    // Fetches the repository on every call and constructs a fresh use case; this factory keeps no
    // instance.
    return newInstance(repositoryProvider.get());
  }

  public static BlockNumberUseCaseFactory create(Provider<BlockNumberRepo> repositoryProvider) {
    return new BlockNumberUseCaseFactory(repositoryProvider);
  }

  /**
   * Static, so callers that already hold a repository can build the use case without a provider.
   */
  public static BlockNumberUseCase newInstance(BlockNumberRepo repository) {
    return new BlockNumberUseCase(repository);
  }
}
