/*
 * Builds MainContactViewModel instances for Dagger. get() constructs the view model with only the
 * Application, then sets eight more dependencies one field at a time through the static setters of
 * MainContactViewModelMembersInjector. Each of the nine providers is stored at construction and
 * queried once per get() call, so every view model receives whatever its providers supply at that
 * moment. create() is the static entry point that builds the factory from the same nine providers,
 * in the same order as the constructor.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.home.GetLookupUseCase;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper;
import com.sydera.myids.util.ActivityNavigator;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MainContactViewModelFactory implements Factory<MainContactViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ContactsListRepo> contactsListRepoProvider;

  private final Provider<ContactHelper> contactHelperProvider;

  /**
   * Supplies a ContactHelper2, which is stored in the view model's contactSourceHelper field
   * rather than in a field named after its type.
   */
  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  /**
   * Supplies an ActivityNavigator, which is stored in the view model's routerUtils field.
   */
  private final Provider<ActivityNavigator> routerUtilsProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider;

  private final Provider<GetLookupUseCase> getLookupUseCaseProvider;

  /**
   * Only stores the providers and asks none of them for a value until get() runs, so building the
   * factory does not build any dependency.
   */
  public MainContactViewModelFactory(Provider<Application> applicationProvider,
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.contactsListRepoProvider = contactsListRepoProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.routerUtilsProvider = routerUtilsProvider;
    this.addGalContactIntoLocalUseCaseProvider = addGalContactIntoLocalUseCaseProvider;
    this.getLookupUseCaseProvider = getLookupUseCaseProvider;
  }

  @Override
  public MainContactViewModel get() {
    // The constructor takes only the Application; every other dependency is still unset when
    // newInstance returns and is filled in by the calls that follow.
    MainContactViewModel instance = newInstance(applicationProvider.get());
    // Each setter is a plain field assignment, so if a provider throws, get() fails and the partly
    // filled instance is never returned.
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, contactsListRepoProvider.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, routerUtilsProvider.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, getLookupUseCaseProvider.get());
    return instance;
  }

  public static MainContactViewModelFactory create(
      Provider<Application> applicationProvider,
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider) {
    // Arguments are passed by position in constructor order; adding a dependency means changing
    // the constructor, this call and get() together.
    return new MainContactViewModelFactory(applicationProvider, contactsListRepoProvider, contactHelperProvider, contactSourceHelperProvider, contactsListDBHelperProvider, callHandlingUseCaseProvider, routerUtilsProvider, addGalContactIntoLocalUseCaseProvider, getLookupUseCaseProvider);
  }

  /**
   * Exposes the constructor step on its own, with no field injection; a caller that uses only this
   * method gets a view model whose injected fields are unset.
   */
  public static MainContactViewModel newInstance(Application application) {
    return new MainContactViewModel(application);
  }
}
