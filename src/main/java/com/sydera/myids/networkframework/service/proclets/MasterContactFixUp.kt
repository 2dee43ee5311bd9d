/*
 * Rebuilds the contact-derived columns of stored messaging recipients (contact id, display name,
 * photo, phone label, multi-line flag) by matching each recipient number to a device contact, and
 * writes all changes as one content-provider batch. run() calls launchFixup, which starts a pass
 * on this class's scope guarded by the shared running flag. That pass calls contactFixup, which
 * runs threadsFixupForRecipient only while PhoneLabels sync is off and then clears the flag; a
 * true result posts a recipient-detail notice on the main thread. singleContactFixUp applies the
 * same per-row update to a given list of numbers against one supplied contact, on the application
 * scope and without the flag. The companion holds the lazily created instance and helpers for type
 * filtering and for deleting recipient data.
 */
package com.sydera.myids.networkframework.service.proclets

import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.manage.datalayer.provider.RecipientContentProvider
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.events.DataUpdateNotices
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.StringUtils
import contacts.AccountType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@StabilityInferred(parameters = 0)
class MasterContactFixUp {
    /**
     * A SupervisorJob, so a failed fixup coroutine does not cancel the scope, and later run()
     * calls can still launch on it.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Returns true when sync is enabled even though no fixup ran, because thrdUpRecip starts true;
     * launchFixup then still posts the update notice. Clearing running here is what lets the next
     * run() start a new pass.
     */
    private fun contactFixup(): Boolean {
        MLog.i(TAG, "contactFixup()")
        MLog.i(TAG, "exchangeSyncInProgress " + PhoneLabels.isSyncEnabled())
        var thrdUpRecip = true
        if (!PhoneLabels.isSyncEnabled()) {
            MLog.i(TAG, "posting changes thrdUp:" + threadsFixupForRecipient().also { thrdUpRecip = it })
        }
        running = false
        return thrdUpRecip
    }

    /**
     * The running check plus assignment makes repeated run() calls during a pass no-ops; only the
     * first caller launches work.
     */
    private fun launchFixup() {
        if (!running) {
            running = true
            MLog.i(TAG, "started contactFixup")
            scope.launch(Dispatchers.Default) {
                // When contacts come from the native account, the native contact list is
                // initialized before any number lookup so ContactsUtil can match against it.
                if (UserCache.user.contactsUse == AccountType.Native.code) {
                    PhoneUtil.initNativeContactList()
                }
                val recipientFixupDone = contactFixup()
                MLog.d(
                    TAG,
                    "contactFixup :: contactFixup " + recipientFixupDone
                )
                // The notice is posted on the main thread after the background pass, and only when
                // the fixup reported success.
                withContext(Dispatchers.Main) {
                    if (recipientFixupDone) {
                        MLog.i(
                            TAG, "onPostExecute RecipientFixupDone : $recipientFixupDone"
                        )
                        DataUpdateNotices.postRecipientDetailUpdate()
                    }
                }
                MLog.d(
                    TAG,
                    "fixup done !!"
                )
            }
        }
    }

