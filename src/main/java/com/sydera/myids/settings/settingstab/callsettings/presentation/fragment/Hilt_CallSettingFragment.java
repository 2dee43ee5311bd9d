/*
 * Provides Hilt injection for the call setting fragment by linking it to the attach step. The
 * first onAttach creates a context wrapper, then injects the concrete subclass once through an
 * entry point from a FragmentComponentManager built lazily under a lock. getContext, the layout
 * inflater and the default view-model factory go through that wrapper or component, so they depend
 * on onAttach having run first.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallSettingFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Null until the first attach. After that, getContext returns it and onAttach(Activity)
     * compares activities through it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Until ensureContextWrapper runs, this is false, so getContext returns null if the base
     * context is null.
     */
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Starts false in each constructor and stays true once injection has begun.
     */
    private boolean injected;

    Hilt_CallSettingFragment() {
        super();
        this.injected = false;
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectFragment();
    }

    /**
     * Hands the layout id to Fragment(int). Otherwise it matches the no-argument constructor.
     */
    Hilt_CallSettingFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        // The check fails only when a wrapper from an earlier attach points to a different
        // activity. On a first attach it always passes.
        if(this.contextWrapper != null && FragmentComponentManager.findActivity(this.contextWrapper) != activity) {
            sameActivity = false;
        }

        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }

    private final void ensureContextWrapper() {
        if(this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // These are computed once, so later attaches keep the first wrapper and the first
            // flag.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        FragmentComponentManager fragmentComponentManager;
        // Double-checked locking so the component manager is created only once.
        if(this.componentManager == null) {
            Object object1 = this.componentManagerLock;
            synchronized(object1) {
                if(this.componentManager == null) {
                    fragmentComponentManager = this.createComponentManager();
                    this.componentManager = fragmentComponentManager;
                }
            }
        }

        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if(!this.injected) {
            // Flagged before inject is called, so repeated or nested calls return straight away.
            this.injected = true;
            // Throws ClassCastException unless the component implements
            // CallSettingFragmentEntryPoint and this object is a CallSettingFragment.
            CallSettingFragmentEntryPoint entryPoint = (CallSettingFragmentEntryPoint)this.generatedComponent();
            CallSettingFragment fragment = UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach this gives null. If the fix is disabled, the wrapper saved at attach is
        // returned even after the base context goes away.
        if(super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }

        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to the Hilt fragment factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper for this fragment, so views inflated from it can
        // reach the component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
