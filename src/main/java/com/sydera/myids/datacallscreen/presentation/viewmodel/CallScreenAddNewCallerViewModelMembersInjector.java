/*
 * Sets the nine injected fields of an already built CallScreenAddNewCallerViewModel, for callers
 * that hold an instance rather than asking the factory to make one. Each field has its own
 * Provider, and injectMembers() calls every provider once per call and passes the value to a
 * static setter. Eight of those setters live in MainContactViewModelMembersInjector. The ninth,
 * injectValidateCallHandling, lives here and is also called by
 * CallScreenAddNewCallerViewModelFactory, which repeats the same sequence right after
 * construction.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.home.GetLookupUseCase;
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModelMembersInjector;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.usecase.ValidateCallHandlingNumberUseCase;
import com.sydera.myids.util.ActivityNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class CallScreenAddNewCallerViewModelMembersInjector implements MembersInjector<CallScreenAddNewCallerViewModel> {
  /**
   * There is no Application provider here, because the Application only goes to the constructor,
   * which this injector never calls.
   */
  private final Provider<ContactsListRepo> contactsListRepoProvider;

  private final Provider<ContactHelper> contactHelperProvider;

  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  private final Provider<ActivityNavigator> routerUtilsProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider;

  private final Provider<GetLookupUseCase> getLookupUseCaseProvider;

  private final Provider<ValidateCallHandlingNumberUseCase> validateCallHandlingUseCaseProvider;

  /**
   * Keeps the nine providers without resolving them; their values are fetched again on every
   * injectMembers() call.
   */
  public CallScreenAddNewCallerViewModelMembersInjector(
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider,
      Provider<ValidateCallHandlingNumberUseCase> validateCallHandlingUseCaseProvider) {
    this.contactsListRepoProvider = contactsListRepoProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.routerUtilsProvider = routerUtilsProvider;
    this.addGalContactIntoLocalUseCaseProvider = addGalContactIntoLocalUseCaseProvider;
    this.getLookupUseCaseProvider = getLookupUseCaseProvider;
    this.validateCallHandlingUseCaseProvider = validateCallHandlingUseCaseProvider;
  }

  /**
   * Returns the MembersInjector interface type, so callers do not depend on this class; the
   * arguments are passed to the constructor in the same order.
   */
  public static MembersInjector<CallScreenAddNewCallerViewModel> create(
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider,
      Provider<ValidateCallHandlingNumberUseCase> validateCallHandlingUseCaseProvider) {
    return new CallScreenAddNewCallerViewModelMembersInjector(contactsListRepoProvider, contactHelperProvider, contactSourceHelperProvider, contactsListDBHelperProvider, callHandlingUseCaseProvider, routerUtilsProvider, addGalContactIntoLocalUseCaseProvider, getLookupUseCaseProvider, validateCallHandlingUseCaseProvider);
  }

  /**
   * Overwrites every injected field on each call, so injecting the same instance twice replaces
   * the earlier values with whatever the providers return at that moment.
   */
  @Override
  public void injectMembers(CallScreenAddNewCallerViewModel instance) {
    // The eight shared fields go first, in the same order the factory's get() uses.
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, contactsListRepoProvider.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, routerUtilsProvider.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, getLookupUseCaseProvider.get());
    // Calls the static setter below instead of writing the field inline, so the factory and this
    // method share the one place that touches validateCallHandling.
    injectValidateCallHandling(instance, validateCallHandlingUseCaseProvider.get());
  }

  /**
   * The annotation records the fully qualified field this setter writes. Because the body assigns
   * that field directly, the field must stay visible to this package.
   */
  @InjectedFieldSignature("com.sydera.myids.datacallscreen.presentation.viewmodel.CallScreenAddNewCallerViewModel.validateCallHandling")
  public static void injectValidateCallHandling(CallScreenAddNewCallerViewModel instance,
      ValidateCallHandlingNumberUseCase validateCallHandling) {
    // A plain assignment with no null check, so whatever the provider returned, null included, is
    // stored as is.
    instance.validateCallHandling = validateCallHandling;
  }
}
