/*
 * Builds VoiceMailGreetingViewModel instances from an Application supplied by a provider. get()
 * fetches the application and passes it to newInstance, which constructs a new view model on every
 * call.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VoiceMailViewModelFactory implements Factory<VoiceMailGreetingViewModel> {
  private final Provider<Application> applicationProvider;

  public VoiceMailViewModelFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public VoiceMailGreetingViewModel get() {
    // The provider is queried here on each call, not when the factory is constructed.
    return newInstance(applicationProvider.get());
  }

  public static VoiceMailViewModelFactory create(Provider<Application> applicationProvider) {
    return new VoiceMailViewModelFactory(applicationProvider);
  }

  public static VoiceMailGreetingViewModel newInstance(Application application) {
    return new VoiceMailGreetingViewModel(application);
  }
}
