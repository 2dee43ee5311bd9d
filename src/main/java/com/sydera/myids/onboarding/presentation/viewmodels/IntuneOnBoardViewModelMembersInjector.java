/*
 * Injects the three field dependencies of an IntuneOnBoardViewModel that already exists. The two
 * fields declared on VerifyInfoViewModel are written through that class's injector setters; only
 * identifyUserUseCase has its own setter here. IntuneOnBoardViewModelFactory repeats the same
 * three assignments inline, so the two lists of fields have to be kept in step.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

import com.sydera.myids.onboarding.datalayer.VerifyInfoADKHelper;
import com.sydera.myids.onboarding.domainlayer.IdentifyUserUseCase;
import com.sydera.myids.onboarding.domainlayer.VerifyInfoUseCase;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class IntuneOnBoardViewModelMembersInjector implements MembersInjector<IntuneOnBoardViewModel> {
  /**
   * One provider per injected field. injectMembers asks each one again on every call.
   */
  private final Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider;

  private final Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider;

  private final Provider<IdentifyUserUseCase> identifyUserUseCaseProvider;

  public IntuneOnBoardViewModelMembersInjector(
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider,
      Provider<IdentifyUserUseCase> identifyUserUseCaseProvider) {
    this.verifyInfoUseCaseProvider = verifyInfoUseCaseProvider;
    this.verifyInfoADKHelperProvider = verifyInfoADKHelperProvider;
    this.identifyUserUseCaseProvider = identifyUserUseCaseProvider;
  }

  public static MembersInjector<IntuneOnBoardViewModel> create(
      Provider<VerifyInfoUseCase> verifyInfoUseCaseProvider,
      Provider<VerifyInfoADKHelper> verifyInfoADKHelperProvider,
      Provider<IdentifyUserUseCase> identifyUserUseCaseProvider) {
    return new IntuneOnBoardViewModelMembersInjector(verifyInfoUseCaseProvider, verifyInfoADKHelperProvider, identifyUserUseCaseProvider);
  }

  @Override
  public void injectMembers(IntuneOnBoardViewModel instance) {
    // The order is verify-info use case, then helper, then identify-user use case. If a provider
    // fails midway, the earlier fields stay set and the later ones stay unset.
    VerifyInfoViewModelMembersInjector.injectVerifyInfoUseCase(instance, verifyInfoUseCaseProvider.get());
    VerifyInfoViewModelMembersInjector.injectVerifyInfoADKHelper(instance, verifyInfoADKHelperProvider.get());
    injectIdentifyUserUseCase(instance, identifyUserUseCaseProvider.get());
  }

  @InjectedFieldSignature("com.sydera.myids.onboarding.presentation.viewmodels.IntuneOnBoardViewModel.identifyUserUseCase")
  public static void injectIdentifyUserUseCase(IntuneOnBoardViewModel instance,
      IdentifyUserUseCase identifyUserUseCase) {
    // Writes the field directly, so identifyUserUseCase must not be private and must keep the name
    // recorded in the annotation above.
    instance.identifyUserUseCase = identifyUserUseCase;
  }
}
