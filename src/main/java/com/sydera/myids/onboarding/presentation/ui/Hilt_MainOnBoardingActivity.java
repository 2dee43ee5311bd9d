/*
 * Adds Hilt member injection to the onboarding activity. A listener registered in the constructor
 * calls inject() once the activity's context is available. inject() takes the component from a
 * lazily built ActivityComponentManager, casts it to MainOnBoardingActivityEntryPoint and injects
 * this instance. onCreate then obtains the manager's SavedStateHandleHolder, and onDestroy clears
 * it. ViewModels are created through Hilt's activity factory, layered over the superclass factory.
 */
package com.sydera.myids.onboarding.presentation.ui;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.sydera.myids.home.presentation.ui.activity.NorrizoGoodAppCompatActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainOnBoardingActivity extends NorrizoGoodAppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Built at most once by componentManager(). It is volatile so that the unlocked first read there
   * sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject() a one-shot, so repeated context-available callbacks do not inject members
   * twice.
   */
  private boolean injected = false;

  /**
   * Stays null unless onCreate ran with a Hilt application, which is why onDestroy checks it
   * before clearing.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_MainOnBoardingActivity() {
    super();
    // Register the Hilt listener on initialization
    _registerContextListener();
  }

  private void initSavedStateHandle() {
    // Only an application that is a GeneratedComponentManager can supply the component. Otherwise
    // the saved-state holder is left unset.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder has no creation extras yet, so it is seeded with this activity's default
      // ViewModel creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /** Registers a listener that injects the activity once a context is available. */
  private void _registerContextListener() {
    // Registering from the constructor puts the listener in place before the activity's context
    // becomes available, so injection happens during creation.
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  /**
   * Returns the generated {@link ActivityComponentManager}. Unlike {@link #componentManager()}, the
   * method creates a new instance every time it is called.
   *
   * <p>Classes should override this if they wish to provide a custom subclass of {@link
   * ActivityComponentManager}.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /** Injects the activity on the first call only. */
  protected void inject() {
    if (!injected) {
      injected = true;
      MainOnBoardingActivityEntryPoint injector = ((MainOnBoardingActivityEntryPoint) generatedComponent());
      MainOnBoardingActivity uncheckedActivity = (MainOnBoardingActivity) UnsafeCasts.unsafeCast(this);
      injector.injectMainOnBoardingActivity(uncheckedActivity);
    }
  }

  @Override // GeneratedComponentManagerHolder
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // The holder is set up only after super.onCreate.
    super.onCreate(savedInstanceState);
    initSavedStateHandle();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      // Clearing on destroy releases the holder's extras along with this activity instance.
      savedStateHandleHolder.clear();
    }
  }

  @Override // GeneratedComponentManagerHolder
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
}