    /**
     * Walks every recipient row, builds one update per row and applies them together at the end.
     * Returns true when the walk ended without an outer exception, including when there were no
     * rows, in which case no batch is applied. A row that throws is logged and dropped without
     * losing the others, and ops collected before an outer failure are still written.
     */
    private fun threadsFixupForRecipient(): Boolean {
        var worked = false
        val starttime = System.currentTimeMillis()
        val c = RecipientContact()
        val ops = ArrayList<ContentProviderOperation>()
        var contactValue: Int?
        var number: String?
        val userMyIDsNumber = UserCache.user.number
        var contact: GenericContact?
        var recipientDisplayName: String?
        var i = 0
        try {
            val primIdentity: Long = MyIDsApplication.getIdentityId()
            val cachedIdentityId = MessagingHelper.getInstance()
            val myIDsNumber = cachedIdentityId?.getIdentityNumber()
            // The do-while expects get() to leave the cursor on the first row when it returns
            // true.
            if (c.get(null, null, null)) {

                do {
                    // a failing recipient is logged and skipped
                    try {
                        // Short-code and alphanumeric senders keep their stored fields. In a
                        // do-while, continue jumps to c.next(), so the cursor still advances and i
                        // does not count the skipped row.
                        if (isAlphaNumeric(c.contact_type)) {
                            MLog.i(TAG, "threadFixup found ALPHA_NUMERIC_TYPE so not fixing")
                            continue
                        }
                        i++
                        val values = ContentValues()
                        number = c.phone_number
                        contact = ContactsUtil.getContactFromNumber(number, primIdentity)
                        // number!! throws on a null phone number, and the inner catch then skips
                        // this row.
                        values.put("is_mml_number", MultiLineIdentityUtil.getNumberValue(number!!))

                        recipientDisplayName = contact?.displayName ?: ""
                        // Digits of the recipient are compared with the identity number from
                        // MessagingHelper. On a match the name from the string resource replaces
                        // the contact name.
                        if (PhoneUtil.keepDigits(number.trim()) == myIDsNumber?.trim()
                        ) {
                            // own identity number: display name comes from the string resource
                            val privateName = MyIDsApplication.getAppContext()?.getString(2131952912)
                            if (privateName != null) {
                                recipientDisplayName = privateName
                            }
                        } else {
                            MLog.d(TAG, "number is not private ")
                        }
                        if (contact != null) {
                            values.put("contact_id", contact._id)
                            values.put("display_name", recipientDisplayName)
                            values.put("profile_pic", contact.photoUri)
                            // The user's own number gets label -2. Any other number takes the
                            // phone type of the first phone-mimetype data row that matches. If no
                            // row matches, contact_label is not put, so the stored label stays as
                            // it was.
                            if (PhoneUtil.keepDigits(c.phone_number) != userMyIDsNumber) {
                                for (contactData in contact.contactData) {
                                    if (contactData.mimetype!!.contains(ContactsUtil.getPhoneMimetype())) {
                                        number = number?.let {
                                            E164NumberRules.internationalizeNumber(it)
                                        }
                                        val dataNumber = contactData.phoneNumber?.let {
                                            E164NumberRules.internationalizeNumber(it)
                                        }
                                        // Containment, not equality: after both sides are
                                        // internationalized and reduced to digits, data digits
                                        // 15551234567 contain recipient digits 5551234567 and
                                        // match. A null from keepDigits throws and skips the row.
                                        if (PhoneUtil.keepDigits(dataNumber)!!.contains(PhoneUtil.keepDigits(number)!!)) {
                                            contactValue = contactData.phoneType?.toInt()
                                            values.put("contact_label", contactValue)
                                            MLog.i(TAG, "contactValue $contactValue")
                                            break
                                        }
                                    }
                                }
                            } else {
                                values.put(
                                    "contact_label", -2
                                )
                            }
                        } else {
                            MLog.v(TAG, "threadFixup detected no contact")
                            // Without a contact the label becomes -2 when the number is the user's
                            // own, with the user's display name, and -1 otherwise, with the
                            // contact name left empty.
                            contactValue = -2
                            if (PhoneUtil.keepDigits(c.phone_number) == UserCache.user!!.number
                            ) {
                                recipientDisplayName = AppPreferences.getUserDisplayName()
                            } else {
                                contactValue = -1
                            }
                            values.put("contact_id", 0L)

                            values.put("display_name", recipientDisplayName)
                            values.put("profile_pic", "")
                            // Clearing contact_type here also means isAlphaNumeric returns false
                            // for this row on the next pass.
                            values.put("contact_type", "")
                            values.put("contact_label", contactValue)
                        }
                        // One update per recipient, addressed by row id. Nothing is written until
                        // the batch below.
                        ops.add(
                            ContentProviderOperation.newUpdate(
                                ContentUris.withAppendedId(
                                    RecipientContentProvider.RecipientTable.itemUri(),
                                    c._id
                                )
                            ).withValues(values).build()
                        )
                    } catch (e: Exception) {
                        MLog.e(TAG, "threadsFixupForRecipient: Exception message: " + e.message)
                    }
                } while (c.next())
            }
            worked = true
        } catch (e: Exception) {
            // worked stays false
        } finally {
            c.close()
        }
        if (ops.isNotEmpty()) {
            val contentResolver = MyIDsApplication.getAppContext()!!.contentResolver
            // Both batch writers in this class lock the resolver from the application context, so
            // their applyBatch calls run one at a time when it is the same object.
            synchronized(contentResolver) {
                val result = contentResolver.applyBatch(
                    "com.sprint.multiline.Recipient",
                    ops
                )
                MLog.i(
                    TAG,
                    "threadsFixUpForRecipient: result is: " + (result.size == ops.size)
                )
            }
        }
        val endtime = System.currentTimeMillis()
        // The difference is in milliseconds divided by 1000.0, so a pass of 1500 ms logs 1.5.
        MLog.i(
            TAG, "no of Contacts: " + i + ", threadsFixUpForRecipient: startTime - " + starttime
                    + ", endTime = " + endtime + " and DiffInSec: " + (endtime - starttime) / 1000.0
        )
        return worked
    }

