/*
 * Base class that runs Hilt injection for ContactSettingActivity once a context is available. The
 * constructor registers a listener whose callback calls inject. inject casts the activity to its
 * generated component holder and calls the entry point on that component.
 */
package com.sydera.myids.settings.settingstab.contactsetting.presentation.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ContactSettingActivity extends NorrizoAppCompactActivityNew {
  private boolean injected17 = false;

  Hilt_ContactSettingActivity() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_ContactSettingActivity.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, even if inject is reached again.
    if (!this.injected17) {
      this.injected17 = true;
      ((ContactSettingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectContactSettingActivity((ContactSettingActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
