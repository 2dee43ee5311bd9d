/*
 * Hooks dependency injection for VVMBaseActivity into the activity's context-available callback,
 * so its members are filled once a context and its component exist, and only once.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_VVMBaseActivity extends NorrizoAppCompactActivityNew {
  /**
   * inject() overrides the parent's method, so it can be reached from more than one path; this
   * flag turns every call after the first into a no-op.
   */
  private boolean injected2 = false;

  Hilt_VVMBaseActivity() {
    _init();
  }

  private void _init() {
    // Registered in the constructor because the component cannot be reached before a context is
    // available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected2) {
      injected2 = true;
      ((VVMBaseActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((VVMBaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
