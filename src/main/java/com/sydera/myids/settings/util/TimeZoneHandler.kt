/*
 * Detects when the device's default time zone differs from the one stored in settings and sends
 * the new zone to the server. checkTimeZoneChanges is the entry point: it compares the saved ID
 * with TimeZone.getDefault() and either updates directly or first asks the user through a dialog.
 * upDateTimeZoneInServerADK makes the request on a background coroutine and writes the saved zone
 * only when the server reply counts as success. The saved zone therefore holds the last zone the
 * server accepted or the user declined.
 */
package com.sydera.myids.settings.util

import android.content.Context
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.model.Identity
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.updateUser.timezone.UpdateTimeZoneClient
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import dialog.DialogCallback

object TimeZoneHandler {

	const val TAG = "TimeZoneHandler"

	/**
	 * A positive answer sends the zone to the server, and neutral only logs.
	 */
	private fun showPopUpOnTimeZoneChange(timeZone: String, context: Context, identity: Identity) {
		val title = context.resources.getString(R.string.time_zone_change)
		val message = context.resources.getString(R.string.time_zone_change_do_you_want)
		val yes = context.resources.getString(R.string.Yes)
		val no = context.resources.getString(R.string.No)
		AlertUtil.showRetryAlert(
			title,
			message, true, yes, no, object : DialogCallback {
				override fun onPositive() {
					MLog.i(TAG, "showPopUpOnTimeZoneChange ...OK Clicked")
					upDateTimeZoneInServerADK(timeZone, identity)
				}

				override fun onNegative() {
					MLog.i(TAG, "showPopUpOnTimeZoneChange ...NO Clicked")
					// Remember the declined zone so the user is not asked again for it
					AppPreferences.getSettings().saveTimeZone(timeZone)
				}

				override fun onNeutral() {
					MLog.d(TAG, "onNeutral: ")
				}
			},
			context
		)
	}

	/**
	 * Each call builds its own scope around a local SupervisorJob that is not returned, so callers
	 * cannot cancel or await the request.
	 */
	internal fun upDateTimeZoneInServerADK(timeZone: String, identity: Identity) {
		val job = SupervisorJob()
		CoroutineScope(Dispatchers.Default + job).launch {
			try {
				// A null number, password or token throws here, and the catch below only logs it,
				// so nothing is sent or saved.
				val number = identity.number!!
				val password = identity.sipPassword!!
				val token = AppPreferences.getSettings().networkFallback!!

				MLog.i(TAG, "------UpdateTimeZoneClient ADK Requested-----")
				val deferred =
					UpdateTimeZoneClient().updateTimeZone(number, token, password, timeZone)
				// Result handling and the preference write run on the main thread.
				withContext(Dispatchers.Main) {
					MLog.i(TAG, "UpdateTimeZoneClient ADK returnFromAPi : " + deferred.payload?.returnFromApiAlias)
					if (deferred.resultStatus == ApiResult.Status.SUCCESS) {
						// Only a reply alias starting with "0" is treated as success. For example,
						// "0" saves the zone, while "1" leaves the old value, so the next check
						// sees the change again.
						if (deferred.payload!!.returnFromApiAlias.startsWith("0")) {
							MLog.i(TAG, "UpdateTimeZoneClient ADK SUCCESS")
							AppPreferences.getSettings().saveTimeZone(timeZone)
						} else {
							MLog.i(TAG, "UpdateTimeZoneClient ADK FAILED, So check returnFromAPi value above")
						}
					} else {
						MLog.i(TAG, "UpdateTimeZoneClient ADK FAILED")
					}
				}
			} catch (e: Exception) {
				MLog.e(TAG, "upDateTimeZoneInServerADK : " + e.message)
			}
		}
	}

	fun checkTimeZoneChanges(context: Context, identity: Identity) {
		val oldTimeZoneID = AppPreferences.getSettings().timeZone
		val defaultTimeZone = TimeZone.getDefault()
		val currentTimeZoneID = defaultTimeZone.id
		MLog.i(TAG, "checkTimeZoneChanges OLD TimeZoneID : $oldTimeZoneID")
		MLog.i(TAG, "checkTimeZoneChanges Current TimeZoneID : $currentTimeZoneID")
		// Without a current ID there is nothing to compare or send.
		if (TextUtils.isEmpty(currentTimeZoneID)) {
			return
		}
		if (NetworkChangeCallback.isConnected(context)) {
			// With no zone stored yet, the current zone is sent without asking the user.
			if (TextUtils.isEmpty(oldTimeZoneID)) {
				upDateTimeZoneInServerADK(currentTimeZoneID, identity)
			} else {
				// The comparison ignores case, so "Europe/London" and "europe/london" count as
				// unchanged.
				if (oldTimeZoneID.equals(currentTimeZoneID, ignoreCase = true)) {
					MLog.i(TAG, "checkTimeZoneChanges NO Change in Time Zone")
				} else {
					// The user is prompted only when both doNotDisturb and callForward are off;
					// otherwise the update is sent silently.
					val scheduleOn =
						!identity.doNotDisturb && !identity.callForward
					MLog.i(TAG, "checkTimeZoneChanges scheduleOn $scheduleOn")
					if (scheduleOn) {
						showPopUpOnTimeZoneChange(currentTimeZoneID, context, identity)
					} else {
						upDateTimeZoneInServerADK(currentTimeZoneID, identity)
					}
				}
			}
		} else {
			// Nothing is saved offline, so a later call repeats the check.
			MLog.i(TAG, "checkTimeZoneChanges NO Internet Connection")
		}
	}
}
