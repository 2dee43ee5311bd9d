/*
 * Builds OTPViewModel instances. get() passes a StatusRepository and a SavedStateHandle to the
 * constructor through newInstance, then sets the OTPScreenUseCase and the OtpAdkHelper through
 * OTPViewModel_MembersInjector's static methods. Every get() asks all four providers again and
 * calls new, so each call returns a separate view model.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OTPViewModel_Factory implements Factory<OTPViewModel> {
  private final Provider<StatusRepository> repoProvider;

  // Supplies the SavedStateHandle that newInstance passes as the constructor's second argument.
  private final Provider<SavedStateHandle> lifecycleProvider;

  private final Provider<OTPScreenUseCase> useCaseProvider;

  private final Provider<OtpAdkHelper> helperProvider;

  public OTPViewModel_Factory(Provider<StatusRepository> repoProvider,
      Provider<SavedStateHandle> lifecycleProvider, Provider<OTPScreenUseCase> useCaseProvider,
      Provider<OtpAdkHelper> helperProvider) {
    this.repoProvider = repoProvider;
    this.lifecycleProvider = lifecycleProvider;
    this.useCaseProvider = useCaseProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public OTPViewModel get() {
    // Order matters: the use case and helper fields are assigned only after the constructor
    // returns, so code in the constructor still sees them unset.
    OTPViewModel instance = newInstance(repoProvider.get(), lifecycleProvider.get());
    OTPViewModel_MembersInjector.injectOTPUseCase(instance, useCaseProvider.get());
    OTPViewModel_MembersInjector.injectOTPHelper(instance, helperProvider.get());
    return instance;
  }

  public static OTPViewModel_Factory create(Provider<StatusRepository> repoProvider,
      Provider<SavedStateHandle> lifecycleProvider, Provider<OTPScreenUseCase> useCaseProvider,
      Provider<OtpAdkHelper> helperProvider) {
    return new OTPViewModel_Factory(repoProvider, lifecycleProvider, useCaseProvider, helperProvider);
  }

  // Constructs only and leaves oTPScreenUseCase and oTPADKHelper unset, so a direct caller gets a
  // view model without them.
  public static OTPViewModel newInstance(StatusRepository repo, SavedStateHandle lifecycle) {
    return new OTPViewModel(repo, lifecycle);
  }
}
