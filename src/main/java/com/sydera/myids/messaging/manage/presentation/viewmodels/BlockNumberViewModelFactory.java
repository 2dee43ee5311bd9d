/*
 * Builds a ParticipantSelectionViewModel on demand: get() calls the one-argument constructor with
 * the Application, then fills eight more dependencies through static setters on
 * MainContactViewModelMembersInjector, a class from the settings block-number package. Each
 * dependency comes from its own Provider held in a final field, and create only forwards those
 * providers to the constructor. The constructor runs before any setter, so those eight members are
 * still unset while it executes.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.home.GetLookupUseCase;
import com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.MainContactViewModelMembersInjector;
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
public final class BlockNumberViewModelFactory implements Factory<ParticipantSelectionViewModel> {
  /**
   * One provider per dependency; each is queried anew on every get() call, so whether two view
   * models share an object depends on how that binding is scoped, not on this factory.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<ContactsListRepo> contactsListRepoProvider;

  private final Provider<ContactHelper> contactHelperProvider;

  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<CallHandlingUseCase> callHandlingUseCaseProvider;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider;

  private final Provider<GetLookupUseCase> getLookupUseCaseProvider;

  /**
   * Stores the nine providers as given; none is called here, so nothing is built until get().
   */
  public BlockNumberViewModelFactory(Provider<Application> applicationProvider,
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider) {
    this.applicationProvider = applicationProvider;
    this.contactsListRepoProvider = contactsListRepoProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.callHandlingUseCaseProvider = callHandlingUseCaseProvider;
    this.activityNavigatorProvider = activityNavigatorProvider;
    this.addGalContactIntoLocalUseCaseProvider = addGalContactIntoLocalUseCaseProvider;
    this.getLookupUseCaseProvider = getLookupUseCaseProvider;
  }

  @Override
  public ParticipantSelectionViewModel get() {
    // Only the Application goes through the constructor; every other dependency is set afterwards,
    // so code in the constructor cannot rely on them.
    ParticipantSelectionViewModel instance = newInstance(applicationProvider.get());
    // The setters run in this fixed order, and each Provider.get() is called just before its
    // setter, so a provider that throws leaves later members unset on an instance that is never
    // returned.
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, contactsListRepoProvider.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCaseProvider.get());
    // The setter name differs from the type here: an ActivityNavigator is passed to
    // injectRouterUtils.
    MainContactViewModelMembersInjector.injectRouterUtils(instance, activityNavigatorProvider.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, getLookupUseCaseProvider.get());
    return instance;
  }

  /**
   * Static factory method that only forwards the providers, in the same order, to the constructor.
   */
  public static BlockNumberViewModelFactory create(Provider<Application> applicationProvider,
      Provider<ContactsListRepo> contactsListRepoProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<CallHandlingUseCase> callHandlingUseCaseProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCaseProvider,
      Provider<GetLookupUseCase> getLookupUseCaseProvider) {
    return new BlockNumberViewModelFactory(applicationProvider, contactsListRepoProvider, contactHelperProvider, contactSourceHelperProvider, contactsListDBHelperProvider, callHandlingUseCaseProvider, activityNavigatorProvider, addGalContactIntoLocalUseCaseProvider, getLookupUseCaseProvider);
  }

  /**
   * Calls the constructor alone and sets none of the eight injected members; callers that use it
   * directly must set them, as get() does.
   */
  public static ParticipantSelectionViewModel newInstance(Application application) {
    return new ParticipantSelectionViewModel(application);
  }
}
