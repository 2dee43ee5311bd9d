/*
 * Base class that runs Hilt member injection for CallHandlingContactSelectionActivity. The
 * constructor registers a context-available listener, and that listener calls inject(), which
 * casts this activity to a component holder, gets the generated component and passes the activity
 * to it.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallHandlingContactSelectionActivity extends NorrizoAppCompactActivityNew {
    /**
     * Ensures the component injects this instance only once, even if inject() is called from
     * elsewhere.
     */
    private boolean injected15 = false;

    Hilt_CallHandlingContactSelectionActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        if (!injected15) {
            // Marked before injecting, so re-entrant or later calls skip the component lookup.
            injected15 = true;
            ((CallHandlingContactSelectionInjector) ((GeneratedComponentManagerHolder) (UnsafeCasts.<Object>unsafeCast(this))).generatedComponent()).inject(UnsafeCasts.<CallHandlingContactSelectionActivity>unsafeCast(this));
        }
    }
}
