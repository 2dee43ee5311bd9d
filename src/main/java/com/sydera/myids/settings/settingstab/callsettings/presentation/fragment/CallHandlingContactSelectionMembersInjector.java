/*
 * Fills the injectable fields of an already constructed CallHandlingContactSelectionViewModel from
 * nine providers. Eight fields are written through the static setters of
 * MainContactViewModelMembersInjector, and only galSearchUserCase is written by this class's own
 * static setter. The providers are held unresolved, and injectMembers calls get() on each one
 * every time it runs, so whether instances are shared depends on each provider's scope. The view
 * model factory also calls injectGalSearchUserCase after it constructs an instance, so both
 * classes set that field the same way.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.GalContactUseCase;
import com.sydera.myids.home.GetLookupUseCase;
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModelMembersInjector;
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

@QualifierMetadata
@DaggerGenerated
public final class CallHandlingContactSelectionMembersInjector implements MembersInjector<CallHandlingContactSelectionViewModel> {
  /**
   * Providers are stored, not resolved, so no dependency is fetched until injectMembers runs.
   */
  private final Provider<ContactsListRepo> contactsListRepoProvider;

  private final Provider<ContactHelper> contactHelperProvider;

  /**
   * The ContactHelper2 value goes into the contactSourceHelper field, not a field named after its
   * type.
   */
  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  /**
   * Supplies an ActivityNavigator for the routerUtils field; the provider is named after the
   * field, not the type.
   */
  private final Provider<ActivityNavigator> routerUtilsProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider;

  private final Provider<GetLookupUseCase> getLookupUseCaseProvider;

  /**
   * Feeds the galSearchUserCase field, so the provider name and the field name differ.
   */
  private final Provider<GalContactUseCase> galContactUseCaseProvider;

  /**
   * Each provider is stored exactly as given, with no null check, so a null provider fails only
   * later, when injectMembers calls get() on it.
   */
  public CallHandlingContactSelectionMembersInjector(
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider,
      Provider<GalContactUseCase> galContactUseCaseProvider) {
    this.contactsListRepoProvider = contactsListRepoProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.routerUtilsProvider = routerUtilsProvider;
    this.addGalContactIntoLocalUseCaseProvider = addGalContactIntoLocalUseCaseProvider;
    this.getLookupUseCaseProvider = getLookupUseCaseProvider;
    this.galContactUseCaseProvider = galContactUseCaseProvider;
  }

  /**
   * Passes the nine providers to the constructor in the same order as its own parameters, and
   * every call returns a new injector.
   */
  public static MembersInjector<CallHandlingContactSelectionViewModel> create(
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider,
      Provider<GalContactUseCase> galContactUseCaseProvider) {
    return new CallHandlingContactSelectionMembersInjector(contactsListRepoProvider, contactHelperProvider, contactSourceHelperProvider, contactsListDBHelperProvider, callHandlingUseCaseProvider, routerUtilsProvider, addGalContactIntoLocalUseCaseProvider, getLookupUseCaseProvider, galContactUseCaseProvider);
  }

  @Override
  public void injectMembers(CallHandlingContactSelectionViewModel instance) {
    // Each setter receives a value fetched from its provider at this moment. Fields are written in
    // this fixed order, with galSearchUserCase last.
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, contactsListRepoProvider.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, routerUtilsProvider.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, getLookupUseCaseProvider.get());
    // This is the only field written by this class's own setter instead of a
    // MainContactViewModelMembersInjector setter.
    injectGalSearchUserCase(instance, galContactUseCaseProvider.get());
  }

  /**
   * The annotation records the fully qualified target field. The setter assigns the field
   * directly, so galSearchUserCase must stay non-private and reachable from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.fragment.CallHandlingContactSelectionViewModel.galSearchUserCase")
  public static void injectGalSearchUserCase(CallHandlingContactSelectionViewModel instance,
      GalContactUseCase galSearchUserCase) {
    instance.galSearchUserCase = galSearchUserCase;
  }
}
