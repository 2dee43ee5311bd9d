/*
 * Writes the Application into a KeypadViewModel's appContext field. It can do this as an instance
 * bound to a provider, or through the static injectAppContext that KeypadViewModelFactory calls
 * right after construction.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class KeypadViewModelMembersInjector implements MembersInjector<KeypadViewModel> {
    private final Provider<Application> applicationProvider;

    public KeypadViewModelMembersInjector(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    @Override
    public void injectMembers(KeypadViewModel instance) {
        // Reads the provider on every call, so injecting the same view model twice overwrites
        // appContext.
        KeypadViewModelMembersInjector.injectAppContext(instance, applicationProvider.get());
    }

    public static MembersInjector<KeypadViewModel> create(
            Provider<Application> applicationProvider) {
        return new KeypadViewModelMembersInjector(applicationProvider);
    }

    @InjectedFieldSignature("com.sydera.myids.home.presentation.ui.keypad.presentation.ui.viewmodel.KeypadViewModel.appContext")
    public static void injectAppContext(KeypadViewModel instance, Application appContext) {
        instance.appContext = appContext;
    }
}
