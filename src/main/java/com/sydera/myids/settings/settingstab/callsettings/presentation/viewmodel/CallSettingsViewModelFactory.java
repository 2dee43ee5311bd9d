/*
 * Builds CallSettingsNewViewModel for Dagger by constructor injection, and also passes in the
 * Android Application. get() pulls one value from each of the five stored providers and hands them
 * to newInstance. newInstance calls the five-argument view model constructor. create() is a static
 * shortcut for the constructor, and newInstance() can be used directly when all five dependencies
 * are at hand.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel;

import android.app.Application;

import com.sydera.myids.settings.settingstab.callsettings.datalayer.CallSettingsMapper;
import com.sydera.myids.settings.settingstab.callsettings.datalayer.GetDataChannelADKHelper;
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
public final class CallSettingsViewModelFactory implements Factory<CallSettingsNewViewModel> {
  // The field names do not match the types they hold: settingsUseCaseProvider supplies
  // GetDataChannelUseCase, settingsRepositoryProvider supplies GetDataChannelADKHelper,
  // helperUseCaseProvider supplies GetAllowAniUseCase, and localHelperProvider supplies
  // CallSettingsMapper, so go by the types when editing.
  private final Provider<GetDataChannelUseCase> settingsUseCaseProvider;

  private final Provider<GetDataChannelADKHelper> settingsRepositoryProvider;

  private final Provider<GetAllowAniUseCase> helperUseCaseProvider;

  private final Provider<CallSettingsMapper> localHelperProvider;

  private final Provider<Application> applicationProvider;

  public CallSettingsViewModelFactory(Provider<GetDataChannelUseCase> settingsUseCaseProvider,
      Provider<GetDataChannelADKHelper> settingsRepositoryProvider,
      Provider<GetAllowAniUseCase> helperUseCaseProvider,
      Provider<CallSettingsMapper> localHelperProvider, Provider<Application> applicationProvider) {
    this.settingsUseCaseProvider = settingsUseCaseProvider;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.helperUseCaseProvider = helperUseCaseProvider;
    this.localHelperProvider = localHelperProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CallSettingsNewViewModel get() {
    // Providers are read in constructor order on every call, so each get() builds a new view model
    // from the values the providers return at that moment.
    return newInstance(settingsUseCaseProvider.get(), settingsRepositoryProvider.get(), helperUseCaseProvider.get(), localHelperProvider.get(), applicationProvider.get());
  }

  public static CallSettingsViewModelFactory create(
      Provider<GetDataChannelUseCase> settingsUseCaseProvider,
      Provider<GetDataChannelADKHelper> settingsRepositoryProvider,
      Provider<GetAllowAniUseCase> helperUseCaseProvider,
      Provider<CallSettingsMapper> localHelperProvider,
      Provider<Application> applicationProvider) {
    return new CallSettingsViewModelFactory(settingsUseCaseProvider, settingsRepositoryProvider, helperUseCaseProvider, localHelperProvider, applicationProvider);
  }

  // Parameter order matches the CallSettingsNewViewModel constructor; all five types differ, so a
  // reordering mistake fails to compile.
  public static CallSettingsNewViewModel newInstance(GetDataChannelUseCase settingsUseCase,
      GetDataChannelADKHelper settingsRepository, GetAllowAniUseCase helperUseCase,
      CallSettingsMapper localHelper, Application application) {
    return new CallSettingsNewViewModel(settingsUseCase, settingsRepository, helperUseCase, localHelper, application);
  }
}
