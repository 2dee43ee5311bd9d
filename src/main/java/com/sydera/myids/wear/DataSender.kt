/*
 * Wraps a payload in a DataProviderModel, logs it, and hands it to a new DataProvider, which sends
 * it to the given device type and reports success to the callback.
 */
package com.sydera.myids.wear

import android.content.Context
import com.norrizo.android.common.data.DataProvider
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.data.DataType
import com.norrizo.android.common.data.DeviceType
import com.norrizo.android.common.utils.MLog

object DataSender {

    private val TAG = DataSender::class.java.name

    /**
     * stringResourceSend is passed to the model unchanged, and the default callback ignores the
     * result so callers can send without waiting for it.
     */
    fun sendData2(
        context: Context,
        dataType: DataType,
        deviceType: DeviceType,
        data: Any,
        stringResourceSend: Boolean = false,
        onDataSent: (result: Boolean) -> Unit = { /*ignore the result*/ }
    ) {
        val dataProviderModel = DataProviderModel(dataType, data, stringResourceSend = stringResourceSend)
        MLog.d(TAG, "sendData :: DataProviderModel = $dataProviderModel")
        DataProvider(context).sendData(deviceType, dataProviderModel, onDataSent)
    }
}
