/*
 * Fills four fields of an already constructed MasterRecentAndContactViewModel from Dagger
 * providers: a create-WhatsApp use case, a WhatsApp helper, a contact-and-recent DB helper and a
 * block-number use case. injectMembers pulls one value from each provider, in the order shown, and
 * hands it to the matching static inject method, which only assigns the field.
 * RecentInfoViewModelFactory and RecentInfoViewModelMembersInjector call these static methods
 * directly, so subclass wiring sets these fields through the same code.
 */
package com.sydera.myids.contactAndRecentDetail.datalayer.data;

import com.sydera.myids.contactAndRecentDetail.datalayer.WhatsAppAdkHelper;
import com.sydera.myids.contactAndRecentDetail.domainlayer.usecase.CreateWhatsAppUseCase;
import com.sydera.myids.datacalls.recentstabs.domainlayer.usecase.BlockNumberUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class MasterRecentAndContactViewModelMembersInjector implements MembersInjector<MasterRecentAndContactViewModel> {
  /**
   * Providers are held rather than values, so each injectMembers call asks each one for a fresh
   * get(); whether that yields a new object or a shared one depends on the binding's scope.
   */
  private final Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider;

  private final Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider;

  private final Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider;

  private final Provider<BlockNumberUseCase> blockNumberUseCaseProvider;

  public MasterRecentAndContactViewModelMembersInjector(
      Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider,
      Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider,
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider) {
    this.createWhatsAppUseCaseProvider = createWhatsAppUseCaseProvider;
    this.whatsAppAdkHelperProvider = whatsAppAdkHelperProvider;
    this.recentInfoDbHelperProvider = recentInfoDbHelperProvider;
    this.blockNumberUseCaseProvider = blockNumberUseCaseProvider;
  }

  /**
   * Static entry point for generated components; it only forwards the four providers to the
   * constructor and requests nothing from them yet.
   */
  public static MembersInjector<MasterRecentAndContactViewModel> create(
      Provider<CreateWhatsAppUseCase> createWhatsAppUseCaseProvider,
      Provider<WhatsAppAdkHelper> whatsAppAdkHelperProvider,
      Provider<ContactAndRecentInfoDbHelper> recentInfoDbHelperProvider,
      Provider<BlockNumberUseCase> blockNumberUseCaseProvider) {
    return new MasterRecentAndContactViewModelMembersInjector(createWhatsAppUseCaseProvider, whatsAppAdkHelperProvider, recentInfoDbHelperProvider, blockNumberUseCaseProvider);
  }

  @Override
  public void injectMembers(MasterRecentAndContactViewModel instance) {
    injectCreateWhatsAppUseCase(instance, createWhatsAppUseCaseProvider.get());
    injectWhatsAppAdkHelper(instance, whatsAppAdkHelperProvider.get());
    injectRecentInfoDbHelper(instance, recentInfoDbHelperProvider.get());
    injectBlockNumberUseCase(instance, blockNumberUseCaseProvider.get());
  }

  /**
   * The annotation records which field this method writes; the field cannot be private, since it
   * is assigned directly from this class in the same package.
   */
  @InjectedFieldSignature("com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel.createWhatsAppUseCase")
  public static void injectCreateWhatsAppUseCase(MasterRecentAndContactViewModel instance,
      CreateWhatsAppUseCase createWhatsAppUseCase) {
    instance.createWhatsAppUseCase = createWhatsAppUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel.whatsAppAdkHelper")
  public static void injectWhatsAppAdkHelper(MasterRecentAndContactViewModel instance,
      WhatsAppAdkHelper whatsAppAdkHelper) {
    instance.whatsAppAdkHelper = whatsAppAdkHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel.recentInfoDbHelper")
  public static void injectRecentInfoDbHelper(MasterRecentAndContactViewModel instance,
      ContactAndRecentInfoDbHelper recentInfoDbHelper) {
    instance.recentInfoDbHelper = recentInfoDbHelper;
  }

  @InjectedFieldSignature("com.sydera.myids.contactAndRecentDetail.datalayer.data.MasterRecentAndContactViewModel.blockNumberUseCase")
  public static void injectBlockNumberUseCase(MasterRecentAndContactViewModel instance,
      BlockNumberUseCase blockNumberUseCase) {
    instance.blockNumberUseCase = blockNumberUseCase;
  }
}
