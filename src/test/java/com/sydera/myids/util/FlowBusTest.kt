/*
 * Checks two event buses. A FlowBus collector gets only events of its own type that are published
 * after it subscribes, while FlowBusWithReplay hands its last event to a collector that starts
 * later.
 */
package com.sydera.myids.util

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlowBusTest {
    private data class Ping(val n: Int)

    @Test
    fun aSubscriberReceivesOnlyEventsOfItsTypePublishedWhileItListens() = runBlocking {
        FlowBus.publish(Ping(0))  // nobody listens yet: not kept
        /**
         * UNDISPATCHED runs the coroutine up to its first suspension, so the subscription exists
         * before the next publish.
         */
        val received = async(start = CoroutineStart.UNDISPATCHED) {
            withTimeout(5_000) { FlowBus.on<Ping>().first() }
        }
        yield()
        FlowBus.publish("other event", "test")
        FlowBus.publish(Ping(1))
        assertEquals(Ping(1), received.await())
    }

    @Test
    fun theReplayBusHandsItsLastEventToALateCollector() = runBlocking {
        FlowBusWithReplay.publish(Ping(7))
        assertEquals(Ping(7), withTimeout(5_000) { FlowBusWithReplay.on<Ping>().first() })
    }
}
