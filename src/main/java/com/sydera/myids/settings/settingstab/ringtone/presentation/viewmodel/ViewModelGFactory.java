/*
 * Builds a SoundViewModel from the Application its provider returns.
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
public final class ViewModelGFactory implements Factory<SoundViewModel> {
    private final Provider<Application> applicationProvider;

    public ViewModelGFactory(Provider<Application> provider) {
        this.applicationProvider = provider;
    }

    public static ViewModelGFactory create(Provider<Application> provider) {
        return new ViewModelGFactory(provider);
    }

    /**
     * Static so a SoundViewModel can be created directly from an Application without a provider.
     */
    public static SoundViewModel newInstance(Application application) {
        return new SoundViewModel(application);
    }

    @Override
    public SoundViewModel get() {
        // Each call reads the provider again and constructs a fresh SoundViewModel; nothing is
        // scoped or cached here.
        return newInstance(this.applicationProvider.get());
    }
}
