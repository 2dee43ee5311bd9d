/*
 * Base class that performs Hilt member injection for CallSettingActivity. The constructor
 * registers a context-available listener, which calls inject() to obtain the generated component
 * and inject this activity through it.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CallSettingActivity extends NorrizoAppCompactActivityNew {
    /**
     * Per-instance flag limiting component injection to a single run.
     */
    private boolean injected16 = false;

    Hilt_CallSettingActivity() {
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
        if (!injected16) {
            // Set ahead of the lookup, so any later call to inject() returns without touching the
            // component.
            injected16 = true;
            ((CallSettingActivityInjector) ((GeneratedComponentManagerHolder) (UnsafeCasts.<Object>unsafeCast(this))).generatedComponent()).inject(UnsafeCasts.<CallSettingActivity>unsafeCast(this));
        }
    }
}
