/*
 * Writes app-level and SIP-level log messages to text files in a "logger" folder and hands those
 * files back for retrieval. When MLog does not allow printing, it first masks any configured
 * device number, SIP password or SLS number. init sets the shared folderPath, builds the normal
 * app and SIP writers, writes a version header and then scans a logcat dump for crashes.
 * initRunDiagnosticsLogs builds a second pair of writers whose files are emptied at the start. The
 * per-instance isRunDiagnosticsRunning flag decides which pair writeAppLogs and sipLogs use, while
 * folderPath and all writers live in the companion and are shared by every instance.
 */
package com.norrizo.android.common.utils

import android.text.TextUtils
import android.util.Log
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStreamReader
import java.io.PrintWriter

class LogFileHelper {

    /**
     * Values set by setKeyValues. Each non-empty one is masked in outgoing messages, but only
     * while MLog disallows printing.
     */
    private var SIP_PASSWORD: String? = null
    private var SLS_NUMBER: String? = null
    private var DEVICE_NUMBER: String? = null
    /**
     * When true, writes go to the run-diagnostics writers instead of the normal ones.
     * startRunDiagnostics (also called by initRunDiagnosticsLogs) sets it, and stopRunDiagnostics
     * clears it.
     */
    private var isRunDiagnosticsRunning = false

    companion object {
        private const val TAG = "LogFileHelper"
        /**
         * Set to "<diskPath>/logger" by init or initRunDiagnosticsLogs. Until then every file
         * getter returns null.
         */
        private var folderPath: String? = null
        private var appLogs: FileFormatStrategy? = null
        private var sipLogs: FileFormatStrategy? = null
        private var runAppLogs: FileFormatStrategy? = null
        private var runSipLogs: FileFormatStrategy? = null
        private const val APP_LOGS = "APPLevel"
        private const val RUN_APP_LOGS = "RunDiagnostics_APPLevel"
        private const val RUN_SIP_LOGS = "RunDiagnostics_SIPLevel"
        private const val SIP_LOGS = "SIPLevel"
        private const val CRASH_LOGS = "crash_logs"
        private const val CRASH_TAG = "CRASH-UN-CAUGHT"
        private const val REPLACE_WITH = "xxxxx"
        private const val SINGLE_DIVIDER =
            "\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504\u2504"

        fun isEmpty(charSequence: CharSequence?): Boolean {
            return charSequence == null || charSequence.isEmpty()
        }

        /**
         * Compares by content. Two nulls are equal through the identity check, and one null gives
         * false. For example, StringBuilder("ab") against "ab" has equal lengths and is not a
         * String pair, so the character loop runs and returns true.
         */
        fun equals(a: CharSequence?, b: CharSequence?): Boolean {
            if (a === b) return true
            if (a != null && b != null) {
                val length = a.length
                if (length == b.length) {
                    return if (a is String && b is String) {
                        a == b
                    } else {
                        for (i in 0 until length) if (a[i] != b[i]) return false
                        true
                    }
                }
            }
            return false
        }
    }


    /**
     * Returns the file only if it already exists. getLogFile may create the folder but never the
     * file.
     */
    fun getAppLevelLogFile(): File? {
        if (!TextUtils.isEmpty(folderPath)) {
            val file = getLogFile(folderPath!!, APP_LOGS)
            return if (file.exists()) {
                file
            } else {
                null
            }
        } else {
            return null
        }
    }

