/*
 * Fills the eight field dependencies of an already constructed ContactsViewModel. injectMembers
 * resolves each stored provider once and hands the value to a static setter, which assigns the
 * matching field directly, so those fields must be visible from this package. The static setters
 * are public, so ContactsViewModelFactory.get reuses them after its own constructor call, and both
 * classes apply the fields in the same order.
 */
package com.sydera.myids.contacts.contactstab.presentation.viewmodel;

import com.sydera.myids.contacts.contactstab.dominlayer.usecase.AddGalContactIntoLocalUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase;
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.GalContactUseCase;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.contactHelper.ContactHelper2;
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
public final class ContactsViewModelMembersInjector implements MembersInjector<ContactsViewModel> {
  /**
   * One provider per injected field; this class holds no constructor dependencies, so it never
   * creates a ContactsViewModel itself.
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
   * Stores providers without resolving or checking them; a null provider surfaces as a
   * NullPointerException when injectMembers reaches it, after the earlier fields have already been
   * assigned.
   */
  public ContactsViewModelMembersInjector(Provider<ContactHelper> contactHelperProvider,
      Provider<RecentDBHelper> recentDBHelperProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactUseCaseProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<GalContactUseCase> galSearchUseCaseProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider) {
    this.contactHelperProvider = contactHelperProvider;
    this.recentDBHelperProvider = recentDBHelperProvider;
    this.addGalContactUseCaseProvider = addGalContactUseCaseProvider;
    this.contactSourceHelperProvider = contactSourceHelperProvider;
    this.galSearchUseCaseProvider = galSearchUseCaseProvider;
    this.contactsListDBHelperProvider = contactsListDBHelperProvider;
    this.routerUtilsProvider = routerUtilsProvider;
    this.contactNumberListUseCaseProvider = contactNumberListUseCaseProvider;
  }

  /**
   * Returns the interface type MembersInjector rather than this class, with the same eight
   * providers in the same order as the constructor.
   */
  public static MembersInjector<ContactsViewModel> create(
      Provider<ContactHelper> contactHelperProvider,
      Provider<RecentDBHelper> recentDBHelperProvider,
      Provider<AddGalContactIntoLocalUseCase> addGalContactUseCaseProvider,
      Provider<ContactHelper2> contactSourceHelperProvider,
      Provider<GalContactUseCase> galSearchUseCaseProvider,
      Provider<ContactsListDBHelper> contactsListDBHelperProvider,
      Provider<ActivityNavigator> routerUtilsProvider,
      Provider<ContactNumberListUseCase> contactNumberListUseCaseProvider) {
    return new ContactsViewModelMembersInjector(contactHelperProvider, recentDBHelperProvider, addGalContactUseCaseProvider, contactSourceHelperProvider, galSearchUseCaseProvider, contactsListDBHelperProvider, routerUtilsProvider, contactNumberListUseCaseProvider);
  }

  /**
   * Each call resolves every provider again, so injecting the same instance twice overwrites all
   * eight fields with values from the second round of get() calls.
   */
  @Override
  public void injectMembers(ContactsViewModel instance) {
    // The order runs from contactHelper first to contactNumberListUseCase last; if a provider's
    // get() throws, the fields after it keep whatever value they had.
    injectContactHelper(instance, contactHelperProvider.get());
    injectRecentDBHelper(instance, recentDBHelperProvider.get());
    injectAddGalContactIntoLocalUseCase(instance, addGalContactUseCaseProvider.get());
    injectContactSourceHelper(instance, contactSourceHelperProvider.get());
    injectGalSearchUserCase(instance, galSearchUseCaseProvider.get());
    injectContactsListDBHelper(instance, contactsListDBHelperProvider.get());
    injectRouterUtils(instance, routerUtilsProvider.get());
    injectContactNumberListUseCase(instance, contactNumberListUseCaseProvider.get());
  }

  /**
   * The annotation's string names the assigned field by its fully qualified path, so it must be
   * changed together with the field name in ContactsViewModel.
   */
  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.contactHelper")
  public static void injectContactHelper(ContactsViewModel instance, ContactHelper contactHelper) {
    // A plain assignment with no null check; a null argument simply leaves the field null.
    instance.contactHelper = contactHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.recentDBHelper")
  public static void injectRecentDBHelper(ContactsViewModel instance,
      RecentDBHelper recentDBHelper) {
    instance.recentDBHelper = recentDBHelper;
  }

  /**
   * The field and method are named addGalContactIntoLocalUseCase, while the provider feeding them
   * is stored as addGalContactUseCaseProvider.
   */
  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.addGalContactIntoLocalUseCase")
  public static void injectAddGalContactIntoLocalUseCase(ContactsViewModel instance,
      AddGalContactIntoLocalUseCase addGalContactIntoLocalUseCase) {
    instance.addGalContactIntoLocalUseCase = addGalContactIntoLocalUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.contactSourceHelper")
  public static void injectContactSourceHelper(ContactsViewModel instance,
      ContactHelper2 contactSourceHelper) {
    instance.contactSourceHelper = contactSourceHelper;
  }

  /**
   * The target field is spelled galSearchUserCase, so the setter name and the annotation string
   * use that spelling; it is fed by galSearchUseCaseProvider.
   */
  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.galSearchUserCase")
  public static void injectGalSearchUserCase(ContactsViewModel instance,
      GalContactUseCase galSearchUserCase) {
    instance.galSearchUserCase = galSearchUserCase;
  }

  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.contactsListDBHelper")
  public static void injectContactsListDBHelper(ContactsViewModel instance,
      ContactsListDBHelper contactsListDBHelper) {
    instance.contactsListDBHelper = contactsListDBHelper;
  }

  /**
   * The routerUtils field receives an ActivityNavigator; like the other setters, it overwrites any
   * earlier value.
   */
  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.routerUtils")
  public static void injectRouterUtils(ContactsViewModel instance, ActivityNavigator routerUtils) {
    instance.routerUtils = routerUtils;
  }

  /**
   * This is the last setter in both injection sequences, so during a normal injectMembers run the
   * other seven fields are already assigned when this one is set.
   */
  @InjectedFieldSignature("com.sydera.myids.contacts.contactstab.presentation.viewmodel.ContactsViewModel.contactNumberListUseCase")
  public static void injectContactNumberListUseCase(ContactsViewModel instance,
      ContactNumberListUseCase contactNumberListUseCase) {
    instance.contactNumberListUseCase = contactNumberListUseCase;
  }
}
