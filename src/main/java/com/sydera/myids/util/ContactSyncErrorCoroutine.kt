/*
 * Publishes a FeatureToggle whose enabled flag is set before publishing.
 */
package com.sydera.myids.util

import com.sydera.myids.networkframework.service.events.FeatureToggle

suspend fun contactSyncErrorCoroutine() {
    val toggle = FeatureToggle()
    toggle.setEnabled(true)
    FlowBus.publish(toggle)
}
