package com.sydera.myids.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.PhoneNumberUtils
import android.text.format.DateUtils
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.CallInfo
import com.sydera.myids.home.presentation.ui.activity.NorrizoGoodAppCompatActivity
import com.sydera.myids.model.SpamInfo
import java.text.DateFormat
import java.util.Date
import java.util.Locale

/**
 * Call helpers shared by the call screens, recents, messages and notifications: the call in
 * progress, spam labelling of calls, and the date, time and duration texts.
 */
object CallUtil {
    private const val TAG = "CallUtil"

    private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    /** The call the ongoing-call notification shows; the watch reads it to answer or end it. */
    var currentCallInfo: CallInfo? = null

    fun getCurrentCallInfo(): CallInfo? = currentCallInfo

    /** Set while the manage-call screen is starting a call, so a second start is ignored. */
    var callInProgress = false

    fun getCallScreenVisible(): Boolean = NorrizoGoodAppCompatActivity.isCallScreenShown()

    fun getDefaultLocale(): Locale = Locale.getDefault()

    /**
     * A call is spam when its spam data (the JSON of a SpamInfo) names a spam category.
     */
    fun isSpamCall(spamData: String?): Boolean {
        if (spamData.isNullOrEmpty()) return false
        val spamInfo = try {
            Gson().fromJson(spamData, SpamInfo::class.java)
        } catch (e: Exception) {
            MLog.i(TAG, "isSpamCall: no spam data in $spamData")
            null
        }
        return !spamInfo?.spamCategory.isNullOrEmpty()
    }

    /** The label shown instead of the name of an unsaved spam caller. */
    fun getSpamRiskLabel(): String = MyIDsApplication.getAppContext().getString(R.string.potential_spam)

    fun getSpamRiskMessage(): String = getSpamRiskLabel()

    val SPAM_RISK_LABEL: String
        get() = getSpamRiskLabel()

    fun isNetworkAvailable(context: Context?): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** True once more than 24 hours have passed since createdOn (epoch milliseconds). */
    fun isOlderThanOneDay(createdOn: Long): Boolean =
        System.currentTimeMillis() - createdOn > ONE_DAY_MILLIS

    /** The day of the time, in the user's locale; two times of the same day give the same text. */
    fun formatMillisAsLocalDate(millis: Long): String =
        DateFormat.getDateInstance(DateFormat.MEDIUM, getDefaultLocale()).format(Date(millis))

    fun formatMillisAsDate(millis: Long): String =
        DateFormat.getDateInstance(DateFormat.SHORT, getDefaultLocale()).format(Date(millis))

    fun formatMillisAsTime(millis: Long): String =
        DateFormat.getTimeInstance(DateFormat.SHORT, getDefaultLocale()).format(Date(millis))

    fun formatTimestamp(millis: Long): String =
        DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT, getDefaultLocale()).format(Date(millis))

    /** A call duration in seconds as "m:ss" (or "h:mm:ss"). */
    @Suppress("UNUSED_PARAMETER")
    fun formatDuration(context: Context?, seconds: Long): String = DateUtils.formatElapsedTime(seconds)

    /** The number of the current identity, formatted for the user's country. */
    fun getFormattedPhoneNumber(): String {
        val number = UserCache.getUser().getNumber() ?: return ""
        return PhoneNumberUtils.formatNumber(number, getDefaultLocale().country) ?: number
    }

    /** The number with its formatting characters removed (digits and a leading +). */
    fun normalizePhoneNumber(number: String?): String? =
        number?.let { PhoneNumberUtils.normalizeNumber(it) }

    fun logTransferCall2(transferTo: String?) {
        MLog.i(TAG, "transfer call to $transferTo")
    }
}
