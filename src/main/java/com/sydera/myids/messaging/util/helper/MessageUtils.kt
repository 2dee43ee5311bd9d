/*
 * Helpers for the messaging screens, kept in one singleton object with no instance state. They
 * sort sender addresses and participant strings into MessageCategory values by their "101" or
 * "100" prefix, and map those categories and platform codes to avatar drawables. Constant groups
 * live in the companions of marker interfaces, and the error-code lists fill in defaults when they
 * are first read. Database work goes through MessageThreadModel queries whose cursors are closed
 * in finally. A2pSenderNames.platformFlag is mutable shared state, read live by PLATFORM_SENDER,
 * GuestContactType and isWhatsAppFlag.
 */
package com.sydera.myids.messaging.util.helper

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.Error
import com.sydera.myids.messaging.manage.datalayer.model.MMLThread
import com.sydera.myids.messaging.manage.datalayer.model.MessageThreadModel
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.model.IdentityConfig
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.showLongToast
import contacts.MessageType
import voicemail.data.VoiceMailData

object MessageUtils {
    /**
     * The simple class name, "MessageUtils", is the log tag for every MLog call in this object.
     */
    private val TAG = MessageUtils::class.java.simpleName

    /**
     * Only digits are counted, so "+1 (555) 123-4567" counts as 11 whatever its formatting. If
     * keepDigits gives null, the count is 0 and the check passes.
     */
    fun isPhoneNumberWithinLimit(identityConfig: IdentityConfig, phoneNumber: String): Boolean {
        // The unsubscribe model's maxLength takes priority, and the E.164 rule's length is used
        // when the model or its maxLength is null.
        val maxLength = identityConfig.getEnableUnsubscribeModel()?.maxLength?.toInt()
            ?: E164NumberRules.getMaxNumberLength().toInt()

        val digitsOnly = PhoneUtil.keepDigits(phoneNumber)?.length ?: 0

        return digitsOnly <= maxLength
    }

    /**
     * These interfaces only serve as namespaces for the constants in their companions. Nothing in
     * this object implements them.
     */
    interface SpamActionType {
        companion object {
            const val ACTION_NONE = 0
            const val ACTION_ALLOW = 1
            const val ACTION_WARN = 2
            const val ACTION_BLOCK = 3
            const val ACTION_REPORT = 4
        }
    }

    interface ReadStatus {
        companion object {
            const val UNREAD = 0
            const val READ = 1
        }
    }

    interface SortOrder {
        companion object {
            const val ASCENDING = 0
            const val DESCENDING = 1
        }
    }

    interface MessageCounters {
        companion object {
            /**
             * These are var rather than const, so a write from any caller changes the value for
             * the whole process.
             */
            var pendingCount = 1111
            var sentCount = 1112
            var failedCount = 1113

            // Recipient contact_type codes (see ContactType).
            val PRIVATE = ContactType.PRIVATE
            /**
             * This is ContactType.ORG.value, which is 1. contactType() and getContactType() both
             * return it. PRIVATE above holds the enum entry itself, not its Int value.
             */
            val orgContactType = ContactType.ORG.value
            fun contactType(): Int = orgContactType
            fun getContactType(): Int = orgContactType
            fun getAlphaNumericType(): Int = ContactType.ALPHA_NUMERIC.value
            fun getShortCodeType(): Int = ContactType.SHORT_CODE.value
        }
    }

    interface SendStatus {
        companion object {
            const val SENT = 0
            const val PENDING = 1
        }
    }

    interface ThreadStatus {
        companion object {
            const val OPEN = 0
            const val ARCHIVED = 1
            const val DELETED = 2
        }
    }

    interface A2pSenderNames {
        companion object {
            /**
             * The two prefixes are matched as substrings, ignoring case, by
             * classifyParticipantList. "101" maps to CAT_PROMO and "100" maps to CAT_ALERT.
             */
            private const val PLATFORM_NAME = "whatsapp"
            private const val PREFIX_101 = "whatsapp:101"
            private const val PREFIX_100 = "whatsapp:100"
            var senderFlag = 0
            /**
             * platformFlag is a mutable global with a starting value of 1.
             * PLATFORM_SENDER.contactType, GuestContactType.value and isWhatsAppFlag all read it
             * at call time, so reassigning it changes what all three report.
             */
            var platformFlag = 1


            fun getPlatformName(): String = PLATFORM_NAME
            fun getPrefix101(): String = PREFIX_101
            fun getPrefix100(): String = PREFIX_100
        }

