/*
 * Activity base layer that injects RingtoneSoundBaseActivity's dependencies once a context exists.
 * It does so by casting itself to its generated component holder and passing itself to the entry
 * point's inject method.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RingtoneSoundBaseActivity extends NorrizoAppCompactActivityNew {
  /**
   * Stays false until the first inject call, so later calls do nothing and dependencies are
   * injected only once.
   */
  private boolean injected20 = false;

  Hilt_RingtoneSoundBaseActivity() {
    // Registering here makes injection run as soon as androidx reports the context available,
    // which happens during onCreate.
    this.registerContextListener();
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
    if (!injected20) {
      injected20 = true;
      ((RingtoneSoundBaseActivityEntryPoint) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent()).inject(UnsafeCasts.<RingtoneSoundBaseActivity>unsafeCast(this));
    }
  }
}
