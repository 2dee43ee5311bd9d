/*
 * Base activity that listens for system and app broadcasts only while it is in the foreground, and
 * can block use of the app until an associated device is set up. On each onResume it registers
 * five receivers, each in its own try block, and then checks the associated-device preference.
 * onPause unregisters the same five receivers. The receivers are lazy properties, so registration
 * and unregistration always act on one instance per activity. A sixth receiver is tied to local
 * broadcasts for the activity's whole life, from onCreate to onDestroy, and a public helper queues
 * two one-time voicemail migration jobs.
 */
package com.sydera.myids.home.presentation.ui.activity

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.provider.Telephony
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.splitbilling.SplitBillingAlarmReceiver
import com.sydera.myids.networkframework.service.receivers.BootReceiver
import com.sydera.myids.networkframework.service.receivers.ExchangeQueueReceiver
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.networkframework.service.receivers.SmsBroadcastReceiver
import com.sydera.myids.networkframework.service.receivers.VoiceSmsBroadcastReceiver
import com.sydera.myids.settings.settingstab.callsettings.presentation.activity.AssociatedDeviceNumberActivity
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.vvm.receivers.VvmReceiver
import com.sydera.myids.vvm.services.VoiceMailGreetingEncryptionMigration
import com.sydera.myids.vvm.services.VoicemailEncryptionMigration
import dagger.hilt.android.AndroidEntryPoint
import dialog.DialogCallback
import kotlin.system.exitProcess

/**
 * Base activity that registers the app's broadcast receivers while it is resumed.
 */
@StabilityInferred(parameters = 0)
@AndroidEntryPoint
open class NorrizoAppCompactActivityNew : Hilt_NorrizoAppCompactActivityNew() {

    /**
     * Lets a subclass turn off the associated-device dialog. It is only read when the preference
     * says an associated device is required.
     */
    var showDialog = true
    companion object {
        private const val TAG = "NorrizoAppCompactNew"
        const val VVM_SYNC_EVENT = "pending-event-VVMSync"
        private fun createVvmReceiver() = VvmReceiver()
        private fun createExchangeQueueReceiver() = ExchangeQueueReceiver()
        private fun createSplitBillingAlarmReceiver() = SplitBillingAlarmReceiver()
        private fun createBootReceiver() = BootReceiver()
        private fun createHeadphoneControlReceiver() = HeadphoneControlReceiver()
        private fun createSmsBroadcastReceiver() = SmsBroadcastReceiver()
        private fun createVoiceSmsBroadcastReceiver() = VoiceSmsBroadcastReceiver()
    }

    private fun showAssociatedDeviceDialog() {
        if(AppPreferences.isAssociatedDeviceRequired()) {
            if (showDialog) {
                // When the preference holds, this runs on every resume, so the alert comes back
                // each time the activity returns to the foreground.
                AlertUtil.showMessageAlert(getString(R.string.associated_device), getString(R.string.associated_device_message), true,
                    getString(R.string.associated_associated_device_btn_text), getString(R.string.associated_device_cancel_btn_text), object : DialogCallback {
                        override fun onPositive() {
                            val associatedDevice = Intent(this@NorrizoAppCompactActivityNew,
                                AssociatedDeviceNumberActivity::class.java)
                            startActivity(associatedDevice)
                        }

                        override fun onNegative() {
                            // Declining closes every activity in the task and then ends the whole
                            // process, so the app cannot be used without an associated device.
                            finishAffinity()
                            exitProcess(0)
                        }

                        override fun onNeutral() {
                        }
                    }, this,
                    true, R.drawable.high_popup_icon_png, false)
            }
        }
        else{
            // When no associated device is required, any alert that is still showing is dismissed.
            AlertUtil.dismissMessageAlert()
        }
    }

    /**
     * Each receiver is built the first time it is used and then reused, so unregisterReceiver gets
     * the same object that registerReceiver got.
     */
    private val vvmReceiver by lazy {
        createVvmReceiver()
    }
    private val exchangeQueueReceiver by lazy {
        createExchangeQueueReceiver()
    }
    private val splitBillingAlarmReceiver by lazy {
        createSplitBillingAlarmReceiver()
    }
    private val bootReceiver by lazy {
        createBootReceiver()
    }
    private val headphoneControlReceiver by lazy {
        createHeadphoneControlReceiver()
    }
    private val smsBroadcastReceiver by lazy {
        createSmsBroadcastReceiver()
    }
    private val voiceSmsBroadcastReceiver by lazy {
        createVoiceSmsBroadcastReceiver()
    }

