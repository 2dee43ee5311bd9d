package com.sydera.myids.networkframework.service.receivers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import com.norrizo.android.common.utils.MLog

/**
 * Opens the Bluetooth headset profile proxy for HeadphoneControlReceiver and reports the proxy's
 * connect and disconnect to one callback.
 */
class BluetoothHeadsetManager(private val context: Context) {

    interface BluetoothHeadsetCallback {
        fun onHeadsetConnected(headset: BluetoothHeadset)
        fun onHeadsetDisconnected()
    }

    private var callback: BluetoothHeadsetCallback? = null

    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    private val profileListener = object : BluetoothProfile.ServiceListener {
        override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
            if (profile == BluetoothProfile.HEADSET && proxy is BluetoothHeadset) {
                callback?.onHeadsetConnected(proxy)
            }
        }

        override fun onServiceDisconnected(profile: Int) {
            if (profile == BluetoothProfile.HEADSET) {
                callback?.onHeadsetDisconnected()
            }
        }
    }

    fun setCallback(callback: BluetoothHeadsetCallback?) {
        this.callback = callback
    }

    /** True when Bluetooth is on and the headset profile has a connected device. */
    val isHeadsetConnected: Boolean
        get() = try {
            val bt = adapter
            bt != null && bt.isEnabled &&
                bt.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED
        } catch (e: SecurityException) {
            MLog.e(TAG, "isHeadsetConnected: $e")
            false
        }

    /** Asks for the headset profile proxy; the callback hears when it connects. */
    fun connect(): Boolean = try {
        adapter?.getProfileProxy(context, profileListener, BluetoothProfile.HEADSET) ?: false
    } catch (e: SecurityException) {
        MLog.e(TAG, "connect: $e")
        false
    }

    companion object {
        private const val TAG = "BluetoothHeadsetManager"
    }
}
