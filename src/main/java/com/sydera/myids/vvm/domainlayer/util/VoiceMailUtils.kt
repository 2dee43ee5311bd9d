package com.sydera.myids.vvm.domainlayer.util

import android.app.NotificationManager
import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import app.vvm.prefs.ResponseSharedPref
import java.io.File
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

object VoiceMailUtils {
    const val messageReplyAction = "MESSAGEREPLY"
    const val shareMessageReplyAction = "SHAREMESSAGERREPLY"
    const val voiceSignatureType: String = "voice-signature"
    const val normalGreetingType: String = "normal-greeting"


    private const val logTag = "Utils"
    const val folderPrefix = "NorrizoVoiceMail"
    private const val spanishLanguageCode = "es"
    private const val portugueseLanguageCode = "pt"
    const val parsingErrorStatus: String = "PARSING_ERR"
    const val playerCompletionStatus: String = "Player_Completion"
    const val playerPausedStatus: String = "Player_Paused"
    const val noMediaFoundStatus = "NoMediaFound"
    /**
     * 20 000 ms. shortTimeout below is 4 000 ms.
     */
    const val defaultTimeout: Int = 1000 * 20
    const val shortTimeout: Int = 1000 * 4
    const val savedStatus: String = "Saved"
    const val retryCount: Int = 2
    var appendFailedMessage = "Append_Failed"
    var appendDoneMessage = "Append_Done"
    var loginFailedMessage = "Login_Failed"
    var loginDoneMessage = "Login_Done"
    var longTimeout = 1000 * 8
    /**
     * 7 000 + 0.4 × 1 000 = 7 400 ms.
     */
    var mediumTimeout = 1000 * 7 + 0.4.times(1000).toInt()
    private var cachedHelper: ResponseSharedPref? = null
    const val voiceMailPathKey = "voiceMailPath"
    const val voiceMailDurationKey = "voiceMailDuration"
    const val textContentKey = "textcontent"
    const val voiceMailUrgencyKey = "VOICEMAILURGENCY"
    const val voiceMailSensitivityKey = "VOICEMAIL_SENSITIVITY"
    const val phoneNumberReplyAction = "PHONENUMBERREPLY"

    /**
     * Returns the app's data directory followed by the voicemail folder and the given path,
     * or null when there is no context or the package info can't be read.
     */
    private fun getApplicationFolderPath(context: Context?, folderPath: String): String? {
        var dirPath: String? = null
        if (context != null) {
            try {
                val applicationInfo = context.packageManager.getPackageInfo(context.packageName, 0).applicationInfo
                // folderPath is appended right after folderPrefix with no separator, so "Inbox"
                // gives "<dataDir>/NorrizoVoiceMailInbox".
                dirPath = applicationInfo?.dataDir + File.separator + folderPrefix + folderPath
            } catch (e: Exception) {
                MLog.e(logTag, "getApplicationFolderPath exception : " + e.message)
            }
        }

        return dirPath
    }

    /**
     * Spanish and Portuguese keep their own locale; every other language, and an empty one, falls
     * back to Locale.US.
     */
    private fun getDefaultLocale(): Locale {
        val defaultLanguage = Locale.getDefault().language
        val locale: Locale
        if (!TextUtils.isEmpty(defaultLanguage)) {
            locale = try {
                when {
                    defaultLanguage.equals(spanishLanguageCode, ignoreCase = true) -> {
                        Locale.forLanguageTag(spanishLanguageCode)
                    }
                    defaultLanguage.equals(portugueseLanguageCode, ignoreCase = true) -> {
                        Locale.forLanguageTag(portugueseLanguageCode)
                    }
                    else -> {
                        Locale.US
                    }
                }
            } catch (e: java.lang.Exception) {
                MLog.e(logTag, "getDefaultLocal exception:  ${e.message}")
                Locale.US
            }

        } else {
            locale = Locale.US
        }


        return locale
    }

