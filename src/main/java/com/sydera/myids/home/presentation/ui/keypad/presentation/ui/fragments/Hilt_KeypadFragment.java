/*
 * Base fragment that wires the keypad fragment into dependency injection. On attach it builds a
 * context wrapper first and then injects the fragment once, through the KeypadFragmentEntryPoint
 * obtained from a lazily created FragmentComponentManager. getContext also returns that wrapper,
 * and the layout inflater is cloned onto a wrapper, so context lookups and inflated views go
 * through the component. The default view model factory is passed through
 * DefaultViewModelFactories so that injected view models can be built.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments;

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

public abstract class Hilt_KeypadFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and reused afterwards; nothing in this class resets it.
     */
    private ContextWrapper contextWrapper;
    /**
     * Captured together with the wrapper and used by getContext to decide whether a missing host
     * context still yields the wrapper.
     */
    private boolean disabledContextFix;
    private volatile FragmentComponentManager componentManagerInstance;
    /**
     * Guards only the creation of componentManagerInstance.
     */
    private final Object lock = new Object();
    /**
     * Set before the injection call runs, so repeated onAttach calls inject at most once.
     */
    private boolean injected = false;

    Hilt_KeypadFragment() {
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up before injection, and both onAttach overloads keep this order.
        ensureContextWrapper();
        injectIfNeeded();
    }

    Hilt_KeypadFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The first attach always passes because the wrapper is still null; a later attach to a
        // different activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,  "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Calls super.getContext so that it does not recurse into the overridden getContext
            // below.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disabledContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the second check inside the lock stops two threads from both creating one.
        if (componentManagerInstance == null) {
            synchronized (lock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Subclasses can override this to supply a different manager; componentManager calls it at
     * most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((KeypadFragmentEntryPoint) generatedComponent()).injectKeypadFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null when there is no host context, unless the context fix is disabled, in which
        // case the wrapper path runs anyway.
        if (super.getContext() == null && !disabledContextFix) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in so DefaultViewModelFactories can build on it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater is bound to a wrapper around the original inflater, so views it
        // inflates see the component's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
