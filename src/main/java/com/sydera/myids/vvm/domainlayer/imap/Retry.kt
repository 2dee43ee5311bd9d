package com.sydera.myids.vvm.domainlayer.imap

import com.norrizo.android.common.utils.MLog

/**
 * Runs [block] until it returns a non-null result or the attempts run out,
 * sleeping [delayMs] after each failed attempt except the last.
 */
fun <T> retryWithAttempts(
    startAttempt: Int = 1,
    maxAttempts: Int = 3,
    delayMs: Long = 1000L,
    tag: String,
    block: (Int) -> T
): T? {
    var attempt = startAttempt
    var result: T? = null

    // Stops at the first non-null result. A null return is retried at once without the delay. If
    // startAttempt exceeds maxAttempts, block never runs and null is returned.
    while (attempt <= maxAttempts && result == null) {
        MLog.logDebug(tag, "Total $tag attempts : $attempt")
        try {
            result = block(attempt)
        } catch (e: Exception) {
            MLog.logError(tag, "Exception on $tag attempt $attempt: ${e.message}")
            if (attempt < maxAttempts) {
                MLog.logDebug(tag, "Retrying after $delayMs ms...")
                try {
                    Thread.sleep(delayMs)
                } catch (ie: InterruptedException) {
                    // An interrupt only cuts the wait short; the next attempt still runs.
                    MLog.logError(tag, "Sleep interrupted: ${ie.message}")
                }
            }
        }
        attempt++
    }

    MLog.logDebug(tag, "$tag Result: $result")
    return result
}
