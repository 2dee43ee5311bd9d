/*
 * Tracks wired and Bluetooth headset state and reports Bluetooth changes to one registered
 * HeadsetStateListener. Bluetooth broadcasts and the BluetoothHeadsetManager callback both feed
 * checkHeadsetConnection. That method waits 500 ms, then reads a connection state from the
 * BluetoothHeadset proxy, from the helper's connected flag, or from whether SCO audio is on, and
 * maps it to on or off for the listener. Wired plug broadcasts only update a local flag. The
 * companion keeps one lazily created instance, and each construction runs init, which sets up the
 * helper only when the permission check passes.
 */
package com.sydera.myids.networkframework.service.receivers

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import app.permissions.PermissionsUtil

class HeadphoneControlReceiver : BroadcastReceiver() {
    /**
     * Created on first use by initAudioManager and reused afterwards.
     */
    private var audioManager: AudioManager? = null
    /**
     * Built once by initBluetoothHeadset from the application context. While it is null,
     * isBluetoothHeadsetConnected reports false.
     */
    private var bluetoothHelper: BluetoothHeadsetManager? = null

    /**
     * Proxy delivered by onHeadsetConnected. Once it is set, device queries ask it for each
     * device's connection state instead of using the helper's flag.
     */
    private var headset: BluetoothHeadset? = null

    /**
     * Written only by HEADSET_PLUG broadcasts. The listener is never told about wired changes.
     */
    private var headsetPlugged: Boolean = false
    /**
     * The single receiver of on/off notifications. Notifications are skipped while it is null.
     */
    private var listener: HeadsetStateListener? = null

    private val profileListener: BluetoothHeadsetManager.BluetoothHeadsetCallback =
        object : BluetoothHeadsetManager.BluetoothHeadsetCallback {
            // Without a device the check takes the SCO branch, so the listener hears "on" only
            // while SCO audio is still active.
            override fun onHeadsetDisconnected() {
                checkHeadsetConnection(false, null)
            }

            override fun onHeadsetConnected(headset: BluetoothHeadset) {
                this@HeadphoneControlReceiver.headset = headset
                if (this@HeadphoneControlReceiver.headset != null) {
                    // The proxy is already stored at this point. Without BLUETOOTH_CONNECT, the
                    // connected devices are not checked, but later device queries still use the
                    // proxy.
                    if (ContextCompat.checkSelfPermission(
                            appContext!!,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        return
                    }
                    val connectedDevices =
                        this@HeadphoneControlReceiver.headset!!.getConnectedDevices()
                    if (connectedDevices != null && connectedDevices.size > 0) {
                        val length = connectedDevices.size
                        // With queryDevice false, each check ignores the device and reads SCO
                        // state. Each check also sleeps 500 ms, so two devices block for about one
                        // second and send the same result twice.
                        for (i in 0 until length) {
                            checkHeadsetConnection(false, connectedDevices.get(i))
                        }
                    }
                }
            }
        }

    init {
        // If this check fails, bluetoothHelper stays null until initBluetoothHeadset is called
        // directly.
        if (PermissionsUtil.hasFilePermissions(MyIDsApplication.context)) {
            initBluetoothHeadset()
        } else {
            MLog.v(
                TAG,
                "initBluetoothHeadsetConfiguration not called"
            )
        }
    }

    /**
     * Read from the application on every access rather than stored.
     */
    private val appContext: Context?
        get() = MyIDsApplication.context

    private fun getAudioManager(): AudioManager? {
        var manager = audioManager
        if (manager == null) {
            manager = initAudioManager()
        }
        // Both this method and initAudioManager assert non-null. A missing application context
        // therefore raises an exception, which the try block in checkHeadsetConnection catches and
        // logs.
        return manager!!
    }

    private fun initAudioManager(): AudioManager? {
        if (this.audioManager == null) {
            val appContext = appContext!!
            if (appContext != null) {
                this.audioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            }
        }
        return this.audioManager
    }

    /**
     * Intents without EXTRA_DEVICE are ignored. Otherwise the named device is checked in query
     * mode.
     */
    private fun handleBluetoothIntent(intent: Intent?) {
        if (intent != null) {
            val bluetoothDevice =
                intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
            if (bluetoothDevice != null) {
                checkHeadsetConnection(true, bluetoothDevice)
            }
        }
    }

    private fun handleHeadsetPlug(intent: Intent) {
        // The state extra is 0 when unplugged and 1 when plugged. A missing extra gives -1, which
        // only logs.
        when (intent.getIntExtra("state", -1)) {
            0 -> {
                val builder = StringBuilder()
                builder.append("Headset is unplugged")
                MLog.i(TAG, builder.toString())
                headsetPlugged = false
            }

            1 -> {
                val builder = StringBuilder()
                builder.append("Headset is plugged")
                MLog.i(TAG, "updateHeadsetDeviceInfo: $builder")
                headsetPlugged = true
            }

            else -> MLog.i(TAG, " headset state is not found ")
        }
    }

