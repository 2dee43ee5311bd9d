/*
 * Injects the plus-button bottom sheet through Hilt's fragment component, on top of
 * BottomSheetDialogFragment. The first attach wraps the parent context and calls inject. inject
 * fetches the component from a lazily built FragmentComponentManager and hands the fragment to
 * PlusButtonBottomSheetEntryPoint. The wrapper then serves getContext, and a later attach is
 * compared with the activity it holds.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_PlusButtonBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Created by the first attach and kept for the fragment's lifetime; getContext returns this
     * object rather than the framework context.
     */
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Flipped to true before injection starts, so repeated attach callbacks on the same instance
     * inject once at most.
     */
    private boolean injected = false;

    Hilt_PlusButtonBottomSheetDialogFragment() {}

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    Hilt_PlusButtonBottomSheetDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // With no wrapper yet the check passes. Once a wrapper exists, attaching to a different
        // activity object throws IllegalStateException instead of injecting again.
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
        // The first caller creates the manager under the lock. A concurrent caller blocked on the
        // lock re-reads the volatile field, finds it set and returns the same manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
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
        // Hands the framework's default factory to Hilt, which uses it for ViewModels it does not
        // build itself.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            PlusButtonBottomSheetEntryPoint entryPoint =
                    (PlusButtonBottomSheetEntryPoint) generatedComponent();
            PlusButtonBottomSheetDialogFragment fragmentEntry = (PlusButtonBottomSheetDialogFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragmentEntry);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The dialog's inflater is cloned with a context that wraps it, so views inflated here can
        // resolve this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
