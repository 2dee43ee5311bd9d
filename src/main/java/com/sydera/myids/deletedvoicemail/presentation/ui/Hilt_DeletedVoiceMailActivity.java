/*
 * Base class that performs Hilt field injection for DeletedVoiceMailActivity. The constructor
 * registers a listener that calls inject() once the activity's context becomes available. inject()
 * overrides the parent's method, and a flag turns every call after the first into a no-op.
 */
package com.sydera.myids.deletedvoicemail.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DeletedVoiceMailActivity extends NorrizoAppCompactActivityNew {
    /**
     * Set on the first inject() call, so each activity instance is injected at most once.
     */
    private boolean injected5= false;

    Hilt_DeletedVoiceMailActivity() {
        registerContextListener();
    }

    private void registerContextListener() {

        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected5) {
            injected5 = true;
            // Reaches the activity component through GeneratedComponentManagerHolder, then views
            // it as the entry point installed in ActivityComponent.
            DeletedVoiceMailActivityEntryPoint entryPoint = (DeletedVoiceMailActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            DeletedVoiceMailActivity deletedVoiceMailActivity=(DeletedVoiceMailActivity) UnsafeCasts.unsafeCast(this);
            entryPoint.inject(deletedVoiceMailActivity);
        }
    }
}
