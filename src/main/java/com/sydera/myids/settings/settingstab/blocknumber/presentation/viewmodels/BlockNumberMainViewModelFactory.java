/*
 * Builds BlockNumberMainViewModel instances for Dagger in two steps. get() first constructs the
 * view model with the Application from its provider. It then passes the instance to
 * BlockNumberMainViewModelMembersInjector, which sets the use case field. Construction has to come
 * first because field injection needs an existing instance, and the use case field stays unset
 * until that second step runs.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockNumberMainViewModelFactory implements Factory<BlockNumberMainViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  public BlockNumberMainViewModelFactory(Provider<Application> applicationProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
  }

  @Override
  public BlockNumberMainViewModel get() {
    // Each call asks the application provider for a value; whether that is the same Application
    // every time depends on how the provider is bound.
    BlockNumberMainViewModel instance = newInstance(applicationProvider.get());
    BlockNumberMainViewModelMembersInjector.injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    return instance;
  }

  public static BlockNumberMainViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider) {
    return new BlockNumberMainViewModelFactory(applicationProvider, blockNumberUseCaseProvider);
  }

  public static BlockNumberMainViewModel newInstance(Application application) {
    return new BlockNumberMainViewModel(application);
  }
}
