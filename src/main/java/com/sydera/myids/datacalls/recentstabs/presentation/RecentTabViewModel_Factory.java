/*
 * Builds RecentTabViewModel instances for dependency injection from seventeen providers. get()
 * first constructs the view model from five of them. It then sets eleven members through
 * HomeActivityViewModel_MembersInjector's static setters, and the RecentDBHelper through
 * RecentTabViewModel_MembersInjector. create() only wraps the providers, so no dependency is
 * resolved until get() runs.
 */
package com.sydera.myids.datacalls.recentstabs.presentation;

import androidx.lifecycle.SavedStateHandle;

import app.calllog.model.RecentDBHelper;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.RecentPagingUseCase;
import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel_MembersInjector;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.datalayer.CallLogSyncDBHelper;
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper;
import com.sydera.myids.onboarding.datalayer.repo.GetCallSyncUseCase;
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase;
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase;
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory;
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class RecentTabViewModel_Factory implements Factory<RecentTabViewModel> {
  /**
   * Holds the RecentPagingUseCase provider; this field and the next four are the only providers
   * passed to the RecentTabViewModel constructor, in this order.
   */
  private final Provider<RecentPagingUseCase> recentCallsUseCase;

  private final Provider<BlockNumberUseCase> recentTabsUseCase;

  private final Provider<CallLogSyncDBHelper> onboardingDataSource;

  private final Provider<GetCallSyncUseCase> onboardingRepo;

  private final Provider<StatusRepository> homeRepo;

  /**
   * From here through preferencesStore, each provider feeds one
   * HomeActivityViewModel_MembersInjector setter after construction. Field names do not always
   * match the setter: gdprRepo supplies injectGdprHelper and messagesRepo supplies
   * injectRegisterVvmAdkHelper.
   */
  private final Provider<SavedStateHandle> stateHandle;

  private final Provider<GdprUseCase> gdprUseCase;

  private final Provider<GdprRequestFactory> gdprRepo;

  private final Provider<ActivationResponseHandler> messagesRepo;

  private final Provider<MultilineIdentifierUseCase> contactsUseCase;

  private final Provider<ContactNumberListUseCase> contactsFilterUseCase;

  private final Provider<GetIdentityUseCase> onboardingUseCase;

  private final Provider<SetTdmSmsEnableUseCase> accountUseCase;

  private final Provider<RegisterVvmUseCase> sessionUseCase;

  private final Provider<GetE911StatusUseCase> permissionsUseCase;

  private final Provider<GetIdentityADKHelper> preferencesStore;

  /**
   * The only dependency set through RecentTabViewModel's own injector rather than the
   * HomeActivityViewModel one.
   */
  private final Provider<RecentDBHelper> dbHelper;

  /**
   * Stores the providers without calling get(), so building the factory does no work. A provider
   * that fails only surfaces when a view model is requested.
   */
  public RecentTabViewModel_Factory(Provider<RecentPagingUseCase> recentCallsUseCase,
      Provider<BlockNumberUseCase> recentTabsUseCase,
      Provider<CallLogSyncDBHelper> onboardingDataSource,
      Provider<GetCallSyncUseCase> onboardingRepo, Provider<StatusRepository> homeRepo,
      Provider<SavedStateHandle> stateHandle, Provider<GdprUseCase> gdprUseCase,
      Provider<GdprRequestFactory> gdprRepo, Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> contactsUseCase,
      Provider<ContactNumberListUseCase> contactsFilterUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase, Provider<SetTdmSmsEnableUseCase> accountUseCase,
      Provider<RegisterVvmUseCase> sessionUseCase,
      Provider<GetE911StatusUseCase> permissionsUseCase,
      Provider<GetIdentityADKHelper> preferencesStore, Provider<RecentDBHelper> dbHelper) {
    this.recentCallsUseCase = recentCallsUseCase;
    this.recentTabsUseCase = recentTabsUseCase;
    this.onboardingDataSource = onboardingDataSource;
    this.onboardingRepo = onboardingRepo;
    this.homeRepo = homeRepo;
    this.stateHandle = stateHandle;
    this.gdprUseCase = gdprUseCase;
    this.gdprRepo = gdprRepo;
    this.messagesRepo = messagesRepo;
    this.contactsUseCase = contactsUseCase;
    this.contactsFilterUseCase = contactsFilterUseCase;
    this.onboardingUseCase = onboardingUseCase;
    this.accountUseCase = accountUseCase;
    this.sessionUseCase = sessionUseCase;
    this.permissionsUseCase = permissionsUseCase;
    this.preferencesStore = preferencesStore;
    this.dbHelper = dbHelper;
  }

  @Override
  public RecentTabViewModel get() {
    // Each call asks every provider once and returns a new view model; whether the dependencies
    // themselves are fresh objects depends on each provider.
    RecentTabViewModel instance = newInstance(recentCallsUseCase.get(), recentTabsUseCase.get(), onboardingDataSource.get(), onboardingRepo.get(), homeRepo.get());
    // Member injection runs only after the constructor returns, so the constructor cannot use any
    // of these fields. The sequence matches injectMembers in RecentTabViewModel_MembersInjector,
    // so either path sets the same twelve fields.
    HomeActivityViewModel_MembersInjector.injectSavedStateHandle(instance, stateHandle.get());
    HomeActivityViewModel_MembersInjector.injectGdprUseCase(instance, gdprUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGdprHelper(instance, gdprRepo.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmAdkHelper(instance, messagesRepo.get());
    HomeActivityViewModel_MembersInjector.injectMultilineIdentifierUseCase(instance, contactsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectContactNumberListUseCase(instance, contactsFilterUseCase.get());
    HomeActivityViewModel_MembersInjector.injectIdentityUseCase(instance, onboardingUseCase.get());
    HomeActivityViewModel_MembersInjector.injectSetTdmSmsEnableUseCase(instance, accountUseCase.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmUseCase(instance, sessionUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetE911StatusUseCase(instance, permissionsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetIdentityAdkHelper(instance, preferencesStore.get());
    // Set last, so code that reads recentDBHelper has it only once get() has returned.
    RecentTabViewModel_MembersInjector.injectRecentDBHelper(instance, dbHelper.get());
    return instance;
  }

  /**
   * Static entry point for component code; it takes the providers in the same positional order as
   * the constructor and only wraps them.
   */
  public static RecentTabViewModel_Factory create(Provider<RecentPagingUseCase> recentCallsUseCase,
      Provider<BlockNumberUseCase> recentTabsUseCase,
      Provider<CallLogSyncDBHelper> onboardingDataSource,
      Provider<GetCallSyncUseCase> onboardingRepo, Provider<StatusRepository> homeRepo,
      Provider<SavedStateHandle> stateHandle, Provider<GdprUseCase> gdprUseCase,
      Provider<GdprRequestFactory> gdprRepo, Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> contactsUseCase,
      Provider<ContactNumberListUseCase> contactsFilterUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase, Provider<SetTdmSmsEnableUseCase> accountUseCase,
      Provider<RegisterVvmUseCase> sessionUseCase,
      Provider<GetE911StatusUseCase> permissionsUseCase,
      Provider<GetIdentityADKHelper> preferencesStore, Provider<RecentDBHelper> dbHelper) {
    return new RecentTabViewModel_Factory(recentCallsUseCase, recentTabsUseCase, onboardingDataSource, onboardingRepo, homeRepo, stateHandle, gdprUseCase, gdprRepo, messagesRepo, contactsUseCase, contactsFilterUseCase, onboardingUseCase, accountUseCase, sessionUseCase, permissionsUseCase, preferencesStore, dbHelper);
  }

  /**
   * Calls the constructor with the five resolved dependencies and nothing more. A view model made
   * here alone has none of the twelve member fields set until a members injector is applied to it.
   */
  public static RecentTabViewModel newInstance(RecentPagingUseCase recentCallsUseCase,
      BlockNumberUseCase recentTabsUseCase, CallLogSyncDBHelper onboardingDataSource,
      GetCallSyncUseCase onboardingRepo, StatusRepository homeRepo) {
    return new RecentTabViewModel(recentCallsUseCase, recentTabsUseCase, onboardingDataSource, onboardingRepo, homeRepo);
  }
}