    /**
     * Each call has its own try block, so one failure does not stop the rest. Unregistering a
     * receiver that was never registered throws; for example, if the onResume registration failed,
     * the error is logged here. The numbers in the log tags match those in onResume.
     */
    private fun unregisterAllReceivers() {

        try {
            unregisterReceiver(exchangeQueueReceiver)
        } catch (e: Exception) {
            MLog.e(TAG, "onStop(3) - Exception: ${e.message}")
        }
        try {
            unregisterReceiver(smsBroadcastReceiver)
        } catch (e: Exception) {
            MLog.e(TAG, "onStop(4) - Exception: ${e.message}")
        }

        try {
            unregisterReceiver(splitBillingAlarmReceiver)
        } catch (e: Exception) {
            MLog.e(TAG, "onStop(6) - Exception: ${e.message}")
        }
        try {
            unregisterReceiver(bootReceiver)
        } catch (e: Exception) {
            MLog.e(TAG, "onStop(9) - Exception: ${e.message}")
        }
        try {
            unregisterReceiver(headphoneControlReceiver)
        } catch (e: Exception) {
            MLog.e(TAG, "onStop(10) - Exception: ${e.message}")
        }
    }
    /**
     * Opens StartActivity and finishes this activity, so back navigation does not return here.
     */
    fun returnToStart() {
        val intent = Intent(this, StartActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Each job is queued under its own unique name with KEEP, so a repeat call is ignored while a
     * job of that name is still queued or running. The two jobs do not depend on each other and
     * may run in either order.
     */
    fun scheduleVoicemailMigrations(context: Context) {
        // Create and enqueue a one-time work request
       val voicemailMessageMigration = OneTimeWorkRequestBuilder<VoicemailEncryptionMigration>().build()
       WorkManager.getInstance(context).enqueueUniqueWork("VoicemailEncryptionMigration", ExistingWorkPolicy.KEEP, voicemailMessageMigration)

       val voicemailGreetingMigration = OneTimeWorkRequestBuilder<VoiceMailGreetingEncryptionMigration>().build()
       WorkManager.getInstance(context).enqueueUniqueWork("VoiceMailGreetingEncryptionMigration", ExistingWorkPolicy.KEEP, voicemailGreetingMigration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MLog.d(TAG, "onCreate")
        // This is registered through LocalBroadcastManager, so it only hears VVM_SYNC_EVENT
        // intents sent inside this process. It is paired with onDestroy, not with onPause, and so
        // keeps listening while the activity is paused.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(voiceSmsBroadcastReceiver, IntentFilter(VVM_SYNC_EVENT))
    }

    override fun onDestroy() {
        // The unregister comes before super.onDestroy, while the activity is still a valid
        // context.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(voiceSmsBroadcastReceiver)
        super.onDestroy()
    }


    override fun onResume() {
        try {
            // super.onResume is inside the try block, so an exception from it is logged and the
            // receivers below are still registered.
            super.onResume()

            // Forces creation of the lazily initialized VVM receiver
            vvmReceiver
        } catch (e: Exception) {
            MLog.e(TAG, "onResume(1) - Exception: ${e.message}")
        }

        try {
            val intentFilter = IntentFilter().apply {
                addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            }
            // Connectivity changes come from the system, so this receiver is registered as
            // exported.
            ContextCompat.registerReceiver(this, exchangeQueueReceiver, intentFilter,
                ContextCompat.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            MLog.e(TAG, "onResume(3) - Exception: ${e.message}")
        }

        try {
            val intentFilter = IntentFilter().apply {
                addAction(Telephony.Sms.Intents.SMS_DELIVER_ACTION)
            }
            ContextCompat.registerReceiver(this, smsBroadcastReceiver, intentFilter,
                ContextCompat.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            MLog.e(TAG, "onResume(4) - Exception: ${e.message}")
        }

        try {
            val intentFilter = IntentFilter().apply {
                addAction("SPLIT_BILLING_RECEIVER")
            }
            // SPLIT_BILLING_RECEIVER is a custom action. NOT_EXPORTED limits this receiver to
            // broadcasts sent by the app itself.
            ContextCompat.registerReceiver(this, splitBillingAlarmReceiver, intentFilter,
                ContextCompat.RECEIVER_NOT_EXPORTED)
        } catch (e: Exception) {
            MLog.e(TAG, "onResume(6) - Exception: ${e.message}")
        }
        try {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_SHUTDOWN)
                addAction(Intent.ACTION_BOOT_COMPLETED)
                // Quick-boot power actions are listed along with the standard boot and shutdown
                // actions.
                addAction("android.intent.action.QUICKBOOT_POWEROFF")
                addAction("android.intent.action.QUICKBOOT_POWERON")
            }
            ContextCompat.registerReceiver(this, bootReceiver, intentFilter,
                ContextCompat.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            MLog.e(TAG, "onResume(9) - Exception: ${e.message}")
        }

        try {
            val intentFilter = IntentFilter().apply {
                addAction(Intent.ACTION_HEADSET_PLUG)
                addAction(BluetoothDevice.ACTION_ACL_CONNECTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED)
                addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
            }
            // Wired headset plugging, Bluetooth connection changes and adapter state changes all
            // go to a single receiver.
            ContextCompat.registerReceiver(this, headphoneControlReceiver, intentFilter,
                ContextCompat.RECEIVER_EXPORTED)
        } catch (e: Exception) {
            MLog.e(TAG, "onResume(10) - Exception: ${e.message}")
        }
        // The dialog check comes after registration, so the receivers are already active even if
        // the user then exits through the dialog.
        showAssociatedDeviceDialog()
    }

    // *******************************************
    // Lifecycle events
    // *******************************************

    override fun onPause() {
        super.onPause()
        // This undoes what onResume registered. Because registration happens on every resume,
        // unregistering on every pause keeps the two in balance.
        unregisterAllReceivers()
    }
}
