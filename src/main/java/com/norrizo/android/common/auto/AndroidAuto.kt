package com.norrizo.android.common.auto

import android.content.Context
import android.util.Log
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.Device

/**
 * The Android Auto target of DataProvider. There is no data channel to a car head unit, so
 * nothing is sent and the callback reports false.
 */
class AndroidAuto : Device {

    private val TAG: String = AndroidAuto::class.java.name

    override fun sendData(
        context: Context,
        dataProviderModel: DataProviderModel,
        onDataSent: (Boolean) -> Unit
    ) {
        Log.i(TAG, "sendData : no Android Auto channel, not sent : dataProviderModel = $dataProviderModel")
        onDataSent(false)
    }
}
