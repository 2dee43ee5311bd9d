/*
 * Passes path and data unchanged to SipHelper.postFailedCallUsingFlowBus and does nothing else.
 */
package com.sydera.myids.coreapplication.corevoip.sip

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.checkDisconnectReasonCoroutine(path: String, data: String){
    SipHelper.postFailedCallUsingFlowBus(path, data)
}
