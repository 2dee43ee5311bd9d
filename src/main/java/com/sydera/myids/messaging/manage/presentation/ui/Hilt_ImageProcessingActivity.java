/*
 * Base class that wires ImageProcessingActivity into Hilt. The constructor registers a listener
 * that injects members once the context is available, and injection reaches the activity component
 * through a lazily built ActivityComponentManager. onCreate then fills the component's
 * SavedStateHandleHolder with the default creation extras, onDestroy clears that holder, and the
 * default ViewModel factory is wrapped so Hilt can supply view models.
 */
package com.sydera.myids.messaging.manage.presentation.ui;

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

public abstract class Hilt_ImageProcessingActivity extends NorrizoGoodAppCompatActivity implements GeneratedComponentManagerHolder {
   /**
    * Stays null unless onCreate finds an application that is a GeneratedComponentManager, which is
    * why onDestroy checks it before clearing.
    */
   private SavedStateHandleHolder savedStateHandleHolder;
   /**
    * Volatile so the unlocked first check in componentManager sees a manager fully published by
    * another thread.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Makes inject run its body at most once, even if the context callback fires again.
    */
   private boolean injected = false;

   Hilt_ImageProcessingActivity() {
      this.initSavedStateHandle();
   }

   private void initSavedStateHandleHolder() {
      // The holder is fetched only for a GeneratedComponentManager application, and it gets the
      // creation extras only when it reports itself invalid, so a holder that is already set up
      // keeps its extras.
      if (this.getApplication() instanceof GeneratedComponentManager
            && (this.savedStateHandleHolder = this.componentManager().getSavedStateHandleHolder()).isInvalid()) {
         this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
   }

   private void initSavedStateHandle() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            // This runs while super.onCreate dispatches context availability, so injected members
            // are ready once super.onCreate returns.
            Hilt_ImageProcessingActivity.this.inject();
         }
      });
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((ImageProcessingActivityEntryPoint)this.generatedComponent()).inject((ImageProcessingActivity)UnsafeCasts.unsafeCast(this));
      }

   }

   @Override
   @CallSuper
   protected void onCreate(@Nullable Bundle bundle) {
      super.onCreate(bundle);
      this.initSavedStateHandleHolder();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The field is copied to a local before the null check, because it stays null when onCreate
      // skipped the holder.
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         holder.clear();
      }

   }

   @Override
   public final ActivityComponentManager componentManager() {
      // Double-checked locking: even under concurrent calls, at most one manager is created and
      // then reused.
      if (this.componentManager == null) {
         synchronized (this.componentManagerLock) {
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Hilt's activity factory wraps the inherited factory and falls back to it for view models
      // that Hilt does not provide.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }
}
