/*
 * Sets the addUpdateExchangeContactHelper field on an AddUpdateContactToExchangeUseCase that
 * already exists. injectMembers pulls a helper from the stored provider and hands it to the static
 * setter. AddUpdateContactToExchangeUseCaseFactory also calls that setter directly after
 * construction.
 */
package com.sydera.myids.addeditcontact.domainlayer.usecase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class AddUpdateContactToExchangeUseCaseMembersInjector implements MembersInjector<AddUpdateContactToExchangeUseCase> {
  private final Provider<AddUpdateExchangeContactHelper> helperProvider;

  public AddUpdateContactToExchangeUseCaseMembersInjector(
      Provider<AddUpdateExchangeContactHelper> helperProvider) {
    this.helperProvider = helperProvider;
  }

  public static MembersInjector<AddUpdateContactToExchangeUseCase> create(
      Provider<AddUpdateExchangeContactHelper> helperProvider) {
    return new AddUpdateContactToExchangeUseCaseMembersInjector(helperProvider);
  }

  @Override
  public void injectMembers(AddUpdateContactToExchangeUseCase instance) {
    // The provider is called once per injection, so whether two use cases share a helper depends
    // on what the provider returns.
    injectAddUpdateExchangeContactHelper(instance, helperProvider.get());
  }

  /**
   * Writes the field directly, so the field must be visible within this package; a null helper is
   * stored as given.
   */
  @InjectedFieldSignature("com.sydera.myids.addeditcontact.domainlayer.usecase.AddUpdateContactToExchangeUseCase.addUpdateExchangeContactHelper")
  public static void injectAddUpdateExchangeContactHelper(
      AddUpdateContactToExchangeUseCase instance, AddUpdateExchangeContactHelper addUpdateExchangeContactHelper) {
    instance.addUpdateExchangeContactHelper = addUpdateExchangeContactHelper;
  }
}
