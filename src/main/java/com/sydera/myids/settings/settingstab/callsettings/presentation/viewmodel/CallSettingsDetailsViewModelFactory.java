/*
 * Builds IdentityCallSettingsViewModel for Dagger by field injection. get() makes the object with
 * the no-argument constructor. It then fills four fields through the static setters of
 * IdentityCallSettingsMembersInjector, taking one value per get() from each of the four stored
 * providers. create() is a static shortcut for the constructor, and newInstance() on its own
 * returns an object with none of the four fields set.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallSettingsMapper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetAllowAniUseCase;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetDataChannelUseCase;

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
    "rawtypes"
})
public final class CallSettingsDetailsViewModelFactory implements Factory<IdentityCallSettingsViewModel> {
  private final Provider<GetDataChannelUseCase> dataChannelUseCaseProvider;

  // Written fully qualified because the type is not imported; it is the same datalayer
  // GetDataChannelADKHelper type that CallSettingsViewModelFactory imports.
  private final Provider<com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper> dataChannelADKHelperProvider;

  private final Provider<GetAllowAniUseCase> allowAniUseCaseProvider;

  private final Provider<CallSettingsMapper> callSettingsMapperProvider;

  public CallSettingsDetailsViewModelFactory(
      Provider<GetDataChannelUseCase> dataChannelUseCaseProvider,
      Provider<com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper> dataChannelADKHelperProvider,
      Provider<GetAllowAniUseCase> allowAniUseCaseProvider,
      Provider<CallSettingsMapper> callSettingsMapperProvider) {
    this.dataChannelUseCaseProvider = dataChannelUseCaseProvider;
    this.dataChannelADKHelperProvider = dataChannelADKHelperProvider;
    this.allowAniUseCaseProvider = allowAniUseCaseProvider;
    this.callSettingsMapperProvider = callSettingsMapperProvider;
  }

  @Override
  public IdentityCallSettingsViewModel get() {
    IdentityCallSettingsViewModel instance = newInstance();
    // Setters run in field order: GetDataChannelUseCase, GetDataChannelADKHelper,
    // GetAllowAniUseCase, then the CallSettingsMapper value.
    IdentityCallSettingsMembersInjector.injectDataChannelUseCase(instance, dataChannelUseCaseProvider.get());
    IdentityCallSettingsMembersInjector.injectDataChannelADKHelper(instance, dataChannelADKHelperProvider.get());
    IdentityCallSettingsMembersInjector.injectAllowAniUseCase(instance, allowAniUseCaseProvider.get());
    IdentityCallSettingsMembersInjector.injectAllowAniADKHelper(instance, callSettingsMapperProvider.get());
    // The instance is returned only after all four setters have run, so callers of get() do not
    // receive a partly filled object.
    return instance;
  }

  public static CallSettingsDetailsViewModelFactory create(
      Provider<GetDataChannelUseCase> dataChannelUseCaseProvider,
      Provider<com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper> dataChannelADKHelperProvider,
      Provider<GetAllowAniUseCase> allowAniUseCaseProvider,
      Provider<CallSettingsMapper> callSettingsMapperProvider) {
    return new CallSettingsDetailsViewModelFactory(dataChannelUseCaseProvider, dataChannelADKHelperProvider, allowAniUseCaseProvider, callSettingsMapperProvider);
  }

  // Fields keep their default values until the injector setters are called on the result.
  public static IdentityCallSettingsViewModel newInstance() {
    return new IdentityCallSettingsViewModel();
  }
}
