/*
 * Builds a new CallHandlingContactSelectionViewModel on each get() call. The Application goes to
 * the constructor, and the other nine dependencies are written into fields afterwards. The factory
 * keeps no injector object. Instead, it calls the static setters of
 * MainContactViewModelMembersInjector and CallHandlingContactSelectionMembersInjector directly, so
 * its field order matches the one the members injector uses. Every provider stays unresolved until
 * get() runs.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import android.app.Application;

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

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CallHandlingContactSelectionViewModelFactory implements Factory<CallHandlingContactSelectionViewModel> {
  /**
   * The Application is the view model's only constructor argument; the other nine providers feed
   * field injection.
   */
  private final Provider<Application> application;

  private final Provider<ContactsListRepo> contactsListRepo;

  private final Provider<ContactHelper> contactHelper;

  private final Provider<ContactHelper2> contactSourceHelper;

  private final Provider<ContactsListDBHelper> contactsListDBHelper;

  private final Provider<CallHandlingUseCase> callHandlingUseCase;

  private final Provider<ActivityNavigator> routerUtils;

  private final Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCase;

  private final Provider<GetLookupUseCase> getLookupUseCase;

  private final Provider<GalContactUseCase> galContactUseCase;

  public CallHandlingContactSelectionViewModelFactory(Provider<Application> application,
      Provider<ContactsListRepo> contactsListRepo, Provider<ContactHelper> contactHelper,
      Provider<ContactHelper2> contactSourceHelper,
      Provider<ContactsListDBHelper> contactsListDBHelper,
      Provider<CallHandlingUseCase> callHandlingUseCase,
      Provider<ActivityNavigator> routerUtils,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCase,
      Provider<GetLookupUseCase> getLookupUseCase, Provider<GalContactUseCase> galContactUseCase) {
    this.application = application;
    this.contactsListRepo = contactsListRepo;
    this.contactHelper = contactHelper;
    this.contactSourceHelper = contactSourceHelper;
    this.contactsListDBHelper = contactsListDBHelper;
    this.callHandlingUseCase = callHandlingUseCase;
    this.routerUtils = routerUtils;
    this.addGalContactIntoLocalUseCase = addGalContactIntoLocalUseCase;
    this.getLookupUseCase = getLookupUseCase;
    this.galContactUseCase = galContactUseCase;
  }

  @Override
  public CallHandlingContactSelectionViewModel get() {
    // The instance must be constructed first, because the setters need an object to write into.
    // The injected fields are therefore still unset while the constructor runs, so the constructor
    // cannot rely on them.
    CallHandlingContactSelectionViewModel instance = newInstance(application.get());
    MainContactViewModelMembersInjector.injectContactsListRepo(instance, contactsListRepo.get());
    MainContactViewModelMembersInjector.injectContactHelper(instance, contactHelper.get());
    MainContactViewModelMembersInjector.injectContactSourceHelper(instance, contactSourceHelper.get());
    MainContactViewModelMembersInjector.injectContactsListDBHelper(instance, contactsListDBHelper.get());
    MainContactViewModelMembersInjector.injectCallHandlingUseCase(instance, callHandlingUseCase.get());
    MainContactViewModelMembersInjector.injectRouterUtils(instance, routerUtils.get());
    MainContactViewModelMembersInjector.injectAddGalContactIntoLocalUseCase(instance, addGalContactIntoLocalUseCase.get());
    MainContactViewModelMembersInjector.injectGetLookupUseCase(instance, getLookupUseCase.get());
    // The GalContactUseCase value goes into the field named galSearchUserCase, through the setter
    // the members injector exposes.
    CallHandlingContactSelectionMembersInjector.injectGalSearchUserCase(instance, galContactUseCase.get());
    // The factory caches nothing, so a second get() yields a distinct view model with freshly
    // fetched dependencies.
    return instance;
  }

  /**
   * Wraps the ten providers in a new factory without resolving any of them.
   */
  public static CallHandlingContactSelectionViewModelFactory create(
      Provider<Application> application, Provider<ContactsListRepo> contactsListRepo,
      Provider<ContactHelper> contactHelper, Provider<ContactHelper2> contactSourceHelper,
      Provider<ContactsListDBHelper> contactsListDBHelper,
      Provider<CallHandlingUseCase> callHandlingUseCase,
      Provider<ActivityNavigator> routerUtils,
      Provider<AddGalContactIntoLocalUseCase> addGalContactIntoLocalUseCase,
      Provider<GetLookupUseCase> getLookupUseCase, Provider<GalContactUseCase> galContactUseCase) {
    return new CallHandlingContactSelectionViewModelFactory(application, contactsListRepo, contactHelper, contactSourceHelper, contactsListDBHelper, callHandlingUseCase, routerUtils, addGalContactIntoLocalUseCase, getLookupUseCase, galContactUseCase);
  }

  /**
   * Builds the view model from the Application alone and skips all field injection, so a caller
   * using this directly must set the nine fields itself.
   */
  public static CallHandlingContactSelectionViewModel newInstance(Application application) {
    return new CallHandlingContactSelectionViewModel(application);
  }
}
