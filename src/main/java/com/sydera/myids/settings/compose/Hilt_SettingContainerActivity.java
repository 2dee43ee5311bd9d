/*
 * Base activity that adds dependency injection and saved-state handling for
 * SettingContainerActivity. The constructor registers a context-available listener that injects
 * the activity once through SettingContainerActivityInjector, using the ActivityComponentManager
 * that componentManager() creates lazily. onCreate prepares the SavedStateHandleHolder from that
 * same manager and onDestroy clears it, while view models come from a factory wrapped around the
 * superclass one.
 */
package com.sydera.myids.settings.compose;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.sydera.myids.deletedcontact.presentation.ui.NorrizoComponentActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SettingContainerActivity extends NorrizoComponentActivity
        implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null test in componentManager() sees a manager published under the
   * lock by another thread.
   */
  private volatile ActivityComponentManager activityComponentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before inject runs, so any later context-available callback skips a second injection.
   */
  private boolean injected = false;

  Hilt_SettingContainerActivity() {
    super();
    // Registering in the constructor puts the listener in place before the activity gets its
    // context.
    registerContextAvailableListener();
  }

  private void registerContextAvailableListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNecessary();
      }
    });
  }

  private SavedStateHandleHolder savedStateHandleHolder;

  private void initSavedStateHolder() {
    // When the application is not a GeneratedComponentManager the holder stays null, which
    // onDestroy checks before clearing.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // Extras are set only on an invalid holder, so a valid holder keeps the extras it already
      // has.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  /**
   * Returns the generated component used to inject dependencies into this object.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Passes the superclass factory along to DefaultViewModelFactories.getActivityFactory instead
    // of discarding it.
    return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Provided to allow override for any component customizations.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (activityComponentManager == null) {
      synchronized (componentManagerLock) {
        // The second null check under the lock keeps two racing first calls from both running
        // createComponentManager; if that call throws, the field stays null and the next call
        // retries.
        if (activityComponentManager == null) {
          activityComponentManager = createComponentManager();
        }
      }
    }
    return activityComponentManager;
  }

  protected void injectIfNecessary() {
    if (!injected) {
      injected = true;
      ((SettingContainerActivityInjector) generatedComponent()).inject(
          (SettingContainerActivity) UnsafeCasts.<SettingContainerActivity>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