    /**
     * With isAllowedToErased true (the default), an existing file is truncated to zero length by
     * opening and closing a PrintWriter before it is returned. Callers that want to read the
     * contents must pass false.
     */
    fun getRunDiagnosticsAppLogFile(isAllowedToErased: Boolean = true): File? {
        if (!TextUtils.isEmpty(folderPath)) {
            val file = getLogFile(folderPath!!, RUN_APP_LOGS)
            return if (file.exists()) {
                if (isAllowedToErased) {
                    try {
                        PrintWriter(file).close()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                file
            } else {
                null
            }
        } else {
            return null
        }
    }

    fun getCrashLogFile(): File? {
        if (!TextUtils.isEmpty(folderPath)) {
            val file = getLogFile(folderPath!!, CRASH_LOGS)
            return if (file.exists()) {
                file
            } else {
                null
            }
        } else {
            return null
        }
    }

    fun getSipLevelLogFile(): File? {
        if (!TextUtils.isEmpty(folderPath)) {
            val file = getLogFile(folderPath!!, SIP_LOGS)
            return if (file.exists()) {
                file
            } else {
                null
            }
        } else {
            return null
        }
    }

    fun getRunDiagnosticsSIPLogFile(isAllowedToErased: Boolean = true): File? {
        if (!TextUtils.isEmpty(folderPath)) {
            val file = getLogFile(folderPath!!, RUN_SIP_LOGS)
            return if (file.exists()) {
                if (isAllowedToErased) {
                    try {
                        PrintWriter(file).close()
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    }
                }
                file
            } else {
                null
            }
        } else {
            return null
        }
    }

    /**
     * Writes the whole logcat dump to crash_logs.txt if it contains "ANR" or "FATAL EXCEPTION". It
     * needs folderPath and appLogs, so it runs only at the end of init.
     */
    private fun checkForCrashLogs() {
        try {
            val logs = takeLogcatSnapshot()
            if (logs.contains("ANR") || logs.contains("FATAL EXCEPTION")) {
                FileFormatStrategy.newBuilder().tag("crash_logs").build(
                    folderPath!!, CRASH_LOGS
                ).log(Log.INFO, CRASH_TAG, logs)
            }
        } catch (e: Exception) {
            appLogs!!.log(Log.INFO, TAG, " ${e.message}")
        }
    }

    /**
     * Returns the value unchanged, or throws NullPointerException for null. Called with non-null
     * parameter types, as in getLogFile, it cannot throw.
     */
    fun <T : Any> checkNotNull(value: T?): T {
        value ?: throw NullPointerException()
        return value
    }

    /**
     * Creates the folder if it is missing and returns "<folderName>/<fileName>.txt" without
     * creating the file. For example, ("/d/logger", "SIPLevel") returns /d/logger/SIPLevel.txt.
     */
    fun getLogFile(folderName: String, fileName: String): File {
        checkNotNull(folderName)
        checkNotNull(fileName)
        val folder = File(folderName)
        if (!folder.exists()) { //folder not exist
            folder.mkdirs()
        }
        return File(folder, String.format("%s.txt", fileName))
    }

    /**
     * folderPath must be set first, because both writers and checkForCrashLogs depend on it. The
     * divider-and-version header marks the start of each session in both files.
     */
    fun init(diskPath: String, version: String) {
        folderPath = diskPath + File.separatorChar + "logger"
        appLogs =
            FileFormatStrategy.newBuilder().tag(APP_LOGS).build(folderPath!!, APP_LOGS)
        sipLogs =
            FileFormatStrategy.newBuilder().tag(SIP_LOGS).build(folderPath!!, SIP_LOGS)
        appLogs!!.log(
            Log.INFO,
            TAG,
            "$SINGLE_DIVIDER ${APP_LOGS} $version $SINGLE_DIVIDER"
        )
        sipLogs!!.log(
            Log.INFO,
            TAG,
            "$SINGLE_DIVIDER ${SIP_LOGS} $version $SINGLE_DIVIDER"
        )
        checkForCrashLogs()
    }

    /**
     * Sets the flag first, so later writes go to the diagnostics writers. resetRunDiagnosticsFiles
     * empties any existing diagnostics files before the headers are written, so each run's files
     * hold only that run's output.
     */
    fun initRunDiagnosticsLogs(diskPath: String) {
        startRunDiagnostics()
        folderPath = diskPath + File.separatorChar + "logger"
        runAppLogs = FileFormatStrategy.newBuilder().tag(RUN_APP_LOGS)
            .build(folderPath!!, RUN_APP_LOGS)
        runSipLogs = FileFormatStrategy.newBuilder().tag(RUN_SIP_LOGS)
            .build(folderPath!!, RUN_SIP_LOGS)
        resetRunDiagnosticsFiles()
        runAppLogs!!.log(
            Log.INFO,
            TAG,
            "$SINGLE_DIVIDER${
                String.format(
                    "%s",
                    RUN_APP_LOGS
                )
            }$SINGLE_DIVIDER"
        )
        runSipLogs!!.log(
            Log.INFO,
            TAG,
            "$SINGLE_DIVIDER${
                String.format(
                    "%s",
                    RUN_SIP_LOGS
                )
            }$SINGLE_DIVIDER"
        )
    }

    fun startRunDiagnostics() {
        isRunDiagnosticsRunning = true
    }

    fun stopRunDiagnostics() {
        isRunDiagnosticsRunning = false
    }

    fun setKeyValues(deviceNumber: String, sip_password: String, sls_number: String) {
        DEVICE_NUMBER = deviceNumber
        SIP_PASSWORD = sip_password
        SLS_NUMBER = sls_number
    }

