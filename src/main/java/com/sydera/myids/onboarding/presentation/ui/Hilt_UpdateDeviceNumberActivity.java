/*
 * Injects UpdateDeviceNumberActivity once its context becomes available, through a listener
 * registered in the constructor. Unlike the main activity, it keeps no component manager of its
 * own: inject() casts this object to GeneratedComponentManagerHolder to reach the component.
 */
package com.sydera.myids.onboarding.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_UpdateDeviceNumberActivity extends NorrizoAppCompactActivityNew {
  /**
   * Uses its own flag, independent of any state in the superclass, so this class's injection runs
   * only once.
   */
  private boolean injected2 = false;

  Hilt_UpdateDeviceNumberActivity() {
    super();
    // Register the Hilt listener on initialization
    _registerContextListener();
  }

  /** Registers a listener that injects the activity once a context is available. */
  private void _registerContextListener() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /** Injects the activity on the first call only. */
  @Override
  protected void inject() {
    if (!injected2) {
      injected2 = true;
      // Throws ClassCastException at runtime if this instance is not a
      // GeneratedComponentManagerHolder, or if its component lacks
      // UpdateDeviceNumberActivityEntryPoint.
      UpdateDeviceNumberActivityEntryPoint injector = (UpdateDeviceNumberActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
      UpdateDeviceNumberActivity uncheckedActivity = (UpdateDeviceNumberActivity) UnsafeCasts.unsafeCast(this);
      injector.injectUpdateDeviceNumberActivity(uncheckedActivity);
    }
  }
}
