/*
 * Receives Wearable Data Layer events on the phone side. Data-item changes are only logged. Each
 * incoming message is logged and then passed to PhoneDataHandler.handleMessageEvent, with this
 * service as the context.
 */
package com.sydera.myids.wear

import com.google.android.gms.wearable.DataEventBuffer
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.WearableListenerService
import com.norrizo.android.common.utils.MLog

class PhoneDataLayerListenerService : WearableListenerService() {
    private val logTag: String = "PhoneDataLayerListener"
    override fun onDataChanged(dataEvents: DataEventBuffer) {
        super.onDataChanged(dataEvents)
        MLog.d(logTag,"Phone App : onDataChanged : PhoneDataLayerListenerService = $dataEvents")
        for (event in dataEvents) {
            val uri = event.dataItem.uri
            MLog.d(logTag,"Phone App : onDataChanged : PhoneDataLayerListenerService uri = $uri")
            // Only the "/wear-data-layer" path has a branch, and that branch only logs the path.
            // Every other path falls through with no action.
            when(uri.path){
                "/wear-data-layer" -> {
                    MLog.d(logTag,"Phone App : onDataChanged : PhoneDataLayerListenerService DataMap = ${uri.path}")
                }
            }
        }
    }

    override fun onMessageReceived(messageEvent: MessageEvent) {
        super.onMessageReceived(messageEvent)
        MLog.d(logTag,"Phone App : onMessageReceived : = ${messageEvent.path}")
        // The service itself is passed as the Context argument.
        PhoneDataHandler.handleMessageEvent(this, messageEvent)

    }
}
