/*
 * Handles Hilt setup for the OTP fragment by tying creation of its context wrapper and one-time
 * member injection to onAttach. A FragmentComponentManager is created lazily and shared with
 * generatedComponent. getContext, the default view-model factory and the layout inflater are all
 * routed through that wrapper or component. As a result, none of them works as intended until the
 * fragment has been attached.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.sydera.myids.onboarding.presentation.ui.base.OnBoardingBaseFragment;
import com.sydera.myids.onboarding.presentation.viewmodels.OnBoardingBaseViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AssociatedUpdateOTPFragment<VM extends OnBoardingBaseViewModel> extends OnBoardingBaseFragment<VM> implements GeneratedComponentManagerHolder {
    /**
     * Built on first attach and returned by getContext in place of the base context from then on.
     */
    private ContextWrapper contextWrapper;
    /**
     * Defaults to false. Together with a null base context, this makes getContext return null
     * before the first attach.
     */
    private boolean contextFixDisabled;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set once injection has started, so later onAttach calls skip it.
     */
    private boolean injected = false;

    @Override
    @CallSuper
    public void onAttach(Context $context) {
        super.onAttach($context);
        this.ensureContextWrapper();
        this.injectFragment();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If an earlier attach created a wrapper for a different activity, this stops with the
        // given message instead of continuing with a stale context.
        Preconditions.checkState(this.contextWrapper == null || FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContextWrapper();
        this.injectFragment();
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Evaluated only once. Later attaches keep these values even when the base context is
            // different.
            this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected void injectFragment() {
        if (!this.injected) {
            // Set before inject runs, so a repeated or re-entrant call returns without injecting
            // again.
            this.injected = true;
            // The component must implement AssociatedUpdateOTPFragmentEntryPoint, and this object
            // must be an AssociatedUpdateOTPFragment, or the cast throws.
            AssociatedUpdateOTPFragmentEntryPoint entryPoint2 = (AssociatedUpdateOTPFragmentEntryPoint) this.generatedComponent();
            AssociatedUpdateOTPFragment fragment = UnsafeCasts.unsafeCast(this);
            entryPoint2.inject(fragment);
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking so the component manager is created only once.
        if (this.componentManager == null) {
            Object object = this.componentManagerLock;
            synchronized (object) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Before attach both conditions hold, so this returns null. With the fix disabled, the
        // wrapper stored at attach is returned even after the base context is gone.
        if (super.getContext() == null && !this.contextFixDisabled) {
            return null;
        }
        this.ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to the Hilt fragment factory as its fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is rebound to a wrapper around this fragment, so views inflated with it
        // resolve to this component.
        return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
    }
}
