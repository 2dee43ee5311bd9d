/*
 * Turns system broadcasts that close dialogs into home and recent-apps callbacks. setListener must
 * run before startWatch, since it creates the receiver that startWatch registers with the filter
 * built in init, and stopWatch unregisters it. The inner receiver reads the reason extra and calls
 * the listener.
 */
package com.sydera.myids.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.norrizo.android.common.utils.MLog

class HomeWatcher(private val mContext: Context) {
  private var listener: OnHomePressedListener? = null
  private val filter: IntentFilter
  private var receiver: HomeKeyReceiver? = null
  /**
   * Each call makes a fresh receiver, so it has to come before startWatch for anything to be
   * registered.
   */
  fun setListener(listener: OnHomePressedListener?) {
    this.listener = listener
    receiver = HomeKeyReceiver()
  }

  /**
   * With no prior setListener the receiver is null and nothing is registered.
   */
  fun startWatch() {
    if (receiver != null) {
      mContext.registerReceiver(receiver, filter)
    }
  }

  fun stopWatch() {
    if (receiver != null) {
      mContext.unregisterReceiver(receiver)
    }
  }

  inner class HomeKeyReceiver : BroadcastReceiver() {
    private val reasonKey: String = "reason"
    private val globalActionsReason: String = "globalactions"
    private val recentAppsReason: String = "recentapps"
    private val homeKeyReason: String = "homekey"
    override fun onReceive(context: Context, intent: Intent) {
      val action = intent.action
      // Other actions, and a missing reason extra, produce no callback.
      if (action == Intent.ACTION_CLOSE_SYSTEM_DIALOGS) {
        val reason = intent.getStringExtra(reasonKey)
        if (reason != null) {
          MLog.d("HomeWatcher", "onReceive() - action: " + action + "   reason:" + reason)
          if (listener != null) {
            // A reason of globalactions matches neither branch, so it produces no callback.
            if (reason == homeKeyReason) {
              listener!!.onHomePressed()
            } else if (reason == recentAppsReason) {
              listener!!.onRecentAppsPressed()
            }
          }
        }
      }
    }

    fun getReasonKey(): String {
      return reasonKey
    }

    fun getGlobalActionsReason(): String {
      return globalActionsReason
    }

    fun getHomeKeyReason(): String {
      return homeKeyReason
    }

    fun getRecentAppsReason(): String {
      return recentAppsReason
    }
  }

  interface OnHomePressedListener {
    fun onHomePressed()
    fun onRecentAppsPressed()
  }

  companion object {
    const val TAG = "HomeWatcher"
  }

  /**
   * The filter is fixed at construction and matches only ACTION_CLOSE_SYSTEM_DIALOGS.
   */
  init {
    filter = IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
  }
}
