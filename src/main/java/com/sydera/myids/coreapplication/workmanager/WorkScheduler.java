/*
 * Contract for starting and cancelling background work, each call given a non-null Context.
 */
package com.sydera.myids.coreapplication.workmanager;

import type.annotation.NonNull;

import android.content.Context;

public interface WorkScheduler {
   void scheduleWork(@NonNull Context context);

   void cancelWork(@NonNull Context context);
}
