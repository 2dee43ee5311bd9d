/*
 * Injection layer for ActivityCall on top of NorrizoAppCompactActivityNew. It takes the component
 * from the inherited component manager and injects the activity through ActivityCallEntryPoint
 * exactly once.
 */
package com.sydera.myids.home.presentation.ui.keypad.presentation.ui.activity;

import android.content.Context;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ActivityCall extends NorrizoAppCompactActivityNew {
    /**
     * A private once-only guard specific to this class, separate from the superclass's injected
     * flag.
     */
    private boolean injected7 = false;

    Hilt_ActivityCall() {
        registerContextListener();
    }

    /**
     * Both this listener and the superclass's listener call this overridden inject(), because the
     * call is virtual.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected7) {
            // Set before injecting, so the second listener's call returns without injecting again.
            injected7 = true;
            ((ActivityCallEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ActivityCall) UnsafeCasts.unsafeCast(this));
        }
    }
}
