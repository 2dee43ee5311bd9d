/*
 * Turns a DataProviderModel into Gson JSON, stores it as an asset under the data key in a data map
 * at the wear data-layer path, and puts it to the Wearable data client as an urgent item. The call
 * returns at once, and the outcome arrives later through onDataSent: true from the success
 * listener, false from the failure listener.
 */
package com.norrizo.android.common.wear

import android.content.Context
import android.util.Log
import com.google.android.gms.wearable.DataItem
import com.google.android.gms.wearable.PutDataMapRequest
import com.google.android.gms.wearable.Wearable
import com.google.gson.Gson
import com.norrizo.android.common.data.DataProviderModel
import com.norrizo.android.common.utils.Constants

object WearDataManager {

    private val TAG = WearDataManager::class.java.name

    fun sendData(context: Context, dataModel: DataProviderModel, onDataSent: (Boolean) -> Unit) {
        val json = Gson().toJson(dataModel)
        Log.i(TAG , "sendData :dataProviderModel = $dataModel")

        val dataReq: PutDataMapRequest = PutDataMapRequest.create(WearUtils.WEAR_DATA_LAYER_PATH_PREFIX)
        if (dataModel.forceUpdateData) {
            // A changing value makes the data layer treat the item as new
            val oRandom: Int = (Math.random() * 9000).toInt() + 1000
            dataReq.getDataMap().putInt("autoUpdated", oRandom)
        }

        dataReq.getDataMap().putAsset(Constants.INSTANCE.getDATA_KEY(), WearUtils.createAsset(json))
        // Urgent requests are delivered right away instead of being batched by the data layer.
        val putDataReq = dataReq.asPutDataRequest().setUrgent()
        val putDataTask = Wearable.getDataClient(context).putDataItem(putDataReq)

        putDataTask.addOnSuccessListener { dataItem: DataItem ->
            onDataSent(true)
            Log.d(TAG, "Sending message was successful: $dataItem")
        }.addOnFailureListener { e: Exception ->
            Log.e(TAG, "Sending message failed: $e")
            onDataSent(false)
        }
    }
}
