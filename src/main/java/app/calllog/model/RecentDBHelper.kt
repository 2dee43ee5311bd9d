/*
 * Builds the rows of a recent-calls list from a call-group cursor and runs bulk changes on the
 * Calls and Call_Groups tables, such as blocking numbers, clearing or deleting missed calls, and
 * deleting everything. getRecentData gets a cursor from recentCallGroups and passes it to
 * getRecentDataFromCursor. That method reads each row and works out its display name, label, spam
 * marking, icon, colour, relative date and avatar bitmap. Any row that throws is skipped. The
 * static RecentFragment.filterType is read on every row and decides which count, date and icon the
 * row shows. getRecentDetailList separately loads the call session ids of one call group.
 */
package app.calllog.model

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.contacts.utils.CallerIcon
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Call_Groups
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Calls
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.model.SpamInfo
import com.sydera.myids.networkframework.service.proclets.CallDetailModelLoader
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallFilterMode
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.FlavorUtils
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * The injected Application is used as the Context for string, colour and drawable resources and
 * for the preference and flavor checks.
 */
class RecentDBHelper @Inject constructor(private val application: Application) {

    /**
     * Assigned only inside getRecentDetailList, just before it is used; reading it before that
     * call would throw UninitializedPropertyAccessException.
     */
    private lateinit var queryProclet: CallDetailModelLoader
    /**
     * Kept after getRecentDetailList returns, but its cursor has already been closed by the use
     * block in getUuidsFromCursor.
     */
    private var recentCursor: ContentContainer? = null
    /**
     * Overwritten with the cached user on every getDisplayName call, so it always holds the most
     * recent lookup.
     */
    private var identity: Identity? = null

    /**
     * One instance shared by getCallGroups and removeCallGroup, separate from the lazily built
     * recentCallGroups below.
     */
    private val callGroupsTable = Call_Groups()

    /**
     * Built on first use, which happens when getRecentDetailList passes it to the loader.
     */
    private val callsLazy = lazy { Calls() }

    private val calls: Calls by callsLazy

    private val callGroupsLazy = lazy { Call_Groups() }
    /**
     * The table object that getRecentData queries for the list rows.
     */
    private val recentCallGroups: Call_Groups by callGroupsLazy

    /**
     * Newest calls first; selection has a single placeholder that getRecentDetailList fills from
     * selectArg.
     */
    private val sortOrder = "date desc "
    private val selection = "call_group=?"


    companion object {
        private const val TAG = "RecentDBHelper"
    }

