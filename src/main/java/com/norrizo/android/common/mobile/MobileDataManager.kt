/*
 * Sends a DataProviderModel as JSON to one wearable node on the /phone-data-layer path and reports
 * the result through a Boolean callback; sendData returns before that result arrives.
 */
package com.norrizo.android.common.mobile

import android.content.Context
import android.util.Log
import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.norrizo.android.common.data.DataProviderModel

@StabilityInferred(parameters = 1)
object MobileDataManager {

    private val TAG: String = MobileDataManager::class.java.name

    fun sendData(
        context: Context, dataModel: DataProviderModel,
        onDataSent: (isSuccess: Boolean) -> Unit
    ) {
        // toByteArray() below encodes this JSON as UTF-8, Kotlin's default charset.
        val jsonString = Gson().toJson(dataModel)
        // nodeId picks the single node that receives the message.
        Wearable.getMessageClient(context)
            .sendMessage(
                dataModel.nodeId,
                "/phone-data-layer",
                jsonString.toByteArray()
            )
            .addOnSuccessListener {
                Log.d(TAG, "sendData : addOnSuccessListener")
                onDataSent(true)
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "sendData : addOnFailureListener = $e")
                // Only false reaches the caller; the exception itself is just logged.
                onDataSent(false)
            }
    }
}
