/*
 * Builds DeviceNumberViewModel instances. The status repository goes through the constructor, then
 * an OTP helper and a screen use case are written into fields through
 * DeviceNumberViewModelMembersInjector. Each get() asks all three providers once and returns a new
 * view model.
 */
package com.sydera.myids.onboarding.presentation.viewmodels;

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
public final class HomeViewModelFactory implements Factory<DeviceNumberViewModel> {
  private final Provider<StatusRepository> homeRepositoryProvider;

  private final Provider<OtpAdkHelper> adkHelperProvider;

  private final Provider<OTPScreenUseCase> useCaseProvider;

  public HomeViewModelFactory(Provider<StatusRepository> homeRepositoryProvider,
      Provider<OtpAdkHelper> adkHelperProvider, Provider<OTPScreenUseCase> useCaseProvider) {
    this.homeRepositoryProvider = homeRepositoryProvider;
    this.adkHelperProvider = adkHelperProvider;
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public DeviceNumberViewModel get() {
    // Construction comes first because the injector needs an existing instance. The two injected
    // fields stay unset while the constructor runs, so the constructor cannot rely on them.
    DeviceNumberViewModel instance = newInstance(homeRepositoryProvider.get());
    DeviceNumberViewModelMembersInjector.injectOTPADKHelper(instance, adkHelperProvider.get());
    DeviceNumberViewModelMembersInjector.injectDeviceNumberScreenUseCase(instance, useCaseProvider.get());
    return instance;
  }

  public static HomeViewModelFactory create(Provider<StatusRepository> homeRepositoryProvider,
      Provider<OtpAdkHelper> adkHelperProvider, Provider<OTPScreenUseCase> useCaseProvider) {
    return new HomeViewModelFactory(homeRepositoryProvider, adkHelperProvider, useCaseProvider);
  }

  /**
   * Runs only the constructor. A caller using this directly must inject the OTP helper and the use
   * case itself.
   */
  public static DeviceNumberViewModel newInstance(StatusRepository homeRepository) {
    return new DeviceNumberViewModel(homeRepository);
  }
}
