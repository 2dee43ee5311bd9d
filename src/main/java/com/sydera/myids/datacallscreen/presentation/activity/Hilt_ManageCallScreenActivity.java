/*
 * Base activity that injects ManageCallScreenActivity through Hilt. The constructor registers a
 * listener so injection runs once a context is available, and inject casts this to a component
 * holder to reach ManageCallScreenActivityEntryPoint.
 */
package com.sydera.myids.datacallscreen.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ManageCallScreenActivity extends NorrizoAppCompactActivityNew {
  private boolean injected = false;

  Hilt_ManageCallScreenActivity() {
    super();

    // Registered in the constructor so the listener is in place before any context arrives.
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
    // Only the first call injects; the listener and any other caller of inject share this flag.
    if (!injected) {
      injected = true;
      ((ManageCallScreenActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(UnsafeCasts.<ManageCallScreenActivity>unsafeCast(this));
    }
  }
}
