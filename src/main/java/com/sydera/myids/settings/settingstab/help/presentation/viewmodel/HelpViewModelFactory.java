/*
 * Dagger factory for HelpBaseViewModel. Each get call takes a StatusRepository from the provider
 * and builds a new view model through newInstance, so no instance is reused.
 */
package com.sydera.myids.settings.settingstab.help.presentation.viewmodel;

import com.sydera.myids.home.repo.StatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HelpViewModelFactory implements Factory<HelpBaseViewModel> {
    private final Provider<StatusRepository> repoProvider;

    public HelpViewModelFactory(Provider<StatusRepository> provider) {
        this.repoProvider = provider;
    }

    public static HelpViewModelFactory create(Provider<StatusRepository> provider) {
        return new HelpViewModelFactory(provider);
    }

    /**
     * Static builder that needs no provider, so callers that already hold a repository can build
     * the view model directly.
     */
    public static HelpBaseViewModel newInstance(StatusRepository statusRepository) {
        return new HelpBaseViewModel(statusRepository);
    }

    @Override
    public HelpBaseViewModel get() {
        return newInstance(this.repoProvider.get());
    }
}
