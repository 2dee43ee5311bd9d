/*
 * Builds an AssociatedUpdateOTPViewModel in two stages. The constructor receives a
 * StatusRepository and a SavedStateHandle. Then the static setters of
 * AssociatedUpdateOTPViewModelMembersInjector assign an OTPScreenUseCase and an OtpAdkHelper. The
 * four providers are stored at construction and queried again on every get, so any sharing of
 * instances depends on the providers, not on this factory.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import com.sydera.myids.home.repo.StatusRepository;
import com.sydera.myids.onboarding.datalayer.OtpAdkHelper;
import com.sydera.myids.onboarding.domainlayer.OTPScreenUseCase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AssociatedUpdateOTPViewModelFactory implements Factory<AssociatedUpdateOTPViewModel> {
  private final Provider<StatusRepository> repoProvider;

  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<OTPScreenUseCase> oTPScreenUseCaseProvider;

  private final Provider<OtpAdkHelper> oTPADKHelperProvider;

  public AssociatedUpdateOTPViewModelFactory(Provider<StatusRepository> repoProvider,
      Provider<SavedStateHandle> handleProvider, Provider<OTPScreenUseCase> oTPScreenUseCaseProvider,
      Provider<OtpAdkHelper> oTPADKHelperProvider) {
    this.repoProvider = repoProvider;
    this.handleProvider = handleProvider;
    this.oTPScreenUseCaseProvider = oTPScreenUseCaseProvider;
    this.oTPADKHelperProvider = oTPADKHelperProvider;
  }

  @Override
  public AssociatedUpdateOTPViewModel get() {
    // The two injected fields are assigned only after the constructor returns, so the view model's
    // constructor cannot rely on this factory having set oTPScreenUseCase or oTPADKHelper.
    AssociatedUpdateOTPViewModel instance = newInstance(repoProvider.get(), handleProvider.get());
    AssociatedUpdateOTPViewModelMembersInjector.injectOTPScreenUseCase(instance, oTPScreenUseCaseProvider.get());
    AssociatedUpdateOTPViewModelMembersInjector.injectOTPADKHelper(instance, oTPADKHelperProvider.get());
    return instance;
  }

  /**
   * Returns a new factory on each call, unlike the zero-argument key-set factories, because it
   * holds providers.
   */
  public static AssociatedUpdateOTPViewModelFactory create(Provider<StatusRepository> repoProvider,
      Provider<SavedStateHandle> handleProvider, Provider<OTPScreenUseCase> oTPScreenUseCaseProvider,
      Provider<OtpAdkHelper> oTPADKHelperProvider) {
    return new AssociatedUpdateOTPViewModelFactory(repoProvider, handleProvider, oTPScreenUseCaseProvider, oTPADKHelperProvider);
  }

  /**
   * Calls only the constructor; a caller using this alone gets an instance whose two injected
   * fields this factory has not set.
   */
  public static AssociatedUpdateOTPViewModel newInstance(StatusRepository repo, SavedStateHandle handle) {
    return new AssociatedUpdateOTPViewModel(repo, handle);
  }
}