        /** The platform (WhatsApp) guest of an A2P thread, as stored in guest_contact_type. */
        object PLATFORM_SENDER {
            /**
             * This is a getter rather than a stored value, so it follows any later change to
             * platformFlag.
             */
            val contactType: Int get() = platformFlag

        }

    }

    interface MessageCategory {
        companion object {
            const val CAT_NONE = 0
            const val CAT_PERSONAL = 1
            const val CAT_BUSINESS = 2
            const val CAT_SERVICE = 3
            const val CAT_PROMO = 4
            const val CAT_ALERT = 5
            const val CAT_UNKNOWN = -1
        }
    }

    interface ContactStatus {
        companion object {
            const val ACTIVE = 0
            const val INACTIVE = 1
        }
    }

    interface RetryPolicy {
        companion object {
            const val POLICY_ONE = 1
            const val POLICY_TWO = 2
        }
    }

    interface VisibilityState {
        companion object {
            const val HIDDEN = 0
            const val VISIBLE = 1
        }
    }

    interface MessageErrorCode {
        companion object {
            const val CODE_16 = 16
            const val CODE_21 = 21
            const val CODE_25 = 25
            const val CODE_26 = 26
            const val CODE_29 = 29
            const val CODE_30 = 30
            const val CODE_31 = 31
            const val CODE_33 = 33
            const val CODE_34 = 34
            const val CODE_35 = 35
            const val CODE_36 = 36
            const val CODE_37 = 37
            const val CODE_67 = 67
            const val CODE_38 = 38
            const val CODE_45 = 45
            const val CODE_101 = 101
            const val CODE_102 = 102
            const val CODE_206 = 206
            const val CODE_207 = 207
            const val CODE_250 = 250
        }
    }

    interface SpamActionValues {
        companion object {
            const val SPAM_NONE = 0
            const val SPAM_CLIENT = 1
            const val SPAM_SERVER = 2
            const val SPAM_FLAGGED = 3
            const val SPAM_BLOCKED = 4
        }
    }

    interface SubscriptionState {
        companion object {
            const val STATE_ONE = 1
            const val STATE_TWO = 2
            const val STATE_THREE = 3
            const val STATE_FOUR = 4
        }
    }

    /**
     * These are string prefixes checked against the digit-only form of an address. They are
     * separate from the Int constants of the same names in MessageErrorCode.
     */
    private const val CODE_101 = "101"
    private const val CODE_100 = "100"
    const val MAX_SEGMENT_COUNT = 10

    // Each code list falls back to its default codes when unset or empty
    var cachedCodesAll: MutableList<Int>? = ArrayList()
        get() {
            // The getter treats null and empty the same way. It stores the default list in the
            // backing field and returns that same mutable instance, so later reads and any changes
            // a caller makes share it. Setting the list to null or empty brings back the defaults
            // on the next read. The 27 defaults are the 20 MessageErrorCode values followed by the
            // 7 codes of cachedCodesLine.
            if (field != null && field!!.size > 0) {
                return field
            }
            val codes = mutableListOf(
                16, 21, 25, 26, 29, 30, 31, 33, 34, 35, 36, 37, 38, 45, 67, 101, 102, 206, 207,
                250, 500, 501, 503, 504, 506, 508, 509
            )
            field = codes
            return codes
        }

    var cachedCodesSpam: MutableList<Int>? = ArrayList()
        get() {
            if (field != null && field!!.size > 0) {
                return field
            }
            // The default spam codes are all members of the default list in cachedCodesAll.
            val codes = mutableListOf(29, 30, 31, 33, 34, 35, 36, 37, 38)
            field = codes
            return codes
        }

    var cachedCodesRetry: MutableList<Int>? = ArrayList()
        get() {
            if (field != null && field!!.size > 0) {
                return field
            }
            // isRetryStatus does not read this list. It tests the fixed codes 21, 33 and 37
            // instead.
            val codes = mutableListOf(33, 37)
            field = codes
            return codes
        }

    var cachedCodesLine: MutableList<Int>? = ArrayList()
        get() {
            if (field != null && field!!.size > 0) {
                return field
            }
            val codes = mutableListOf(500, 501, 503, 504, 506, 508, 509)
            field = codes
            return codes
        }

    var cachedCodesMid: MutableList<Int>? = ArrayList()
        get() {
            if (field != null && field!!.size > 0) {
                return field
            }
            val codes = mutableListOf(29, 33, 35)
            field = codes
            return codes
        }

    const val MESSAGE_PREFIX = "msg:"

