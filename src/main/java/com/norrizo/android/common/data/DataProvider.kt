/*
 * Forwards a DataProviderModel to a device chosen by type. Each call builds a new DeviceFactory,
 * gets the device for deviceType, logs it and passes it the injected context.
 */
package com.norrizo.android.common.data

import android.content.Context
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject

class DataProvider @Inject constructor(context: Context) {

    private val TAG = DataProvider::class.java.name

    private val mContext = context

    fun sendData(
        deviceType: DeviceType,
        dataProviderModel: DataProviderModel,
        onDataSent: (Boolean) -> Unit = {}
    ) {
        val device = DeviceFactory().getDevice(deviceType)
        Log.i(TAG, "sendData = $device")
        // The completion callback goes straight to the device. Its default does nothing, so
        // callers may leave it out.
        device.sendData(mContext, dataProviderModel, onDataSent)
    }
}
