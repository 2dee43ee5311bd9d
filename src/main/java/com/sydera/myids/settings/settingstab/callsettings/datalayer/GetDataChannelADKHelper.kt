/*
 * Reads the inbound data-channel setting returned by the API and applies it to the cached
 * call-mechanism fields, then reports the outcome as a NotificationItem. The value is matched as
 * "wifi", TDM, VOIP, or anything else, which is treated as both. When the record's feature flags
 * do not allow the requested mode, the code falls back to the record's default inbound and
 * outbound calling choices. It then saves the record and configures SetDataChannelWorker with the
 * record's id. Last, ringOnMultiline is stored and the result's timestamp, connected flag and
 * payload are set.
 */
package com.sydera.myids.settings.settingstab.callsettings.datalayer

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.onboardingclient.setDataChannel.SetDataChannelWorker
import com.sydera.myids.networkframework.request.ServiceRequests
import com.sydera.myids.networkframework.service.events.NotificationItem
import com.sydera.myids.util.AppPreferences
import app.api.datachannel.GetDataChannelApiResponse
import javax.inject.Inject

class GetDataChannelADKHelper @Inject constructor() {

    /**
     * Called only after a fallback adjustment has been saved, passing the adjusted record's id.
     */
    private fun startSetDataChannelWorker(id: Long) {
        SetDataChannelWorker.configure(id,true)
    }

    fun resolveDataChannel(response: GetDataChannelApiResponse?): NotificationItem {

        val model = UserCache.getUserSettings()
        val result = NotificationItem()

        result.setEnabled(true)
        // The response's exception text becomes the subtitle on both the success and failure
        // paths.
        result.subtitle = response?.exception

        // Success means returnValue is "0". A null response goes to the failure branch.
        if (response != null && response.returnValue == "0") {
            val inboundDataChannel = response.value
            MLog.i(TAG, "inboundDataChannel: $inboundDataChannel")
            if (TextUtils.equals(inboundDataChannel, "wifi")) {
                MLog.d(TAG, "inbound call mechanism is Wifionly ")
                // wifiOnly is set only when the record allows data for both outbound and inbound
                // calls. In that case nothing is saved here; the save happens at the
                // ringOnMultiline step below.
                if (model?.ouboundCallsAllowData == true && model.inboundCallsAllowData) {
                    model.wifiOnly = true
                } else {
                    MLog.d(TAG, "Feature pack is not allowing in/out bound data calls")
                    model?.wifiOnly = false
                    val defaultoutbound = model?.defaultOutboundCalling ?: ""
                    MLog.i(TAG, "default outbound: $defaultoutbound")
                    // A default outbound of "wifi" or "data" sets 1. "minute" sets 0, but only
                    // when the user lookup service is off. Any other value leaves callMechanismOut
                    // as it was.
                    if (defaultoutbound == "wifi" || defaultoutbound == "data") {
                        model?.callMechanismOut = 1L
                    }
                    if (defaultoutbound == "minute" && !AppPreferences.getUserSettings().enableUserLookUpService) {
                        model?.callMechanismOut = 0L
                    }
                    val defaultInbound = model?.defaultInboundCalling ?: ""
                    MLog.i(TAG, "default inbound: $defaultInbound")
                    if (defaultInbound == "wifi" || defaultInbound == "data") {
                        // A default inbound of "wifi" or "data" takes index 0 of dataCallValues,
                        // and "minute" takes index 1. Other values leave callMechanismIn
                        // unchanged.
                        model?.callMechanismIn = AppPreferences.dataCallValues().getValueFromIndex(0)
                    }
                    if (defaultInbound == "minute") {
                        model?.callMechanismIn = AppPreferences.dataCallValues().getValueFromIndex(1)
                    }
                    model?.update(model.get_id())
                    // If no record was loaded, the worker is configured with id 0.
                    startSetDataChannelWorker(model?.get_id() ?: 0L)
                }
            } else if (TextUtils.equals(inboundDataChannel, ServiceRequests.RequestKeys.DataChannelMode.TDM.toString())) {
                MLog.d(TAG, "id in call mech set to TDM")
                // TDM sets inbound to 0 and clears wifiOnly. These changes are saved later, at the
                // ringOnMultiline update.
                model?.callMechanismIn = 0L
                if (model?.wifiOnly == true) {
                    model?.wifiOnly = false
                }
            } else if (TextUtils.equals(inboundDataChannel, ServiceRequests.RequestKeys.DataChannelMode.VOIP.toString())) {
                MLog.d(TAG, "id in call mech set to SIP")
                // VOIP is applied as 1 only when the record allows inbound data. Otherwise the
                // default-inbound fallback below is used.
                if (model?.inboundCallsAllowData == true) {
                    model.callMechanismIn = 1L
                    if (model.wifiOnly == true) {
                        model.wifiOnly = false
                    }
                } else {
                    val defaultInbound = model?.defaultInboundCalling ?: ""
                    MLog.i(TAG, "default inbound: $defaultInbound")
                    if (defaultInbound == "wifi" || defaultInbound == "data") {
                        model?.callMechanismIn = AppPreferences.dataCallValues().getValueFromIndex(0)
                    }
                    if (defaultInbound == "minute") {
                        model?.callMechanismIn = AppPreferences.dataCallValues().getValueFromIndex(1)
                    }
                    model?.update(model.get_id())
                    startSetDataChannelWorker(model?.get_id() ?: 0L)
                }
            } else {
                MLog.d(TAG, "id in call mech set to BOTH")
                // Every other value, including null, lands here. It is applied as 2 only when the
                // record allows inbound fallback.
                if (model?.inboundCallsAllowFallback == true) {
                    model.callMechanismIn = 2L
                } else {
                    val defaultInbound = model?.defaultInboundCalling ?: ""
                    MLog.i(TAG, "default inbound: $defaultInbound")
                    if (defaultInbound == "wifi" || defaultInbound == "data") {
                        model?.callMechanismIn = AppPreferences.dataCallValues().getValueFromIndex(0)
                    }
                    if (defaultInbound == "minute") {
                        model?.callMechanismIn = AppPreferences.dataCallValues().getValueFromIndex(1)
                    }
                    model?.update(model.get_id())
                    startSetDataChannelWorker(model?.get_id() ?: 0L)
                }
            }
            // If this block throws, the error is logged and the result's timestamp, connected flag
            // and payload keep their defaults.
            try {
                // The response value is parsed with toBoolean, and the same value is logged and
                // then stored.
                MLog.i(TAG, "ring_on_multiline is : ${response.ringOnMultiline.toBoolean()}")
                model?.ringOnMultiline = response.ringOnMultiline.toBoolean()
                model?.update(model.get_id())
                // The result's timestamp carries the final inbound call mechanism, or 0 when there
                // is no record.
                result.timestamp = model?.callMechanismIn ?: 0L
                result.setConnected(false)
                result.payload = "${response.returnValue}"
            } catch (e: Exception) {
                MLog.e(TAG, "Exception :" + e.message)
            }

        } else {
            // The failure path marks the result connected, which is the opposite of the success
            // path.
            result.setConnected(true)
            result.subtitle = response?.exception
        }

        return result
    }

    companion object{
        private const val TAG = "GetDataChannelADKHelper"
    }
}
