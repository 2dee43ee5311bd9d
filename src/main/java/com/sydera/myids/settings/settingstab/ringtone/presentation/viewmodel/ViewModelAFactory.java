/*
 * Factory that builds a SoundVibrateViewModel from the Application supplied by its provider.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel;

import android.app.Application;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ViewModelAFactory implements Factory<SoundVibrateViewModel> {
    private final Provider<Application> applicationProvider;

    public ViewModelAFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    public static ViewModelAFactory create(Provider<Application> provider) {
        return new ViewModelAFactory(provider);
    }

    public static SoundVibrateViewModel newInstance(Application application) {
        return new SoundVibrateViewModel(application);
    }

    @Override
    public SoundVibrateViewModel get() {
        // The provider is read on every call and nothing is cached, so each get returns a new view
        // model. newInstance lets callers construct one directly without a provider.
        return newInstance(this.applicationProvider.get());
    }
}
