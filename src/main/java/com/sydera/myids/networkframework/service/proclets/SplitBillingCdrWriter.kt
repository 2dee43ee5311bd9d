/*
 * Sends split-billing call detail records to the log CDR service and keeps unsent ones in a local
 * table for a later retry. writeLogCdr builds the same fields twice: as a LogCdrRequest for the
 * network call and as a JSON string for storage. With no network it only stores the string.
 * splitBillingWriteCdr posts the request on a shared IO coroutine scope and hands a successful
 * result to onSendFinished on the main dispatcher. onSendFinished deletes the stored row when the
 * server answers "Success", saves it otherwise, and may then dispatch another pending row.
 * sendPendingReport starts that chain from the table by parsing a saved JSON string back into a
 * request.
 */
package com.sydera.myids.networkframework.service.proclets

import android.os.Bundle
import android.text.TextUtils
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallCDRReport
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.NetworkDefaultsKt.isNetworkAllowed
import com.sydera.myids.network.log_cdr.LogCdrApiResponse
import com.sydera.myids.network.log_cdr.LogCdrClient
import com.sydera.myids.network.log_cdr.LogCdrRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

class SplitBillingCdrWriter {

    /**
     * Turns a stored JSON string back into a LogCdrRequest with Gson; any parse exception is
     * logged and yields null, which makes sendPendingReport skip the row.
     */
    private fun parseCdrReport(cdrRequestString: String?): LogCdrRequest? {
        return try {
            val gson = Gson()
            gson.fromJson(
                cdrRequestString, LogCdrRequest::class.java
            )
        } catch (ex: Exception) {
            MLog.e(LOG_TAG, "Exception " + ex.message)
            null
        }
    }

    /**
     * Sends at most one stored row per call, and only when isNetworkAllowed() is true; a missing
     * row or an unparsable cdr_report string ends the call without sending.
     */
    fun sendPendingReport() {
        if (isNetworkAllowed()) {
            MLog.i(LOG_TAG, "sendCDRReport : On internet connected ")
            queryPendingReport()?.let {
                val cdrRequestString: String? = it.cdr_report
                val logCdRequest: LogCdrRequest? = parseCdrReport(cdrRequestString)
                if (logCdRequest != null) {
                    dispatchReport(it, logCdRequest)
                }
            }
        }
    }

