/*
 * Writes the two field dependencies of a VerifyInfoViewModel that already exists. injectMembers
 * asks each provider in turn and passes the value to a public static setter. Both factories in
 * this package call those setters directly instead of going through injectMembers, and
 * IntuneOnBoardViewModelMembersInjector reuses them for its subtype.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class VerifyInfoViewModelMembersInjector implements MembersInjector<VerifyInfoViewModel> {
  /**
   * Asked again on every injectMembers call; the injector caches nothing.
   */
  private final Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider;

  private final Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider;

  public VerifyInfoViewModelMembersInjector(Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider) {
    this.verifyInfoUseCaseProvider = verifyInfoUseCaseProvider;
    this.verifyInfoADKHelperProvider = verifyInfoADKHelperProvider;
  }

  public static MembersInjector<VerifyInfoViewModel> create(
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider) {
    return new VerifyInfoViewModelMembersInjector(verifyInfoUseCaseProvider, verifyInfoADKHelperProvider);
  }

  @Override
  public void injectMembers(VerifyInfoViewModel instance) {
    // The use case is set before the helper. If the second provider fails, only the first field
    // ends up assigned.
    injectVerifyInfoUseCase(instance, verifyInfoUseCaseProvider.get());
    injectVerifyInfoADKHelper(instance, verifyInfoADKHelperProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.VerifyInfoViewModel.verifyInfoUseCase")
  public static void injectVerifyInfoUseCase(VerifyInfoViewModel instance,
      VerifyInfoUseCase verifyInfoUseCase) {
    // A plain field write with no null check, so whatever the provider returns is stored as is.
    instance.verifyInfoUseCase = verifyInfoUseCase;
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.VerifyInfoViewModel.verifyInfoADKHelper")
  public static void injectVerifyInfoADKHelper(VerifyInfoViewModel instance,
      VerifyInfoADKHelper verifyInfoADKHelper) {
    // The field is written by name, so verifyInfoADKHelper must stay non-private and match the
    // name in the annotation above.
    instance.verifyInfoADKHelper = verifyInfoADKHelper;
  }
}
