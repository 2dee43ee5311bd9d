package com.sydera.myids.networkframework.service.proclets

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.networkframework.service.BackProcessorService
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.FlowBus
import com.sydera.myids.util.NotificationHelper
import events.PermissionResultEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class DozeFix : BaseProclet() {
	override fun handleIntent(intent: Bundle?) {
		// A missing Bundle gives a null prompt, while a Bundle without the key gives false; later
		// checks compare with true, so both cases take the notification path.
		dispatchPrompt(intent?.getBoolean(PROMPT_KEY_NAME))
	}

	/**
	 * Invokes process to check for battery optimization.
	 * @param prompt Boolean
	 */
	fun dispatchPrompt(prompt: Boolean?) {
		// Runs off the caller's thread. If the executor is null, nothing runs and nothing is
		// logged.
		MyIDsApplication.executor?.execute { runDozeFix(prompt) }
	}

	companion object {
		private const val TAG = "DozeFix"
		private const val PROMPT_KEY_NAME = "PROMPT_KEY"
		private const val BROADER_CONTEXT_KEY = "BROADER_CONTEXT"

		/**
		 * Set by startDozeFixService and held until clearAppContext; runDozeFix reads it later on
		 * the executor thread.
		 */
		private var appContext: Context? = null

		/**
		 * Executes process to check for battery optimization.
		 * @param prompt Boolean
		 */
		private fun runDozeFix(prompt: Boolean?) {
			// Read when the task runs, not when it is queued; if it was cleared in between, both
			// checks below do nothing.
			val context = appContext
			// Passing false means an app that is already exempt only announces the grant and is
			// not asked again.
			ignoreBackgroundRestrictions(context, false, prompt)
			checkConnectivityStatus(context, prompt)
		}

		fun clearAppContext() {
			appContext = null
		}

		/**
		 * Triggers ignoreBackgroundRestrictions
		 * @param context Context
		 * @param broader Boolean
		 * @param prompt Boolean
		 */
		fun ignoreBackgroundRestrictions(context: Context?, broader: Boolean, prompt: Boolean?) {
			MLog.v(TAG, "ignoreBackgroundRestrictions()")

			context?.run {
				// With broader set, the settings request is built even when the app is already
				// exempt.
				if (isIgnoringBatteryOptimizations(this) && !broader) {
					val job = SupervisorJob()
					val scope by lazy { CoroutineScope(Dispatchers.IO + job) }
					// Permission is already granted. Notify proclet.
					EventBus.getDefault().post(PermissionResultEvent(1121))
					// Result 1121 goes out on both EventBus and FlowBus, so listeners on either
					// channel see the grant.
					scope.launch { FlowBus.publish(1121) }
				} else {
					val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
						Uri.parse("package:$packageName"))
					if (prompt != true) intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

					if (prompt == true) {
						// If context is not an Activity the cast
						// throws and the exception is logged, so no screen opens; request code
						// 5532 comes back to that Activity's onActivityResult.
						try {
							(this as Activity?)?.startActivityForResult(intent, 5532)
						} catch (ex: Exception) {
							MLog.d(TAG, "Exception : " + ex.message)
						}
					} else {
						// Id 7000 differs from the 7001 used for background data, so the two
						// notifications do not replace each other.
						NotificationHelper.getInstance()?.showStatusNotification(7000, intent)
					}
				}
			}
		}

		/**
		 * Checks to verify if ignoring battery optimization is turned on for the app.
		 * @param context Context?
		 * @return Boolean
		 */
		fun isIgnoringBatteryOptimizations(context: Context?): Boolean {
			// context must be non-null; a null result cannot be cast to PowerManager and throws.
			val powerManager = context?.getSystemService(Context.POWER_SERVICE) as PowerManager
			return powerManager.isIgnoringBatteryOptimizations(context?.packageName)
		}

		/**
		 * Checks whether background data of the app is restricted on metered networks.
		 * @param context Context?
		 * @param prompt Boolean?
		 */
		private fun checkConnectivityStatus(context: Context?, prompt: Boolean?) {
			context?.run {
				val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
				MLog.i(TAG, "connectivity background status: " + cm.restrictBackgroundStatus)
				// Values without a branch here are ignored.
				when (cm.restrictBackgroundStatus) {
					ConnectivityManager.RESTRICT_BACKGROUND_STATUS_DISABLED -> {
						MLog.i(TAG, "Device is not restricting metered network activity while application is running on the background.")
					}
					ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED -> {
						postWhitelistDialog(context, prompt)
						MLog.i(TAG, "Device is restricting metered network activity while application is running on background. Asked for white-listing...")
					}
					ConnectivityManager.RESTRICT_BACKGROUND_STATUS_WHITELISTED -> {
						MLog.i(TAG, "Device is restricting metered network activity while application is running on background but application is allowed to bypass it.")
					}
				}
			}
		}

		/**
		 * Posts dialog to prompt user for app settings in Android.
		 * @param context Context?
		 * @param prompt Boolean?
		 */
		private fun postWhitelistDialog(context: Context?, prompt: Boolean?) {
			// runDozeFix runs on the executor thread, so the dialog is posted to the main looper
			// to be shown.
			Handler(Looper.getMainLooper()).post { showWhitelistDialog(context, prompt) }
		}

		/**
		 * Shows dialog to prompt user for app settings.
		 * @param context Context?
		 * @param prompt Boolean?
		 */
		private fun showWhitelistDialog(context: Context?, prompt: Boolean?) {
			context?.run {
				// The message string needs one format specifier, which is filled with the app
				// name.
				var messageBody = context.resources.getString(R.string.connectivity_whitelist_dialog_message)
				messageBody = String.format(messageBody,
					context.resources.getString(R.string.app_name))
				AlertUtil.showConfirmAlert(prompt, message = messageBody, context = this)
			}
		}

		/**
		 * Starts DozeFix service
		 * @param context Context?
		 * @param prompt Boolean
		 */
		fun startDozeFixService(context: Context?, prompt: Boolean) {
			val intent = Intent(context, BackProcessorService::class.java)
			intent.action = TAG
			intent.putExtra(PROMPT_KEY_NAME, prompt)

			// Stored before starting because the proclet reads it asynchronously; only an Activity
			// here lets the prompt path open the settings screen.
			appContext = context

			// One proclet instance is kept per TAG, and repeat starts reuse it; the action set to
			// TAG routes the intent to it.
			if (!BackProcessorService.hasProclet(TAG)) {
				BackProcessorService.registerProclet(TAG, DozeFix())
			}

			BackProcessorService.startAction(context, intent)
		}

		/**
		 * Triggers White listing of background data
		 * @param context Context?
		 * @param prompt Boolean?
		 */
		fun whitelistBackgroundDataRestrictions(context: Context?, prompt: Boolean?) {
			MLog.v(TAG, "whitelistBackgroundDataRestrictions()")

			context?.run {
				val intent: Intent =
					Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS,
						Uri.parse("package:$packageName"))
				intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

				// A prompt of null or false posts notification 7001 instead of opening settings.
				if (prompt == true) {
					try {
						context.startActivity(intent)
					} catch (ex: Exception) {
						MLog.d(TAG, "Exception : " + ex.message)
					}
				} else {
					NotificationHelper.getInstance()?.showStatusNotification(7001, intent)
				}
			}
		}

		/**
		 * Called when the user confirms the background data dialog: opens the setting that lets
		 * the app use data in the background when [prompt] is true, else posts its notification.
		 */
		fun setDozeFixEnabled(context: Context?, prompt: Boolean?) {
			whitelistBackgroundDataRestrictions(context, prompt)
		}
	}
}
