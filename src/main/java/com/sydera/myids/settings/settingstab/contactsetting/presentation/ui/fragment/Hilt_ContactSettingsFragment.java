/*
 * Hilt base class for ContactSettingsFragment that gives the fragment a component-aware context
 * and injects it once when it attaches. On attach it builds a context wrapper tied to this
 * fragment, then casts the lazily built fragment component to the entry point to inject fields.
 * getContext, the layout inflater and the default view model factory all go through that wrapper
 * or Hilt's factories, so inflated views and Hilt view models use the same component.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.fragment;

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

public abstract class Hilt_ContactSettingsFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and reused for the fragment's lifetime; getContext also returns
     * it.
     */
    private ContextWrapper contextWrapper;

    /**
     * Makes inject run only once, even when both onAttach overloads run for a single attach.
     */
    private boolean injected = false;

    /**
     * Volatile so that the double-checked lazy init in componentManager hands other threads a
     * fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    @Override
    @CallSuper
    public void onAttach(Context context) {
    super
        .onAttach(context);
    ensureContextWrapper();
    inject();
}
    Hilt_ContactSettingsFragment() {
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;

        // A second attach is allowed only to the same activity the existing wrapper resolves to;
        // any other activity fails the check, because the wrapper would still point at the old
        // host.
        Preconditions.checkState((wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContextWrapper();

        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper and used later by getContext once the fragment has
            // detached.
            getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still null.
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            };
        }

        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Whether getContext() keeps returning the wrapper after the fragment is detached.
    private boolean getContextFixDisabled;

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call does nothing.
            injected = true;
            ( (ContactSettingsFragmentEntryPoint)generatedComponent()).injectFragment(
                UnsafeCasts.<ContactSettingsFragment>unsafeCast(this)
            );
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach, super returns null; unless the fix flag is disabled, this returns null too
        // instead of the old wrapper.
        if (super.getContext() == null && !getContextFixDisabled) {
            return null;
        }

        ensureContextWrapper();

        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory with Hilt's factory so that Hilt view models can be created
        // for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    Hilt_ContactSettingsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

        // Clones the inflater onto a wrapper context so that views inflated here can reach this
        // fragment's component.
        return  inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
