package com.sydera.myids.util

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterIsInstance

/**
 * App-wide event bus on a SharedFlow. Every event published reaches each collector active at
 * that moment; an event published while nobody collects is not kept. Subscribers pick events of
 * one type with on<T>() or subscribe<T>().
 */
object FlowBus {
    private val _events = MutableSharedFlow<Any>(
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<Any> = _events.asSharedFlow()

    fun events(): SharedFlow<Any> = events

    /**
     * Never suspends, so it can be called from any thread or coroutine. tag only names the
     * publisher for a reader of the call.
     */
    @Suppress("UNUSED_PARAMETER")
    fun <T : Any> publish(event: T, tag: String? = null) {
        _events.tryEmit(event)
    }

    fun <T : Any> publishModel(model: T) = publish(model)

    inline fun <reified T> on(): Flow<T> = events.filterIsInstance<T>()

    /** Collects events of type T until the calling coroutine is cancelled. */
    suspend inline fun <reified T> subscribe(crossinline onEvent: suspend (T) -> Unit) {
        events.filterIsInstance<T>().collect { onEvent(it) }
    }
}

/** The name most callers give FlowBus. */
typealias EventDispatcher = FlowBus

/**
 * FlowBus that keeps the last event, so a collector that starts later still receives it.
 */
object FlowBusWithReplay {
    private val _events = MutableSharedFlow<Any>(
        replay = 1,
        extraBufferCapacity = 64,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val events: SharedFlow<Any> = _events.asSharedFlow()

    fun <T : Any> publish(event: T) {
        _events.tryEmit(event)
    }

    inline fun <reified T> on(): Flow<T> = events.filterIsInstance<T>()

    /** Drops the kept event (it was taken). */
    fun clear() = _events.resetReplayCache()
}
