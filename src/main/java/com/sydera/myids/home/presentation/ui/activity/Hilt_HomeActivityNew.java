/*
 * Injection layer for HomeActivityNew on top of NorrizoAppCompactActivityNew. It reuses the
 * superclass's component manager through generatedComponent() and injects through
 * HomeActivityNewEntryPoint.
 */
package com.sydera.myids.home.presentation.ui.activity;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeActivityNew extends NorrizoAppCompactActivityNew {
    /**
     * Separate from the superclass's private injected flag, so this class keeps its own once-only
     * guard.
     */
    private boolean injected6 = false;

    Hilt_HomeActivityNew() {
        registerContextListener();
    }

    /**
     * Because inject is virtual, both this listener and the one registered by the superclass
     * constructor run this override.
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
        if (!injected6) {
            // The second listener call finds the flag set and returns, so the activity is injected
            // exactly once.
            injected6 = true;
            ((HomeActivityNewEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((HomeActivityNew) UnsafeCasts.unsafeCast(this));
        }
    }
}