    /**
     * Updates only the recipients whose stored number equals each given number after
     * internationalization. The same fixUpContact is applied to every number in the list, and a
     * null contact resets each found row to no-contact values. It runs on the application scope,
     * so it is not blocked by the running flag.
     */
    fun singleContactFixUp(numberList: List<String>, fixUpContact: GenericContact? = null) {
        var count = 0
        AppPreferences.getAppScope().launch(Dispatchers.Default) {
            val starttime = System.currentTimeMillis()
            val ops = ArrayList<ContentProviderOperation>()
            var contactValue: Int?
            var number: String?
            val userMyIDsNumber = UserCache.user.number
            try {
                val primIdentity: Long = MyIDsApplication.getIdentityId()
                for (num in numberList) {
                    val internationalNumber = E164NumberRules.internationalizeNumber(num)
                    val c = RecipientContact(internationalNumber, primIdentity)
                    // An id above zero means a recipient row exists for this number and identity;
                    // otherwise the number is only logged.
                    if (c._id > 0) {
                        // Here a non-numeric contact_type makes toInt throw into the outer catch.
                        // That ends the loop for the remaining numbers, but ops already built are
                        // still applied.
                        if (isAlphaNumeric(c.contact_type)) {
                            MLog.i(SINGLE_TAG, "threadFixup found ALPHA_NUMERIC_TYPE so not fixing")
                            continue
                        }
                        count++
                        val values = ContentValues()
                        number = c.phone_number
                        val contact = fixUpContact
                        values.put("is_mml_number", MultiLineIdentityUtil.getNumberValue(number!!))
                        if (contact != null) {
                            values.put("contact_id", contact._id)

                            values.put("display_name", contact.displayName)
                            values.put("profile_pic", contact.photoUri)
                            // Unlike the full pass, the own-number test uses the internationalized
                            // input number rather than the stored one.
                            if (PhoneUtil.keepDigits(internationalNumber) != userMyIDsNumber) {
                                for (data in contact.contactData) {
                                    if (data.mimetype!!.contains(ContactsUtil.getPhoneMimetype())) {
                                        number = number?.let { it1 ->
                                            E164NumberRules.internationalizeNumber(it1)
                                        }
                                        val dataNumber = data.phoneNumber?.let {
                                            E164NumberRules.internationalizeNumber(it)
                                        }
                                        if (PhoneUtil.keepDigits(dataNumber)!!.contains(PhoneUtil.keepDigits(number)!!)) {
                                            contactValue = data.phoneType?.toInt()
                                            values.put("contact_label", contactValue)
                                            MLog.i(SINGLE_TAG, "contactValue $contactValue")
                                            break
                                        }
                                    }
                                }
                            } else {
                                values.put("contact_label", -2)
                            }
                        } else {
                            MLog.v(SINGLE_TAG, "threadFixup detected no contact")
                            values.put("contact_id", 0L)
                            var recipientDisplayName = ""
                            // Label -2 with the user's display name for the user's own number, and
                            // -1 with an empty name for anyone else.
                            if (PhoneUtil.keepDigits(internationalNumber) == UserCache.user!!.number
                            ) {
                                contactValue = -2
                                recipientDisplayName =
                                    AppPreferences.getUserDisplayName()
                            } else {
                                contactValue = -1
                            }

                            values.put("display_name", recipientDisplayName)
                            values.put("profile_pic", "")
                            values.put("contact_type", "")
                            values.put("contact_label", contactValue)
                        }
                        ops.add(
                            ContentProviderOperation.newUpdate(
                                ContentUris.withAppendedId(
                                    RecipientContentProvider.RecipientTable.itemUri(),
                                    c._id
                                )
                            ).withValues(values).build()
                        )
                    } else {
                        MLog.i(SINGLE_TAG, "threadsFixUpForRecipient: number not found")
                    }
                }
            } catch (e: Exception) {
                MLog.i(TAG, e.toString())
            }

            if (ops.isNotEmpty()) {
                val contentResolver = MyIDsApplication.getAppContext()!!.contentResolver
                synchronized(contentResolver) {
                    val result = contentResolver.applyBatch(
                        "com.sprint.multiline.Recipient",
                        ops
                    )
                    MLog.i(
                        SINGLE_TAG,
                        "threadsFixUpForRecipient: result is: " + (result.size == ops.size)
                    )

                    // The notice is posted from inside the lock, and only when the batch returned
                    // results, so an empty numberList or no matched rows posts nothing.
                    if (result.isNotEmpty()) {
                        DataUpdateNotices.postRecipientDetailUpdate()
                    }
                }
            }
            val endtime = System.currentTimeMillis()
            MLog.i(
                SINGLE_TAG, "threadsFixUpForRecipient: count - $count ,startTime - $starttime" +
                        ", endTime = $endtime and DiffInSec: ${(endtime - starttime) / 1000.0}"
            )
        }
    }

