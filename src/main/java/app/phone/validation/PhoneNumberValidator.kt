package app.phone.validation

import android.text.TextUtils
import android.util.Patterns
import app.messaging.contacts.RecipientRepository
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.model.ThreadData
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.PhoneUtil

/**
 * [RecipientRepository] implementation that checks phone numbers and looks up
 * messaging threads, delegating to [PhoneUtil], [UserCache], [MessagingHelper]
 * and [AppPreferences].
 */
class PhoneNumberValidator : RecipientRepository {

    /**
     * Delegates to [ConferenceDialHelper.containsSeparator].
     */
    override fun isNameTaken(phoneNumber: String): Boolean {
        return ConferenceDialHelper()
            .containsSeparator(phoneNumber)
    }

    /**
     * Delegates to [PhoneUtil.isEmergencyNumber].
     */
    override fun isPhoneValid(phoneNumber: String): Boolean {
        return PhoneUtil.isEmergencyNumber(phoneNumber)
    }

    /**
     * Checks [phoneNumber] against the number stored in [UserCache].
     *
     * @param phoneNumber The number to check
     * @return `false` if it matches the stored number, otherwise `true`
     */
    override fun isEmailValid(phoneNumber: String): Boolean {
        val ownMail = UserCache.getUserName()
        val ownNumber = PhoneUtil.keepDigits(phoneNumber)
        // With no stored number, every input passes. Otherwise a substring match in either
        // direction, or a case-insensitive equality after keepDigits, returns false.
        return if (TextUtils.isEmpty(ownMail)) true
        else {
            // TextUtils.isEmpty is true for null, so ownMail is non-null when this line runs.
            if (ownMail!!.contains(phoneNumber) || phoneNumber.contains(ownMail)) false
            else (!ownNumber.equals(ownMail, true))
        }
    }

    /**
     * Returns `true` if [value] is empty.
     */
    override fun isBlocked(value: String): Boolean {
        return TextUtils.isEmpty(value)
    }

    /**
     * Looks up the thread for the given recipients.
     * Delegates to [MessagingHelper.predictThreadByRecipients].
     *
     * @param list ArrayList of [RecipientContact]
     * @return Thread ID, or -1 if no thread was found
     */
    override fun saveRecipients(list: ArrayList<RecipientContact>): Long {
        val mh = MessagingHelper.getInstance()
        val result: ThreadData? = mh?.predictThreadByRecipients(
            UserCache.getUser()._id,
            list,
            0
        )
        // -1 covers both a missing MessagingHelper instance and a lookup that predicts no thread.
        return if (result != null) result.threadId else -1
    }

    /**
     * Delegates to [AppPreferences.isEmpty].
     */
    override fun isEmpty(): Boolean {
        return AppPreferences
            .getInstance()
            .isEmpty()
    }

    /**
     * Checks if the trimmed string matches the Android "PHONE" regex pattern.
     */
    override fun isContactSaved(phoneNumber: String): Boolean {
        // Surrounding whitespace is ignored, but the whole trimmed string must match the pattern.
        return Patterns.PHONE
            .matcher(phoneNumber.trim())
            .matches()
    }

    /**
     * Returns the count provided by [MessagingHelper.getCount].
     */
    override fun size(): Int {
        val mh = MessagingHelper.getInstance()
        // The !! throws NullPointerException when no MessagingHelper instance exists;
        // saveRecipients falls back to -1 in that case.
        return mh!!.getCount()
    }

    fun size2(): Int = size()
}