    /**
     * When printing is disallowed, each non-empty configured value is regex-escaped and every
     * occurrence is replaced with "xxxxx". For example, device number "555" turns "call 5551" into
     * "call xxxxx1". A null message, or a writer that has not been built yet, means nothing is
     * written.
     */
    fun writeAppLogs(priority: Int, tag: String, message: String?) {
        var msg = message
        if (!MLog.isLogsAllowedToPrint()) {
            if (!TextUtils.isEmpty(msg)) {
                // Sensitive values are masked literally, not as patterns
                if(!TextUtils.isEmpty(DEVICE_NUMBER)) {
                    msg = replaceAll(DEVICE_NUMBER?.let { Regex.escape(it) }, msg!!)
                }
                if(!TextUtils.isEmpty(SIP_PASSWORD)) {
                    msg = replaceAll(SIP_PASSWORD?.let { Regex.escape(it) }, msg!!)
                }
                if(!TextUtils.isEmpty(SLS_NUMBER)) {
                    msg = replaceAll(SLS_NUMBER?.let { Regex.escape(it) }, msg!!)
                }
            }
        }
        if (isRunDiagnosticsRunning) {
            if (runAppLogs != null && msg != null) {
                runAppLogs!!.log(priority, tag, msg)
            }
        } else {
            if (appLogs != null && msg != null) {
                appLogs!!.log(priority, tag, msg)
            }
        }
    }

    /**
     * Calls both getters with erasing enabled, purely to truncate the files; the returned files
     * are ignored.
     */
    fun resetRunDiagnosticsFiles() {
        getRunDiagnosticsAppLogFile()
        getRunDiagnosticsSIPLogFile()
    }

    /**
     * Unlike writeAppLogs, this prints the raw message to stdout when printing is allowed, and
     * always logs at INFO. Any exception is reported through MLog.e instead of being thrown.
     */
    fun sipLogs(tag: String, message: String?) {
        try {
            var msg = message
            if (MLog.isLogsAllowedToPrint()) {
                println(msg)
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    // Sensitive values are masked literally, not as patterns
                    if(!TextUtils.isEmpty(DEVICE_NUMBER)) {
                        msg = replaceAll(DEVICE_NUMBER?.let { Regex.escape(it) }, msg!!)
                    }
                    if(!TextUtils.isEmpty(SIP_PASSWORD)) {
                        msg = replaceAll(SIP_PASSWORD?.let { Regex.escape(it) }, msg!!)
                    }
                    if(!TextUtils.isEmpty(SLS_NUMBER)) {
                        msg = replaceAll(SLS_NUMBER?.let { Regex.escape(it) }, msg!!)
                    }
                }
            }
            if (isRunDiagnosticsRunning) {
                if (runSipLogs != null && msg != null) {
                    runSipLogs!!.log(Log.INFO, tag, msg)
                }
            } else {
                if (sipLogs != null && msg != null) {
                    sipLogs!!.log(Log.INFO, tag, msg)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "SipLogWriter write exception: " + e.message)
        }
    }

    /**
     * Builds the logcat filter: the app's package name at verbose when a context is available,
     * otherwise "*:v" for all tags.
     */
    private fun getLogLevelWithPackageName(): String {
        var level = "*:v"
        BrandingLibrary.getContext()?.let {
            level = "${it.packageName}:v"
        }
        return level
    }

    /**
     * Runs logcat in dump mode ("-d") with timestamps, so the command exits after printing the
     * current buffer. Each line is trimmed and prefixed with NEW_LINE. If it fails partway,
     * whatever was collected is returned, possibly an empty string.
     */
    private fun takeLogcatSnapshot(): String {
        val cmd = arrayOf("logcat", "-d", "-v", "time", getLogLevelWithPackageName())
        val outBuf = StringBuilder()
        try {
            val process = Runtime.getRuntime().exec(cmd)
            try {
                BufferedReader(InputStreamReader(process.inputStream)).use { reader ->
                    var line: String?
                    while (reader.readLine()
                            .also { line = it } != null
                    ) {
                        outBuf.append(FileFormatStrategy.NEW_LINE).append(" $line ".trim())
                    }
                }
            } finally {
                // Destroys the process even if reading fails, so no logcat child process is left
                // running.
                process.destroy()
            }
        } catch (e: Exception) {
            appLogs?.log(Log.INFO, CRASH_TAG, e.message!!)
        }
        return outBuf.toString()
    }


    /**
     * Treats text as a regex pattern, so callers escape literal values first. Null or empty text
     * returns the input unchanged.
     */
    fun replaceAll(text: String?, input: String): String {
        return if (!TextUtils.isEmpty(text)) {
            Regex(text!!).replace(input, REPLACE_WITH)
        } else {
            input
        }
    }
}