    /**
     * Null gives null, and any address containing "More" is returned unchanged before it is
     * classified. Otherwise a 101- or 100-prefixed sender is reduced to its digits, so "+101 234"
     * becomes "101234", while every other address stays as given.
     */
    fun normalizeDisplayAddress(address: String?): String? {
        if (address == null) return null
        if (address.contains("More")) return address

        val cls = classifySender(address)
        return if (cls == MessageCategory.CAT_PROMO || cls == MessageCategory.CAT_ALERT) {
            PhoneUtil.keepDigits(address)
        } else {
            address
        }
    }

    /**
     * Classification uses the digits only, so "1005551234" gives CAT_ALERT (5) and "5551234" gives
     * CAT_SERVICE (3). This function never returns CAT_NONE, CAT_PERSONAL or CAT_UNKNOWN.
     */
    fun classifySender(fromNumber: String): Int = when {
        isCode101Sender(fromNumber) -> MessageCategory.CAT_PROMO
        isCode100Sender(fromNumber) -> MessageCategory.CAT_ALERT
        else -> MessageCategory.CAT_SERVICE
    }

    fun isRetryStatus(msgErrorCode: Int): Boolean =
        msgErrorCode == MessageErrorCode.CODE_21 || msgErrorCode == MessageErrorCode.CODE_33 || msgErrorCode == MessageErrorCode.CODE_37

    /**
     * Formatting characters are removed before the prefix test, so "+1 01 555" has the digits
     * "101555" and counts as special.
     */
    fun isSpecialNumber(phoneNumber: String?): Boolean =
        if (StringUtils.isNullOrEmpty(phoneNumber)) {
            false
        } else {
            val number = PhoneUtil.keepDigits(phoneNumber)
            number != null && (number.startsWith(CODE_101) || number.startsWith(CODE_100))
        }

    /**
     * On top of the prefix, the fourth digit (index 3) must be non-zero. "1015..." passes, while
     * "1010..." and a bare "101" (only three digits) do not.
     */
    fun isSpecialNumberWithDigit(phoneNumber: String?): Boolean =
        if (StringUtils.isNullOrEmpty(phoneNumber)) {
            false
        } else {
            val number = PhoneUtil.keepDigits(phoneNumber)
            number != null && (number.startsWith(CODE_101) || number.startsWith(CODE_100)) &&
                number.length > 3 && number[3].digitToInt() > 0
        }

    fun isCode101Sender(fromNumber: String?): Boolean =
        PhoneUtil.keepDigits(fromNumber)?.startsWith(CODE_101) == true

    fun isCode100Sender(fromNumber: String?): Boolean =
        PhoneUtil.keepDigits(fromNumber)?.startsWith(CODE_100) == true

    /**
     * classifySender only ever returns 3, 4 or 5, and each of those values passes this check.
     */
    fun isThreeOrA2p(cls: Int): Boolean =
        cls == MessageCategory.CAT_SERVICE || isA2pCode(cls)

    /**
     * Nothing is returned; the error is shown to the user instead. A code of exactly -1 shows the
     * localised retry text as a long toast. Any other code, null included, opens a cancelable
     * dialog such as "Timeout, error_code: 500". A null error does nothing.
     */
    fun getLdApiResponseMessage(ldApiFailed: Error?, requireContext: Context, tag: String = "") {
        if (ldApiFailed != null) {
            MLog.d(TAG, "tag:$tag, ldApiFailed: $ldApiFailed")
            val message = if (ldApiFailed.errorCode != null && ldApiFailed.errorCode == -1) {
                requireContext.getString(R.string.please_try_after_sometime)
            } else {
                "${ldApiFailed.errorMessage}, error_code: ${ldApiFailed.errorCode}"
            }

            if (ldApiFailed.errorCode != null && ldApiFailed.errorCode == -1) {
                requireContext.showLongToast(message)
            } else {
                AlertUtil.showAlertDialog(
                    requireContext.getString(R.string.error),
                    message, false, context = requireContext, isCancelable = true
                )
            }
        }
    }

    /**
     * A threadId of zero or below gives SPAM_BLOCKED (4) whatever mmlThread holds. Otherwise the
     * thread's stored flag is returned, or SPAM_NONE (0) when mmlThread is null.
     */
    fun getA2PSpamFlagValue(threadId: Long, mmlThread: MMLThread?, tag: String = ""): Int =
        if (threadId <= 0L) {
            MLog.i(TAG, "tag: $tag, getA2PSpamFlagValue: CLIENT_INITIATED")
            MessageUtils.SpamActionValues.SPAM_BLOCKED
        } else {
            val flag = mmlThread?.a2pSpamActionFlag ?: MessageUtils.SpamActionValues.SPAM_NONE
            MLog.i(TAG, "tag: $tag, getA2PSpamFlagValue: $flag")
            flag
        }

