/*
 * Gathers call-quality metadata and device log files and posts them over HTTPS to a logging host
 * on port 8443, named in the remote config's global settings. Both public entry points,
 * sendMetaDataADK and uploadLogs, launch a coroutine on the class's IO scope and return at once.
 * Their work passes through sendStat or sendLog, which build a Retrofit service per call and
 * attach headers from buildHeaders. Every request reads shared application state: the remote
 * config, preferences, the user cache and the log-file helper. Outcomes are only logged, never
 * returned to the caller.
 */
package com.sydera.myids.network.callFeedback

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetAddressUtil
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.RetrofitInstance
import contacts.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Calendar
import java.util.HashMap
import java.util.TimeZone

class CallFeedbackClient : FeedbackRemoteSource {
    /**
     * Parent job of every coroutine launched by this client, so cancelling it stops any stat or
     * log upload still in flight.
     */
    val job = Job(null)
    val scope = CoroutineScope(Dispatchers.IO + job)
    private val lLogTag = "CallFeedbackClient"

    /**
     * Builds the header map shared by both posts; isStat drops the log-type header, and
     * isCallQuality chooses between the "app" and "sip" values of that header.
     */
    private fun buildHeaders(
        isStat: Boolean,
        isCallQuality: Boolean,
        oneTimeSLS: String
    ): Map<String, String> {
        // Only the first dot-separated label of the address is sent; for example,
        // "alpha.example.com" yields "alpha". When the address is null, the env header is left out
        // entirely.
        val currentAdkAddress = MyIDsApplication.remoteConfig?.globalSettings?.adkAddress
        var finalAdkAdr: String? = null
        if (currentAdkAddress != null) {
            finalAdkAdr = currentAdkAddress.split(".")[0]
        }
        MLog.logInfoIfAllowed(lLogTag, "final access code is : $finalAdkAdr")

        val userId = MyIDsApplication.getAppPreferencesInstance().getUserNumber()
        val context = MyIDsApplication.appContext!!
        val logDevice = context.resources.getString(R.string.build_device)
        val logType = if (isCallQuality) "app" else "sip"

        val headers = HashMap<String, String>()
        headers["Authorization"] = "Basic ${buildAuthHeader()}"
        finalAdkAdr?.let { headers["x-norrizo-log-env"] = it }
        headers["x-norrizo-log-device-type"] = logDevice
        headers["x-norrizo-log-identity"] = oneTimeSLS
        // A null user number throws here; sendStat and sendLog catch it and return an ERROR
        // result.
        headers["x-norrizo-log-id"] = userId!!
        if (!isStat) {
            headers["x-norrizo-log-type"] = logType
        }
        return headers
    }

    /**
     * Builds the Basic credential as Base64 of "user:password", taken from the global settings at
     * the time of each call.
     */
    private fun buildAuthHeader(): String {
        val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
        val newUserName = globalSettings?.elkAddressUser
        val newPwd = globalSettings?.elkAddressPwd
        val auth = "$newUserName:$newPwd"

        return Base64.getEncoder().encodeToString(auth.toByteArray())
    }

    /**
     * Throws if the log-file helper has not been set up; uploadLogs catches this in its outer try.
     */
    private fun selectLogFile(isAppLogs: Boolean): File? {
        return if (isAppLogs) MLog.logFileHelper!!.getAppLevelLogFile() else MLog.logFileHelper!!.getSipLevelLogFile();
    }

