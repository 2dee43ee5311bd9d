/*
 * Mutable alert payload of title, message and a didCallHadNoNetwork flag, defaulting to empty
 * strings and false.
 */
package com.sydera.myids.networkframework.service.events

data class AlertEvent(
    var title: String = "",
    var message: String = "",
    var didCallHadNoNetwork: Boolean = false
)
