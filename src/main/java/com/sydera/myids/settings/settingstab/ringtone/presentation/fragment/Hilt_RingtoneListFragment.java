/*
 * Base class for RingtoneListFragment that hooks Hilt dependency injection into the fragment
 * lifecycle. Both onAttach overloads first build a context wrapper once. They then ask the lazily
 * created FragmentComponentManager for the component and inject the fragment, with a guard so
 * injection happens a single time. getContext and onGetLayoutInflater hand out wrapped contexts
 * that lead back to this fragment, and the default view model factory is wrapped so Hilt can
 * supply view models. The wrapper and injection state last for the fragment's lifetime, so
 * reattaching to a different activity is refused.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment;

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

public abstract class Hilt_RingtoneListFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first attach and never cleared; this is what getContext returns.
     */
    private ContextWrapper componentContext;
    /**
     * When true, getContext keeps returning the wrapper after the fragment detaches.
     */
    private boolean contextFixDisabled;
    /**
     * Volatile so the double-checked locking in componentManager hands a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * The layout id goes to Fragment, whose default onCreateView inflates it.
     */
    Hilt_RingtoneListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean sameActivity = true;
        ContextWrapper contextWrapper = this.componentContext;
        // A wrapper from an earlier attach must belong to this same activity. A retained fragment
        // moved to a new activity would otherwise keep a stale wrapper and component.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    private void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        // Both onAttach overloads call this, and the framework can run both for one attach, so the
        // flag stops a second injection.
        if (!this.injected) {
            this.injected = true;
            ((RingtoneListFragment_GeneratedInjector) generatedComponent()).injectRingtoneListFragment((RingtoneListFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach the base context is null; unless the fix is disabled, report null rather
        // than the cached wrapper.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    Hilt_RingtoneListFragment() {
    }
}