    /**
     * Chooses the locale the same way as getDefaultLocale, so a string formatted here parses back
     * with the same month and weekday names.
     */
    private fun getSimpleDateFormat(dateFormat: String): SimpleDateFormat {
        val defaultLanguage = Locale.getDefault().language
        MLog.i(logTag, "getSimpleDateFormatInstance local :$defaultLanguage")
        val formatter: SimpleDateFormat
        if (!TextUtils.isEmpty(defaultLanguage)) {
            formatter = try {
                when {
                    defaultLanguage.equals(spanishLanguageCode, ignoreCase = true) -> {
                        SimpleDateFormat(dateFormat, Locale.forLanguageTag(spanishLanguageCode))
                    }
                    defaultLanguage.equals(portugueseLanguageCode, ignoreCase = true) -> {
                        SimpleDateFormat(dateFormat, Locale.forLanguageTag(portugueseLanguageCode))
                    }
                    else -> {
                        SimpleDateFormat(dateFormat, Locale.US)
                    }
                }
            } catch (e: java.lang.Exception) {
                MLog.e(logTag, "getSimpleDateFormatInstance ${e.message}")
                SimpleDateFormat(dateFormat, Locale.US)
            }

        } else {
            formatter = SimpleDateFormat(dateFormat, Locale.US)
        }
        return formatter
    }

    /**
     * This method will clears all notifications in status bar and notification bar
     */
    fun clearNotifications() {
        MLog.d(logTag, "clearing Notifications")
        val mNotificationManager = MyIDsApplication.appContext()
            ?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes only the notifications this app has posted.
        mNotificationManager.cancelAll()
    }


    /**
     * A null path makes the File constructor throw NullPointerException, which is caught and
     * logged. A failed delete is only logged and never reported to the caller.
     */
    fun deleteFile(filePath: String?) {
        try {
            val file = File(filePath)
            val isFileDeleted = file.delete()
            if (!isFileDeleted) {
                MLog.d(logTag, GreetingsServerHandler::class.java.name + "Deletion of directory failed!")
            } else {
                MLog.d(logTag, GreetingsServerHandler::class.java.name + "Deleted successfully")
            }
        } catch (e: Exception) {
            MLog.e(logTag, "Exception :" + e.message)
        }

    }

    @Throws(ParseException::class)
    fun formatTimestamp(date: Long): String {
        // This pattern must stay identical to the one parsed in formatDisplayDate. The round trip
        // keeps only minute precision, so seconds are dropped.
        val mDateFormat = getSimpleDateFormat("EEE hh:mma MMM d, yyyy").format(Date(date))
        return formatDisplayDate(mDateFormat)
    }

    enum class MailboxKind {
        NONE,
        INBOX
    }