    /**
     * Resolves a state on the BluetoothProfile scale (0 disconnected, 1 connecting, 2 connected, 3
     * disconnecting) and notifies the listener. States 0 and 3 mean off, 1 and 2 mean on, and any
     * other value notifies nothing.
     */
    @SuppressLint("WrongConstant")
    private fun checkHeadsetConnection(queryDevice: Boolean, bluetoothDevice: BluetoothDevice?) {
        try {
            // Blocks the calling thread for half a second before reading state. An interrupt is
            // logged and the thread's interrupt flag is set again.
            Thread.sleep(500)
        } catch (interruptedException: InterruptedException) {
            MLog.e(TAG, "InterruptedException :" + interruptedException.message)
            Thread.currentThread().interrupt()
        }
        try {
            // Stays 0, meaning off, when no branch finds a connection.
            var state = 0
            // Query mode (broadcasts) prefers the headset proxy and otherwise maps the helper's
            // flag to 1 or 0. Non-query mode (profile callbacks) reads only SCO state.
            if (queryDevice) {
                if (headset != null) {
                    if (ContextCompat.checkSelfPermission(
                            appContext!!,
                            Manifest.permission.BLUETOOTH_CONNECT
                        ) != 0
                    ) {
                        // Returns before any notification, so the listener hears nothing when
                        // BLUETOOTH_CONNECT is missing.
                        return
                    }
                    state = headset!!.getConnectionState(bluetoothDevice)
                } else {
                    getAudioManager()
                    state = if (isBluetoothHeadsetConnected) 1 else 0
                }
            } else {
                val audioManager = getAudioManager()
                if (audioManager != null && audioManager.isBluetoothScoOn()) {
                    state = 1
                }
            }
            MLog.e(
                TAG,
                "State: $state"
            )
            if (state == 0 || state == 3) {
                MLog.i(TAG, "Bluetooth headset Off")
                if (listener != null) {
                    listener!!.onHeadsetStateChanged(false)
                }
            } else if (state == 1 || state == 2) {
                MLog.i(TAG, "Bluetooth headset On ")
                if (listener != null) {
                    listener!!.onHeadsetStateChanged(true)
                }
            }
        } catch (exception: Exception) {
            MLog.e(TAG, "Exception :" + exception.message)
        }
    }

    /**
     * Creates the helper only once, registers profileListener, and calls connect only if the
     * helper already reports a connected headset.
     */
    fun initBluetoothHeadset() {
        if (bluetoothHelper == null) {
            val context = MyIDsApplication.context
            bluetoothHelper = if (context != null) {
                BluetoothHeadsetManager(context)
            } else {
                null
            }
        }
        bluetoothHelper!!.setCallback(profileListener)
        if (bluetoothHelper!!.isHeadsetConnected) {
            bluetoothHelper!!.connect()
        }
    }

    val isBluetoothHeadsetConnected: Boolean
        get() {
            val bluetoothHeadsetManager = bluetoothHelper
            return bluetoothHeadsetManager != null && bluetoothHeadsetManager.isHeadsetConnected
        }

    /**
     * Replaces any earlier listener. Passing null stops notifications.
     */
    fun setListener(listener: HeadsetStateListener?) {
        this.listener = listener
    }

    /**
     * Wired plug intents update headsetPlugged. ACL connect, disconnect and disconnect-request,
     * adapter state and SCO audio state intents go to the Bluetooth check. Empty or other actions
     * are ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        MLog.d(TAG, "onReceive : $action")
        if (!TextUtils.isEmpty(action)) {
            if (action == "android.intent.action.HEADSET_PLUG") {
                handleHeadsetPlug(intent)
            } else if (BluetoothDevice.ACTION_ACL_CONNECTED == action || BluetoothDevice.ACTION_ACL_DISCONNECTED == action || BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED == action || BluetoothAdapter.ACTION_STATE_CHANGED == action || action == "android.media.ACTION_SCO_AUDIO_STATE_UPDATED") {
                handleBluetoothIntent(intent)
            }
        }
    }

    interface HeadsetStateListener {
        fun onHeadsetStateChanged(connected: Boolean)
    }

    companion object {
        private const val TAG = "HeadPhoneReceiver"

        /**
         * The shared instance behind headphoneControlReceiver, getInstance and peekInstance.
         */
        private var instance: HeadphoneControlReceiver? = null

        private const val headsetPlugAction = "android.intent.action.HEADSET_PLUG"

        /**
         * Creates the instance on first access, which runs init. Later reads return the same
         * object until clearInstance or resetInstance replaces it.
         */
        val headphoneControlReceiver: HeadphoneControlReceiver?
            get() {
                if (HeadphoneControlReceiver.instance == null) {
                    HeadphoneControlReceiver.instance = HeadphoneControlReceiver()
                }
                return HeadphoneControlReceiver.instance
            }

        /**
         * The current instance, or null when none has been created; never creates one.
         */
        fun peekInstance(): HeadphoneControlReceiver? = HeadphoneControlReceiver.instance

        fun getInstance(): HeadphoneControlReceiver? = headphoneControlReceiver

        /**
         * After this call, the next getInstance builds a fresh receiver.
         */
        fun clearInstance() {
            HeadphoneControlReceiver.instance = null
        }

        /**
         * Replaces the instance only if one exists; otherwise nothing is created. The replacement
         * starts with no listener, proxy or cached AudioManager, and it runs init again.
         */
        fun resetInstance() {
            MLog.v(
                TAG,
                "resetHeadphoneControlReceiverInstance"
            )
            if (HeadphoneControlReceiver.instance != null) {
                MLog.v(
                    TAG,
                    "resetHeadphoneControlReceiverInstance resetting the instance"
                )
                HeadphoneControlReceiver.instance = HeadphoneControlReceiver()
            }
        }
    }
}
