/*
 * Dagger factory for HelpViewModel. Each get call takes a StatusRepository from the provider and
 * builds a fresh view model through newInstance, with no caching.
 */
package com.sydera.myids.settings.settingstab.help.presentation.ui.fragment;

import com.sydera.myids.home.repo.StatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class HelpFragmentFactory implements Factory<HelpViewModel> {
    private final Provider<StatusRepository> repoProvider;

    public HelpFragmentFactory(Provider<StatusRepository> provider) {
        this.repoProvider = provider;
    }

    public static HelpFragmentFactory create(Provider<StatusRepository> provider) {
        return new HelpFragmentFactory(provider);
    }

    /**
     * Static builder that needs no provider, so callers holding a repository can build the view
     * model directly.
     */
    public static HelpViewModel newInstance(StatusRepository statusRepository) {
        return new HelpViewModel(statusRepository);
    }

    @Override
    public HelpViewModel get() {
        return newInstance(this.repoProvider.get());
    }
}
