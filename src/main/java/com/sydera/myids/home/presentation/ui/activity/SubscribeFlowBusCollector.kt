package com.sydera.myids.home.presentation.ui.activity

import com.sydera.myids.util.FlowBus
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Collects events from the [FlowBus] and forwards them to the [NorrizoGoodAppCompatActivity].
 */
class SubscribeFlowBusCollector(private val activity: NorrizoGoodAppCompatActivity) {
    /**
     * Collects events from the [FlowBus] and forwards them to the [NorrizoGoodAppCompatActivity].
     */
    suspend fun subscribe() {
        // filterIsInstance<Any> drops null events. collectLatest cancels a still-suspended handler
        // when a newer event arrives.
        FlowBus.events.filterIsInstance<Any>().collectLatest { event ->
            activity.onFlowBusEvent(event)
        }
    }
}
