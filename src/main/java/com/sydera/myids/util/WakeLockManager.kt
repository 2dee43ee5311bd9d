/*
 * Keeps one process-wide partial wake lock and one Wi-Fi lock, both created lazily from the first
 * Context passed in and reused after that. Acquire calls do nothing while a lock is held, and
 * release calls do nothing while it is not. As a result, the hold count stays at one and a single
 * release ends it. Releasing the Wi-Fi lock can also be delayed onto the main thread by a number
 * of seconds.
 */
package com.sydera.myids.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import com.norrizo.android.common.utils.MLog

object WakeLockManager {
    private const val TAG = "PartialWakeLock"
    private var powerManager: PowerManager? = null
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiManager: WifiManager? = null
    private var wifiLock: WifiManager.WifiLock? = null

    fun acquireWakeLock(ctx: Context) {
        // The manager null check guards creation, so the lock is built once, and both acquire
        // methods share the same lock object.
        if (powerManager == null) {
            powerManager = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PartialWakeLock")
        }

        if (wakeLock != null && !wakeLock!!.isHeld) {
            wakeLock!!.acquire()
        }
    }

    fun acquireWakeLockWithTimeout(ctx: Context, stopTime: Long) {
        if (powerManager == null) {
            powerManager = ctx.getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = powerManager!!.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PartialWakeLock")
        }

        if (wakeLock != null && !wakeLock!!.isHeld) {
            // stopTime is in seconds, so 30 becomes a 30000 ms timeout. If the lock is already
            // held, the call returns without changing the timeout of the current hold.
            wakeLock!!.acquire(stopTime * 1000)
        }
    }

    fun releaseWakeLock() {

        if (wakeLock != null && wakeLock!!.isHeld) {
            wakeLock!!.release()
        }
    }

    /**
     * aquire wifi lock.
     *
     * @param ctx the ctx
     */
    fun acquireWifiLock(ctx: Context) {
        if (wifiManager == null) {
            wifiManager = ctx.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wifiManager!!.createWifiLock(WifiManager.WIFI_MODE_FULL, "MyWifiLock")
        }
        if (wifiLock != null && !wifiLock!!.isHeld) {
            MLog.d(TAG, "aquiring WiFi Wakelock")
            wifiLock!!.acquire()
        }
    }

    fun releaseWifiLock() {
        if ((wifiLock != null) && wifiLock!!.isHeld) {
            MLog.d(TAG, "releasing WiFi Wakelock")
            wifiLock!!.release()
        }
    }

    fun scheduleWifiLockRelease(delay : Long) {
        val handler = Handler(Looper.getMainLooper())
        // delay is in seconds, so 5 posts the release 5000 ms later. The handler is not kept, so
        // the release still runs even if the lock was acquired again in the meantime.
        handler.postDelayed({ releaseHeldWifiLock() }, (delay * 1000))
    }
    private fun releaseHeldWifiLock(){
        if((wifiLock != null) && wifiLock!!.isHeld) {
            wifiLock!!.release()
        }
    }
}
