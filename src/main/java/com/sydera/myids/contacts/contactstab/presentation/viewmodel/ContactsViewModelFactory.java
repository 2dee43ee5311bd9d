/*
 * Supplies ContactsViewModel objects as a Dagger Factory by holding eleven providers and resolving
 * them on each get call. Three provider values go to the ContactsViewModel constructor through
 * newInstance. The other eight are then written into fields by the static setters of
 * ContactsViewModelMembersInjector. The constructor therefore runs before any of those eight
 * fields is set, and the setter order here matches the order used by
 * ContactsViewModelMembersInjector.injectMembers.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel;

import app.calllog.model.RecentDBHelper;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.GalContactUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;
import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.repo.ContactsListRepo;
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
public final class ContactsViewModelFactory implements Factory<ContactsViewModel> {
  /**
   * The first three providers feed the constructor arguments, in the order
   * callSettingsRepositoryProvider, recentsUseCaseProvider, homeRepositoryProvider; the remaining
   * eight feed field injection.
   */
  private final Provider<ContactsListRepo> callSettingsRepositoryProvider;

  private final Provider<BlockNumberUseCase> recentsUseCaseProvider;

  private final Provider<StatusRepository> homeRepositoryProvider;

  /**
   * Each of these eight providers backs one setter call in get(). addGalContactUseCaseProvider
   * feeds injectAddGalContactIntoLocalUseCase and galSearchUseCaseProvider feeds
   * injectGalSearchUserCase, so the pairing is by position in get() rather than by matching names.
   */
  private final Provider<ContactHelper> contactHelperProvider;

  private final Provider<RecentDBHelper> recentDBHelperProvider;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactUseCaseProvider;

  private final Provider<ContactHelper2> contactSourceHelperProvider;

  private final Provider<GalContactUseCase> galSearchUseCaseProvider;

  private final Provider<ContactsListDBHelper> contactsListDBHelperProvider;

  private final Provider<ActivityNavigator> routerUtilsProvider;

  private final Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider;

  /**
   * Only stores the providers and checks none of them for null; nothing is resolved until get(),
   * so a null provider fails with a NullPointerException at the first get().
   */
  public ContactsViewModelFactory(
      Provider<ContactsListRepo> callSettingsRepositoryProvider,
      Provider<BlockNumberUseCase> recentsUseCaseProvider,
      Provider<StatusRepository> homeRepositoryProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<RecentDBHelper> recentDBHelperProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactUseCaseProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<GalContactUseCase> galSearchUseCaseProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider) {
    this.callSettingsRepositoryProvider = callSettingsRepositoryProvider;
    this.recentsUseCaseProvider = recentsUseCaseProvider;
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.contactHelperProvider = contactHelperProvider;
    this.recentDBHelperProvider = recentDBHelperProvider;
    this.addGalContactUseCaseProvider = addGalContactUseCaseProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.galSearchUseCaseProvider = galSearchUseCaseProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.routerUtilsProvider = routerUtilsProvider;
    this.contactNumberListUseCaseProvider = contactNumberListUseCaseProvider;
  }

  @Override
  public ContactsViewModel get() {
    // Constructs first, so ContactsViewModel's constructor sees the three arguments but none of
    // the eight injected fields, which are still unset at that point.
    ContactsViewModel instance = newInstance(callSettingsRepositoryProvider.get(), recentsUseCaseProvider.get(), homeRepositoryProvider.get());
    // Each line calls one provider's get() once per ContactsViewModel built. Adding an injected
    // field means adding a provider field, a constructor parameter, a create parameter and a line
    // here, plus the same in ContactsViewModelMembersInjector.
    ContactsViewModelMembersInjector.injectContactHelper(instance, contactHelperProvider.get());
    ContactsViewModelMembersInjector.injectRecentDBHelper(instance, recentDBHelperProvider.get());
    ContactsViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactUseCaseProvider.get());
    ContactsViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    ContactsViewModelMembersInjector.injectGalSearchUserCase(instance, galSearchUseCaseProvider.get());
    ContactsViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    ContactsViewModelMembersInjector.injectRouterUtils(instance, routerUtilsProvider.get());
    ContactsViewModelMembersInjector.injectContactNumberListUseCase(instance, contactNumberListUseCaseProvider.get());
    return instance;
  }

  /**
   * Static equivalent of the constructor, passing all eleven providers through in the same order.
   */
  public static ContactsViewModelFactory create(
      Provider<ContactsListRepo> callSettingsRepositoryProvider,
      Provider<BlockNumberUseCase> recentsUseCaseProvider,
      Provider<StatusRepository> homeRepositoryProvider,
      Provider<ContactHelper> contactHelperProvider,
      Provider<RecentDBHelper> recentDBHelperProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactUseCaseProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<GalContactUseCase> galSearchUseCaseProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider) {
    return new ContactsViewModelFactory(callSettingsRepositoryProvider, recentsUseCaseProvider, homeRepositoryProvider, contactHelperProvider, recentDBHelperProvider, addGalContactUseCaseProvider, contactSourceHelperProvider, galSearchUseCaseProvider, contactsListDBHelperProvider, routerUtilsProvider, contactNumberListUseCaseProvider);
  }

  /**
   * Runs only the constructor step with already resolved values; the returned object still has its
   * eight injected fields unset until the ContactsViewModelMembersInjector setters are applied.
   */
  public static ContactsViewModel newInstance(ContactsListRepo callSettingsRepository,
      BlockNumberUseCase recentsUseCase, StatusRepository homeRepository) {
    return new ContactsViewModel(callSettingsRepository, recentsUseCase, homeRepository);
  }
}