    /**
     * calledFromTag is only logged; whether a pass starts depends on launchFixup's running check.
     */
    fun run(calledFromTag: String = "") {
        MLog.i(TAG, "started contactFixup calledFromTag $calledFromTag and running : $running")
        launchFixup()
    }

    companion object {
        private const val TAG = "MasterContactFixUp"
        private const val SINGLE_TAG = "SingleContactFixUp"

        protected var fixupCount = 0

        /**
         * Lives in the companion, so it is shared by every instance. launchFixup sets it before
         * launching and contactFixup clears it.
         */
        protected var running = false

        /**
         * Created on first read and kept afterwards; the private setter stops outside code from
         * replacing it.
         */
        var instance: MasterContactFixUp? = null
            get() {
                if (field == null) {
                    field = MasterContactFixUp()
                }
                return field
            }
            private set

        /**
         * Null or empty types count as not alphanumeric. Otherwise the type is parsed as an
         * integer and compared with the alphanumeric and short-code types, so a non-numeric string
         * throws NumberFormatException to the caller.
         */
        fun isAlphaNumeric(contactType: String?): Boolean {
            return !StringUtils
                .isNullOrEmpty(contactType) && (contactType?.toInt() == MessageUtils.MessageCounters.getAlphaNumericType() || contactType?.toInt() == MessageUtils.MessageCounters.getShortCodeType())
        }

        /**
         * For every identity row, deletes its threads and then its messages. It returns true if
         * any delete reported success across all identities.
         */
        fun deleteRecipientData(): Boolean {
            val identity = Identity()
            var deleted = false
            try {
                if (identity.get()) {
                    do {
                        // or does not short-circuit, so both deletes run for each identity even
                        // after an earlier one returned true.
                        deleted = deleted or MyIDsApplication.getDataLayer()
                            .deleteThreadsForRecipient(identity._id)
                        deleted = deleted or MyIDsApplication.getDataLayer()
                            .deleteMessagesForRecipient(identity._id)
                    } while (identity.next())
                }
            } catch (e: Exception) {
                // An exception stops the walk, but deletions already done stay done and the flag
                // gathered so far is returned after the cursor is closed.
                MLog.e(TAG, "MasterContactFixUpexception : " + e.message)
            } finally {
                identity.close()
            }
            return deleted
        }
    }
}
