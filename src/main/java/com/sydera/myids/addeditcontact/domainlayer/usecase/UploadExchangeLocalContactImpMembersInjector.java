/*
 * injectMembers asks the stored provider for an AddUpdateContactToExchangeUseCase and passes it to
 * the static setter, which writes it onto an ImportExchangeContactUs built elsewhere. The provider
 * is the injector's only state, so one injector can serve many instances.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

/**
 * Field-only injector for ImportExchangeContactUs. It sets addUpdateContactToExchangeUseCase
 * and nothing else.
 */
@DaggerGenerated
@QualifierMetadata
public final class UploadExchangeLocalContactImpMembersInjector implements MembersInjector<ImportExchangeContactUs> {
  /**
   * Asked once per injectMembers call; nothing is cached here.
   */
  private final Provider<AddUpdateContactToExchangeUseCase> addUpdateContactToExchangeUseCaseProvider;

  public UploadExchangeLocalContactImpMembersInjector(
      Provider<AddUpdateContactToExchangeUseCase> addUpdateContactToExchangeUseCaseProvider) {
    this.addUpdateContactToExchangeUseCaseProvider = addUpdateContactToExchangeUseCaseProvider;
  }

  public static MembersInjector<ImportExchangeContactUs> create(
      Provider<AddUpdateContactToExchangeUseCase> addUpdateContactToExchangeUseCaseProvider) {
    return new UploadExchangeLocalContactImpMembersInjector(addUpdateContactToExchangeUseCaseProvider);
  }

  @Override
  public void injectMembers(ImportExchangeContactUs instance) {
    // If the provider throws, the field is left unchanged because the setter is never reached.
    injectAddUpdateContactToExchangeUseCase(instance, addUpdateContactToExchangeUseCaseProvider.get());
  }

  /**
   * Public and static, so other code can set the field without a provider; null is written as
   * given.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.domainlayer.usecase.ImportExchangeContactUs.addUpdateContactToExchangeUseCase")
  public static void injectAddUpdateContactToExchangeUseCase(ImportExchangeContactUs instance,
      AddUpdateContactToExchangeUseCase addUpdateContactToExchangeUseCase) {
    instance.addUpdateContactToExchangeUseCase = addUpdateContactToExchangeUseCase;
  }
}
