/*
 * Builds BlockContactSelectionViewModel objects for the dependency graph. It keeps eleven
 * providers: the Application goes to the constructor, and the other ten are read in get() and
 * passed in after construction. Eight of those go through MainContactViewModelMembersInjector's
 * static methods and the last two through BlockContactSelectionViewModelMembersInjector's. Each
 * get() returns a new view model and asks every provider for a value again. The post-construction
 * sequence matches BlockContactSelectionViewModelMembersInjector.injectMembers, so both paths hand
 * the view model the same set of dependencies.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

import android.app.Application;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.home.GetLookupUseCase;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.CallHandlingUseCase;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.ContactsListDBHelper;
import com.sydera.myids.util.ActivityNavigator;

import app.calllog.model.RecentDBHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BlockContactSelectionViewModelFactory implements Factory<BlockContactSelectionViewModel> {
  /**
   * Feeds the only constructor argument; everything else arrives after construction.
   */
  private final Provider<Application> application;

  /**
   * Field names do not follow their types, so match them by type: this holds ContactsListRepo,
   * callSettingsUseCase holds ContactsListDBHelper, blockSettingsUseCase holds
   * CallHandlingUseCase, settingsHelper holds ActivityNavigator, contactsUseCase holds
   * AddGalContactIntoLocalUseCase and homeRepository holds GetLookupUseCase.
   */
  private final Provider<ContactsListRepo> callSettingsRepo;

  private final Provider<ContactHelper> contactHelper;

  /**
   * Supplies the ContactHelper2 that get() passes to injectContactSourceHelper.
   */
  private final Provider<ContactHelper2> contactHelperSource;

  private final Provider<ContactsListDBHelper> callSettingsUseCase;

  private final Provider<CallHandlingUseCase> blockSettingsUseCase;

  private final Provider<ActivityNavigator> settingsHelper;

  private final Provider<AddGalContactIntoLocalUseCase> contactsUseCase;

  private final Provider<GetLookupUseCase> homeRepository;

  private final Provider<RecentDBHelper> recentDbHelper;

  private final Provider<BlockNumberUseCase> blockNumberUseCase;

  /**
   * Only stores the providers, and none is called until get(), so building the factory creates no
   * dependencies.
   */
  public BlockContactSelectionViewModelFactory(Provider<Application> application,
      Provider<ContactsListRepo> callSettingsRepo, Provider<ContactHelper> contactHelper,
      Provider<ContactHelper2> contactHelperSource,
      Provider<ContactsListDBHelper> callSettingsUseCase,
      Provider<CallHandlingUseCase> blockSettingsUseCase,
      Provider<ActivityNavigator> settingsHelper,
      Provider<AddGalContactIntoLocalUseCase> contactsUseCase,
      Provider<GetLookupUseCase> homeRepository, Provider<RecentDBHelper> recentDbHelper,
      Provider<BlockNumberUseCase> blockNumberUseCase) {
    this.application = application;
    this.callSettingsRepo = callSettingsRepo;
    this.contactHelper = contactHelper;
    this.contactHelperSource = contactHelperSource;
    this.callSettingsUseCase = callSettingsUseCase;
    this.blockSettingsUseCase = blockSettingsUseCase;
    this.settingsHelper = settingsHelper;
    this.contactsUseCase = contactsUseCase;
    this.homeRepository = homeRepository;
    this.recentDbHelper = recentDbHelper;
    this.blockNumberUseCase = blockNumberUseCase;
  }

  /**
   * Same parameter order as the constructor; every parameter has a distinct type, so a swapped
   * argument fails to compile rather than wiring the wrong dependency.
   */
  public static BlockContactSelectionViewModelFactory create(Provider<Application> application,
      Provider<ContactsListRepo> callSettingsRepo, Provider<ContactHelper> contactHelper,
      Provider<ContactHelper2> contactHelperSource,
      Provider<ContactsListDBHelper> callSettingsUseCase,
      Provider<CallHandlingUseCase> blockSettingsUseCase,
      Provider<ActivityNavigator> settingsHelper,
      Provider<AddGalContactIntoLocalUseCase> contactsUseCase,
      Provider<GetLookupUseCase> homeRepository, Provider<RecentDBHelper> recentDbHelper,
      Provider<BlockNumberUseCase> blockNumberUseCase) {
    return new BlockContactSelectionViewModelFactory(application, callSettingsRepo, contactHelper, contactHelperSource, callSettingsUseCase, blockSettingsUseCase, settingsHelper, contactsUseCase, homeRepository, recentDbHelper, blockNumberUseCase);
  }

  /**
   * Runs only the constructor, so a view model made here alone has received none of the ten other
   * dependencies.
   */
  public static BlockContactSelectionViewModel newInstance(Application application) {
    return new BlockContactSelectionViewModel(application);
  }

  @Override
  public BlockContactSelectionViewModel get() {
    // The constructor runs first, so the view model's constructor cannot use any of the values
    // passed in on the following lines.
    BlockContactSelectionViewModel instance = newInstance(application.get());
    // These eight calls use MainContactViewModelMembersInjector's static methods, which accept
    // this view model, and run in a fixed order ending with GetLookupUseCase.
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, callSettingsRepo.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelper.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactHelperSource.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, callSettingsUseCase.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, blockSettingsUseCase.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, settingsHelper.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, contactsUseCase.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, homeRepository.get());
    // The last two go through this package's members injector, which assigns the recentDBHelper
    // and blockNumberUseCase fields directly.
    BlockContactSelectionViewModelMembersInjector.injectRecentDBHelper(instance, recentDbHelper.get());
    BlockContactSelectionViewModelMembersInjector.injectBlockNumberUseCase(instance, blockNumberUseCase.get());
    // Returned with all ten dependencies passed in; the factory keeps no reference to it.
    return instance;
  }
}
