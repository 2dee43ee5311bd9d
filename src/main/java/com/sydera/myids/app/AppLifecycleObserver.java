/*
 * Tracks whether the app is in the foreground from lifecycle start and stop events, holding the
 * answer in one static flag; start events go to the app event dispatcher, and stop events clear
 * the flag.
 */
package com.sydera.myids.app;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.sydera.myids.service.dispatch.AppEventDispatcher;

import common.app.core.util.Logger;

public class AppLifecycleObserver implements LifecycleObserver {

    public static final String TAG = "AppLifecycleObserver";

    /**
     * Static, so every instance and caller shares it; it starts false and only setForeground
     * changes it.
     */
    public static boolean foreground = false;

    public static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        AppLifecycleObserver.foreground = foreground;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onEnterForeground() {
        Logger.info(TAG, "AppLifecycleObserver - app is foreground");
        // The foreground flag is left unchanged here.
        AppEventDispatcher.getInstance().onAppForeground(TAG);
    }



    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onEnterBackground() {
        Logger.info(TAG, "AppLifecycleObserver - app is background");
        AppLifecycleObserver.setForeground(false);
    }
}
