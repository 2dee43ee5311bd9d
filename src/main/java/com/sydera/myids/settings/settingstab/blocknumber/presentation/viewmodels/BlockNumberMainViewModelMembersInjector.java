/*
 * Sets the blockNumberUseCase field on a BlockNumberMainViewModel that has already been
 * constructed. injectMembers takes one use case from the stored provider and passes it to the
 * static injectBlockNumberUseCase. The view model factory also calls that setter directly, so both
 * paths assign the field the same way.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class BlockNumberMainViewModelMembersInjector implements MembersInjector<BlockNumberMainViewModel> {
  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  public BlockNumberMainViewModelMembersInjector(
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider) {
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
  }

  public static MembersInjector<BlockNumberMainViewModel> create(
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider) {
    return new BlockNumberMainViewModelMembersInjector(blockNumberUseCaseProvider);
  }

  @Override
  public void injectMembers(BlockNumberMainViewModel instance) {
    injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so the field must stay visible to this package and keep the name
   * given in the InjectedFieldSignature string; making it private or renaming it breaks this
   * setter.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockNumberMainViewModel.blockNumberUseCase")
  public static void injectBlockNumberUseCase(BlockNumberMainViewModel instance,
      BlockNumberUseCase blockNumberUseCase) {
    instance.blockNumberUseCase = blockNumberUseCase;
  }
}
