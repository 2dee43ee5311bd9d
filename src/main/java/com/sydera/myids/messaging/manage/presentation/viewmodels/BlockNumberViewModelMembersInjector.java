/*
 * Fills eight dependencies into a ParticipantSelectionViewModel that was built elsewhere. The
 * providers are captured once, either by the constructor or through create. Each call to
 * injectMembers asks every provider for a value and passes it to the matching static setter on
 * MainContactViewModelMembersInjector. Nothing is cached here, so whether two injections receive
 * the same object depends only on how each provider is scoped.
 */
package com.sydera.myids.messaging.manage.presentation.viewmodels;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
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
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Sets the injected fields of a ParticipantSelectionViewModel that already exists. The setters
 * live in MainContactViewModelMembersInjector, so the fields are declared on that base type.
 */
@DaggerGenerated
@QualifierMetadata
public final class BlockNumberViewModelMembersInjector implements MembersInjector<ParticipantSelectionViewModel> {
  /**
   * The provider field names do not follow the types they hold (this one supplies a
   * ContactsListRepo), so match each field to its type through its declaration and the constructor
   * order, not its name.
   */
  private final Provider<ContactsListRepo> callSettingsRepoProvider;

  private final Provider<ContactHelper> callSettingsContactHelperProvider;

  private final Provider<ContactHelper2> contactHelperSourceProvider;

  private final Provider<ContactsListDBHelper> callSettingsDomainUseCaseProvider;

  private final Provider<CallHandlingUseCase> callSettingsDomainServiceProvider;

  private final Provider<ActivityNavigator> utilProvider;

  private final Provider<AddGalContactIntoLocalUseCase> contactsUseCaseProvider;

  private final Provider<GetLookupUseCase> homeProvider;

  /**
   * Stores the providers without calling them, so no dependency is created until injectMembers
   * runs. A null provider is not rejected here and fails with a NullPointerException only at
   * injection time.
   */
  public BlockNumberViewModelMembersInjector(
      Provider<ContactsListRepo> callSettingsRepoProvider,
      Provider<ContactHelper> callSettingsContactHelperProvider,
      Provider<ContactHelper2> contactHelperSourceProvider,
      Provider<ContactsListDBHelper> callSettingsDomainUseCaseProvider,
      Provider<CallHandlingUseCase> callSettingsDomainServiceProvider,
      Provider<ActivityNavigator> utilProvider,
      Provider<AddGalContactIntoLocalUseCase> contactsUseCaseProvider,
      Provider<GetLookupUseCase> homeProvider) {
    this.callSettingsRepoProvider = callSettingsRepoProvider;
    this.callSettingsContactHelperProvider = callSettingsContactHelperProvider;
    this.contactHelperSourceProvider = contactHelperSourceProvider;
    this.callSettingsDomainUseCaseProvider = callSettingsDomainUseCaseProvider;
    this.callSettingsDomainServiceProvider = callSettingsDomainServiceProvider;
    this.utilProvider = utilProvider;
    this.contactsUseCaseProvider = contactsUseCaseProvider;
    this.homeProvider = homeProvider;
  }

  /**
   * Forwards all eight providers, in the same order, to the constructor. The eight provider types
   * all differ, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<ParticipantSelectionViewModel> create(
      Provider<ContactsListRepo> callSettingsRepoProvider,
      Provider<ContactHelper> callSettingsContactHelperProvider,
      Provider<ContactHelper2> contactHelperSourceProvider,
      Provider<ContactsListDBHelper> callSettingsDomainUseCaseProvider,
      Provider<CallHandlingUseCase> callSettingsDomainServiceProvider,
      Provider<ActivityNavigator> utilProvider,
      Provider<AddGalContactIntoLocalUseCase> contactsUseCaseProvider,
      Provider<GetLookupUseCase> homeProvider) {
    return new BlockNumberViewModelMembersInjector(callSettingsRepoProvider, callSettingsContactHelperProvider, contactHelperSourceProvider, callSettingsDomainUseCaseProvider, callSettingsDomainServiceProvider, utilProvider, contactsUseCaseProvider, homeProvider);
  }

  /**
   * The setters run in a fixed order, with one provider get per field. If a provider throws, the
   * setters before it have already run and the later fields stay unset, so the instance is left
   * partly injected.
   */
  @Override
  public void injectMembers(ParticipantSelectionViewModel instance) {
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, callSettingsRepoProvider.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, callSettingsContactHelperProvider.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactHelperSourceProvider.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, callSettingsDomainUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callSettingsDomainServiceProvider.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, utilProvider.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, contactsUseCaseProvider.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, homeProvider.get());
  }
}