    companion object {
        private const val LOG_TAG = "SplitBillingWriteCDR"

        /**
         * The SupervisorJob lets one failed send coroutine fail without cancelling the scope or
         * the other sends launched on it, and Dispatchers.IO keeps the network call off the main
         * thread.
         */
        private val supervisorJob = SupervisorJob()
        private val scope = CoroutineScope(Dispatchers.IO + supervisorJob)

        /**
         * session_id is set only from a non-empty sessionId, while the other fields are copied
         * even when null.
         */
        private fun buildCdrRequest(
            sessionId: String?,
            deviceNumber: String?,
            sipPassword: String?,
            appName: String?,
            type: String?,
            primaryNumber: String?,
            parameters: String?
        ): LogCdrRequest {
            val logCdRequest = LogCdrRequest()
            if (!TextUtils.isEmpty(sessionId)) {
                logCdRequest.session_id = sessionId
            }
            logCdRequest.deviceNumber = deviceNumber
            logCdRequest.sip_password = sipPassword
            logCdRequest.appname = appName
            logCdRequest.type = type
            logCdRequest.primary_number = primaryNumber
            logCdRequest.parameters = parameters
            return logCdRequest
        }

        /**
         * Produces the string that is saved to the database and later read back by parseCdrReport,
         * with the same optional session_id rule as buildCdrRequest. Each Bundle entry is copied
         * into a JSONObject, and a key that fails to convert is logged and left out instead of
         * aborting the whole string.
         */
        private fun buildRequestJson(
            sessionId: String?,
            deviceNumber: String?,
            sipPassword: String?,
            appName: String?,
            type: String?,
            primaryNumber: String?,
            parameters: String?
        ): String {
            val bundle = Bundle()
            if (!TextUtils.isEmpty(sessionId)) {
                bundle.putString("session_id", sessionId)
            }
            bundle.putString("device_number", deviceNumber)
            bundle.putString("sip_password", sipPassword)
            bundle.putString("appname", appName)
            bundle.putString("type", type)
            bundle.putString("primary_number", primaryNumber)
            bundle.putString("parameters", parameters)

            val json = JSONObject()
            val keys: Set<String> = bundle.keySet()
            for (key in keys) {
                try {
                    json.put(key, JSONObject.wrap(bundle[key]))
                } catch (e: JSONException) {
                    MLog.e(
                        LOG_TAG,
                        "json exception while create request: " + e.message
                    )
                }
            }
            return json.toString()
        }

        /**
         * Both forms are built up front: the object is what goes over the wire, while the string
         * is what gets persisted if the send does not confirm.
         */
        fun writeLogCdr(
            sessionId: String?,
            identityId: Long,
            deviceNumber: String?,
            sipPassword: String?,
            appName: String?,
            type: String?,
            primaryNumber: String?,
            parameters: String?
        ) {
            val logCdrRequest = buildCdrRequest(
                sessionId,
                deviceNumber,
                sipPassword,
                appName,
                type,
                primaryNumber,
                parameters
            )

            val cdrRequestString = buildRequestJson(
                sessionId,
                deviceNumber,
                sipPassword,
                appName,
                type,
                primaryNumber,
                parameters
            )

            if (isNetworkAllowed()) {
                splitBillingWriteCdr(sessionId, cdrRequestString, identityId, logCdrRequest)
            } else {
                MLog.i(LOG_TAG, "ADK not fired  : No Internet")

                // The record is kept only if saveReportToDb's guards pass; for example, sessionId
                // "abc" with identityId 0 is dropped without a log entry.
                saveReportToDb(sessionId, identityId, cdrRequestString)
            }
        }

        /**
         * Returns at once while the coroutine runs. The fetch runs on IO, then the result is
         * examined on Dispatchers.Main, and an exception thrown while handling it is logged and
         * swallowed. An ERROR status is only logged, so nothing is written to the database on that
         * path.
         */
        private fun splitBillingWriteCdr(
            sessionId: String?,
            cdrReport: String?,
            identityId: Long,
            logCdrRequest: LogCdrRequest
        ) {
            scope.launch {
                val logCdrApiResponse: ApiResult<LogCdrApiResponse> =
                    LogCdrClient().fetchLogCdr(logCdrRequest)
                try {
                    // The response is handled on the main dispatcher
                    withContext(Dispatchers.Main) {
                        when (logCdrApiResponse.resultStatus) {
                            ApiResult.Status.SUCCESS -> {
                                MLog.g(
                                    LOG_TAG,
                                    "splitBillingWriteCdr: " + logCdrApiResponse.messageText
                                )
                                onSendFinished(
                                    logCdrApiResponse.payload,
                                    sessionId, identityId,
                                    cdrReport, logCdrRequest
                                )
                            }

                            ApiResult.Status.ERROR -> {
                                MLog.e(
                                    LOG_TAG,
                                    "splitBillingWriteCdr Error " + logCdrApiResponse.messageText
                                )
                            }
                        }
                    }
                } catch (ex: Exception) {
                    MLog.e(LOG_TAG, "splitBillingWriteCdr Exception: " + ex.message)
                }
            }
        }

        /**
         * Decides the fate of a sent record from the server's desc text, but only when sessionId
         * is non-empty. A desc equal to "Success" ignoring case (for example "SUCCESS") deletes
         * the stored row and looks up another pending one. Any other desc saves cdrReport for
         * retry. A null payload throws at the !! and is caught, so nothing is saved or sent. The
         * return value is always 1.
         */
        private fun onSendFinished(
            logCdrApiResponse: LogCdrApiResponse?, sessionId: String?, identityId: Long,
            cdrReport: String?, logCdrRequest: LogCdrRequest
        ): Int {
            try {
                var cdrReportForNextSend: CallCDRReport? = null

                if (!TextUtils.isEmpty(sessionId)) {
                    var isSend = true
                    val cmdString: String? = logCdrApiResponse!!.desc
                    // On success the stored copy is removed and the next pending report is picked up
                    if (!TextUtils.isEmpty(cmdString) && cmdString?.equals("Success", true) == true
                    ) {
                        deleteReportFromDb(sessionId, identityId)

                        isSend = false
                        queryPendingReport()?.let {
                            cdrReportForNextSend = it
                        }
                    }

                    // Otherwise the report is kept in the DB for a later retry
                    if (isSend && cdrReport != null) {
                        saveReportToDb(sessionId, identityId, cdrReport)
                    }
                }

                // Sending the next row goes back through splitBillingWriteCdr, so each confirmed
                // send can start another, one row at a time.
                cdrReportForNextSend?.let {
                    dispatchReport(it, logCdrRequest)
                }

            } catch (ex: Exception) {
                MLog.e(LOG_TAG, "Error: " + ex.message)
            }
            return 1
        }

        /**
         * Unpacks a stored row into the session id, report string and identity id that
         * splitBillingWriteCdr needs for its later save or delete; a null row does nothing.
         */
        private fun dispatchReport(
            cdrRequests: CallCDRReport?, logCdrRequest: LogCdrRequest
        ) {
            if (cdrRequests != null) {
                splitBillingWriteCdr(
                    cdrRequests.xcafe_session_id, cdrRequests.cdr_report, cdrRequests.identity_id,
                    logCdrRequest
                )
            }
            return
        }

        /**
         * Queries with no selection, so any stored row qualifies. When the query reports rows and
         * a cursor exists, one CallCDRReport is bound from that cursor and returned. The query
         * object is closed in finally, and any exception gives null.
         */
        private fun queryPendingReport(): CallCDRReport? {
            val callCdrReport = CallCDRReport()
            var selection: String? = null

            var cdrRequestFromDB: CallCDRReport? = null

            try {
                if (callCdrReport.get(selection, null, null)) {
                    if (null != callCdrReport.mCursor) {
                        MLog.i(
                            LOG_TAG,
                            "getPendingReport : count " + callCdrReport.mCursor!!.count
                        )
                        cdrRequestFromDB = CallCDRReport()
                        cdrRequestFromDB.bindFrom(callCdrReport.mCursor)
                    } else {
                        MLog.i(LOG_TAG, "getPendingReport : count 0")
                    }
                } else {
                    MLog.i(LOG_TAG, "getPendingReport : count 0")
                }
            } catch (ex: java.lang.Exception) {
                MLog.e(
                    LOG_TAG,
                    "cdrReport  check for pending reports: " + ex.message
                )
            } finally {
                callCdrReport.close()
            }
            return cdrRequestFromDB
        }

        /**
         * Inserts only when sessionId is non-empty, identityId is positive and no row already
         * matches the selection built from that identity and session. Saving the same record twice
         * therefore keeps one copy, stored with delivery status false.
         */
        private fun saveReportToDb(sessionId: String?, identityId: Long, cdrReport: String?) {
            if (!TextUtils.isEmpty(sessionId) && identityId > 0) {
                val callCdrReport = CallCDRReport()
                try {
                    val found = callCdrReport.get(
                        sessionId?.let { callCdrReport.getSelectionOfUUID(identityId, it) },
                        null,
                        null
                    )

                    if (!found) {
                        callCdrReport.xcafe_session_id = sessionId
                        callCdrReport.isDelivery_status = false
                        callCdrReport.cdr_report = cdrReport
                        callCdrReport.identity_id = identityId

                        if (callCdrReport.insert()) {
                            MLog.i(LOG_TAG, "cdrReport inserted to DB")
                        } else {
                            MLog.i(LOG_TAG, "cdrReport not inserted to DB: ")
                        }
                    }

                } catch (ex: Exception) {
                    MLog.e(LOG_TAG, "cdrReport not inserted to DB: " + ex.message)
                } finally {
                    callCdrReport.close()
                }
            }
            return
        }

        /**
         * Removes rows matching the same identity and session selection that saveReportToDb uses,
         * under the same guards. Exceptions are not caught here and reach onSendFinished's catch.
         */
        private fun deleteReportFromDb(sessionId: String?, identityId: Long) {
            if (!TextUtils.isEmpty(sessionId) && identityId > 0) {
                val callCdrReport = CallCDRReport()
                var selection: String? =
                    sessionId?.let { callCdrReport.getSelectionOfUUID(identityId, it) }

                val rowCount = callCdrReport.delete(selection, null)
                if (rowCount > 0) {
                    MLog.i(LOG_TAG, "cdrReport deleted from DB")
                } else {
                    MLog.i(LOG_TAG, "cdrReport not found in DB: ")
                }
            }
            return
        }
    }
}
