/*
 * Starts dependency injection for BlockNumberBaseActivity once the activity has a context. The
 * constructor registers a listener, the listener calls inject(), and inject() passes the activity
 * to BlockNumberActivityInjector at most once.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BlockNumberBaseActivity extends NorrizoAppCompactActivityNew {
  /**
   * Set before the injector call, so repeat listener callbacks or direct calls to inject() return
   * early.
   */
  private boolean injected12 = false;

  Hilt_BlockNumberBaseActivity() {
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
    if (injected12) {
      return;
    }
    // The cast to GeneratedComponentManagerHolder works only if the superclass chain implements
    // it, because this class does not declare it; otherwise a ClassCastException is thrown here.
    injected12 = true;
    ( (BlockNumberActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectActivity((BlockNumberBaseActivity) UnsafeCasts.<Object>unsafeCast(this));
  }
}
