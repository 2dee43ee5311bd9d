/*
 * Base class that injects MessageDetailsActivityNew through a context-available listener that the
 * constructor registers.
 */
package com.sydera.myids.messaging.manage.presentation.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MessageDetailsActivityNew extends NorrizoAppCompactActivityNew {
   private boolean injected8 = false;

   Hilt_MessageDetailsActivityNew() {
      this.initSavedStateHandle();
   }

   private void initSavedStateHandle() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_MessageDetailsActivityNew.this.inject();
         }
      });
   }

   @Override
   protected void inject() {
      // The injected8 flag limits injection to one run. The component is reached by casting this
      // activity to GeneratedComponentManagerHolder, a checked cast that throws ClassCastException
      // if the activity does not implement that interface.
      if (!this.injected8) {
         this.injected8 = true;
         ((MessageDetailsActivityNewEntryPoint)((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((MessageDetailsActivityNew)UnsafeCasts.unsafeCast(this));
      }

   }
}
