/*
 * Connects the message details fragment to Hilt's fragment component and sends its context,
 * inflater and default ViewModel factory through it. The first onAttach creates one context
 * wrapper and injects through MessageViewDetailsEntryPoint, using a component that
 * componentManager builds on first use. getContext then returns that wrapper, and a later attach
 * is checked against the activity it holds.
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

public abstract class Hilt_MessageViewDetailsFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Set once in ensureContextWrapper from the parent context; never cleared, so it outlives a
     * detach.
     */
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    /**
     * volatile so that the unlocked null check in componentManager sees a manager that another
     * thread has fully published.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_MessageViewDetailsFragment() {}

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    Hilt_MessageViewDetailsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // Passes on first attach, when no wrapper exists yet. On a later attach the wrapper's
        // activity must be the same object as the new activity, otherwise IllegalStateException is
        // thrown.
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
            MessageViewDetailsEntryPoint entryPoint =
                    (MessageViewDetailsEntryPoint) generatedComponent();
            MessageViewDetailsFragment fragmentEntry = (MessageViewDetailsFragment) UnsafeCasts.unsafeCast(this);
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
        // A null parent context reaches this point only when contextFixDisabled is true, for
        // example after onDetach. The wrapper kept from the earlier attach is then returned
        // unchanged.
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a wrapper of its own context, so views inflated here can reach
        // this fragment's component through their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
