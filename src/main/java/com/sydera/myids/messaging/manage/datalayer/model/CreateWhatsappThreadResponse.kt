/*
 * Carries a thread-creation outcome: local and server ids, a nullable success flag, error details,
 * and whether the thread already existed.
 */
package com.sydera.myids.messaging.manage.datalayer.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CreateWhatsappThreadResponse (
    var threadId: Long = 0L,
    var serverThreadId: String? = "",
    var isThreadCreatedSuccessFully: Boolean? = false,
    var desc: String? = null,
    var errorCode: Int?= null,
    var isExistingThread:Boolean = false)
