/*
 * Injects dependencies into an already constructed BlockContactSelectionViewModel. It stores ten
 * providers, and injectMembers reads each one and passes the results on in a fixed order. The
 * first eight go to MainContactViewModelMembersInjector's static methods, and recentDBHelper and
 * blockNumberUseCase go last through this class's own static setters.
 * BlockContactSelectionViewModelFactory.get() calls those two setters as well and repeats this
 * sequence after the constructor, so both paths give the view model the same set of ten
 * dependencies.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels;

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

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class BlockContactSelectionViewModelMembersInjector implements MembersInjector<BlockContactSelectionViewModel> {
  /**
   * As in the factory, field names do not match their types: this supplies the ContactsListRepo
   * for injectContactsListRepo, and settingsHelper supplies the ActivityNavigator passed to
   * injectRouterUtils.
   */
  private final Provider<ContactsListRepo> callSettingsRepo;

  private final Provider<ContactHelper> contactHelper;

  private final Provider<ContactHelper2> contactHelperSource;

  private final Provider<ContactsListDBHelper> callSettingsUseCase;

  private final Provider<CallHandlingUseCase> blockSettingsUseCase;

  private final Provider<ActivityNavigator> settingsHelper;

  private final Provider<AddGalContactIntoLocalUseCase> contactsUseCase;

  private final Provider<GetLookupUseCase> homeRepository;

  /**
   * Along with blockNumberUseCase, this feeds one of the two fields this class assigns itself; the
   * other eight values go to MainContactViewModelMembersInjector.
   */
  private final Provider<RecentDBHelper> recentDbHelper;

  private final Provider<BlockNumberUseCase> blockNumberUseCase;

  /**
   * Keeps the providers without calling them; values are fetched only when injectMembers runs.
   */
  public BlockContactSelectionViewModelMembersInjector(
      Provider<ContactsListRepo> callSettingsRepo, Provider<ContactHelper> contactHelper,
      Provider<ContactHelper2> contactHelperSource,
      Provider<ContactsListDBHelper> callSettingsUseCase,
      Provider<CallHandlingUseCase> blockSettingsUseCase,
      Provider<ActivityNavigator> settingsHelper,
      Provider<AddGalContactIntoLocalUseCase> contactsUseCase,
      Provider<GetLookupUseCase> homeRepository, Provider<RecentDBHelper> recentDbHelper,
      Provider<BlockNumberUseCase> blockNumberUseCase) {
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
   * Returns the result typed as MembersInjector, so callers see only injectMembers; parameter
   * types are all distinct, so a misordered argument fails to compile.
   */
  public static MembersInjector<BlockContactSelectionViewModel> create(
      Provider<ContactsListRepo> callSettingsRepo, Provider<ContactHelper> contactHelper,
      Provider<ContactHelper2> contactHelperSource,
      Provider<ContactsListDBHelper> callSettingsUseCase,
      Provider<CallHandlingUseCase> blockSettingsUseCase,
      Provider<ActivityNavigator> settingsHelper,
      Provider<AddGalContactIntoLocalUseCase> contactsUseCase,
      Provider<GetLookupUseCase> homeRepository, Provider<RecentDBHelper> recentDbHelper,
      Provider<BlockNumberUseCase> blockNumberUseCase) {
    return new BlockContactSelectionViewModelMembersInjector(callSettingsRepo, contactHelper, contactHelperSource, callSettingsUseCase, blockSettingsUseCase, settingsHelper, contactsUseCase, homeRepository, recentDbHelper, blockNumberUseCase);
  }

  @Override
  public void injectMembers(BlockContactSelectionViewModel instance) {
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, callSettingsRepo.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelper.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactHelperSource.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, callSettingsUseCase.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, blockSettingsUseCase.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, settingsHelper.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, contactsUseCase.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, homeRepository.get());
    // This class's own setters run last, after the eight calls through
    // MainContactViewModelMembersInjector.
    injectRecentDBHelper(instance, recentDbHelper.get());
    injectBlockNumberUseCase(instance, blockNumberUseCase.get());
  }

  /**
   * The signature string names the target field as Type.field; the direct assignment below
   * compiles only while that field is visible to this package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockContactSelectionViewModel.recentDBHelper")
  public static void injectRecentDBHelper(BlockContactSelectionViewModel instance,
      RecentDBHelper recentDBHelper) {
    // Plain assignment with no null check: whatever the provider returned, including null, is
    // stored.
    instance.recentDBHelper = recentDBHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.blocknumber.presentation.viewmodels.BlockContactSelectionViewModel.blockNumberUseCase")
  public static void injectBlockNumberUseCase(BlockContactSelectionViewModel instance,
      BlockNumberUseCase blockNumberUseCase) {
    // Direct write of the blockNumberUseCase field, also called from
    // BlockContactSelectionViewModelFactory.get() right after the constructor runs.
    instance.blockNumberUseCase = blockNumberUseCase;
  }
}
