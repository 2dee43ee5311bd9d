/*
 * Fills four fields of an existing IdentityCallSettingsViewModel: a data-channel use case and
 * helper, an allow-ANI use case, and a CallSettingsMapper. injectMembers takes one fresh value
 * from each stored provider and passes it to a matching static setter. A factory that already
 * holds the values can call those setters on their own. Nothing is cached between calls, so the
 * providers decide whether instances are shared.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallSettingsMapper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetAllowAniUseCase;
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.GetDataChannelUseCase;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class IdentityCallSettingsMembersInjector implements MembersInjector<IdentityCallSettingsViewModel> {
  private final Provider<GetDataChannelUseCase> dataChannelUseCaseProvider;

  private final Provider<GetDataChannelADKHelper> dataChannelADKHelperProvider;

  private final Provider<GetAllowAniUseCase> allowAniUseCaseProvider;

  /**
   * Supplies a CallSettingsMapper, and its value is stored in the view model field
   * getAllowAniADKHelper.
   */
  private final Provider<CallSettingsMapper> allowAniADKHelperProvider;

  public IdentityCallSettingsMembersInjector(
      Provider<GetDataChannelUseCase> dataChannelUseCaseProvider,
      Provider<GetDataChannelADKHelper> dataChannelADKHelperProvider,
      Provider<GetAllowAniUseCase> allowAniUseCaseProvider,
      Provider<CallSettingsMapper> allowAniADKHelperProvider) {
    this.dataChannelUseCaseProvider = dataChannelUseCaseProvider;
    this.dataChannelADKHelperProvider = dataChannelADKHelperProvider;
    this.allowAniUseCaseProvider = allowAniUseCaseProvider;
    this.allowAniADKHelperProvider = allowAniADKHelperProvider;
  }

  public static MembersInjector<IdentityCallSettingsViewModel> create(
      Provider<GetDataChannelUseCase> dataChannelUseCaseProvider,
      Provider<GetDataChannelADKHelper> dataChannelADKHelperProvider,
      Provider<GetAllowAniUseCase> allowAniUseCaseProvider,
      Provider<CallSettingsMapper> allowAniADKHelperProvider) {
    // Returns a new injector on every call; no instance is shared between callers.
    return new IdentityCallSettingsMembersInjector(dataChannelUseCaseProvider, dataChannelADKHelperProvider, allowAniUseCaseProvider, allowAniADKHelperProvider);
  }

  @Override
  public void injectMembers(IdentityCallSettingsViewModel instance) {
    // The data-channel fields are set before the allow-ANI fields. Each setter writes one field
    // only, so the order changes no stored value. If a provider throws partway through, the fields
    // after it stay unset.
    injectDataChannelUseCase(instance, dataChannelUseCaseProvider.get());
    injectDataChannelADKHelper(instance, dataChannelADKHelperProvider.get());
    injectAllowAniUseCase(instance, allowAniUseCaseProvider.get());
    injectAllowAniADKHelper(instance, allowAniADKHelperProvider.get());
  }

  /**
   * Direct field assignment with no null check; the field must be reachable from this package.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel.getDataChannelUseCase")
  public static void injectDataChannelUseCase(IdentityCallSettingsViewModel instance,
      GetDataChannelUseCase dataChannelUseCase) {
    instance.getDataChannelUseCase = dataChannelUseCase;
  }

  /**
   * Same direct-write rule as above: a null helper is stored unchanged.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel.getDataChannelADKHelper")
  public static void injectDataChannelADKHelper(IdentityCallSettingsViewModel instance,
      GetDataChannelADKHelper dataChannelADKHelper) {
    instance.getDataChannelADKHelper = dataChannelADKHelper;
  }

  /**
   * Assigns the allow-ANI use case; like the other setters, this one can be called alone.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel.getAllowAniUseCase")
  public static void injectAllowAniUseCase(IdentityCallSettingsViewModel instance,
      GetAllowAniUseCase allowAniUseCase) {
    instance.getAllowAniUseCase = allowAniUseCase;
  }

  /**
   * Takes a CallSettingsMapper, matching the type the fourth provider declares, and writes it to
   * getAllowAniADKHelper.
   */
  @InjectedFieldSignature("com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel.getAllowAniADKHelper")
  public static void injectAllowAniADKHelper(IdentityCallSettingsViewModel instance,
      CallSettingsMapper allowAniADKHelper) {
    instance.getAllowAniADKHelper = allowAniADKHelper;
  }
}
