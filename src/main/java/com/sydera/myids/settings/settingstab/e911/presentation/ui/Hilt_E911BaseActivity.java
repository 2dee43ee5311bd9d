/*
 * Base class for E911BaseActivity that has Hilt inject its fields once the activity's context is
 * available. The constructor registers a context-available listener that calls inject(), which
 * casts the activity's generated component to the entry point and passes this activity to it.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_E911BaseActivity extends NorrizoAppCompactActivityNew {
  private boolean injected = false;

  Hilt_E911BaseActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is never reset, so every call after the first does nothing.
    if (!injected) {
      injected = true;
      ((E911BaseActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectE911BaseActivity(UnsafeCasts.<E911BaseActivity>unsafeCast(this));
    }
  }
}
