/*
 * Sends each pjsua2 log entry's message to the app's SIP log file.
 */
package sip

import com.norrizo.android.common.utils.MLog
import org.pjsip.pjsua2.LogEntry
import org.pjsip.pjsua2.LogWriter

class SipLogWriter : LogWriter() {
    override fun write(entry: LogEntry) {
        // The !! throws if MLog.logFileHelper is still null when pjsua2 logs.
        MLog.logFileHelper!!.sipLogs(TAG,entry.msg)
    }

    companion object {
        private const val TAG = "SipLogWriter"
    }

}
