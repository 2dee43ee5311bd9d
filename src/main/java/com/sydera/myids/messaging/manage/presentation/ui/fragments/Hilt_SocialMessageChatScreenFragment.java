/*
 * Adds a second injection step on top of MessageChatScreenBaseFragment for the social chat screen.
 * It keeps its own context wrapper, created on first attach, and injects once through
 * SocialMessageChatScreenEntryPoint. The component comes from an ancestor that implements
 * GeneratedComponentManagerHolder. getContext and onGetLayoutInflater wrap the contexts the
 * superclass provides.
 */
package com.sydera.myids.messaging.manage.presentation.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.MainThread;
import androidx.annotation.CallSuper;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SocialMessageChatScreenFragment extends MessageChatScreenBaseFragment {
    private ContextWrapper contextWrapper4;

    private boolean contextFixDisabled3;

    /**
     * inject does not call super.inject, so this flag is the only guard against this class
     * injecting twice.
     */
    private boolean injected10 = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper4;
        // Compares against this class's own wrapper, not the superclass's; a differing activity
        // throws IllegalStateException.
        Preconditions.checkState(parentContext == null ||
                        FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper4 == null) {
            contextWrapper4 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled3 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected10) {
            injected10 = true;
            SocialMessageChatScreenEntryPoint entryPoint =
                    (SocialMessageChatScreenEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            SocialMessageChatScreenFragment fragmentEntry = (SocialMessageChatScreenFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragmentEntry);
        }
    }

    @Override
    public Context getContext() {
        // After detach, report no context unless the get-context fix is disabled.
        if (super.getContext() == null && !contextFixDisabled3) {
            // A detached fragment reports null here unless contextFixDisabled was true when the
            // wrapper was built.
            return null;
        }
        ensureContextWrapper();
        return contextWrapper4;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