    /**
     * Posts one feedback record with the stat headers, which carry no log-type header. Failures,
     * including exceptions, come back as an ERROR ApiResult rather than being thrown.
     */
    override suspend fun sendStat(
        statRequest: CallFeedbackRequest,
        oneTimeSLS: String
    ): ApiResult<ResponseBody> {
        return try {
            val newElkAddress = MyIDsApplication.remoteConfig?.globalSettings?.elkAddress
            // The Retrofit instance and service are looked up again on every call, so a changed
            // address in the remote config takes effect on the next request.
            val newFinalElkAdr = "https://$newElkAddress:8443"
            val service = RetrofitInstance.getRetrofitFor(newFinalElkAdr)
            val retService = service.create(FeedbackService::class.java)

            val headers = buildHeaders(isStat = true, isCallQuality = false, oneTimeSLS)
            val response = retService.postStat(headers, statRequest)
            // Only status 200 counts as success; any other code, including other 2xx codes, takes
            // the error path with the HTTP message.
            if (response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.logError(lLogTag, "sendMetaADK Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

    /**
     * Same flow as sendStat, but posts a raw body and adds the log-type header chosen by
     * isCallQuality.
     */
    override suspend fun sendLog(
        body: RequestBody,
        isCallQuality: Boolean,
        oneTimeSLS: String
    ): ApiResult<ResponseBody> {
        return try {
            val newElkAddress = MyIDsApplication.remoteConfig?.globalSettings?.elkAddress
            val newFinalElkAdr = "https://$newElkAddress:8443"
            val service = RetrofitInstance.getRetrofitFor(newFinalElkAdr)
            val retService = service.create(FeedbackService::class.java)

            val headers = buildHeaders(isStat = false, isCallQuality = isCallQuality, oneTimeSLS)
            val response = retService.postLog(headers, body)
            if (response.code() == 200) {
                ApiResult.success(response.body()!!)
            } else {
                ApiResult.fromError(response.message(), null, null)
            }
        } catch (e: Exception) {
            MLog.logError(lLogTag, "uploadLogsADK Error: ${e.message}")
            ApiResult(ApiResult.Status.ERROR, null, e.message)
        }
    }

    /**
     * Joins the lines of the stream with "\n" and drops the final line break; for example,
     * "a\nb\n" reads as "a\nb", and an empty stream gives "". The reader is not closed if readLine
     * throws.
     */
    @Throws(IOException::class)
    fun readStream(`is`: InputStream?): String {
        val fin = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        var isFirst = true
        var line: String?
        while (fin.readLine().also { line = it } != null) {
            if (isFirst) {
                isFirst = false
                sb.append(line)
            } else {
                sb.append("\n").append(line)
            }
        }
        fin.close()
        return sb.toString()
    }

    /**
     * Renders epoch milliseconds as a UTC string; for example, 0 becomes "1970-01-01 00:00:00
     * +0000".
     */
    fun formatTimestamp(millis: Long): String? {
        val date: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z")
        val utc = TimeZone.getTimeZone("UTC")
        val calendar = Calendar.getInstance(utc)
        calendar.setTimeInMillis(millis)
        date.setTimeZone(utc)
        return date.format(calendar.getTime())
    }

    @Throws(IOException::class)
    fun toRequestBody(filePath: File): RequestBody {
        return filePath.asRequestBody("text/plain".toMediaTypeOrNull())
    }

    /**
     * Fills the remaining fields of the caller's feedback object in the background and then posts
     * it. The passed object is changed after this method returns, so the caller should not reuse
     * it.
     */
    fun sendMetaDataADK(feedback: CallFeedbackRequest, slsNumber: String) {
        scope.launch {
            val globalSettings = MyIDsApplication.remoteConfig?.globalSettings
            val context = MyIDsApplication.appContext
            val userCache = UserCache.user
            // Without an application context nothing is filled in or sent, and no log entry is
            // written.
            if (context == null) return@launch
            try {
                val pInfo: PackageInfo? =
                    context.packageManager?.getPackageInfo(context.packageName, 0)
                val version: String? = pInfo?.versionName
                feedback.appVersion = version
            } catch (e: Exception) {
                MLog.logError(lLogTag, "Exception while getting app version : ${e.message}")
                feedback.appVersion = ""
            }
            feedback.callerConnectivity =
                NetworkChangeCallback.getStateName(NetworkChangeCallback.getConnectivityState(context))
            // A value of 0 means the caller ID is hidden and 1 means it is shown.
            feedback.showCallerID = if (userCache!!.blockCallerId) 0 else 1
            feedback.deviceNumber = MyIDsApplication.getAppPreferencesInstance().getUserNumber()
            feedback.deviceType = MyIDsApplication.appContext?.resources?.getString(R.string.build_device)
            // Do-not-disturb takes priority over call forwarding, and any other state is reported
            // as business hours.
            feedback.availabilitySetting =
                if (userCache.doNotDisturb) "DND selected"
                else if (userCache.callForward) "Call Forward selected"
                else "Business hours selected"
            feedback.companyOrg = globalSettings?.accessCode2
            val contactsUse = AccountType.labelForCode(userCache.contactsUse)
            if (contactsUse == "Unknown") {
                feedback.contactSource = "No contact source selected"
            } else {
                feedback.contactSource = contactsUse
            }
            feedback.deviceModelNumber = Build.MANUFACTURER + " " + Build.MODEL
            // Coordinates are added only when coarse location is granted and the tracker reports
            // itself active; otherwise the fields keep whatever values the caller set.
            if (PackageManager.PERMISSION_GRANTED ==
                ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            ) {
                val gpsTracker = MyIDsApplication.application?.gpsTracker
                MLog.logInfo(lLogTag, "doLocation() - GPS getlocation value is: ${gpsTracker!!.isActive()}")
                if (gpsTracker.isActive()) {
                    feedback.longitude = gpsTracker.getLongitudeDegrees().toString()
                    feedback.latitude = gpsTracker.getLatitudeDegrees().toString()
                    MLog.logInfoIfAllowed(lLogTag, "doLocation() - Lat: ${feedback.longitude}long: ${feedback.latitude}")
                } else {
                    MLog.logInfo(lLogTag, "doLocation() - GPS address is null")
                }
            }
            feedback.oSVersion =
                Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
            feedback.organizationID = globalSettings?.getDefaultOrgId()

            val tm =
                MyIDsApplication.appContext?.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var simProvider: String? = tm.networkOperatorName
            if (!TextUtils.isEmpty(simProvider)) {
                // Pipes become semicolons and surrounding whitespace is trimmed; for example, "
                // Op|Net " becomes "Op;Net".
                if (simProvider!!.contains("|")) simProvider =
                    simProvider.replace("|", ";")
                simProvider = simProvider.trim { it <= ' ' }
            }
            // A public IP already set by the caller is kept, and a lookup happens only when it is
            // empty.
            if (TextUtils.isEmpty(feedback.publicIP)) {
                feedback.publicIP = NetAddressUtil.getIpAddress()
            }
            feedback.sIMProvider = simProvider
            feedback.virtualNumber = UserCache.user.number
            try {
                // The times arrive as strings holding epoch milliseconds. A non-numeric start time
                // throws and also skips the end-time conversion, because both share one try, so
                // the raw strings are sent as they are.
                if (!TextUtils.isEmpty(feedback.startTimeOfTheCall)) {
                    val finalTime = feedback.startTimeOfTheCall?.toLong()?.let {
                        formatTimestamp(
                            it
                        )
                    }
                    feedback.startTimeOfTheCall = finalTime
                }
                if (!TextUtils.isEmpty(feedback.endTimeOfTheCall)) {
                    val finalTime =
                        feedback.endTimeOfTheCall?.toLong()?.let { formatTimestamp(it) }
                    feedback.endTimeOfTheCall = finalTime
                }
            } catch (e: Exception) {
                MLog.logError(lLogTag, "exception in number formatting ${e.message}")
            }
            // durationOfCall is taken as milliseconds, and the integer division runs before
            // rounding, so 2999 becomes 2, not 3. A null duration is left null and the stat is
            // still sent.
            var durationInSec = feedback.durationOfCall
            durationInSec = durationInSec?.div(1000)
            feedback.durationOfCall = durationInSec?.let { Math.round(it.toDouble()).toInt() }

            // Every "+" is removed from the numbers; for example, "+15551234" becomes "15551234".
            if (!TextUtils.isEmpty(feedback.calledNumber)) {
                if (feedback.calledNumber?.contains("+") == true) {
                    feedback.calledNumber = feedback.calledNumber?.replace("+", "")
                }
            }
            if (!TextUtils.isEmpty(feedback.callingNumber)) {
                if (feedback.callingNumber?.contains("+") == true) {
                    feedback.callingNumber = feedback.callingNumber?.replace("+", "")
                }
            }

            val responseFeedback = sendStat(feedback, slsNumber)
            // Already running on the IO dispatcher, so this block only groups the result logging.
            // A null payload on success throws, which the inner catch logs.
            withContext(Dispatchers.IO) {
                try {
                    when (responseFeedback.resultStatus) {
                        ApiResult.Status.SUCCESS ->
                            MLog.logInfoIfAllowed(lLogTag, "callFeedBack: API Success ${responseFeedback.payload!!}")
                        ApiResult.Status.ERROR ->
                            MLog.logInfoIfAllowed(lLogTag, "callFeedBack: API Error with message, ${responseFeedback.messageText}")
                    }
                } catch (e: Exception) {
                    MLog.logInfoIfAllowed(lLogTag, "callFeedback: API Exception ${e.message}")
                }
            }
        }
    }

    /**
     * A logType of 1 selects the app log file, and any other value selects the SIP log file; the
     * choice is also passed on as the isCallQuality flag.
     */
    fun uploadLogs(logType: Int, sessionId: String, slsNumber: String) {
        scope.launch {
            try {
                val isAppLogs = logType == 1
                val file = selectLogFile(isAppLogs)
                val filePart = file?.let { toRequestBody(it) }
                // Nothing is sent when no log file exists or sessionId is empty; sessionId is not
                // otherwise placed in the request.
                if (filePart == null || TextUtils.isEmpty(sessionId)) return@launch

                val response = sendLog(filePart, isAppLogs, slsNumber)
                withContext(Dispatchers.IO) {
                    try {
                        when (response.resultStatus) {
                            ApiResult.Status.SUCCESS ->
                                MLog.logInfoIfAllowed(lLogTag, "callFeedBack: API Success ${response.payload!!}")
                            ApiResult.Status.ERROR ->
                                MLog.logInfoIfAllowed(lLogTag, "callFeedBack: API Error ")
                        }
                    } catch (e: Exception) {
                        MLog.logInfoIfAllowed(lLogTag, "callFeedback: API Exception ${e.message}")
                    }
                }
            } catch (e: Exception) {
                MLog.logError(lLogTag, "callFeedback reading log file failed : ${e.message}")
            }
        }
    }
}
