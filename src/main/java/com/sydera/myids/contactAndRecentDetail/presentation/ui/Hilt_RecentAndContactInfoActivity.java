/*
 * Base for RecentAndContactInfoActivity that injects the activity once its context becomes
 * available. The constructor registers a listener whose callback calls inject, and the injected
 * flag limits this to one injection. inject casts this to GeneratedComponentManagerHolder, so the
 * concrete activity must implement that interface or the cast throws.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_RecentAndContactInfoActivity extends NorrizoAppCompactActivityNew {
  private boolean injected = false;

  Hilt_RecentAndContactInfoActivity() {
    // Registered in the constructor so the listener is in place before the activity's context is
    // attached and the callback fires.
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
    if (!injected) {
      // Flag set before injecting, so any later inject call returns at once.
      injected = true;
      ((RecentAndContactInfoActivityInjector) ((GeneratedComponentManagerHolder) this).generatedComponent()).injectActivity(UnsafeCasts.<RecentAndContactInfoActivity>unsafeCast(this));
    }
  }
}
