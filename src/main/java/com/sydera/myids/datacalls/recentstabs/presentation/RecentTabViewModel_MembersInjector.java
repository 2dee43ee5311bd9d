/*
 * Fills the field-injected dependencies of an already constructed RecentTabViewModel.
 * injectMembers resolves twelve providers in a fixed order and sends eleven of them through
 * HomeActivityViewModel_MembersInjector's static setters. It sets recentDBHelper itself through
 * injectRecentDBHelper. RecentTabViewModel_Factory repeats this sequence inline and calls
 * injectRecentDBHelper directly instead of creating this injector.
 */
package com.sydera.myids.datacalls.recentstabs.presentation;

import androidx.lifecycle.SavedStateHandle;

import app.calllog.model.RecentDBHelper;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase;
import com.sydera.myids.messaging.messagestab.datalayer.ActivationResponseHandler;
import com.sydera.myids.onboarding.datalayer.GetIdentityADKHelper;
import com.sydera.myids.onboarding.domainlayer.GetE911StatusUseCase;
import com.sydera.myids.onboarding.domainlayer.GetIdentityUseCase;
import com.sydera.myids.onboarding.domainlayer.RegisterVvmUseCase;
import com.sydera.myids.onboarding.domainlayer.SetTdmSmsEnableUseCase;
import com.sydera.myids.home.presentation.viewmodels.HomeActivityViewModel_MembersInjector;
import com.sydera.myids.settings.settingstab.help.gdpr.datalayer.GdprRequestFactory;
import com.sydera.myids.settings.settingstab.help.gdpr.domianlayer.usecase.GdprUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class RecentTabViewModel_MembersInjector implements MembersInjector<RecentTabViewModel> {
  private final Provider<SavedStateHandle> stateHandle;

  /**
   * Field names do not follow their types: recentTabsUseCase holds the GdprUseCase provider and
   * gdprUseCase holds the GdprRequestFactory provider. Which setter each one feeds is fixed in
   * injectMembers.
   */
  private final Provider<GdprUseCase> recentTabsUseCase;

  private final Provider<GdprRequestFactory> gdprUseCase;

  private final Provider<ActivationResponseHandler> messagesRepo;

  private final Provider<MultilineIdentifierUseCase> contactsUseCase;

  private final Provider<ContactNumberListUseCase> contactsFilterUseCase;

  private final Provider<GetIdentityUseCase> onboardingUseCase;

  private final Provider<SetTdmSmsEnableUseCase> accountUseCase;

  private final Provider<RegisterVvmUseCase> sessionUseCase;

  private final Provider<GetE911StatusUseCase> permissionsUseCase;

  private final Provider<GetIdentityADKHelper> preferencesStore;

  private final Provider<RecentDBHelper> dbHelper;

  /**
   * Keeps the providers unresolved, so one injector can serve many view models, with each
   * injectMembers call asking the providers again.
   */
  public RecentTabViewModel_MembersInjector(Provider<SavedStateHandle> stateHandle,
      Provider<GdprUseCase> recentTabsUseCase, Provider<GdprRequestFactory> gdprUseCase,
      Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> contactsUseCase,
      Provider<ContactNumberListUseCase> contactsFilterUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase, Provider<SetTdmSmsEnableUseCase> accountUseCase,
      Provider<RegisterVvmUseCase> sessionUseCase,
      Provider<GetE911StatusUseCase> permissionsUseCase,
      Provider<GetIdentityADKHelper> preferencesStore, Provider<RecentDBHelper> dbHelper) {
    this.stateHandle = stateHandle;
    this.recentTabsUseCase = recentTabsUseCase;
    this.gdprUseCase = gdprUseCase;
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

  /**
   * Returns the injector typed only as MembersInjector, taking the providers in the constructor's
   * positional order.
   */
  public static MembersInjector<RecentTabViewModel> create(Provider<SavedStateHandle> stateHandle,
      Provider<GdprUseCase> recentTabsUseCase, Provider<GdprRequestFactory> gdprUseCase,
      Provider<ActivationResponseHandler> messagesRepo,
      Provider<MultilineIdentifierUseCase> contactsUseCase,
      Provider<ContactNumberListUseCase> contactsFilterUseCase,
      Provider<GetIdentityUseCase> onboardingUseCase, Provider<SetTdmSmsEnableUseCase> accountUseCase,
      Provider<RegisterVvmUseCase> sessionUseCase,
      Provider<GetE911StatusUseCase> permissionsUseCase,
      Provider<GetIdentityADKHelper> preferencesStore, Provider<RecentDBHelper> dbHelper) {
    return new RecentTabViewModel_MembersInjector(stateHandle, recentTabsUseCase, gdprUseCase, messagesRepo, contactsUseCase, contactsFilterUseCase, onboardingUseCase, accountUseCase, sessionUseCase, permissionsUseCase, preferencesStore, dbHelper);
  }

  @Override
  public void injectMembers(RecentTabViewModel instance) {
    HomeActivityViewModel_MembersInjector.injectSavedStateHandle(instance, stateHandle.get());
    HomeActivityViewModel_MembersInjector.injectGdprUseCase(instance, recentTabsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGdprHelper(instance, gdprUseCase.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmAdkHelper(instance, messagesRepo.get());
    HomeActivityViewModel_MembersInjector.injectMultilineIdentifierUseCase(instance, contactsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectContactNumberListUseCase(instance, contactsFilterUseCase.get());
    HomeActivityViewModel_MembersInjector.injectIdentityUseCase(instance, onboardingUseCase.get());
    HomeActivityViewModel_MembersInjector.injectSetTdmSmsEnableUseCase(instance, accountUseCase.get());
    HomeActivityViewModel_MembersInjector.injectRegisterVvmUseCase(instance, sessionUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetE911StatusUseCase(instance, permissionsUseCase.get());
    HomeActivityViewModel_MembersInjector.injectGetIdentityAdkHelper(instance, preferencesStore.get());
    // Done last, in the same position as in RecentTabViewModel_Factory.get(), so both paths leave
    // the instance in the same state.
    injectRecentDBHelper(instance, dbHelper.get());
  }

  /**
   * The annotation records the fully qualified field this method writes.
   */
  @InjectedFieldSignature("com.sydera.myids.datacalls.recentstabs.presentation.RecentTabViewModel.recentDBHelper")
  public static void injectRecentDBHelper(RecentTabViewModel instance, RecentDBHelper recentDBHelper) {
    // Plain field assignment: the field must be reachable from this package, a null argument is
    // stored as is, and any earlier value is overwritten.
    instance.recentDBHelper = recentDBHelper;
  }
}
