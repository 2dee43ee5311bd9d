package com.sydera.myids.coreapplication

import android.util.Log
import com.norrizo.android.common.utils.MLog

/**
 * This class extends UncaughtExceptionHandler
 * executes when an uncaught exception occurs for a thread
 */
class CrashHandler(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
        Thread.UncaughtExceptionHandler {

    companion object {
        private const val TAG = "CrashHandler"
    }

    /**
     * Writes the crash and its stack trace to the app log, then passes it to the default handler.
     */
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            var sb = StringBuilder()
            sb.append("CrashHandlerError: ").append(ex)
            sb.append("\n-------------- CRASH  UN-CAUGHT ---------------------------\n\n")
            sb.append(Log.getStackTraceString(ex))
            // If getLogFileHelper() returns null, this throws. The catch below only logs that, and
            // the default handler still runs.
            MLog.logFileHelper!!.writeAppLogs(
                    Log.ERROR, TAG, sb.toString()
            )
        } catch (e: Exception) {
            MLog.logError(TAG, "uncaughtException " + e)
        }
        // The crash is written to the log before the default handler runs, because that
        // handler usually ends the process.
        defaultHandler?.uncaughtException(thread, ex)
        try {
            // Rethrowing into its own catch only prints the stack trace. The throwable never
            // leaves this method.
            throw ex
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