    // Returns the digits of the number without their first four characters
    fun getSpecialIMGPVNumber(phoneNumber: String?): String? {
        // With digits "10155550100" the result is "5550100". A null number gives null. A number
        // with fewer than four digits makes substring throw.
        val num = PhoneUtil.keepDigits(phoneNumber)
        val result = if (num != null) num.substring(4, num.length) else null
        MLog.g(TAG, "getSpecialIMGPVNumber $num result $result")
        return result
    }

    /**
     * The list is changed in place and the same instance is returned. Only entries with contact_id
     * of zero or below are looked up, by phone number, in the current user's contacts.
     */
    fun updateRecipientContactList(
        tag: String,
        recipientContactList: ArrayList<RecipientContact>
    ): ArrayList<RecipientContact> {
        MLog.i(TAG, "getUpdateRecipientContactList: called from: $tag")
        for (recipientContact in recipientContactList) {
            if (recipientContact.contact_id <= 0L) {
                val contact: GenericContact? = ContactsUtil.getContactFromNumber(
                    recipientContact.phone_number,
                    UserCache.getUser()._id
                )
                // If no contact matches, display_name is set to null and contact_id stays 0. That
                // entry is then looked up again on every later call.
                recipientContact.display_name = contact?.displayName
                // An entry already marked MULTILINE keeps that mode. Other entries are recomputed,
                // and a null phone_number throws here.
                if (recipientContact.isMMLNumber != TextLineMode.MULTILINE.value) {
                    recipientContact.isMMLNumber =
                        MultiLineIdentityUtil.getNumberValue(recipientContact.phone_number!!)
                }
                recipientContact.contact_id = contact?._id ?: 0L
            }
        }
        return recipientContactList
    }

