/*
 * Adds a second injection step on top of MessageChatScreenBaseFragment for the regular chat
 * screen. On attach it builds its own context wrapper and injects through
 * RegularMessageChatScreenEntryPoint, reusing the component that an ancestor exposes as a
 * GeneratedComponentManagerHolder. Its fields are private and separately named, so they share no
 * state with any wrapper or flag a superclass keeps.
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

public abstract class Hilt_RegularMessageChatScreenFragment extends MessageChatScreenBaseFragment {
    private ContextWrapper contextWrapper3;

    private boolean contextFixDisabled2;

    /**
     * inject is overridden without calling super.inject, so this flag alone limits this class's
     * injection to once per instance.
     */
    private boolean injected9 = false;

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // The superclass runs first; only afterwards is this class's wrapper built from
        // super.getContext().
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    @MainThread
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper parentContext = contextWrapper3;
        Preconditions.checkState(parentContext == null ||
                        FragmentComponentManager.findActivity(parentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper3 == null) {
            contextWrapper3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled2 = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!injected9) {
            injected9 = true;
            RegularMessageChatScreenEntryPoint entryPoint =
                    (RegularMessageChatScreenEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            RegularMessageChatScreenFragment fragmentEntry = (RegularMessageChatScreenFragment) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(fragmentEntry);
        }
    }

    @Override
    public Context getContext() {
        // After detach, report no context unless the get-context fix is disabled.
        if (super.getContext() == null && !contextFixDisabled2) {
            return null;
        }
        ensureContextWrapper();
        // Returns this class's own wrapper, built on what super.getContext() gave at first attach.
        return contextWrapper3;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
