package com.brisario.mobileprotect

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay

/**
 * Runs [block], retrying on any failure with a delay that grows by [factor]
 * after each attempt, capped at [maxDelay].
 */
suspend fun <T> retry(
    maxRetries: Int = 5,
    initialDelay: Long = TimeUnit.SECONDS.toMillis(1),
    maxDelay: Long = TimeUnit.SECONDS.toMillis(60),
    factor: Double = 5.0,
    block: suspend () -> T
): T {
    var currentDelay = initialDelay
    // maxRetries counts all attempts. With the defaults, four failures wait 1s, 5s, 25s, then 60s
    // (capped), and a fifth failure propagates.
    repeat(maxRetries - 1) {
        try {
            return block()
        } catch (e: Throwable) {
            delay(currentDelay)
            currentDelay = (currentDelay * factor).toLong().coerceAtMost(maxDelay)
        }
    }
    return block() // last attempt
}
