/*
 * Builds a KeypadViewModel in two steps: the constructor receives the identity store and the
 * status repository, and then the Application is written into its appContext field. Each get call
 * reads all three providers again and returns a new view model. The static create and newInstance
 * methods give callers the same construction without calling get.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel;

import android.app.Application;

import app.keypad.identity.KeypadIdentityStore;

import com.sydera.myids.home.repo.StatusRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class KeypadViewModelFactory implements Factory<KeypadViewModel> {
    private final Provider<KeypadIdentityStore> useCaseProvider;

    private final Provider<StatusRepository> repositoryProvider;

    private final Provider<Application> applicationProvider;

    public KeypadViewModelFactory(Provider<KeypadIdentityStore> useCaseProvider,
            Provider<StatusRepository> repositoryProvider,
            Provider<Application> applicationProvider) {
        this.useCaseProvider = useCaseProvider;
        this.repositoryProvider = repositoryProvider;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public KeypadViewModel get() {
        // appContext is assigned only after construction, so the KeypadViewModel constructor
        // cannot rely on it.
        KeypadViewModel instance = newInstance(useCaseProvider.get(), repositoryProvider.get());
        KeypadViewModelMembersInjector.injectAppContext(instance, applicationProvider.get());
        return instance;
    }

    public static KeypadViewModelFactory create(Provider<KeypadIdentityStore> useCaseProvider,
            Provider<StatusRepository> repositoryProvider,
            Provider<Application> applicationProvider) {
        return new KeypadViewModelFactory(useCaseProvider, repositoryProvider, applicationProvider);
    }

    /**
     * This constructs the view model without field injection, so appContext is not assigned on
     * this path alone.
     */
    public static KeypadViewModel newInstance(KeypadIdentityStore useCase,
            StatusRepository repository) {
        return new KeypadViewModel(useCase, repository);
    }
}
