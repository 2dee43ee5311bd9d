/*
 * Base class that wires DeletedVoiceMailFragment into Hilt. On attach it builds a context wrapper
 * from the host context and then injects the fragment through DeletedVoiceMailFragmentEntryPoint.
 * Both onAttach overloads run the same guarded steps, so repeated calls are harmless. A lazily
 * built component manager backs generatedComponent() and injection. getContext(), the layout
 * inflater and the default ViewModel factory are all routed through Hilt.
 */
package com.sydera.myids.deletedvoicemail.presentation.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeletedVoiceMailFragment extends Fragment implements GeneratedComponentManagerHolder
{

    /**
     * Built once from the first attached context and then kept. onAttach(Activity) compares later
     * attaches against the activity behind it.
     */
    private ContextWrapper contextWrapper;
    private boolean getContextFixDisabled;
    /**
     * volatile so that the double-checked locking in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentManagerLock = new Object();
    /**
     * Guards injectIfNeeded, so repeated attach callbacks inject only once.
     */
    private boolean injected = false;

    Hilt_DeletedVoiceMailFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    Hilt_DeletedVoiceMailFragment(){

    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A null wrapper means this is the first attach, and the check passes. It fails with this
        // message when a fragment that was attached before is attached to a different activity,
        // for example when the instance is retained across activity recreation.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    @CallSuper

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContextWrapper();
        this.injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids taking the lock once the manager exists. The inner check stops
        // two racing threads from both creating one.
        if (componentManagerInstance == null) {
            synchronized (componentManagerLock) {
                if (componentManagerInstance == null) {
                    this.componentManagerInstance = this.createComponentManager();
                }
            }
        }

        return componentManagerInstance;
    }

    /**
     * Overridable hook; componentManager() calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            DeletedVoiceMailFragmentEntryPoint entryPoint = (DeletedVoiceMailFragmentEntryPoint) generatedComponent();
            DeletedVoiceMailFragment deletedVoiceMailFragment=(DeletedVoiceMailFragment)UnsafeCasts.unsafeCast(this);
             entryPoint.inject(deletedVoiceMailFragment);
        }
    }

    @Override
    public final Object generatedComponent(){
        return componentManager().generatedComponent();
    }
    @Nullable
    @Override
    public Context getContext() {
        // Returns null while the fragment has no host context, unless the FragmentGetContextFix
        // flag is disabled, in which case it falls through to the wrapper.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that view models needing Hilt injection can be created for
        // this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a wrapper tied to this fragment, so views it inflates see a
        // context linked to the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
