/*
 * Field-injects an existing RecentInfoViewModel with six values from Dagger providers.
 * injectMembers reuses MasterRecentAndContactViewModelMembersInjector's static setters for the
 * four fields RecentInfoViewModel inherits, then uses its own two setters for the call-feedback
 * use case and the recent-detail list repo. RecentInfoViewModelFactory.get calls the same static
 * setters in the same order after construction, so both paths assign these fields through
 * identical steps.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import com.sydera.myids.contactAndRecentDetail.datalayer.WhatsAppAdkHelper;
import com.sydera.myids.contactAndRecentDetail.datalayer.repo.RecentDetailListRepo;
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CallFeedBackUseCase;
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CreateWhatsAppUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class RecentInfoViewModelMembersInjector implements MembersInjector<RecentInfoViewModel> {
  /**
   * Providers are kept unresolved; every injectMembers call takes one get() from each, six in all,
   * with the binding's scope deciding whether values are shared.
   */
  private final Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider;

  private final Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider;

  private final Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  private final Provider<CallFeedBackUseCase> callFeedBackUseCaseProvider;

  private final Provider<RecentDetailListRepo> recentDetailListRepoProvider;

  public RecentInfoViewModelMembersInjector(
      Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider,
      Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider,
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<CallFeedBackUseCase> callFeedBackUseCaseProvider,
      Provider<RecentDetailListRepo> recentDetailListRepoProvider) {
    this.createWhatsAppUseCaseProvider = createWhatsAppUseCaseProvider;
    this.whatsAppAdkHelperProvider = whatsAppAdkHelperProvider;
    this.recentInfoDbHelperProvider = recentInfoDbHelperProvider;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
    this.callFeedBackUseCaseProvider = callFeedBackUseCaseProvider;
    this.recentDetailListRepoProvider = recentDetailListRepoProvider;
  }

  /**
   * Forwards the six providers unchanged; the parameter order matches both the constructor and the
   * order injectMembers uses them.
   */
  public static MembersInjector<RecentInfoViewModel> create(
      Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider,
      Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider,
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<CallFeedBackUseCase> callFeedBackUseCaseProvider,
      Provider<RecentDetailListRepo> recentDetailListRepoProvider) {
    return new RecentInfoViewModelMembersInjector(createWhatsAppUseCaseProvider, whatsAppAdkHelperProvider, recentInfoDbHelperProvider, blockNumberUseCaseProvider, callFeedBackUseCaseProvider, recentDetailListRepoProvider);
  }

  @Override
  public void injectMembers(RecentInfoViewModel instance) {
    MasterRecentAndContactViewModelMembersInjector.injectCreateWhatsAppUseCase(instance, createWhatsAppUseCaseProvider.get());
    MasterRecentAndContactViewModelMembersInjector.injectWhatsAppAdkHelper(instance, whatsAppAdkHelperProvider.get());
    MasterRecentAndContactViewModelMembersInjector.injectRecentInfoDbHelper(instance, recentInfoDbHelperProvider.get());
    MasterRecentAndContactViewModelMembersInjector.injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    injectCallFeedBackUseCase(instance, callFeedBackUseCaseProvider.get());
    injectRecentDetailListRepo(instance, recentDetailListRepoProvider.get());
  }

  /**
   * Writes the subclass's callFeedBackUseCase field directly, so that field cannot be private; the
   * annotation names it for Dagger's metadata.
   */
  @InjectedFieldSignature("com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentInfoViewModel.callFeedBackUseCase")
  public static void injectCallFeedBackUseCase(RecentInfoViewModel instance,
      CallFeedBackUseCase callFeedBackUseCase) {
    instance.callFeedBackUseCase = callFeedBackUseCase;
  }

  /**
   * Same pattern for recentDetailListRepo; both injection paths call this last, after all
   * inherited fields are set.
   */
  @InjectedFieldSignature("com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentInfoViewModel.recentDetailListRepo")
  public static void injectRecentDetailListRepo(RecentInfoViewModel instance,
      RecentDetailListRepo recentDetailListRepo) {
    instance.recentDetailListRepo = recentDetailListRepo;
  }
}
