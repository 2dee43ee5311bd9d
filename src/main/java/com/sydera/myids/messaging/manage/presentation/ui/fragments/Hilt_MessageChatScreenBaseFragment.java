/*
 * Binds the fragment to Hilt's fragment component and routes its context, layout inflater and
 * default ViewModel factory through that component. On attach, ensureContextWrapper wraps the host
 * context once. inject then asks the lazily created FragmentComponentManager for the component,
 * which fills the fragment's fields through MessageChatScreenBaseEntryPoint. The stored wrapper is
 * shared by getContext and the attach check, which ties the instance to one activity for its
 * lifetime.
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

public abstract class Hilt_MessageChatScreenBaseFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and never replaced, so later attaches and getContext calls reuse
     * the same wrapper object.
     */
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Set before the entry point runs, so a second onAttach call, or a retry after a failed
     * injection, skips injecting.
     */
    private boolean injected = false;

    Hilt_MessageChatScreenBaseFragment() {}

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    Hilt_MessageChatScreenBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // A null wrapper means this is the first attach, and the check passes. Otherwise the
        // wrapper's activity must be the very object passed in now, or IllegalStateException is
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
        // Double-checked locking on a volatile field: two threads that both see null take the lock
        // in turn, and the second finds the manager the first stored, so both return one instance.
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
            MessageChatScreenBaseEntryPoint entryPoint =
                    (MessageChatScreenBaseEntryPoint) generatedComponent();
            // Narrowed to the concrete fragment type that the entry point's inject accepts; an
            // instance of any other type fails here with ClassCastException.
            MessageChatScreenBaseFragment fragmentEntry = (MessageChatScreenBaseFragment) UnsafeCasts.unsafeCast(this);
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
