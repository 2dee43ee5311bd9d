/*
 * Builds a fully wired RecentInfoViewModel for Dagger: get() constructs it with a DB helper and a
 * status repository, then runs field injection on the same object. Because RecentInfoViewModel is
 * passed to MasterRecentAndContactViewModelMembersInjector's static methods, it is a
 * MasterRecentAndContactViewModel, and those four inherited fields are set first; its own two
 * fields, the call-feedback use case and the recent-detail list repo, are set last. Each get()
 * requests one value from all eight providers and returns a newly constructed view model.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import com.sydera.myids.contactAndRecentDetail.datalayer.WhatsAppAdkHelper;
import com.sydera.myids.contactAndRecentDetail.datalayer.repo.RecentDetailListRepo;
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CallFeedBackUseCase;
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CreateWhatsAppUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.home.repo.StatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentInfoViewModelFactory implements Factory<RecentInfoViewModel> {
  private final Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider;

  private final Provider<StatusRepository> homeRepoProvider;

  private final Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider;

  private final Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider;

  /**
   * Same type as recentInfoDbHelperProvider, but its value goes to the inherited
   * recentInfoDbHelper field while the first goes to the constructor, so the two may be distinct
   * objects unless the binding is scoped.
   */
  private final Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider2;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  private final Provider<CallFeedBackUseCase> callFeedBackUseCaseProvider;

  private final Provider<RecentDetailListRepo> recentDetailListRepoProvider;

  public RecentInfoViewModelFactory(
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider,
      Provider<StatusRepository> homeRepoProvider,
      Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider,
      Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider,
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider2,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<CallFeedBackUseCase> callFeedBackUseCaseProvider,
      Provider<RecentDetailListRepo> recentDetailListRepoProvider) {
    this.recentInfoDbHelperProvider = recentInfoDbHelperProvider;
    this.homeRepoProvider = homeRepoProvider;
    this.createWhatsAppUseCaseProvider = createWhatsAppUseCaseProvider;
    this.whatsAppAdkHelperProvider = whatsAppAdkHelperProvider;
    this.recentInfoDbHelperProvider2 = recentInfoDbHelperProvider2;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
    this.callFeedBackUseCaseProvider = callFeedBackUseCaseProvider;
    this.recentDetailListRepoProvider = recentDetailListRepoProvider;
  }

  @Override
  public RecentInfoViewModel get() {
    // Construction has to come first because every setter below needs a live instance to write
    // into.
    RecentInfoViewModel instance = newInstance(recentInfoDbHelperProvider.get(), homeRepoProvider.get());
    // These assignments run after the constructor returns, so code inside the RecentInfoViewModel
    // constructor cannot rely on any injected field yet.
    MasterRecentAndContactViewModelMembersInjector.injectCreateWhatsAppUseCase(instance, createWhatsAppUseCaseProvider.get());
    MasterRecentAndContactViewModelMembersInjector.injectWhatsAppAdkHelper(instance, whatsAppAdkHelperProvider.get());
    MasterRecentAndContactViewModelMembersInjector.injectRecentInfoDbHelper(instance, recentInfoDbHelperProvider2.get());
    MasterRecentAndContactViewModelMembersInjector.injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
    RecentInfoViewModelMembersInjector.injectCallFeedBackUseCase(instance, callFeedBackUseCaseProvider.get());
    RecentInfoViewModelMembersInjector.injectRecentDetailListRepo(instance, recentDetailListRepoProvider.get());
    return instance;
  }

  /**
   * Only wraps the eight providers; nothing is requested from them until get() runs.
   */
  public static RecentInfoViewModelFactory create(
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider,
      Provider<StatusRepository> homeRepoProvider,
      Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider,
      Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider,
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider2,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider,
      Provider<CallFeedBackUseCase> callFeedBackUseCaseProvider,
      Provider<RecentDetailListRepo> recentDetailListRepoProvider) {
    return new RecentInfoViewModelFactory(recentInfoDbHelperProvider, homeRepoProvider, createWhatsAppUseCaseProvider, whatsAppAdkHelperProvider, recentInfoDbHelperProvider2, blockNumberUseCaseProvider, callFeedBackUseCaseProvider, recentDetailListRepoProvider);
  }

  /**
   * Performs constructor injection only; a caller using it directly gets an object whose six
   * injected fields are still unset.
   */
  public static RecentInfoViewModel newInstance(ContactAndRecentInfoDbHelper recentInfoDbHelper,
      StatusRepository homeRepo) {
    return new RecentInfoViewModel(recentInfoDbHelper, homeRepo);
  }
}
