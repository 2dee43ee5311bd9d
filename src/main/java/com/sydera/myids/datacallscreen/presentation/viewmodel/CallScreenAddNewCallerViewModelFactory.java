/*
 * Builds a CallScreenAddNewCallerViewModel for Dagger. The constructor takes only the Application,
 * and nine more dependencies are then written straight into the new object's fields. The factory
 * holds one Provider per dependency and calls each provider's get() once per view model it builds.
 * The first eight fields are set through MainContactViewModelMembersInjector's static setters and
 * the last through this package's CallScreenAddNewCallerViewModelMembersInjector. The steps in
 * get() therefore mirror that injector's injectMembers() and must be kept in step with it whenever
 * a field is added or removed.
 */
package com.sydera.myids.datacallscreen.presentation.viewmodel;

import android.app.Application;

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

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallScreenAddNewCallerViewModelFactory implements Factory<CallScreenAddNewCallerViewModel> {
  /**
   * Only this provider feeds the constructor; every other provider below is used for field
   * injection after the object exists.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContactsListRepo> contactsListRepoProvider;

  private final Provider<ContactHelper> contactHelperProvider;

  /**
   * Holds ContactHelper2 values, which get() passes to injectContactSourceHelper and not to
   * injectContactHelper.
   */
  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  private final Provider<ActivityNavigator> routerUtilsProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider;

  private final Provider<GetLookupUseCase> getLookupUseCaseProvider;

  private final Provider<ValidateCallHandlingNumberUseCase> validateCallHandlingUseCaseProvider;

  /**
   * Stores the providers without calling any of them, so nothing is resolved until get() runs; the
   * parameter order must match the one create() passes.
   */
  public CallScreenAddNewCallerViewModelFactory(Provider<Application> applicationProvider,
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider,
      Provider<ValidateCallHandlingNumberUseCase> validateCallHandlingUseCaseProvider) {
    this.applicationProvider = applicationProvider;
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

  @Override
  public CallScreenAddNewCallerViewModel get() {
    // Construction comes first and injection after, so code in the view model's constructor cannot
    // rely on any of the nine injected fields being set yet.
    CallScreenAddNewCallerViewModel instance = newInstance(applicationProvider.get());
    // Each line pulls a value from its provider at this moment. Whether that is a new object or a
    // shared one depends on how the binding is scoped in Dagger, not on this factory.
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, contactsListRepoProvider.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, routerUtilsProvider.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, getLookupUseCaseProvider.get());
    // The one field declared on this view model itself is set last, through the package's own
    // members injector, after the eight shared ones.
    CallScreenAddNewCallerViewModelMembersInjector.injectValidateCallHandling(instance, validateCallHandlingUseCaseProvider.get());
    return instance;
  }

  /**
   * Static entry point that wraps the ten providers in a new factory. It does no checks: a null
   * provider is stored as is and only dereferenced when get() runs.
   */
  public static CallScreenAddNewCallerViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider,
      Provider<ValidateCallHandlingNumberUseCase> validateCallHandlingUseCaseProvider) {
    return new CallScreenAddNewCallerViewModelFactory(applicationProvider, contactsListRepoProvider, contactHelperProvider, contactSourceHelperProvider, contactsListDBHelperProvider, callHandlingUseCaseProvider, routerUtilsProvider, addGalContactIntoLocalUseCaseProvider, getLookupUseCaseProvider, validateCallHandlingUseCaseProvider);
  }

  /**
   * Calls the constructor with the Application alone and injects nothing, so a caller using this
   * directly gets a view model whose nine injected fields are still unset.
   */
  public static CallScreenAddNewCallerViewModel newInstance(Application application) {
    return new CallScreenAddNewCallerViewModel(application);
  }
}
