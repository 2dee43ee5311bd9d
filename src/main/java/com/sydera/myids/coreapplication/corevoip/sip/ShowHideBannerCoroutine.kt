/*
 * Publishes the given RunningFlagState unchanged to FlowBus with the "Bad Network" string, then
 * logs a debug line.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.networkframework.service.events.RunningFlagState
import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.showHideBannerCoroutine(event: RunningFlagState) {
    FlowBus.publish(event, "Bad Network")
    MLog.d("SipAppCreator", "showHideBanner BadNetworkEvent")
}