    /**
     * Converts date string in "EEE hh:mma MMM d, yyyy" format to our preferred format.
     */
    @Throws(ParseException::class)
    fun formatDisplayDate(dateString: String?): String {
        // Null and empty input both return "Invalid date" without parsing.
        if (TextUtils.isEmpty(dateString)) return "Invalid date" // It must be non-empty

        var displayDate: String? = "Invalid date"
        try {
            // Read in the date format that the app uses
            val mDateFormat = getSimpleDateFormat("EEE hh:mma MMM d, yyyy")
            // An unparseable string throws ParseException, which is caught below, so the result
            // stays "Invalid date".
            val dateIn = mDateFormat.parse(dateString)
            val dateInCalendar = Calendar.getInstance()
            dateInCalendar.time = dateIn
            // Get date for today and yesterday to compare with
            val todayCalendar = Calendar.getInstance()

            val yesterdayCalendar = Calendar.getInstance()
            // Calendar.add rolls over month and year, so on the first of a month this gives the
            // last day of the previous month.
            yesterdayCalendar.add(Calendar.DATE, -1)
            /*
              to check user's device previously opted time format(hh:mm a ,HH:mm)
             */
            val timeFormat24Hours = DateFormat.is24HourFormat(MyIDsApplication.appContext())
            val mDateFormatTime: SimpleDateFormat
            // time format for today's messages
            mDateFormatTime = if (timeFormat24Hours) {
                getSimpleDateFormat("HH:mm")
            } else {
                getSimpleDateFormat("hh:mm a")
            }

            displayDate = when {
                // Both YEAR and DAY_OF_YEAR must match, so the same day-of-year in another year is
                // not treated as today.
                dateInCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                        dateInCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR) -> {
                    MLog.d(logTag, "Todays'time : " + mDateFormatTime.format(dateIn))
                    mDateFormatTime.format(dateIn)
                }
                dateInCalendar.get(Calendar.YEAR) == yesterdayCalendar.get(Calendar.YEAR) &&
                        dateInCalendar.get(Calendar.DAY_OF_YEAR) == yesterdayCalendar.get(Calendar.DAY_OF_YEAR) -> {
                    MyIDsApplication.appContext()?.resources?.getString(R.string.yesterday)
                }
                else -> {
                    /*
                        Dates two to six days back are shown as the name of the weekday,
                        older ones as month and day.
                     */
                    val mDfsObject = DateFormatSymbols(getDefaultLocale())
                    val weekDays = mDfsObject.weekdays
                    val calendars = ArrayList<Calendar>()
                    // Builds five calendars at -2, -3, -4, -5 and -6 days from now (i = 0 gives
                    // -2, i = 4 gives -6).
                    var trailingNumber = -2
                    for (i in 0..4) {
                        val calendar = Calendar.getInstance()
                        calendar.add(Calendar.DATE, trailingNumber)
                        calendars.add(calendar)
                        trailingNumber--
                    }
                    for (calendar in calendars) {
                        if (dateInCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && dateInCalendar.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR)) {
                            val calendarDay = calendar.get(Calendar.DAY_OF_WEEK)
                            // DateFormatSymbols.weekdays is indexed by Calendar.DAY_OF_WEEK (1 =
                            // Sunday … 7 = Saturday), and index 0 is empty. This returns straight
                            // from the function.
                            return weekDays[calendarDay]
                        }
                    }

                    if (timeFormat24Hours) {
                        getSimpleDateFormat("MMM d, yyyy, HH:mm")
                    } else {
                        getSimpleDateFormat("MMM d, yyyy, hh:mm a")
                    }
                    // Dates older than six days give month and zero-padded day only, e.g. the 5th
                    // of March gives "Mar 05" under Locale.US, with no year or time.
                    val monthDate = getSimpleDateFormat("MMM").format(dateIn)
                    val date = getSimpleDateFormat("dd").format(dateIn)
                    if (!TextUtils.isEmpty(monthDate) && !TextUtils.isEmpty(date)) {
                        StringBuilder().append(monthDate).append(" ").append(date).toString()
                    } else {
                        date
                    }
                }
            }

        } catch (e: Exception) {
            MLog.e(logTag, " Exception : " + e.message)
        }

        return displayDate!!
    }


    /**
     * Returns an empty string when any step throws, so callers must check for "".
     */
    fun createVoicemailFilePath(mailboxName: String): String {
        var fileName = ""
        try {
            val mailBoxFolderPath = getApplicationFolderPath(MyIDsApplication.appContext(), mailboxName)
            val folder = File(mailBoxFolderPath)
            if (!folder.exists()) {
                folder.mkdir()
            }
            val date = Date(System.currentTimeMillis())
            // S counts milliseconds, and six S pad it to six digits, e.g. 123 ms becomes "000123".
            // The quoted AMR is literal text, so names look like
            // "Voicemail_AMR_<date>_<time>_<ms>.AMR".
            val dateFormat = getSimpleDateFormat("'AMR'_yyyyMMdd_HHmmss_SSSSSS")
            val timeStamp = dateFormat.format(date)
            fileName = "${folder.absolutePath}${File.separator}Voicemail_$timeStamp.AMR"
            MLog.d(logTag, "Greeting file name: $fileName")
        } catch (e: Exception) {
            MLog.e(logTag, "Exception :" + e.message)
        }

        return fileName
    }


    /**
     * Created on first access and then shared by every caller.
     */
    val helper: ResponseSharedPref
        get() {
            if (cachedHelper == null) {
                cachedHelper = ResponseSharedPref()
            }
            return cachedHelper!!
        }

    /**
     * A null date falls back to the current time in milliseconds.
     */
    fun getTimeMillis(date: Date?): Long {
        val currentTime = System.currentTimeMillis()
        return date?.time ?: currentTime
    }
    /**
     *
     * The task a service is asked to perform; its ordinal is passed in intent extras.
     *
     */
    enum class ServiceSelection {
        /**
         * An invalid selection to initialise the enumeration variable with.
         */
        NONE,

        /**
         * Start of Background Service selection value (EMPTY).
         */
        BACKGROUND_SERVICE_START,

        BACKGROUND_SERVICE_SELECTION_NM,

        BACKGROUND_SERVICE_SELECTION_MAILBOX_UPDATE,

        SERVICE_SELECTION_UPDATE_FLAG,

        SERVICE_SELECTION_DELETE_FLAG,

        BACKGROUND_SERVICE_SELECTION_GU,

        /**
         * End of Background Service section of this enumeration (EMPTY).
         */
        BACKGROUND_SERVICE_END, /*********************************************************************/
        /* Foreground Service (Normal) Services                              */
        /*********************************************************************/

        /**
         * Start of Foreground Service (Normal) services (EMPTY).
         */
        FOREGROUND_SERVICE_START,

        /**
         * Start the inbox sync from IMAP server.
         */
        SERVICE_SELECTION_INBOX_SYNC,

        /**
         * Start the trash sync from IMAP server.
         */
        SERVICE_SELECTION_TRASH_SYNC,

        /**
         * Service selection value to delete an inbox message in the foreground service.
         */
        SERVICE_SELECTION_DELETE_INBOX_MESSAGE,

        /**
         * Service selection value to delete an trash message in the foreground service.
         */
        SERVICE_SELECTION_DELETE_TRASH_MESSAGE,

        /**
         * Start the first time syc of the inbox message database table.
         */
        SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC,

        /**
         * Start the first time syc of the trash message database table.
         */
        SERVICE_SELECTION_TRASH_FIRST_TIME_SYNC,

        /**
         * Service selection value to download attachments on the attachment list.
         */
        SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS,

        /**
         * Service selection value to activate or deactivate an existing greeting.
         */
        SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING,

        /**
         * Service selection value to append greetings in IMAP server's NUT folder.
         */
        SERVICE_SELECTION_APPEN_GREETING_IN_NUT,

        /**
         * Service selection value to delete an existing greeting.
         */
        SERVICE_SELECTION_DELETE_GREETING,

        /**
         * End of the Foreground Service (Normal) services (EMPTY).
         */
        FOREGROUND_SERVICE_END,

        /**
         * Service Selection to close the NUT folder.
         */
        SERVICE_SELECTION_CLOSE_NUT,

        /**
         * Service Selection value to perform first time sync for greetings from the NUT folder.
         */
        SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC,

        /**
         * Service Selection value to perform later sync for greetings from the NUT folder.
         */
        SERVICE_SELECTION_GREETINGS_LATER_SYNC,

        SERVICE_SELECTION_FIND_NM_IN_INBOX,

        ENUM_END,

        /**
         * This sits after ENUM_END, yet fromOrdinal still resolves it, because the range check
         * uses values().size and not ENUM_END.
         */
        SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS,

        SERVICE_SELECTION_RESTORE_FLAG;

        /**
         * Ordinals travel in intent extras, so inserting or reordering constants changes which
         * task a receiver decodes.
         */
        companion object {
            /**
             * Method called to retrieve an instance of the ServiceSelection
             * enumeration from an integer value.
             *
             * @param iServiceSelection Service Selection integer value identifying the ServiceSelection to be used
             * @return ServiceSelection with that ordinal, or NONE when it is out of range
             */
            fun fromOrdinal(iServiceSelection: Int): ServiceSelection {
                var serviceSelection: ServiceSelection = NONE
                // The valid range is 0..26. For example, -1 or 27 yields NONE instead of throwing.
                if (iServiceSelection >= 0 && iServiceSelection < values().size) {
                    serviceSelection = values()[iServiceSelection]
                }
                return serviceSelection
            }
        }
    }



    /** AMR narrowband, which greetings are recorded in, samples at 8 kHz. */
    const val audioSamplingRate: Int = 8000

    /** The highest AMR narrowband mode, 12.2 kbit/s. */
    const val audioEncodingBitRate: Int = 12200
}
