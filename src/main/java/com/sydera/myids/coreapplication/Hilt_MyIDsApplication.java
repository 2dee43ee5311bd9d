/*
 * Base Application that owns the app-wide Dagger component and injects the application into it at
 * startup. A supplier that builds DaggerHiltComponents_AppComponent with this application's
 * context is handed to ApplicationComponentManager, and generatedComponent reads the component
 * through that manager. onCreate runs a one-time injection before the platform's onCreate.
 */
package com.sydera.myids.coreapplication;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MyIDsApplication extends Application implements GeneratedComponentManagerHolder {
  private final ApplicationComponentManager appComponentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return DaggerHiltComponents_AppComponent.builder()
              .applicationContextModule(new ApplicationContextModule(Hilt_MyIDsApplication.this)).build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return appComponentManager;
  }

  private boolean injected = false;

  protected void injectApplication() {
    // The flag turns repeated calls, such as one from a subclass, into no-ops, so injection
    // happens once.
    if (!injected) {
      injected = true;
      ((AppComponentEntryPoint) generatedComponent()).inject(UnsafeCasts.<MyIDsApplication>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injecting before super.onCreate means fields are already set for subclass code that follows
    // its own super.onCreate call.
    injectApplication();
    super.onCreate();
  }
}