    /**
     * Renders the drawable into a fixed 50x50 ARGB bitmap, whatever the drawable's own size;
     * returns null when no drawable can be loaded for resId.
     */
    private fun loadIconBitmap(context: Context, resId: Int): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, resId)
        drawable ?: return null

        // Create a bitmap and render the drawable into it
        val bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(bitmap)
        // Bounds are set to the full canvas so the drawable is scaled to fill all 50x50 pixels;
        // without bounds the draw call has no area to paint.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)

        return bitmap
    }

    /**
     * Creates a new BlockListHandler for each number; an empty list blocks nothing.
     */
    fun blockNumbers(selectedNumberList: List<String>, userId: Long) {
        for (phoneNumber in selectedNumberList) {
            BlockListHandler(userId).blockNumber(phoneNumber, userId)
            MLog.i(TAG, "inserting Blocked number $phoneNumber in the database")
        }
    }

    /**
     * Clears the missed state for the current user in Calls first and then in Call_Groups. Any
     * failure is logged and rethrown, so if the second call fails the first change stays applied.
     */
    fun clearMissedCalls2() {
        try {
            val identity = UserCache.getUser()
            Calls().clearMissedCalls(identity.get_id())
            Call_Groups().clearMissedCalls(identity.get_id())
        } catch (e: Exception) {
            MLog.e(TAG, "clearMissedCallCount: $e")
            throw e
        }
    }

    /**
     * Empties both tables with no identity filter, so calls of every identity are removed.
     */
    fun deleteAll2() {
        val groups = Call_Groups()
        Calls().deleteAll()
        groups.deleteAll()
    }

    fun getCallGroups(): Call_Groups {
        return callGroupsTable
    }

    /**
     * Deletes only when callGroupsTable.get(id) returns true, and reports that outcome to the
     * caller.
     */
    fun removeCallGroup(id: Long): Boolean {
        if (callGroupsTable.get(id)) {
            callGroupsTable.delete(id)
            return true
        }
        return false
    }

    /**
     * Both deletes use the same identity argument and the condition missed = 1, so only the
     * current identity's missed rows go from groups and from calls.
     */
    fun deleteMissedCalls() {
        val where = arrayOf(MyIDsApplication.getCurrentIdentityId().toString())
        val groups = Call_Groups()
        val callsTable = Calls()
        groups.delete("identity = ? AND missed = 1", where)
        callsTable.delete("identity = ? AND missed = 1", where)
    }

    @SuppressLint("Range")
    fun getRecentDataFromCursor(cursor: Cursor): ArrayList<RecentDataModel> {
        val recentDataList = ArrayList<RecentDataModel>()
        if (cursor.moveToFirst()) {
            do {
                try {

                    var displayName = cursor.getString(cursor.getColumnIndex("display_name"))
                    val recipientNumber = cursor.getString(cursor.getColumnIndex("e164_phone_number"))
                    val callCount = cursor.getInt(cursor.getColumnIndex("count"))
                    val missedCallCount = cursor.getInt(cursor.getColumnIndex("missed_count"))
                    val lastDate = cursor.getLong(cursor.getColumnIndex("last_date"))
                    val lastMissedDate = cursor.getLong(cursor.getColumnIndex("last_missed_call"))
                    // The !! on the e164 number throws for a null value, which drops the whole row
                    // through the catch below.
                    val name = getDisplayName(displayName, recipientNumber!!)
                    val recipientCallStatus = cursor.getString(cursor.getColumnIndex("status_1"))
                    val isMML = cursor.getInt(cursor.getColumnIndex("is_mml_number"))
                    val callLabel = getContactLabel(cursor.getInt(cursor.getColumnIndex("contact_label")))
                    var label = callLabel
                    var contactPhotoUri = ""
                    val spamData = cursor.getString(cursor.getColumnIndex("call_spam_data"))

                    MLog.i(TAG, "mSpamData  $spamData")

                    val formattedRecipientNumber = PhoneUtil.keepDigits(recipientNumber)

                    // If the number is the user's own multiline number and has no name, store the multiline display name for it
                    if (formattedRecipientNumber!!.contains(UserCache.getUser().getNumber()!!) && (displayName == null || displayName.length == 0)) {
                        MLog.i(TAG, "recipient name is empty and  recipent number is equal to multiline number ")
                        val recipientContact = RecipientContact(recipientNumber, UserCache.getUser().get_id())
                        recipientContact.display_name = AppPreferences.getMultilineDisplayName()
                        recipientContact.contact_label = -2
                        recipientContact.update(recipientContact._id)
                        displayName = AppPreferences.getMultilineDisplayName()
                        label = application.getString(R.string.privateNumber)
                    }

                    val contactId = cursor.getLong(cursor.getColumnIndex("contact_id"))

                    // A null profile picture becomes an empty string, which later yields no
                    // avatar.
                    contactPhotoUri = cursor.getString(cursor.getColumnIndex("profile_pic")) ?: ""

                    // The spam label replaces the contact label only when all three hold: the
                    // label is non-empty, there is no contact (contact_id 0), and the status is
                    // incoming-type. The photo uri then becomes the label's first character, which
                    // getContactPhotoBitmap later turns into a letter avatar.
                    if (spamData != null) {

                        val recipientSpamLabel: SpamInfo? = Gson().fromJson(spamData, SpamInfo::class.java)
                        MLog.g(TAG, "mRecipientSpamLabel is found " + !recipientSpamLabel?.spamLabel.isNullOrEmpty())
                        MLog.i(TAG, "mRecipientSpamLabel is " + recipientSpamLabel?.spamLabel)

                        val isIncomingCall = isIncomingIcon(recipientCallStatus!!)

                        if (!recipientSpamLabel?.spamLabel.isNullOrEmpty() && contactId.toInt() == 0 && isIncomingCall) {
                            label = CallUtil.getSpamRiskLabel()
                            // When the spam risk label is empty the uri becomes the four-character
                            // text "null", which is too long to produce an avatar.
                            contactPhotoUri = CallUtil.getSpamRiskLabel().takeIf { it.length > 0 }?.get(0)?.toString() ?: "null"
                        }

                    } else {
                        MLog.i(TAG, "mRecipientSpamLabel is null or empty")
                    }

                    MLog.i(TAG, "isMMLNumber" + "$isMML")

                    // Note that date is always formatted from lastDate, even under the missed
                    // filter below.
                    val recentData = RecentDataModel();
                    recentData.id = cursor.getLong(cursor.getColumnIndex("_id"))
                    recentData.date = formatDate(lastDate)
                    recentData.identity = cursor.getLong(cursor.getColumnIndex("identity"))
                    recentData.recipientName = displayName
                    recentData.recipientE164PhoneNumber = recipientNumber
                    recentData.recipientPhoneNumber = cursor.getString(cursor.getColumnIndex("phone_number"))
                    recentData.recipientContact = cursor.getLong(cursor.getColumnIndex("contact_id"))
                    recentData.read = cursor.getInt(cursor.getColumnIndex("is_read"))
                    recentData.missed = cursor.getInt(cursor.getColumnIndex("missed"))
                    recentData.name = name
                    recentData.missedCount = missedCallCount
                    recentData.time = AppPreferences.formatTime(lastDate)
                    recentData.callStatus = recipientCallStatus!!
                    recentData.isAllowCallOrMessage = isAllowedForNumber(recipientNumber)
                    recentData.isNativeSyncNotAllowed = isNativeSyncNotAllowed()
                    recentData.callImage = getCallIconRes(recipientCallStatus)
                    recentData.contactLabel = label
                    recentData.contactPhotoUri = contactPhotoUri
                    recentData.isMMLNumber = isMML
                    recentData.recipientContactId = cursor.getLong(cursor.getColumnIndex("recipient_contact_id"))

                    // set the following values based on the current filter
                    if (RecentFragment.filterType == CallFilterMode.FILTER_MISSED) {
                        recentData.lastDate = lastMissedDate
                        recentData.time = AppPreferences.formatTime(lastMissedDate)
                        recentData.count = missedCallCount
                        recentData.displayName = if (missedCallCount > 1) "$name ($missedCallCount)" else name
                    } else {
                        recentData.lastDate = lastDate
                        recentData.time = AppPreferences.formatTime(lastDate)
                        recentData.count = callCount
                        recentData.displayName = if (recentData.count > 1) "$name ($callCount)" else name
                    }

                    // The missed colour applies only to an unread row whose status is exactly
                    // missedcall_icon; every other row gets the grey colour.
                    recentData.colorCode = getColorCode(recentData.read, recentData.callStatus)
                    // The user's own number always gets the fixed check-in icon. Other rows get a
                    // bitmap only when the photo uri is a single character, so full URIs give null
                    // here.
                    if (PhoneUtil.matchesOwnNumber(recentData.recipientPhoneNumber)) {
                        recentData.profileBitMap = loadIconBitmap(application, R.drawable.ic_checkin_me_icon)
                    } else {
                        recentData.profileBitMap = getContactPhotoBitmap(recentData.contactPhotoUri.trim(), application)
                    }
                    recentDataList.add(recentData)
                } catch (e: java.lang.Exception) {
                    // if the cursor doesn't contain these indices or any other errors
                    // we are unable to extract the contents of a call
                    MLog.i(TAG, "getCallsArrayListFromCursor, ", e)
                }
            } while (cursor.moveToNext())
        }
        // The cursor is closed here, so callers must not read it after this method returns.
        cursor.close()
        return recentDataList
    }


    /**
     * Missed calls count as incoming for the spam check, along with both incoming statuses.
     */
    private fun isIncomingIcon(recipientCallStatus: String) = listOf("incoming_icon", "tdm_incoming_icon", "missedcall_icon").contains(recipientCallStatus)

    /**
     * True only for Exchange accounts whose flavor check reports the feature as not enabled for
     * this context; false for all other accounts.
     */
    private fun isNativeSyncNotAllowed(): Boolean {
        return if (AppPreferences.isExchange()) {
            (!FlavorUtils.getInstance()!!.isEnabledForContext(application.applicationContext))
        } else {
            false;
        }
    }

    /**
     * Passes the number together with the resolved own number of the cached user to ContactsUtil's
     * allow check.
     */
    private fun isAllowedForNumber(recipientNumber: String) = ContactsUtil.isNumberAllowedCallOrMessage(recipientNumber, MessagingHelper.getInstance()?.resolveOwnNumber(UserCache.getUser()))

    /**
     * The branch order matters: the missed filter is tested first, so under it every row gets the
     * missed icon whatever its status. For example, outgoing_icon becomes the missed icon under
     * the filter. Unknown statuses also fall back to the missed icon.
     */
    private fun getCallIconRes(recipientCallStatus: String) = when {
        RecentFragment.filterType == CallFilterMode.FILTER_MISSED || recipientCallStatus == "missedcall_icon" -> R.drawable.missedcall_icon
        recipientCallStatus == "incoming_icon" || recipientCallStatus == "tdm_incoming_icon" -> R.drawable.incoming_icon
        recipientCallStatus == "outgoing_icon" || recipientCallStatus == "tdm_outgoing_icon" -> R.drawable.ic_outgoing
        recipientCallStatus == "icon_call_transfer" -> R.drawable.ic_arrows_merge
        else -> R.drawable.missedcall_icon
    }

    private fun getColorCode(isRead: Int, callStatus: String) = if (isRead == 0 && callStatus == "missedcall_icon") R.color.missedcall_colorCode else R.color.ig_unread_message_grey

    /**
     * Code -2 maps to the private-number text and -1 to unknown. Other codes are resolved through
     * the Exchange label lookup or the standard phone-type lookup, and any null result falls back
     * to unknown.
     */
    private fun getContactLabel(contactLabel: Int): String {
        return when (contactLabel) {
            -2 -> application.resources.getString(R.string.privateNumber)
            -1 -> application.resources.getString(R.string.unknown)
            else -> {
                if (AppPreferences.isExchange()) {
                    MLog.i(TAG, "isExchange" + AppPreferences.isExchange())
                    ContactsUtil.getExchangePhoneLabel(application.applicationContext, contactLabel.toString()) ?: application.resources.getString(R.string.unknown)
                } else {
                    MLog.i(TAG, "isExchange" + AppPreferences.isExchange())
                    ContactsUtil.getPhoneTypeLabel2(application.applicationContext, contactLabel) ?: application.resources.getString(R.string.unknown)
                }
            }
        }
    }

    /**
     * A non-empty name is returned as is, except the literal Unknown, which is swapped for the
     * localised string. For an empty name the private-number check runs before the empty-digits
     * check. A number with no digits therefore shows invalidNumber only when it is not treated as
     * private; otherwise the raw e164 number is shown.
     */
    private fun getDisplayName(displayName: String?, recipientNumber: String): String? {

        identity = UserCache.getUser()

        val ownIdentityNumber = MessagingHelper.getInstance()?.resolveOwnNumber(identity)

        return if (!StringUtils.isNullOrEmpty(displayName)) {
            if (displayName == "Unknown") {
                application.resources.getString(R.string.c_unknown)
            } else {
                displayName
            }
        } else {

            val number = PhoneUtil.keepDigits(recipientNumber)
            val privateCall = ContactsUtil.isPrivateNumber(number, ownIdentityNumber)
            MLog.g(TAG, "privateCall $privateCall")
            when {
                privateCall -> application.resources.getString(R.string.c_unknown)
                StringUtils.isNullOrEmpty(number) -> application.resources.getString(R.string.invalidNumber)
                else -> recipientNumber
            }
        }
    }

    /**
     * Uppercases the letter and draws it on the avatar background colour; returns null when
     * CallerIcon yields no drawable.
     */
    private fun createLetterAvatar(context: Context, letter: String): Bitmap? {
        val color: Int = context.getColor(R.color.letterAvatarBackgroundColor)
        val letterCircleIconDrawable = CallerIcon(context, letter.uppercase(), color)
        return letterCircleIconDrawable.iconDrawable?.bitmap
    }

    private fun getContactPhotoBitmap(contactPhotoUri: String?, context: Context): Bitmap? {
        MLog.d(TAG, "contactPhotoUri " + " :: $contactPhotoUri")
        var contactPhotoBitmap: Bitmap? = null
        // Only a one-character value is treated as an initial; longer values such as URIs, and
        // null or empty ones, return null.
        if (!contactPhotoUri.isNullOrEmpty() && contactPhotoUri.length == 1) {
            // The contactUrlImage is a single character (i.e., a user initial).
            contactPhotoBitmap = createLetterAvatar(context, contactPhotoUri.single().toString().uppercase())
        }
        return contactPhotoBitmap
    }

    /**
     * Builds a new loader over the calls table on each call and queries call_group=? with
     * selectArg, newest first. Returns null if loading throws or yields no container or cursor;
     * otherwise it returns a list of session ids, which may be empty.
     */
    fun getRecentDetailList(selectArg: Array<out String?>): ArrayList<String?>? {
        var callUuIdList: ArrayList<String?>? = null
        try {

            queryProclet = CallDetailModelLoader(calls, null, null)

            recentCursor = queryProclet.loadCallData(selection, selectArg as Array<String>?, sortOrder)

            if (recentCursor != null) {

                val cursor = recentCursor?.mCursor

                cursor?.let {
                    callUuIdList = getUuidsFromCursor(it)
                }

            }

        } catch (e: Exception) {

            MLog.e(TAG, "getRecentDetailList: $e")
        }

        return callUuIdList
    }

    @SuppressLint("Range")
    private fun getUuidsFromCursor(cursor: Cursor): ArrayList<String?> {
        MLog.i(TAG, "getUUIDFromCursor fun called")
        val callsList = ArrayList<String?>()
        cursor.use {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        val callUuid = cursor.getString(cursor.getColumnIndex("call_session_id"))

                        // if uuid is received in proper manner
                        if (!StringUtils.isNullOrEmpty(callUuid)) {
                            callsList.add(callUuid)
                        }

                    } catch (e: java.lang.Exception) {
                        // if the cursor doesn't contain these indices or any other errors
                        // we are unable to extract the contents of a call
                        MLog.e(TAG, "getCallDetailArrayListFromCursor: $e")
                    }
                } while (cursor.moveToNext())
            }
        }
        return callsList
    }

    /**
     * The timestamp is formatted with the default time zone and then parsed back by
     * formatRelativeDay. Both steps use getDateFormat with the same pattern and locale, so the
     * round trip keeps the day, which is all the comparison needs.
     */
    fun formatDate(timeStamp: Long): String {
        // Create a date format to format the date from a long value
        val date = getDateFormat("EEE h:mma MMM d, yyyy").format(Date(timeStamp));
        return formatRelativeDay(date);
    }

    @Throws(ParseException::class)
    fun formatRelativeDay(strDate: String?): String {
        if (TextUtils.isEmpty(strDate)) {
            // Return an error message if the date string is empty
            return "Invalid date";
        }
        var result = "Invalid date";
        try {
            // Use the defined date format to parse the date string into a Date object
            val dateInputSdf = getDateFormat("EEE h:mma MMM d, yyyy");
            val dateInput = dateInputSdf.parse(strDate);

            // Create Calendar objects to represent the input date and the current date
            val inputCalendar = Calendar.getInstance();
            inputCalendar.time = dateInput;
            val todayCalendar = Calendar.getInstance();
            val yesterdayCalendar = Calendar.getInstance();
            yesterdayCalendar.add(Calendar.DATE, -1);

            // Check if the input date is today, yesterday, two to six days ago, or older
            if (inputCalendar[Calendar.YEAR] == todayCalendar[Calendar.YEAR] && inputCalendar[Calendar.DAY_OF_YEAR] == todayCalendar[Calendar.DAY_OF_YEAR]) {
                result = application.getString(R.string.date_today);
            } else if (inputCalendar[Calendar.YEAR] == yesterdayCalendar[Calendar.YEAR] && inputCalendar[Calendar.DAY_OF_YEAR] == yesterdayCalendar[Calendar.DAY_OF_YEAR]) {
                result = application.getString(R.string.date_yesterday);
            } else {
                // The weekdays array is indexed by Calendar.DAY_OF_WEEK (Sunday = 1), so a
                // DAY_OF_WEEK value reads its name directly.
                val weekNameFormat = DateFormatSymbols(CallUtil.getDefaultLocale()).weekdays;
                // Calendars for two to six days ago
                val threeDaysAgoCalendars = ArrayList<Calendar>()
                // Five calendars, from two to six days back. For example, on a Wednesday a call
                // from Sunday (three days back) shows the Sunday name.
                for (i in -2 downTo -6) {
                    val weekDayAgoCalendar = Calendar.getInstance();
                    weekDayAgoCalendar.add(Calendar.DATE, i);
                    threeDaysAgoCalendars.add(weekDayAgoCalendar);
                }
                for (weekDayAgoCalendar in threeDaysAgoCalendars) {
                    if (inputCalendar[Calendar.YEAR] == weekDayAgoCalendar[Calendar.YEAR] && inputCalendar[Calendar.DAY_OF_YEAR] == weekDayAgoCalendar[Calendar.DAY_OF_YEAR]) {
                        return weekNameFormat[weekDayAgoCalendar[Calendar.DAY_OF_WEEK]];
                    }
                }
                // Format the date as "MMMM d, yyyy" using getDateFormat
                val format = getDateFormat("MMMM d, yyyy");
                result = format.format(dateInput);
            }

            return result;
        } catch (e: Exception) {
            // Catch any exceptions that may be thrown during the date formatting process
            MLog.e(TAG, " Exception : " + e.message)
        }
        return result;
    }

    /**
     * Only languages starting with es, pt or fr get their own locale; every other language, and
     * any failure, uses Locale.US. That means English month and weekday text for those languages.
     */
    private fun getDateFormat(format: String): SimpleDateFormat {
        val local = Locale.getDefault().language
        MLog.g(TAG, "getSimpleDateFormatInstance local :$local")
        return if (!TextUtils.isEmpty(local)) {
            try {
                when {
                    local.startsWith("es", true) -> SimpleDateFormat(format, Locale.forLanguageTag("es"))
                    local.startsWith("pt", true) -> SimpleDateFormat(format, Locale.forLanguageTag("pt"))
                    local.startsWith("fr", true) -> SimpleDateFormat(format, Locale.forLanguageTag("fr"))
                    else -> SimpleDateFormat(format, Locale.US)
                }
            } catch (e: Exception) {
                MLog.e(TAG, "getSimpleDateFormatInstance " + e.message)
                SimpleDateFormat(format, Locale.US)
            }
        } else {
            SimpleDateFormat(format, Locale.US)
        }
    }

    /**
     * The default empty searchString is passed to the query as it is. A null cursor makes !! throw
     * here, and a non-null one is closed inside getRecentDataFromCursor.
     */
    fun getRecentData(identity: Long, searchString: String = ""): List<RecentDataModel> {

        MLog.i(TAG, "getRecentData")
        val recentData = recentCallGroups.getRecentDataFromDB(searchString, identity)

        val returnData: ArrayList<RecentDataModel>

        val cursor = recentData.mCursor

        returnData = getRecentDataFromCursor(cursor!!)

        MLog.i(TAG, "recentSize " + returnData.size)

        return returnData
    }


}
