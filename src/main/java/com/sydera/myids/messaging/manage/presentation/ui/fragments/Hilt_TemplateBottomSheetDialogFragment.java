/*
 * Injects the template bottom sheet through Hilt's fragment component, on top of
 * BottomSheetDialogFragment. Attach builds a wrapper around the parent context once and then runs
 * inject. inject obtains the component from a lazily created FragmentComponentManager and passes
 * the fragment to TemplateBottomSheetEntryPoint. getContext returns the stored wrapper, and the
 * inflater and default ViewModel factory are wrapped so Hilt can serve views and ViewModels.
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

public abstract class Hilt_TemplateBottomSheetDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Built by the first ensureContextWrapper call and never reset; getContext and the activity
     * check both read it.
     */
    private ContextWrapper contextWrapper;

    private boolean contextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Marked before the entry point is invoked, so both onAttach overloads firing in one attach
     * still inject a single time.
     */
    private boolean injected = false;

    Hilt_TemplateBottomSheetDialogFragment() {}

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    Hilt_TemplateBottomSheetDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @MainThread
    @CallSuper
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper;
        // First attach passes because no wrapper exists yet. A later attach to another activity
        // object throws IllegalStateException rather than reusing the old wrapper.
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
        // Only the first caller to win the lock creates the manager; the volatile read outside the
        // lock lets later callers skip locking.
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
            // Example: after onDetach super.getContext() is null, so this returns null when
            // contextFixDisabled is false. When it is true, the earlier wrapper is returned
            // instead.
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory is layered over the framework default, which it falls back to for
        // ViewModels it does not provide.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            TemplateBottomSheetEntryPoint entryPoint =
                    (TemplateBottomSheetEntryPoint) generatedComponent();
            TemplateBottomSheetDialogFragment fragmentEntry = (TemplateBottomSheetDialogFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragmentEntry);
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
