/*
 * Runs an external command, waits up to a timeout and returns its trimmed stdout, or stderr
 * prefixed with "ERROR ". SystemProperty uses this path to read one property via getprop.
 */
package com.brisario.mobileprotect

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.concurrent.TimeUnit

fun ShellCommand(command: Array<String>, timeoutInMs: Long = 200): String {
    val process = ProcessBuilder(*command).start()
    // Output is read whether or not the process exited in time, and readText waits for each stream
    // to end.
    process.waitForExit(timeoutInMs, TimeUnit.MILLISECONDS)
    val error = BufferedReader(InputStreamReader(process.errorStream)).readText()
    val input = BufferedReader(InputStreamReader(process.inputStream)).readText().trim()
    // Any stderr text takes precedence over stdout and is returned untrimmed.
    if (!error.isEmpty()) {
        return "ERROR $error"
    }
    process.destroy()
    return input
}

fun SystemProperty(propertyName: String): String {
    return ShellCommand(arrayOf("getprop", propertyName))
}

// Polls the process until it exits or the timeout elapses; returns whether it exited.
private fun Process.waitForExit(timeout: Long, unit: TimeUnit): Boolean {
    val startTime: Long = System.nanoTime()
    var rem: Long = unit.toNanos(timeout)

    do {
        try {
            exitValue()
            return true
        } catch (ex: IllegalThreadStateException) {
            if (rem > 0) {
                // Sleeps for the time left plus 1 ms, capped at 100 ms; with the default 200 ms,
                // the first sleep is min(201, 100) = 100 ms.
                Thread.sleep(Math.min(TimeUnit.NANOSECONDS.toMillis(rem) + 1, 100))
            }
        }

        // Measured from startTime, so oversleeping does not extend the total wait.
        rem = unit.toNanos(timeout) - (System.nanoTime() - startTime)
    } while (rem > 0)
    return false
}
