/*
 * Injects the social participant selection fragment through Hilt's fragment component and exposes
 * that component via its context, inflater and ViewModel factory. Either onAttach overload builds
 * the context wrapper once and then calls inject. inject runs a single time per instance, fetching
 * the component from a FragmentComponentManager created lazily under a lock and passing the
 * fragment to ParticipantSelectionSocialEntryPoint.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ParticipantSelectionSocialFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Holds the parent context wrapped with this fragment; created by the first attach and reused
     * afterwards, including by the activity check.
     */
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Guards against double injection. The framework's onAttach(Context) may itself call
     * onAttach(Activity), so inject can be reached twice in one attach.
     */
    private boolean injected = false;

    Hilt_ParticipantSelectionSocialFragment() {}

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    Hilt_ParticipantSelectionSocialFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // Throws IllegalStateException if this instance is attached to a different activity from
        // the one its existing wrapper was built on; a null wrapper passes.
        Preconditions.checkState(parentContext == null ||
                        FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Two threads seeing null both enter the synchronized block one after the other; the inner
        // check stops the second from creating another manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ParticipantSelectionSocialEntryPoint entryPoint =
                    (ParticipantSelectionSocialEntryPoint) generatedComponent();
            ParticipantSelectionSocialFragment fragmentEntry = (ParticipantSelectionSocialFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragmentEntry);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach, report no context unless the get-context fix is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory with Hilt's, so ViewModels requested through the
        // default provider can be built by Hilt, with the wrapped factory kept as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
