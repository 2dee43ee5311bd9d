/*
 * Base class for AppUsageActivity that starts member injection once the activity's context is
 * available. The constructor registers a listener, and the listener calls inject, which casts the
 * activity to its component holder and passes it to AppUsageActivityComponent.
 */
package com.sydera.myids.settings.settingstab.appusage.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppUsageActivity extends NorrizoAppCompactActivityNew {
  /**
   * Guards inject so that repeated calls, from the listener or from subclasses, inject only once.
   */
  private boolean injected = false;

  Hilt_AppUsageActivity() {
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
    if (!injected) {
      // The flag is set before the component call.
      injected = true;
      ((AppUsageActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAppUsageActivity(UnsafeCasts.<AppUsageActivity>unsafeCast(this));
    }
  }
}
