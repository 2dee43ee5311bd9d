/*
 * Builds and sends a support email that carries the app's log files, and provides small time and
 * size formatting helpers. sendMultiEmail gathers the log files from MLog.logFileHelper, turns
 * each into a FileProvider content URI and builds the body with getEmailBodyTemplate. It then
 * either hands the files to the flavor callback or opens a SEND_MULTIPLE chooser.
 * getEmailBodyTemplate adds the rating, the feedback, device and app details, the access code and
 * one entry per distinct identity number read from Identity. The singleton's scope and
 * inboundSetting are shared by every caller in the process.
 */
package com.sydera.myids.settings.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.widget.Toast
import androidx.core.content.FileProvider
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.util.FlavorUtils
import java.io.File
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object SettingUtil {
    private const val TAG = "SettingUtil"

    /**
     * The end value 96 equals 24 × TIME_INCREMENTS_PER_HOUR, and TIME_INCREMENTS (15) ×
     * TIME_INCREMENTS_PER_HOUR (4) is 60.
     */
    const val DEFAULT_SCHEDULE_START = 0
    const val DEFAULT_SCHEDULE_END = 96
    const val TIME_INCREMENTS_PER_HOUR = 4
    private const val LOG_SNAPSHOT_FILENAME = "app_log_snapshot.txt"
    const val TIME_INCREMENTS = 15
    const val TOTAL_SECOND_INCREMENTS = 96
    /**
     * As a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope;
     * cancelling this job cancels every coroutine launched in scope.
     */
    val job: CompletableJob = SupervisorJob()
    /**
     * Process-wide scope on the Default dispatcher, so work launched here runs off the main thread
     * and outlives any single screen.
     */
    val scope =CoroutineScope(Dispatchers.Default + job)
    var  inboundSetting: Int = 0

    /**
     * To send single email with log file as attachment
     *
     */
    @JvmOverloads
    fun sendMultiEmail(context: Context?, recipient: Array<String>?, ratingCount: String, comments: String, subject: String?,notifyDiagnosin: Boolean = false) {
        // A null context makes the call a no-op; every exception inside, including a null
        // logFileHelper or null globalSettings hit by the !! operators, is caught and logged, and
        // no email is sent.
        if (context != null) {
            try {
                var file: File?;
                val attachments = ArrayList<File>()
                val attachmentsUri = ArrayList<Uri>()
                // The diagnostics flag picks the run-diagnostics log over the app-level log here,
                // and it does the same for the SIP log below.
                if(notifyDiagnosin){
                    file = MLog.logFileHelper!!
                        .getRunDiagnosticsAppLogFile(false)
                }else{
                    file = MLog.logFileHelper!!.getAppLevelLogFile()
                }
                if (file != null) {
                    attachments.add(file)
                    // The authority passed to getUriForFile must match a provider declared for
                    // this package, or the call throws and the outer catch ends the send.
                    val uriApp = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file)
                    attachmentsUri.add(uriApp)
                } else {
                    MLog.v(TAG, "MLog.getAppLevelLogFile is null so cant attach")
                }

                // The SIP log is attached only when notifications are enabled or log printing is
                // allowed.
                if (MyIDsApplication.remoteConfig?.globalSettings!!.isNotificationsEnabled|| MLog.isLogsAllowedToPrint()) {
                    if(notifyDiagnosin){
                        file = MLog.logFileHelper!!
                            .getRunDiagnosticsSIPLogFile(false)
                    }else{
                        file = MLog.logFileHelper!!.getSipLevelLogFile()
                    }

                    if (file != null) {
                        attachments.add(file)
                        val uriSip = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file)
                        attachmentsUri.add(uriSip)
                    } else {
                        MLog.v(TAG, "MLog.getSIPLevelLogFile is null so cant attach")
                    }
                }
                file = MLog.logFileHelper!!.getCrashLogFile()
                // A crash file must exist and hold at least 2 bytes, so an empty or one-byte file
                // is left out.
                if (file != null && file.exists() && file.length() >= 2) {
                    attachments.add(file)
                    val uriCrash= FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", file)
                    attachmentsUri.add(uriCrash)
                }
                // The default flavor sends File objects through the callback, while the other path
                // sends content URIs through an intent.
                if (MyIDsApplication.remoteConfig?.featureFlags != null && MyIDsApplication.remoteConfig?.featureFlags!!.isDefaultFlavor) {
                    MLog.i(TAG, "generateLogFile method called for BB app")
                    // When no log file was found, this branch sends nothing, and it always passes
                    // the caller's subject even when notifyDiagnosin is true.
                    if(attachments.size > 0) {
                        MLog.i(TAG, "generateLogFile method called for BB app and size "+ attachments.size)
                        val emailBody = getEmailBodyTemplate(context, ratingCount, comments)
                        FlavorUtils.contactsSyncCallbacks()!!.sendEmailWithAttachments(
                            recipient,
                            emailBody,
                            subject,
                            attachments
                        )
                    }
                } else {
                    MLog.i(TAG, "generateLogFile method called for non BB app")
                    val email = Intent("android.intent.action.SEND_MULTIPLE")
                    // For the Intune flavor, each attachment URI gets read and write permission
                    // granted to the company portal package before the chooser opens.
                    if (MyIDsApplication.remoteConfig?.featureFlags?.isIntuneFlavor == true) {
                        val resInfoList: MutableList<String> =
                            ArrayList()
                        resInfoList.add("com.microsoft.windowsintune.companyportal")
                        MLog.i(TAG, "generateLogFile resInfoList $resInfoList")
                        for (packageName in resInfoList) {
                            for (uri2 in attachmentsUri) {
                                context.grantUriPermission(
                                    packageName,
                                    uri2,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                )
                            }
                        }
                    }
                    email.putExtra(Intent.EXTRA_EMAIL, recipient)
                    // Diagnostics runs replace the caller's subject with a fixed resource string.
                    if (notifyDiagnosin) {
                        email.putExtra(
                            Intent.EXTRA_SUBJECT,
                            context.resources.getString(R.string.doIt_notify_subject)
                        )
                    } else {
                        email.putExtra(Intent.EXTRA_SUBJECT, subject)
                    }
                    val emailBody = getEmailBodyTemplate(context, ratingCount, comments)
                    email.putExtra(Intent.EXTRA_TEXT, emailBody)
                    // The message/rfc822 type limits the chooser to apps that handle email
                    // messages.
                    email.type = "message/rfc822"
                    email.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM,
                        attachmentsUri
                    )
                    // The read-permission flag lets the app picked in the chooser open the content
                    // URIs in EXTRA_STREAM.
                    email.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    try {
                        val title: String = context.resources.getString(R.string.doIt_sendmail_title)
                        context.startActivity(Intent.createChooser(email, title))
                    } catch (ex: ActivityNotFoundException) {
                        Toast.makeText(context, R.string.email_no_acct, Toast.LENGTH_SHORT).show()
                    }

                }
            } catch (e: Exception) {
                MLog.v(TAG, "generateLogFile exception : " + e.message)
            }
        }
    }

    /**
     * Email Template
     */
    private fun getEmailBodyTemplate(context: Context?, rating: String?, feedback: String?): String {
        // Returns an empty string for a null context; otherwise it returns as much of the body as
        // was built before any exception.
        var emailBody = ""
        if (context != null) {

            val appName = context.resources.getString(R.string.app_display_name)
            var appVersionName: String? = ""
            var appVersionCode = ""
            var ids: Identity? = null
            try {
                val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                // If the package lookup throws, the version name and code both stay empty strings.
                appVersionName = if (pInfo.versionName != null) pInfo.versionName else "4.12.02"
                appVersionCode = pInfo.versionCode.toString()
            } catch (e: Exception) {
            }
            try {
                // get device details
                val deviceVersion = Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")"
                val deviceModel = Build.MANUFACTURER + " " + Build.MODEL

                //Get Access Code
                var accessCode: String? = MyIDsApplication.remoteConfig?.globalSettings?.getPrimaryKey()
                // Uses the primary key unless it is null or empty, then falls back to accessCode2,
                // which may also be null.
                if (accessCode == null || TextUtils.isEmpty(accessCode)) {
                    accessCode = MyIDsApplication.remoteConfig?.globalSettings?.accessCode2
                }

                //Access rating and feedback
                var txtRating = ""
                var txtFeedback = ""
                if (!TextUtils.isEmpty(rating)) {
                    val stars = StringBuilder()
                    // One "* " is added per whole unit of the rating, so "3.7" gives 3 stars ("* *
                    // * "). A non-numeric rating throws here, and the method returns "".
                    for (i in 0 until rating!!.toFloat().toInt()) {
                        stars.append("* ")
                    }
                    txtRating = context.resources.getString(R.string.doIt_Rating) + "\n" +
                            " " + stars + "\n " + "\n"
                } else {
                    txtRating = ""
                }
                // the text built so far is returned if a later step fails
                emailBody = txtRating
                if (!TextUtils.isEmpty(feedback)) {
                    txtFeedback = txtRating + context.resources.getString(R.string.doIt_Comments) + "\n" +
                            " " + feedback + "\n " + "\n"
                } else {
                    // With no feedback, a fill-in template with headings for the issue and the
                    // repro steps is used. trimIndent drops the blank first and last lines and any
                    // indentation shared by the other lines.
                    txtFeedback = ("\n     " + txtRating + context.resources.getString(R.string.doIt_Describe_issue) +
                            "\n     \n     \n     \n     \n     " + context.resources.getString(R.string.Steps_repro_issue) +
                            "\n     \n     \n     ").trimIndent()
                }
                emailBody = txtFeedback
                // Each value is formatted as " : value\n" so that it follows its resource label on
                // the same line, e.g. "App Name : MyApp".
                val appName1 = String.format(" : %s\n", appName)
                val appVersion = String.format(" : %s\n", "$appVersionName ($appVersionCode)")
                val osVersion = String.format(" : %s\n", deviceVersion)
                val model = String.format(" : %s\n", deviceModel)
                // The diagnostic block lists, in order, app name, "versionName (versionCode)",
                // "release (sdk)" and "manufacturer model".
                emailBody = ("\n                    " + txtFeedback + context.resources.getString(R.string.System_diagnostic_info) +
                        "\n                    \n                    " +
                        context.resources.getString(R.string.doIt_title_app_name) + appName1 +
                        context.resources.getString(R.string.doIt_title_app_version) + appVersion +
                        context.resources.getString(R.string.doIt_title_os_version) + osVersion +
                        context.resources.getString(R.string.doIt_title_device_model) + model +
                        "\n                    ").trimIndent()
                // The access line is omitted when both key lookups produced null.
                if (accessCode != null) {
                    emailBody = emailBody + context.resources.getString(R.string.access_label) + String.format(
                        " : %s\n",
                        accessCode
                    )
                }

                //Adding extension list to email template
                ids = Identity()

                val internalNumbers = ArrayList<String?>()
                // get(null, null, null) reports whether any row exists; next() advances until no
                // rows remain.
                if (ids.get(null, null, null)) {
                    do {
                        //if numbers contains avoid duplication
                        if (!internalNumbers.contains(ids.number)) {
                            MLog.i(TAG, ids._id.toString())
                            val extension = ids.number
                            val callIn = translateCallMechanism(ids.callMechanismIn)
                            val callOut = translateCallMechanism(ids.callMechanismOut)
                            val scheduleString = ScheduleUtil.getAllScheduleDates(ids)
                            if (scheduleString != null) {
                                // Identities whose schedule string is null are left out but still
                                // counted as seen. The second %s receives callOut joined with the
                                // schedule block, so the schedule text sits before that line's
                                // trailing newline.
                                emailBody = emailBody + context.resources.getString(R.string.doIt_extention) + String.format(" : %s\n", extension) +
                                        context.resources.getString(R.string.doIt_call_mechanism) + String.format(" : %s / %s\n", callIn,
                                    ("\n                         " + callOut + "\n                         ").trimIndent() +
                                            (if (scheduleString.length == 0) "" else ("\n                         \n" +
                                                    context.resources.getString(R.string.doIt_schedule) +
                                                    "\n                         " + scheduleString +
                                                    "\n                         ").trimIndent())
                                )
                            }
                            internalNumbers.add(ids.number)
                        }
                    } while (ids.next())
                }
            } catch (e: java.lang.Exception) {
                MLog.e(TAG, e.message)
            } finally {
                // Runs on success and on failure, closing the identity only if it was created.
                ids?.close()
            }
        }
        return emailBody
    }

    /**
     * Maps 0, 1 and 2 to names and returns any other value as its decimal text, e.g. 5 becomes
     * "5". Because of toInt, 4294967296L wraps to 0 and becomes "TDM".
     */
    private fun translateCallMechanism(callMechanism: Long): String {
        var ret = "" + callMechanism
        when (callMechanism.toInt()) {
            0 -> ret = "TDM"
            1 -> ret = "SIP"
            2 -> ret = "BOTH"
        }
        return ret
    }

    /**
     * get current time as string
     */
    fun currentTime(): String {
        // Returns the current instant as "yyyy-MM-dd HH:mm:ss" in UTC. Setting the calendar's zone
        // after its millis keeps the instant and only changes how it is shown.
        val time = System.currentTimeMillis()
        val sdf: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val cal = Calendar.getInstance() // creates calendar
        cal.timeInMillis = time // sets calendar time/date
        cal.timeZone = TimeZone.getTimeZone("UTC")
        sdf.timeZone = cal.timeZone
        MLog.d(TAG, "Calendar =" + sdf.format(cal.time))
        return sdf.format(cal.time)
    }

    fun formatNumberForDisplay(value: Long): Int {
        val suffixes = arrayOf("", "KB", "MB", "GB")
        val maxLength = suffixes.size - 1
        // Starts at 1024^3 and steps down by 1024 until the divisor fits in value, so the largest
        // unit that does not exceed the value is chosen.
        var divisor = Math.pow(1024.0, maxLength.toDouble()).toLong()
        var suffixPosition = maxLength
        var hasRemainder = false
        // For value 0 or a negative value, the loop runs out with divisor 0, which the max below
        // turns into 1.
        while (suffixPosition >= 0) {
            if (divisor <= value) {
                val suffix = suffixes[suffixPosition]
                if (value % divisor != 0L) hasRemainder = true
                break
            }
            divisor /= 1024L
            suffixPosition--
        }
        // Guards against division by zero when no divisor fitted.
        divisor = Math.max(divisor, 1)
        val formatted: String
        // A value that is not a whole multiple is formatted with up to two decimals, e.g. 1536
        // gives 1536/1024 = "1.5".
        formatted = if (hasRemainder) DecimalFormat(
            "#,###.##",
            DecimalFormatSymbols(Locale.US)
        ).format(value.toFloat() / divisor) else {
            val result = value / divisor
            NumberFormat.getIntegerInstance(Locale.US).format(result)
        }
        // Grouping commas are stripped and the fraction truncated, so 1536 returns 1, 2048 returns
        // 2 and 2000 × 1024^3 returns 2000.
        return formatted.replace(",", "").toFloat().toInt()
    }}
