/*
 * Extensions that turn a java.util.Optional into Kotlin values: a sequence, list, set, filled
 * collection, nullable value or default. Each checks isPresent and calls get() only when present,
 * so none throws on an empty Optional. The suppression lets the file apply the stdlib-internal
 * WasExperimental annotation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util.optional

import java.util.Optional

@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Any> Optional<out T>.toStream(): Sequence<T> =
    if (isPresent) sequenceOf(get()) else emptySequence()
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T> Optional<out T>.getOrElse(default: T): T =
    if (isPresent) get() else default
/**
 * defaultValue runs only when empty, whereas getOrElse evaluates its argument before the call.
 */
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Any> Optional<out T>.getOrElseCompute(defaultValue: () -> T): T =
    if (isPresent) get() else defaultValue()
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Any> Optional<T>.getOrNull(): T? =
    orElse(null)

/**
 * Adds at most one element and returns the same destination, so calls can chain.
 */
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Any, C : MutableCollection<in T>> Optional<T>.toCollection(destination: C): C =
    destination.apply { if (isPresent) { add(get()) } }
@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Any> Optional<out T>.toList(): List<T> =
    if (isPresent) listOf(get()) else emptyList()

@SinceKotlin("1.8")
@WasExperimental(ExperimentalStdlibApi::class)
public fun <T : Any> Optional<out T>.toSet(): Set<T> =
    if (isPresent) setOf(get()) else emptySet()
