/*
 * Holds a message and a tag that describe a voicemail flow error event.
 */
package com.sydera.myids.vvm.domainlayer.imap

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
data class VoiceMailFlowEventException(
    val message: String,
    val tag: String
)
