/*
 * Fills the eight injected fields of a MainContactViewModel that has already been constructed. The
 * constructor and create() only keep one provider per field. injectMembers then asks each provider
 * for a value and hands it to the matching static setter, and MainContactViewModelFactory calls
 * those same setters directly after constructing the view model. The setters write straight into
 * the view model's fields, so those fields must stay reachable from this package and keep the
 * names listed in each InjectedFieldSignature.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.home.GetLookupUseCase;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper;
import com.sydera.myids.util.ActivityNavigator;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MainContactViewModelMembersInjector implements MembersInjector<MainContactViewModel> {
  private final Provider<ContactsListRepo> contactsListRepoProvider;

  private final Provider<ContactHelper> contactHelperProvider;

  /**
   * Its value goes into the contactSourceHelper field through injectContactSourceHelper.
   */
  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  /**
   * Its value goes into the routerUtils field through injectRouterUtils.
   */
  private final Provider<ActivityNavigator> routerUtilsProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider;

  private final Provider<GetLookupUseCase> getLookupUseCaseProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs.
   */
  public MainContactViewModelMembersInjector(
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider) {
    this.contactsListRepoProvider = contactsListRepoProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.routerUtilsProvider = routerUtilsProvider;
    this.addGalContactIntoLocalUseCaseProvider = addGalContactIntoLocalUseCaseProvider;
    this.getLookupUseCaseProvider = getLookupUseCaseProvider;
  }

  /**
   * Returns the injector typed as the MembersInjector interface; the arguments go to the
   * constructor by position, in the same order as the fields.
   */
  public static MembersInjector<MainContactViewModel> create(
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider) {
    return new MainContactViewModelMembersInjector(contactsListRepoProvider, contactHelperProvider, contactSourceHelperProvider, contactsListDBHelperProvider, callHandlingUseCaseProvider, routerUtilsProvider, addGalContactIntoLocalUseCaseProvider, getLookupUseCaseProvider);
  }

  /**
   * Calls every provider exactly once per call, in field declaration order; calling it again on
   * the same instance overwrites each field with whatever the providers return at that point.
   */
  @Override
  public void injectMembers(MainContactViewModel instance) {
    // If any provider throws, the fields assigned before it stay set and the later fields stay
    // unset on the instance.
    injectContactsListRepo(instance, contactsListRepoProvider.get());
    injectContactHelper(instance, contactHelperProvider.get());
    injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    injectRouterUtils(instance, routerUtilsProvider.get());
    injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCaseProvider.get());
    injectGetLookupUseCase(instance, getLookupUseCaseProvider.get());
  }

  /**
   * Each static setter is a single assignment with no null check, so passing null leaves that
   * field null on the view model.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.contactsListRepo")
  public static void injectContactsListRepo(MainContactViewModel instance,
      ContactsListRepo contactsListRepo) {
    instance.contactsListRepo = contactsListRepo;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.contactHelper")
  public static void injectContactHelper(MainContactViewModel instance,
      ContactHelper contactHelper) {
    instance.contactHelper = contactHelper;
  }

  /**
   * The parameter type is ContactHelper2 but the target field is contactSourceHelper, and the
   * annotation string must match that field name.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.contactSourceHelper")
  public static void injectContactSourceHelper(MainContactViewModel instance,
      ContactHelper2 contactSourceHelper) {
    instance.contactSourceHelper = contactSourceHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.contactsListDBHelper")
  public static void injectContactsListDBHelper(MainContactViewModel instance,
      ContactsListDBHelper contactsListDBHelper) {
    instance.contactsListDBHelper = contactsListDBHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.callHandlingUseCase")
  public static void injectCallHandlingUseCase(MainContactViewModel instance,
      CallHandlingUseCase callHandlingUseCase) {
    instance.callHandlingUseCase = callHandlingUseCase;
  }

  /**
   * Takes an ActivityNavigator and stores it under the field name routerUtils.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.routerUtils")
  public static void injectRouterUtils(MainContactViewModel instance, ActivityNavigator routerUtils) {
    instance.routerUtils = routerUtils;
  }

  /**
   * Follows the same pattern, assigning the addGalContactIntoLocalUseCase field directly.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.addGalContactIntoLocalUseCase")
  public static void injectAddGalContactIntoLocalUseCase(MainContactViewModel instance,
      AddGalContactIntoLocalUseCase addGalContactIntoLocalUseCase) {
    instance.addGalContactIntoLocalUseCase = addGalContactIntoLocalUseCase;
  }

  /**
   * Last of the eight setters. A new injected field needs a provider field, constructor and
   * create() parameters, a line in injectMembers and a setter like this one, plus the matching
   * call in MainContactViewModelFactory.get().
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModel.getLookupUseCase")
  public static void injectGetLookupUseCase(MainContactViewModel instance,
      GetLookupUseCase getLookupUseCase) {
    instance.getLookupUseCase = getLookupUseCase;
  }
}
