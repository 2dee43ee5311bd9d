/*
 * Turns each log call into one text line and hands it to a LogFileStrategy, which receives the
 * priority and the finished line. The private constructor means instances come only from
 * Builder.build(), which fills the date, formatter and strategy before construction. When no
 * strategy is set, build() makes a WriteHandler on a HandlerThread, and one thread is shared by
 * every strategy built for the same disk path. Each log() call stamps the shared Date with the
 * current time, formats it, and appends the level name, tag and message.
 */
package com.norrizo.android.common.utils

import android.os.HandlerThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FileFormatStrategy private constructor(builder: Builder) {
    private val date: Date
    private val dateFormat: SimpleDateFormat
    private val logStrategy: LogFileStrategy

    init {
        // These non-null assertions hold because build() fills all three Builder fields before
        // calling this constructor.
        date = builder.date!!
        dateFormat = builder.dateFormat!!
        logStrategy = builder.logStrategy!!
    }

    class Builder {
        var date: Date? = null
        var dateFormat: SimpleDateFormat? = null
        var logStrategy: LogFileStrategy? = null
        var tag: String? = "LOGGER"
        fun date(date: Date?): Builder {
            this.date = date
            return this
        }

        fun tag(tag: String?): Builder {
            this.tag = tag
            return this
        }

        /**
         * fileName may be null only when logStrategy is already set; otherwise the assertion below
         * throws.
         */
        fun build(diskPathPassed: String, fileName: String?): FileFormatStrategy {
            if (date == null) {
                date = Date()
            }
            if (dateFormat == null) {
                dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS Z", Locale.getDefault())
            }
            if (logStrategy == null) {
                // Builds without a strategy share one writer thread per disk path, named after the
                // disk path.
                val thread = synchronized(THREADS) {
                    // The lock guards the plain HashMap, so concurrent builds for one path start
                    // only one thread.
                    THREADS.getOrPut(diskPathPassed) {
                        HandlerThread("AndroidFileLogger.$diskPathPassed").apply { start() }
                    }
                }
                val handler = LogFileStrategy.WriteHandler(
                        thread.looper,
                        diskPathPassed,
                        fileName!!,
                        MAX_BYTES
                )
                logStrategy = LogFileStrategy(handler)
            }
            return FileFormatStrategy(this)
        }

        companion object {
            /**
             * 1024 * 1024 = 1,048,576 bytes, passed to every WriteHandler built here.
             */
            private const val MAX_BYTES = 1024 * 1024
            private val THREADS = HashMap<String, HandlerThread>()
        }
    }

    private fun getLogType(logType: Int): String {
        // These codes match android.util.Log's priority constants. Any other value, including 4,
        // yields "INFO".
        when (logType) {
            3 -> return "DEBUG"
            2 -> return "VERBOSE"
            6 -> return "ERROR"
            7 -> return "ASSERT"
            5 -> return "WARNING"
            else -> {}
        }
        return "INFO"
    }

    private fun getPrintableSting(logType: Int, tag: String, message: String): String {
        // The Date and SimpleDateFormat are reused on every call, so stamping and formatting
        // happen under one lock.
        var builder: String = synchronized(date) {
            date.time = System.currentTimeMillis()
            dateFormat.format(date)
        }
        // For example, priority 6, tag "Net" and message "x" give "<time> - ERROR [MultiLine] -
        // Net - x" plus the line separator.
        builder += SPACE_AND_HYPEN + getLogType(logType)
        builder += " [MultiLine]"
        builder += SPACE_AND_HYPEN + tag
        builder += SPACE_AND_HYPEN + message
        builder += NEW_LINE
        return builder
    }

    fun log(priority: Int, tag: String, message: String) {
        logStrategy.log(priority, getPrintableSting(priority, tag, message))
    }

    companion object {
        val NEW_LINE = System.getProperty("line.separator")
        const val SPACE_AND_HYPEN = " - "
        fun newBuilder(): Builder {
            return Builder()
        }
    }
}