    /**
     * getColumnIndex can return -1, and this annotation only hides the lint warning about that.
     */
    @SuppressLint("Range")
    fun getVoicemailPathList(messageThreadModel: MessageThreadModel): List<VoiceMailData> {
        MLog.i(TAG, "getVoicemailPathList started")
        val listOfPath = ArrayList<VoiceMailData>()
        var cursor: Cursor? = null
        try {
            cursor = messageThreadModel.obtainDB(false).rawQuery(messageThreadModel.getVoiceMailPath(), null)
            // The count check guarantees a first row exists. moveToFirst is needed because the do
            // block reads a row before moveToNext is ever called.
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                do {
                    listOfPath.add(VoiceMailData(cursor.getLong(cursor.getColumnIndex("_id")), cursor.getString(cursor.getColumnIndex("attachment"))))
                } while (cursor.moveToNext())
            }
            MLog.i(
                TAG,
                "getVoicemailPathList listOfPath: $listOfPath, cursor.count: ${cursor.count}"
            )
        } catch (e: Exception) {
            // Any exception is logged and not rethrown, so the caller gets the rows read so far,
            // or an empty list.
            MLog.e(TAG, "Exception getVoicemailPathList, ${e.message}")
        } finally {
            // The cursor is closed on both the success and the failure path.
            cursor?.close()
        }
        return listOfPath
    }

    fun updateVoicemailPath(messageThreadModel: MessageThreadModel, id: Long, path: String) {
        MLog.i(TAG, "updateVoicemailPathList started")
        messageThreadModel.updateVoiceMailPath(id, path)
    }

    fun checkA2pSpamActionFlag(messageThreadModel: MessageThreadModel, threadId: Long): Boolean {
        MLog.i(TAG, "checkA2pSpamActionFlag started")
        var cursor: Cursor? = null
        var count = 0
        try {
            cursor = messageThreadModel.obtainDB(false).rawQuery(messageThreadModel.getA2pFlagPresent(threadId), null)
            // Only the number of rows matters; no column is read.
            count = cursor?.count ?: 0
        } catch (e: Exception) {
            MLog.e(TAG, "Exception checkA2pSpamActionFlag, ${e.message}")
        } finally {
            cursor?.close()
        }
        MLog.i(TAG, "checkA2pSpamActionFlag: $count")
        // SPAM_CLIENT is 1, so one matching row is enough to return true. A query that fails
        // leaves count at 0 and gives false.
        return count >= SpamActionValues.SPAM_CLIENT
    }

    /**
     * @param category message category
     */
    fun isA2pCode(category: Int): Boolean =
        category == MessageCategory.CAT_PROMO || category == MessageCategory.CAT_ALERT

    /**
     * Only CAT_PROMO, CAT_SERVICE and CAT_ALERT get icons. CAT_NONE, CAT_PERSONAL, CAT_UNKNOWN and
     * any other number give null.
     */
    fun getCustomIconDrawable(context: Context, category: Int): Drawable? {
        return when (category) {
            MessageCategory.CAT_PROMO -> {
                ContextCompat.getDrawable(context, R.drawable.ic_business_message_avatar)
            }

            MessageCategory.CAT_SERVICE -> {
                ContextCompat.getDrawable(context, R.drawable.ic_security_message)
            }

            MessageCategory.CAT_ALERT -> {
                ContextCompat.getDrawable(context, R.drawable.ic_transaction_message)
            }

            MessageCategory.CAT_NONE, MessageCategory.CAT_PERSONAL -> {
                null
            }

            else -> {
                null
            }
        }
    }

    /**
     * The whole participant string is searched, ignoring case, so "WhatsApp:101abc, bob" gives
     * CAT_PROMO. The 101 prefix is tested first, so a string containing both prefixes is
     * CAT_PROMO. A string with neither is CAT_SERVICE.
     */
    fun classifyParticipantList(participantList: String): Int =
        when {
            participantList.contains(
                MessageUtils.A2pSenderNames.getPrefix101(),
                ignoreCase = true
            ) -> {
                MessageUtils.MessageCategory.CAT_PROMO
            }

            participantList.contains(
                MessageUtils.A2pSenderNames.getPrefix100(),
                ignoreCase = true
            ) -> {
                MessageUtils.MessageCategory.CAT_ALERT
            }

            else -> {
                MessageUtils.MessageCategory.CAT_SERVICE
            }
        }


    /**
     * Sets the icon for the given messaging platform.
     */
    fun setCustomMessageIcon(context: Context, ivCustomMessageIcon: ImageView, platform: Int) {
        // The Int platform code is turned into a MessageType before the drawable is chosen.
        val drawable = when (MessageType.fromCode(platform)) {
            MessageType.MESSAGE_TYPE_WHATSAPP -> {
                ContextCompat.getDrawable(context, R.drawable.ic_whatsapp_message_avatar)
            }

            MessageType.MESSAGE_TYPE_SOCIAL -> {
                ContextCompat.getDrawable(context, R.drawable.ic_social_message_avatar)
            }

            MessageType.MESSAGE_TYPE_WECHAT -> {
                ContextCompat.getDrawable(context, R.drawable.ic_wechat_message_avatar)
            }

            MessageType.MESSAGE_TYPE_LINE -> {
                ContextCompat.getDrawable(context, R.drawable.ic_line_message_avatar)
            }

        }
        // ContextCompat.getDrawable may return null, and in that case the view's image is cleared.
        ivCustomMessageIcon.setImageDrawable(drawable)
    }

    /**
     * The flag is compared with the current platformFlag, which starts at 1, the same number as
     * SpamActionValues.SPAM_CLIENT.
     */
    fun isWhatsAppFlag(a2pSpamActionFlag: Int): Boolean =
        a2pSpamActionFlag == MessageUtils.A2pSenderNames.platformFlag


    /**
     * The codes a recipient's contact_type column holds: an organisation user, a private or
     * unknown number, an alphanumeric sender, a short code, or a WhatsApp party. An empty
     * contact_type is an ordinary number.
     */
    enum class ContactType(val value: Int) {
        ORG(1), PRIVATE(2), ALPHA_NUMERIC(3), SHORT_CODE(4), WHATSAPP(5);

        companion object {
            fun whatsAppType(): Int = WHATSAPP.value
            fun alphaNumericType(): Int = ALPHA_NUMERIC.value
        }
    }

    /** The guest_contact_type of the guest party of an A2P thread. */
    object GuestContactType {
        /**
         * Like PLATFORM_SENDER.contactType, this reads platformFlag on each access, so the two
         * always agree.
         */
        val value: Int get() = A2pSenderNames.platformFlag
    }

    /** Whether the thread holds a message with an A2P spam action flag (checkA2pSpamActionFlag). */
    fun hasA2pSpamFlag(messageThreadModel: MessageThreadModel, threadId: Long): Boolean =
        checkA2pSpamActionFlag(messageThreadModel, threadId)

    fun showToast(context: Context?, message: String?, duration: Int) {
        // A null context is ignored without error. duration is passed to Toast unchanged.
        if (context != null) {
            android.widget.Toast.makeText(context, message, duration).show()
        }
    }

    /** An information popup with a title and an ok button. */
    fun showInformation(context: Context, title: String?, message: String?, tag: String = "") {
        // The caller's tag, empty by default, is used as the log tag.
        MLog.i(tag, "showInformation: $title")
        // The popup's only button uses the ok_upper string resource.
        AlertUtil.showTitledPopup(title, message, positiveButtonText = context.getString(R.string.ok_upper), context = context)
    }
}
