/*
 * Device for the wearable that logs the model and passes it, with the caller's callback, to
 * WearDataManager, which later reports true or false.
 */
package com.norrizo.android.common.wear

import android.content.Context
import android.util.Log
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.Device

class WearableDevice : Device {

    private val TAG = WearableDevice::class.java.name

    override fun sendData(context: Context, dataProviderModel: DataProviderModel, onDataSent: (Boolean) -> Unit) {
        Log.i(TAG, "sendData :dataProviderModel = $dataProviderModel")
        WearDataManager.sendData(context, dataProviderModel, onDataSent)
    }
}
