/*
 * Implements Device by logging the model and passing it, with the callback, to MobileDataManager,
 * which does the send.
 */
package com.norrizo.android.common.mobile

import android.content.Context
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.Device

@StabilityInferred(parameters = 1)
class Mobile : Device {

    private val TAG: String = Mobile::class.java.name

    override fun sendData(
        context: Context,
        dataProviderModel: DataProviderModel,
        onDataSent: (Boolean) -> Unit
    ) {
        Log.i(TAG, "sendData :dataProviderModel = $dataProviderModel")
        // onDataSent is not called here; MobileDataManager calls it later with true or false once
        // the send finishes.
        MobileDataManager.sendData(context,dataProviderModel, onDataSent)
    }
}
