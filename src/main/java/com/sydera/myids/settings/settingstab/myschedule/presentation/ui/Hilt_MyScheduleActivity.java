/*
 * Hooks MyScheduleActivity into Hilt. The constructor registers a context-available listener that
 * calls inject, which fetches the generated component and injects through
 * MyScheduleActivityEntryPoint once.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class that injects {@link MyScheduleActivity} once a context is available. */
public abstract class Hilt_MyScheduleActivity extends NorrizoAppCompactActivityNew {
  private boolean injected = false;

  Hilt_MyScheduleActivity() {
    super();
    // Registered in the constructor so the listener is in place before the activity's context
    // becomes available.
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
      // Set first, so repeated callbacks or direct inject calls do nothing. The cast below throws
      // ClassCastException unless this object implements GeneratedComponentManagerHolder.
      injected = true;
      ((MyScheduleActivityEntryPoint) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectMyScheduleActivity(UnsafeCasts.<MyScheduleActivity>unsafeCast(this));
    }
  }
}
