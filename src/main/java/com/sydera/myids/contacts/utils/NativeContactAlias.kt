/*
 * Mirrors the user's MyIDs numbers into the Android contacts provider as raw contacts whose
 * ACCOUNT_TYPE is TAG, and keeps their names and phone labels in step with the identity, the
 * relationship table and the current call. Phone rows come either from the identity's numeric
 * range rangeStart..rangeEnd or from relationshipMap, which keys each relationship row by its
 * internationalized relation number and carries the guest number as alias. contactExists finds the
 * existing raw contact by the user's own number, and the rename and relabel methods start from the
 * (raw_contact_id, contact_id) pair it returns. State is read from singletons:
 * MyIDsApplication.appContext, UserCache.instance.user and the isNativeContactsEnabled flag, which
 * gates most of the methods that read or write contacts. Order matters in contactWork and
 * createWorkContactNew, which may delete all MyIDs rows before inserting, and in contactTempWork,
 * which deletes relationship-number rows before adding the temporary contact.
 */
package com.sydera.myids.contacts.utils

import android.annotation.SuppressLint
import android.content.ContentProviderOperation
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneNumberUtils
import android.util.Pair
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.coreapplication.network.NetworkChangeCallback
import com.sydera.myids.datacalls.util.ConferenceDialHelper
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact
import com.sydera.myids.messaging.util.helper.MessagingHelper
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Relationship
import com.sydera.myids.settings.util.RingToneUtil
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.StringUtils

/**
 * Stateless singleton: every method reads its context, user and settings from application-wide
 * singletons at call time, so results depend on what UserCache and the remote config hold at that
 * moment.
 */
object NativeContactAlias {

    /**
     * Starting value of the label in updateContactLabels; when the hide flag is set it is never
     * replaced, so matching phone rows get an empty label.
     */
    private const val EMPTY = ""
    /**
     * Doubles as the log tag and as the ACCOUNT_TYPE written on every raw contact inserted here.
     * The deletes, updates and lookups select rows by this same value, so changing it would leave
     * rows written under the old value unreachable by this object.
     */
    const val TAG = "NativeContactAlias"

    /**
     * Writes **MyIDs** rows into the Android contacts provider: raw contact + name + one phone
     * per number in [rangeStart]..[rangeEnd], labelled from the relationship map.
     */
    private fun addMyIDsContact(rangeStart: Long, rangeEnd: Long, identity: Identity?) {
        MLog.i(TAG, "addMyIDsContact()")
        // Receives the user read from UserCache inside the loop, so the finally block has an
        // Identity to close; it stays null when the enabled check fails or the loop does not run.
        var mIdentity: Identity? = null
        try {
            // Both bounds must be positive or nothing is written. If rangeEnd is below rangeStart
            // the guard still passes, rangeCount is zero or negative, and only the raw contact and
            // name rows are inserted.
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled() && rangeStart > 0 && rangeEnd > 0) {
                // All operations go into one list and are applied in a single applyBatch call, so
                // the back-references below can point at the first operation by its position.
                val ops = ArrayList<ContentProviderOperation>()
                // Anchor for downstream withValueBackReference("raw_contact_id", index).
                val index = ops.size
                val appContext = MyIDsApplication.appContext

                // The display name is the app name from getAppName. The !! throws when the
                // application context is null; the catch below logs it and nothing is written.
                val name = constructNativeContactName(appContext!!)

                // Fetch: 1) all rows of relationships pairs data
                val relationshipMap = relationshipMap("addMyIDsContact")

                // RawContact + account row.
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(
                            ContactsContract.RawContacts.ACCOUNT_TYPE,
                            TAG
                        )
                        .withValue(
                            ContactsContract.RawContacts.ACCOUNT_NAME, name
                        )
                        .withValue(
                            ContactsContract.RawContacts.AGGREGATION_MODE,
                            ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED
                        )
                        .build()
                )

                // Display name row — anchored by the RawContact backreference above.
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            index
                        )
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name
                        )
                        .build()
                )

                // The range is inclusive on both ends. Example: rangeStart 1000 and rangeEnd 1002
                // give rangeCount 3, and the loop builds phone rows for 1000, 1001 and 1002.
                val rangeCount = (rangeEnd + 1) - rangeStart
                var numRows = 0L
                while (numRows < rangeCount) {
                    val fullyQualifiedPhoneNumber = numRows + rangeStart

                    // A positive Long rendered as text is never empty and never starts with "+",
                    // so every number here is stored as "+digits", for example 1000 becomes
                    // "+1000". updateAllContactLabels later selects rows by exactly this form.
                    var phone = "" + fullyQualifiedPhoneNumber
                    // Add the plus
                    if (!phone.isEmpty() && !phone.startsWith("+")) {
                        phone = "+$phone"
                    }
                    // The first number gets its own label; the others default to the name
                    var label: String?
                    if (numRows == 0L) {
                        // Only the first number of the range (numRows 0) gets the unknown_name
                        // string; every later number starts with the contact name as its label.
                        label = appContext.getString(R.string.unknown_name)
                    } else {
                        label = name
                    }

                    MLog.logInfoIfAllowed(TAG, "label :$label")

                    // Map keys are the internationalized relation numbers, so a match needs the
                    // key to equal the "+digits" form built above. The alias replaces the default
                    // label, and a non-empty label, checked second, replaces the alias.
                    if (relationshipMap.containsKey(phone)) {
                        val relPhone = relationshipMap[phone]
                        if (!relPhone?.getAlias().isNullOrEmpty()) {
                            label = relPhone?.getAlias()!!
                        }
                        if (!relPhone?.getLabel().isNullOrEmpty()) {
                            label = relPhone?.getLabel()!!
                        }
                    }

                    // The hide flag is read from the cached user on every iteration and, when set,
                    // blanks the label of each phone row regardless of any relationship alias.
                    mIdentity = UserCache.instance.user
                    if (mIdentity != null &&
                        mIdentity.outboundCallsHideTdm
                    ) {
                        MLog.logInfoIfAllowed(TAG, "Hide the Custom Label ")
                        label = ""
                    }

                    // Add the phone number and the label
                    ops.add(
                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                index
                            )
                            .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                phone
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.LABEL,
                                label
                            )
                            .build()
                    )

                    numRows++
                }

                // The enabled flag is checked again just before applying; if it was turned off
                // while the operations were built, the batch is dropped and nothing is written.
                if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                    MyIDsApplication.appContext?.contentResolver?.applyBatch(
                        ContactsContract.AUTHORITY, ops
                    )

                    MLog.logInfoIfAllowed(TAG, "Added native contact: " + name)
                }
            }
        } catch (e: Exception) {
            // Any failure while building or applying the batch is only logged; callers get no
            // result and cannot tell whether the contact was written.
            MLog.e(TAG, "Error adding contact", e)
        } finally {
            mIdentity?.close()
        }
    }

    /**
     * Same as [addMyIDsContact], but adds one phone row per relationship number instead of the range.
     */
    private fun addMyIDsContactNew(identity: Identity?) {
        MLog.i(TAG, "addMyIDsContactNew()")
        var mIdentity: Identity? = null
        try {
            // Unlike addMyIDsContact there is no range check: the phone rows come only from
            // relationshipMap, so an empty map yields a raw contact with a name row and no phone
            // rows.
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                val ops = ArrayList<ContentProviderOperation>()
                // Anchor for the backreferences below — see addMyIDsContact for the same pattern.
                val index = ops.size

                val appContext = MyIDsApplication.appContext

                val name = constructNativeContactName(appContext!!)

                // Fetch: 1) all rows of relationships pairs data
                val relationshipMap = relationshipMap("addMyIDsContactNew")

                // Inserts the raw contact under account type TAG with aggregation disabled, so the
                // provider does not merge it with other contacts that share numbers or names.
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(
                            ContactsContract.RawContacts.ACCOUNT_TYPE,
                            TAG
                        )
                        .withValue(
                            ContactsContract.RawContacts.ACCOUNT_NAME, name
                        )
                        .withValue(
                            ContactsContract.RawContacts.AGGREGATION_MODE,
                            ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED
                        )
                        .build()
                )

                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                        .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            index
                        )
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name
                        )
                        .build()
                )

                //add phone number label from relationships
                for (key in relationshipMap.keys) {
                    // Every relationship number starts with the contact name as its label; there
                    // is no unknown_name case here because the map has no defined first entry.
                    var displayLabel: String? = name

                    // Keys come from relationshipMap already internationalized; the plus is added
                    // only when the key lacks one.
                    var phone = "" + key
                    // Add the plus
                    if (!phone.isEmpty() && !phone.startsWith("+")) {
                        phone = "+$phone"
                    }

                    // Double check on the permanent label
                    val relPhone: RelationshipLabel? = relationshipMap[phone]

                    // The lookup uses the prefixed form, so a key without "+" misses here and
                    // keeps the default label. relPhone!! is reached only when containsKey(phone)
                    // is true.
                    if (relationshipMap.containsKey(phone)) {
                        if (!relPhone!!.getAlias().isNullOrEmpty()) {
                            displayLabel = relPhone.getAlias()
                        }
                        if (!relPhone.getLabel().isNullOrEmpty()) {
                            displayLabel = relPhone.getLabel()
                        }
                    }

                    MLog.logInfoIfAllowed(TAG, "label :$displayLabel")

                    // Same hide rule as in addMyIDsContact: a set outboundCallsHideTdm flag blanks
                    // every label written by this loop.
                    mIdentity = UserCache.instance.user
                    if (mIdentity != null &&
                        mIdentity.outboundCallsHideTdm
                    ) {
                        MLog.logInfoIfAllowed(TAG, "Hide the Custom Label ")
                        displayLabel = ""
                    }

                    // Add the phone number and the label
                    ops.add(
                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                            .withValueBackReference(
                                ContactsContract.Data.RAW_CONTACT_ID,
                                index
                            )
                            .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                phone
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.LABEL,
                                displayLabel
                            )
                            .build()
                    )
                }


                // Re-checks the enabled flag before applying the whole batch in one call; on
                // failure the catch below logs and nothing is reported back.
                if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                    MyIDsApplication.appContext?.contentResolver?.applyBatch(
                        ContactsContract.AUTHORITY, ops
                    )

                    MLog.logInfoIfAllowed(TAG, "Added native contact: " + name)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error adding contact", e)
        } finally {
            mIdentity?.close()
        }
    }

    /**
     * Inserts a separate raw contact for the current call: its name comes from
     * constructNativeTempContactName for the guest, and it holds one phone row for relPhoneNo
     * labelled with the app name. relPhoneNo is stored as given, without adding a plus.
     */
    private fun addMyIDsTempContact(
        rangeStart: Long,
        rangeEnd: Long,
        identity: Identity,
        relPhoneNo: String?,
        guestPhoneNo: String?,
        localNumber: String? = null
    ) {
        MLog.i(TAG, "addMyIDsTempContact()")
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                val ops = ArrayList<ContentProviderOperation>()
                // Anchor for downstream withValueBackReference("raw_contact_id", index).
                val index = ops.size
                val appContext = MyIDsApplication.appContext

                // With no application context the name stays null, and the raw contact and name
                // rows are written with a null name.
                var name: String? = if (appContext != null) {
                    constructNativeTempContactName(appContext, identity, guestPhoneNo)
                } else {
                    null
                }
                // The guest is looked up for the cached user; a contact_id of zero or less is what
                // the spam check below treats as an unknown guest.
                val guestUser = RecipientContact(guestPhoneNo, UserCache.instance.user._id)

                // The spam-risk prefix is added only when localNumber is flagged as spam and the
                // guest has no contact entry. It is concatenated directly, without the space that
                // updateContactNameForNumber inserts.
                if (CallUtil.isSpamCall(localNumber) && guestUser.contact_id <= 0) {
                    name = CallUtil.SPAM_RISK_LABEL + name
                }

                // RawContact + account row.
                ops.add(
                    ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                        .withValue(
                            ContactsContract.RawContacts.ACCOUNT_TYPE,
                            TAG
                        )
                        .withValue(
                            ContactsContract.RawContacts.ACCOUNT_NAME, name
                        )
                        .withValue(
                            ContactsContract.RawContacts.AGGREGATION_MODE,
                            ContactsContract.RawContacts.AGGREGATION_MODE_DISABLED
                        )
                        .build()
                )

                // Both Data rows below use this URI and back-reference operation 0, the raw
                // contact insert, for their RAW_CONTACT_ID.
                val mimeType = ContactsContract.Data.CONTENT_URI
                ops.add(
                    ContentProviderOperation.newInsert(mimeType)
                        .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            index
                        )
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name
                        )
                        .build()
                )


                // set display label
                val displayLabel: String? = if (appContext != null) getAppName(appContext) else null


                // Add the phone number and the label
                ops.add(
                    ContentProviderOperation.newInsert(mimeType)
                        .withValueBackReference(
                            ContactsContract.Data.RAW_CONTACT_ID,
                            index
                        )
                        .withValue(
                            ContactsContract.Data.MIMETYPE,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            relPhoneNo
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.Phone.TYPE,
                            ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.Phone.LABEL,
                            displayLabel
                        )
                        .build()
                )

                // Unlike the other add methods, the enabled flag is not checked again before
                // applying; failures are caught and logged below.
                MyIDsApplication.appContext?.contentResolver?.applyBatch(
                    ContactsContract.AUTHORITY, ops
                )

                MLog.logInfoIfAllowed(TAG, "Added native contact: " + name)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error adding contact", e)
        }
    }

    /**
     * Removes the MyIDs raw contacts from the native contacts directory.
     */
    private fun deleteMyIDsContact() {
        MLog.i(TAG, "deleteMyIDsContact()")
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                val contentResolver = MyIDsApplication.appContext?.contentResolver
                // With CALLER_IS_SYNCADAPTER set to true the provider removes the raw contacts
                // outright instead of only marking them deleted for a later sync.
                val uri = ContactsContract.RawContacts.CONTENT_URI.buildUpon()
                    .appendQueryParameter(
                        ContactsContract.CALLER_IS_SYNCADAPTER,
                        "true"
                    )
                    .build()

                // Selects every raw contact whose ACCOUNT_TYPE is TAG, so range, relationship and
                // temporary contacts written by this object are all removed together with their
                // data rows.
                val rowsDeleted = contentResolver?.delete(
                    uri,
                    ContactsContract.RawContacts.ACCOUNT_TYPE + "='" + TAG + "'",
                    null
                )
                // Fetched only for the log message below.
                val resources = MyIDsApplication.appContext?.getString(R.string.app_name_mbh)
                MLog.v(
                    TAG,
                    "Deleted " + rowsDeleted + " native contacts for " + resources
                )
            }
        } catch (ex: Exception) {
            // Errors are logged and swallowed; a caller such as contactWork goes on to insert new
            // rows even when this delete failed.
            MLog.e(TAG, ex.message)
        }
    }

    /**
     * Checks whether the number is a private one.
     *
     * @param phoneNumber Phone number to be checked
     * @return true if the number is private, else false
     */
    private fun isNumberPrivate(phoneNumber: String?): Boolean {
        MLog.i(TAG, "isNumberPrivate()")
        var isPrivate = false
        try {
            // A null or empty number returns false without touching the cache; an exception from
            // the cache or ContactsUtil also yields false.
            if (!StringUtils.isNullOrEmpty(phoneNumber)) {
                val zipleUser = UserCache.instance.user
                isPrivate = ContactsUtil.isPrivateCall(phoneNumber, zipleUser)
            }
        } catch (e: Exception) {
            MLog.i(TAG, "isNumberPrivate exception : " + e.message)
        }
        return isPrivate
    }

    /**
     * Updates the name row of [crawid] and the label of every phone row in the identity's range.
     * Falls back to [updateAllContactLabelsNew] when the range isn't set.
     */
    private fun updateAllContactLabels(displayName: String, crawid: Long) {
        MLog.i(TAG, "updateAllContactLabels()")
        var mIdentity: Identity? = null
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                // The !! on rangeStart and rangeEnd throws when the cached user is null; the outer
                // catch logs it and no label is updated.
                mIdentity = UserCache.instance.user
                val rangeStart: Long? = mIdentity?.rangeStart
                val rangeEnd: Long? = mIdentity?.rangeEnd
                // Make sure the rangeStart/End is set correctly
                if (rangeStart!! > 0 && rangeEnd!! > 0) {
                    // Range path: used only when both bounds are positive, otherwise the
                    // relationship-based updateAllContactLabelsNew runs instead.
                    val ops = ArrayList<ContentProviderOperation>()

                    //update the name.
                    ops.add(
                        ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection(
                                ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                                arrayOf<String?>(
                                    "" + crawid,
                                    ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                                ) // Name corresponds to RawContact
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                                ""
                            )
                            .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "")
                            .withValue(
                                ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                                displayName
                            )
                            .build()
                    )

                    val appContext = MyIDsApplication.appContext
                    //Fetch the App name
                    val appName = if (appContext != null) getAppName(appContext) else null
                    MLog.i(TAG, " appName = " + appName)

                    // We will aim to get a label for every id in the range.
                    val rangeCount = (rangeEnd + 1) - rangeStart
                    // Fetch: 1) all rows of relationships pairs data
                    val relationshipMap = relationshipMap("updateAllContactLabels")
                    // Walks the same inclusive range as addMyIDsContact. Example: rangeStart 1000,
                    // rangeEnd 1001 update the rows holding "+1000" and "+1001".
                    var numRows = 0L
                    while (numRows < rangeCount) {
                        // Default label is the work label, a space and the mobile label; it is
                        // rebuilt from resources on every iteration.
                        val workString = MyIDsApplication.appContext?.getString(R.string.work_label)
                        val mobileString = MyIDsApplication.appContext?.getString(R.string.mobile_label)
                        var label: String? = workString + " " + mobileString

                        val matchPhone = numRows + rangeStart

                        // Add the plus
                        var phone = "" + matchPhone
                        if (!phone.isEmpty() && !phone.startsWith("+")) {
                            phone = "+$phone"
                        }

                        // The first number gets its own label
                        if (numRows == 0L) {
                            // Matches addMyIDsContact: the first number of the range gets
                            // unknown_name, here replacing the work and mobile default.
                            label = MyIDsApplication.appContext!!.getString(R.string.unknown_name)
                        }

                        // Label priority is the same as on insert: default, then alias, then a
                        // non-empty label, and finally the hide flag blanks everything.
                        if (relationshipMap.containsKey(phone)) {
                            val relPhone = relationshipMap[phone]
                            if (!relPhone?.getAlias().isNullOrEmpty()) {
                                label = relPhone?.getAlias()!!
                            }
                            if (!relPhone?.getLabel().isNullOrEmpty()) {
                                label = relPhone?.getLabel()!!
                            }
                        }

                        mIdentity = UserCache.instance.user
                        if (mIdentity != null &&
                            mIdentity.outboundCallsHideTdm
                        ) {
                            MLog.logInfoIfAllowed(TAG, "Hide the Custom Label ")
                            label = ""
                        }

                        MLog.logInfoIfAllowed(TAG, "label :$label")
                        // Bound in order to NUMBER, MIMETYPE and ACCOUNT_TYPE_AND_DATA_SET in the
                        // selection below.
                        val values = arrayOf<String?>(
                            phone,
                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                            TAG
                        )

                        // The selection is NUMBER, the phone MIME type and this object's account
                        // type, so only phone rows of MyIDs raw contacts holding exactly this
                        // string are rewritten. It matches only the "+digits" form
                        // addMyIDsContact stored; a row holding a formatted number is not touched.
                        ops.add(
                            ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                                .withSelection(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? and " + ContactsContract.Data.MIMETYPE + " = ? and " + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + " = ?",
                                    values
                                )
                                .withValue(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                )
                                .withValue(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    phone
                                )
                                .withValue(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                                )
                                .withValue(
                                    ContactsContract.CommonDataKinds.Phone.LABEL,
                                    label
                                )
                                .build()
                        )

                        // Logged when the operation is queued, before the batch is applied, so it
                        // does not show that the row was updated.
                        MLog.logInfoIfAllowed(TAG, "11. Updated contact label2: " + label)
                        numRows++
                    }

                    // A failing batch is logged here and the method returns normally; the name
                    // update queued first goes with it.
                    try {
                        MyIDsApplication.appContext?.contentResolver?.applyBatch(
                            ContactsContract.AUTHORITY, ops
                        )
                    } catch (e: Exception) {
                        MLog.e(TAG, "Error3 updating contact label", e)
                    }
                } else {
                    MLog.i(TAG, "Using new UpdateContactLabel")
                    // Reached when either bound is zero or negative, so identities without a range
                    // still get their name row and relationship labels refreshed.
                    updateAllContactLabelsNew(displayName, crawid)
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error4 updating contact label" + e.message)
        } finally {
            // Closes the cached user fetched last, in the range path after the loop's re-reads.
            mIdentity?.close()
        }
    }

    /**
     * Same purpose / anchor as [updateAllContactLabels], but updates the phone rows of the
     * relationship numbers instead of the range.
     */
    private fun updateAllContactLabelsNew(displayName: String, crawid: Long) {
        MLog.i(TAG, "updateAllContactLabelsNew()")
        // Fetched before the enabled check; the finally block that closes it sits inside that
        // check.
        var mIdentity: Identity? = UserCache.instance.user

        if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
            try {
                val ops = ArrayList<ContentProviderOperation>()

                //update the name.
                ops.add(
                    ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                        .withSelection(
                            ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                            arrayOf<String?>(
                                "" + crawid,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                            )
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                            ""
                        )
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "")
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            displayName
                        )
                        .build()
                )


                val appContext = MyIDsApplication.appContext
                // Fetch the App name
                val appName = if (appContext != null) getAppName(appContext) else null
                MLog.i(TAG, " appName = " + appName)

                // Fetch: 1) all rows of relationships pairs data
                val relationshipMap = relationshipMap("updateAllContactLabelsNew")
                // One update is queued per relationship key; the provider ignores an update whose
                // selection matches no row, so keys without a native phone row cost nothing.
                for (mapKey in relationshipMap.keys) {
                    val workString = MyIDsApplication.appContext?.getString(R.string.work_label)
                    val mobileString = MyIDsApplication.appContext?.getString(R.string.mobile_label)
                    var label: String? = workString + " " + mobileString

                    val matchPhone = "" + mapKey

                    MLog.logInfoIfAllowed(TAG, "current key : $matchPhone")

                    // Add the plus
                    var phone = "" + matchPhone
                    if (!phone.isEmpty() && !phone.startsWith("+")) {
                        phone = "+$phone"
                    }

                    // A key without "+" is prefixed, but the lookup then uses the prefixed form,
                    // so such a key keeps the work and mobile default.
                    if (relationshipMap.containsKey(phone)) {
                        val relPhone = relationshipMap[phone]
                        if (!relPhone?.getAlias().isNullOrEmpty()) {
                            label = relPhone?.getAlias()!!
                        }
                        if (!relPhone?.getLabel().isNullOrEmpty()) {
                            label = relPhone?.getLabel()!!
                        }
                    }

                    // Same hide rule: a set flag on the cached user empties every label in this
                    // batch.
                    mIdentity = UserCache.instance.user
                    if (mIdentity != null &&
                        mIdentity.outboundCallsHideTdm
                    ) {
                        MLog.logInfoIfAllowed(TAG, "Hide the Custom Label ")
                        label = ""
                    }

                    MLog.logInfoIfAllowed(TAG, "label :$label")
                    val values = arrayOf<String?>(
                        phone,
                        ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE,
                        TAG
                    )

                    // Same selection as the range version. Any MyIDs phone row holding this
                    // exact "+" form is updated, not just those of crawid.
                    ops.add(
                        ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                            .withSelection(
                                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? and " + ContactsContract.Data.MIMETYPE + " = ? and " + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + " = ?",
                                values
                            )
                            .withValue(
                                ContactsContract.Data.MIMETYPE,
                                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.NUMBER,
                                phone
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.TYPE,
                                ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                            )
                            .withValue(
                                ContactsContract.CommonDataKinds.Phone.LABEL,
                                label
                            )
                            .build()
                    )

                    MLog.logInfoIfAllowed(TAG, "10. Updated contact label3: " + label)
                }

                try {
                    val res = MyIDsApplication.appContext?.contentResolver?.applyBatch(
                        ContactsContract.AUTHORITY, ops
                    )
                    // The result array holds one ContentProviderResult per queued operation, the
                    // name update plus one per relationship key.
                    MLog.logInfoIfAllowed(TAG, "res value: " + res)
                } catch (e: Exception) {
                    MLog.e(TAG, "Error5 updating contact label", e)
                }
            } catch (e: Exception) {
                MLog.e(TAG, "Error6 updating contact label" + e.message)
            } finally {
                // Closes the user fetched at the start or re-read in the loop, on every path
                // inside the enabled check.
                mIdentity?.close()
            }
        }
    }

    /**
     * Renames the name row of crawid and relabels its custom phone rows whose label starts with
     * the app name; the Range lint is suppressed because getColumnIndex is used directly on the
     * query cursor.
     */
    @SuppressLint("Range")
    private fun updateContactLabels(name: String, crawid: Long) {
        var newLabel = EMPTY
        MLog.i(TAG, "updateContactLabels()")
        var mIdentity: Identity? = null
        var vpc: Cursor? = null
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                val cr = MyIDsApplication.appContext?.contentResolver
                val ops = ArrayList<ContentProviderOperation>()

                // Example: a name of "Acme" gives "Acme" followed by a space and the mobile_label
                // string; this becomes the new label when the hide flag is not set.
                val newDisplayName = name + " " + MyIDsApplication.appContext?.getString(R.string.mobile_label)

                //update crawid label
                val uri = ContactsContract.Data.CONTENT_URI
                // Queued first, but applied only together with the phone-label updates in the
                // batch further down.
                ops.add(
                    ContentProviderOperation.newUpdate(uri)
                        .withSelection(
                            ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?",
                            arrayOf<String?>(
                                "" + crawid,
                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                            )
                        )
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                            ""
                        )
                        .withValue(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME, "")
                        .withValue(
                            ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME,
                            name
                        )
                        .build()
                )

                //Fetch the App name
                val appContext2 = MyIDsApplication.appContext
                val appName = if (appContext2 != null) getAppName(appContext2) else null

                MLog.i(TAG, " appName = " + appName)
                // Selects only custom-typed phone rows of crawid whose LABEL begins with the app
                // name; the app name passes through
                // SqlInjectionFilter.removeEscapedSemicolonsAndCommas before the "%" is appended,
                // and any "%" or "_" left in it also act as wildcards.
                vpc = cr?.query(
                    uri, null,
                    ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.CommonDataKinds.Phone.TYPE + "= ? and " + ContactsContract.CommonDataKinds.Phone.LABEL + " like ?",
                    arrayOf<String?>("" + crawid, "" + ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM, SqlInjectionFilter.removeEscapedSemicolonsAndCommas(appName) + "%"),
                    null
                )

                // When the hide flag is set, newLabel stays EMPTY, so the matched rows get an
                // empty label instead of the new display name.
                mIdentity = UserCache.instance.user
                if (mIdentity != null &&
                    mIdentity.outboundCallsHideTdm
                ) {
                    MLog.logInfoIfAllowed(TAG, "updateContactLabels Hide the Custom Label ")
                } else {
                    newLabel = newDisplayName
                }

                // The batch, including the name-row update queued above, is applied only inside
                // this branch; if the query returns no matching phone rows nothing is written at
                // all.
                if (null != vpc && vpc.moveToFirst()) {
                    do {
                        // The data row's _ID is the key of each per-row update, so only rows
                        // returned by the query are touched.
                        val contactId = vpc.getString(vpc.getColumnIndex(ContactsContract.Data._ID))
                        ops.add(
                            ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI)
                                .withSelection(
                                    ContactsContract.Data._ID + "=?",
                                    arrayOf<String?>(contactId)
                                )
                                .withValue(
                                    ContactsContract.CommonDataKinds.Phone.LABEL,
                                    newLabel
                                )
                                .build()
                        )
                    } while (vpc.moveToNext())

                    // Closing here releases the cursor before the batch runs; the finally block
                    // closes it as well on paths that skip this line.
                    vpc.close()

                    try {
                        MyIDsApplication.appContext?.contentResolver?.applyBatch(
                            ContactsContract.AUTHORITY,
                            ops
                        )
                        MLog.logInfoIfAllowed(TAG, "12. Updated contact label1: " + newLabel)
                    } catch (e: Exception) {
                        MLog.e(TAG, "Error1 updating contact label", e)
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "Error2 updating contact label" + e.message)
        } finally {
            // Closes the cursor on every path, including when an exception left it open.
            vpc?.close()
            mIdentity?.close()
        }
    }

    /**
     * Mutable holder for the alias and label of one relationship number. relationshipMap sets only
     * the alias; the callers give a non-empty label priority over the alias.
     */
    class RelationshipLabel {
        private var alias: String? = null
        private var label: String? = null

        fun getLabel(): String? {
            return label
        }

        fun getAlias(): String? {
            return alias
        }

        fun setLabel(label: String?) {
            this.label = label
        }

        fun setAlias(alias: String?) {
            this.alias = alias
        }
    }

    /**
     * Adds to the native contact [contactId] every MyIDs number that it doesn't hold yet.
     */
    fun addMissingGuestNumbersToContact(context: Context, contactId: Long, identity: Identity) {
        // Reads the contact's existing numbers, finds one of its raw contacts, then inserts each
        // missing range or relationship number as its own Data row. The enabled flag is not
        // checked here.
        val cr = context.contentResolver
        // Holds the existing numbers with spaces and hyphens removed, so the membership test below
        // compares cleaned forms.
        val existingNumbers: MutableSet<String> = LinkedHashSet()
        val relationshipMap = relationshipMap("addMissingGuestNumbersToContact")
        val name = constructNativeContactName(context)
        val rangeStart = identity.rangeStart
        val rangeEnd = identity.rangeEnd

        // Step 1: Fetch existing phone numbers
        val phoneCursor: Cursor? = cr.query(
            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            arrayOf<String?>(ContactsContract.CommonDataKinds.Phone.NUMBER),
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
            arrayOf<String?>(contactId.toString()),
            null
        )

        // Phone.CONTENT_URI filtered by CONTACT_ID returns numbers from every raw contact
        // aggregated into contactId, not only the MyIDs one.
        phoneCursor?.use { cursor ->
            while (cursor.moveToNext()) {
                val num = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER))
                // Removes whitespace and hyphens only. Example: "+1 000-1" becomes "+10001", while
                // a number written with parentheses keeps them and will not match a generated
                // "+digits" value.
                val cleaned = num.replace("\\s|-".toRegex(), "").trim()
                existingNumbers.add(cleaned)
            }
        }

        // Step 2: Get the raw_contact_id for the contact
        val rawCursor: Cursor? = cr.query(
            ContactsContract.RawContacts.CONTENT_URI,
            arrayOf<String?>(ContactsContract.RawContacts._ID),
            ContactsContract.RawContacts.CONTACT_ID + " = ?",
            arrayOf<String?>(contactId.toString()),
            null
        )

        // Takes the first raw contact the provider returns for contactId; no sort order is given,
        // so which one gets the new rows is up to the provider.
        val rawId: Long? = rawCursor?.use { cursor ->
            if (cursor.moveToFirst()) {
                cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.RawContacts._ID))
            } else {
                null
            }
        }

        // Without a raw contact there is nothing to attach Data rows to, so the method returns
        // without inserting.
        if (rawId == null) {
            MLog.i(TAG, "No raw contact found for contactId=" + contactId)
            return
        }

        // Step 3: Determine numbers to be added
        val numberRange: List<String> = if (rangeStart > 0 && rangeEnd > 0) {
            (rangeStart..rangeEnd).map { it.toString() }
        } else {
            // The range path is used when both bounds are positive; for example 1000..1002 yields
            // "1000", "1001" and "1002". Otherwise the relationship keys are used.
            relationshipMap.keys.map { it.toString() }
        }

        // Step 4: Add missing numbers only
        for (rawKey in numberRange) {
            var phone = rawKey.trim()
            // Tests for "+" anywhere, not only at the start, so a key with an inner plus is left
            // as it is.
            if (!phone.contains("+")) {
                phone = "+" + phone
            }
            val number = phone.replace("\\s|-".toRegex(), "")

            // A stored number without the plus, such as "1000", does not equal "+1000", so that
            // number is inserted again next to it.
            if (existingNumbers.contains(number)) {
                MLog.i(TAG, "Number " + number + " already exists in contact ID=" + contactId)
                continue
            }

            // Determine label from outboundCallsHideTdm flag
            val rel = relationshipMap[phone]
            // Priority: hide flag gives an empty label, then a non-blank relationship label, then
            // a non-blank alias, then unknown_name for the first range number, and finally the
            // contact name. The cached user is read without a null check.
            val label: String
            if (UserCache.instance.user.outboundCallsHideTdm) {
                label = ""
            } else if (!rel?.getLabel().isNullOrBlank()) {
                label = rel!!.getLabel()!!
            } else if (!rel?.getAlias().isNullOrBlank()) {
                label = rel!!.getAlias()!!
            } else if (rangeStart > 0 && rangeEnd > 0 && rawKey == rangeStart.toString()) {
                label = context.getString(R.string.unknown_name)
            } else {
                label = name
            }

            MLog.i(TAG, "Label for " + phone + ": " + label)

            // Each number is inserted with its own insert call rather than a batch, so a failure
            // is logged and the loop continues with the next number.
            val values = ContentValues()
            values.put(ContactsContract.Data.RAW_CONTACT_ID, rawId)
            values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
            values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
            values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM)
            values.put(ContactsContract.CommonDataKinds.Phone.LABEL, label)

            try {
                val uri = cr.insert(ContactsContract.Data.CONTENT_URI, values)
                if (uri != null) {
                    MLog.i(TAG, "Added number: " + phone + " with label: " + label)
                } else {
                    MLog.i(TAG, "Insert returned null for number: " + phone)
                }
            } catch (e: Exception) {
                MLog.i(TAG, "Failed to insert number: " + phone, e)
            }
        }
    }

    /**
     * Falls back to the app_name_mbh string; a non-empty device-level contact name from the remote
     * config replaces it. The value is both the contact name and the prefix that the LIKE label
     * queries match, so a config change alters which labels those queries find.
     */
    fun getAppName(context: Context): String {
        var appName: String = context.resources.getString(R.string.app_name_mbh)
        val remoteConfig = MyIDsApplication.remoteConfig
        val globalSettings = remoteConfig?.getGlobalSettings()
        if (!globalSettings?.getDeviceLevelContactName().isNullOrEmpty()) {
            appName = globalSettings?.getDeviceLevelContactName()!!
        }
        return appName
    }

    /**
     * Name of the MyIDs native contact.
     *
     * @param context
     * @return The name.
     */
    fun constructNativeContactName(context: Context): String {
        // Currently identical to getAppName, apart from the log line.
        MLog.i(TAG, "constructNativeContactName()")
        return getAppName(context)
    }

    /**
     * Name of a temporary native contact: the guest's name (or formatted number) "via" the
     * app name and the identity name.
     *
     * @param context
     * @return The name.
     */
    fun constructNativeTempContactName(
        context: Context,
        id: Identity,
        guestNumber: String?
    ): String {
        MLog.i(TAG, "constructNativeTempContactName()")
        val appName = getAppName(context)

        // Example: app name "App" and identity name "Sales" give "App_Sales", so a known guest
        // shows as "<guest name> via App_Sales".
        var name = appName + "_"
        name += id.name

        var displayLabel: String? = null
        // The default result is the internationally formatted guest number followed by " via " and
        // the name; a null guestNumber puts "null" in that text.
        val formateGuestNumber = if (guestNumber != null) E164NumberRules.formatNumberInternationally(guestNumber) else null
        var displayLabelNew = "$formateGuestNumber via $name"
        val nativeContactMapper = UserCache.instance.user
        // A null cached user leaves contactId null, which the branch below treats like a found
        // contact.
        val contactId: Long? = if (nativeContactMapper != null) {
            ContactsUtil.getContactId(
                nativeContactMapper._id,
                guestNumber,
                false
            )
        } else {
            null
        }

        // A private number hides the guest: the result is the unknown_name string followed by "
        // via " and the name.
        if (isNumberPrivate(guestNumber)) {
            displayLabel = MyIDsApplication.appContext?.resources?.getString(R.string.unknown_name)
            displayLabelNew = "$displayLabel via $name"
        } else if ((contactId == null) || (contactId != -1L)) {
            val appContext = MyIDsApplication.appContext
            val nativeDisplayName = if (appContext != null && contactId != null) {
                ContactsUtil.getOverlayDisplayName2(
                    appContext,
                    contactId
                ) // get name only
            } else {
                null
            }
            displayLabelNew = (if (nativeDisplayName.isNullOrEmpty()) {
                if (guestNumber != null) E164NumberRules.formatNumberInternationally(guestNumber) else displayLabel
            } else {
                nativeDisplayName
            }) + " via " + name
        }
        return displayLabelNew
    }

    /**
     * This function returns the native contact (raw_contact_id, contact_id).
     *
     * @param identity Identity whose own number is looked up.
     * @return Pair of native raw_contact_id and contact_id.
     */
    @SuppressLint("Range")
    fun contactExists(identity: Identity?): Pair<Long, Long> {
        MLog.i(TAG, "contactExists()")
        var cursor: Cursor? = null

        // Both ids stay zero when nothing is found or any step fails; callers treat a raw id above
        // zero as found.
        var contactId: Long = 0
        var raw_contact_id: Long = 0

        try {
            // With native contacts disabled the method reports not found instead of querying.
            if (!AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                return Pair(raw_contact_id, contactId)
            }

            val contentResolver = MyIDsApplication.appContext?.contentResolver

            // 1) fetch identity details
            val messagingHelper = MessagingHelper.getInstance()
            // The lookup is by the identity's own number as MessagingHelper resolves it; an empty
            // result ends the search.
            val ownNumber = messagingHelper?.resolveOwnNumber(identity)

            if (StringUtils.isNullOrEmpty(ownNumber)) {
                MLog.i(TAG, "Number is Null - so cannot find contact")
                return Pair(raw_contact_id, contactId)
            }

            // Three forms of the own number are tried: the raw number with a plus, its
            // internationalized form with a plus, and its international formatting.
            var mobileE164SrvNumber: String? =
                if (ownNumber != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(ownNumber) else null
            val formattedNumber = E164NumberRules.formatNumberInternationally(ownNumber!!)

            var mobileFormateNumber = "" + ownNumber

            if (mobileE164SrvNumber != null && !mobileE164SrvNumber.startsWith("+")) {
                mobileE164SrvNumber = "+" + mobileE164SrvNumber
            }

            // Example: an own number of "1000" is searched as "+1000", alongside the other two
            // forms.
            if (!mobileFormateNumber.startsWith("+")) {
                mobileFormateNumber = "+" + mobileFormateNumber
            }

            MLog.logInfoIfAllowed(
                TAG,
                ("Data 1 value getRangeStart :" + ownNumber
                        + "data 1 - internationalizedNumber : " + mobileE164SrvNumber
                        + "data1 - formatedNumber" + formattedNumber)
            )

            if (contentResolver != null) {
                // The three LIKE terms are grouped, so the ACCOUNT_TYPE_AND_DATA_SET = TAG
                // condition restricts all of them. LIKE without wildcards is still
                // case-insensitive, and any "_" in an argument matches any one character.
                cursor = contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    "(" + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ? OR " + ContactsContract.CommonDataKinds.Phone.NUMBER + " like ?) and " + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + "=?",
                    arrayOf<String?>(
                        mobileFormateNumber,
                        mobileE164SrvNumber,
                        formattedNumber,
                        TAG
                    ),
                    null
                )
            }

            // No cursor, nothing found
            if (cursor == null) {
                return Pair(raw_contact_id, contactId)
            }

            // Found contacts - we are only interested in one so we stop here
            val countNumbers = cursor.count
            // Any number of matching rows may come back, for instance when the same number sits in
            // several MyIDs raw contacts; only the first is used.
            MLog.logInfoIfAllowed(TAG, "Found $countNumbers native records")

            if (countNumbers > 0) {
                // No sort order is given, so when several rows match, which raw contact is
                // returned is up to the provider.
                if (cursor.moveToFirst()) {
                    // Get the raw ID for the database
                    raw_contact_id = cursor.getLong(cursor.getColumnIndex("raw_contact_id"))
                    // Read from the Data row, which carries both the raw_contact_id and the
                    // aggregated contact_id of the matched phone row.
                    contactId = cursor.getLong(cursor.getColumnIndex("contact_id"))
                }
            }

            // Clean up
            cursor.close()
        } catch (e: Exception) {
            // On failure, whatever ids were already read are still returned below.
            MLog.e(
                TAG,
                "contactExists Exception :" + e.message
            )
        }

        // Returns the raw_contact_id first and the contact_id second; the callers read them as
        // first and second of this Pair.
        return Pair(raw_contact_id, contactId)
    }

    /**
     * Prepares the native contact for a call: with an active call it deletes the
     * relationship-number rows and renames the ongoing contact, then always adds the temporary
     * contact and, if configured, sets its ringtone.
     */
    fun contactTempWork(
        relationshipNo: String,
        guestNo: String,
        isCallActive: Boolean,
        ongoingRelationshipno: String,
        displayLabel: String?,
        localNumber: String?
    ) {
        MLog.i(TAG, "contactTempWork()")
        if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
            MLog.logInfoIfAllowed(
                TAG, "contactTempWork - relationshipNo : " + relationshipNo +
                        "deleteExisting : " + isCallActive
            )
            val userCache = UserCache.instance
            val rangeStart = userCache.user.rangeStart
            // rangeStart must be strictly less than rangeEnd; for example 1000 and 1000 log the
            // warning below and nothing is written, even for an active call.
            val rangeEnd = userCache.user.rangeEnd

            // Sanitychecks to make sure we actually have numbers and they're for identity
            if (rangeStart < rangeEnd) {
                // addMyIDsTempContact below runs whether or not isCallActive is true; only the
                // delete and rename steps depend on it.
                if (isCallActive) {
                    var name: String? = null
                    val appContext = MyIDsApplication.appContext
                    if (appContext != null) {
                        val localMIdentity = userCache.user
                        if (localMIdentity != null) {
                            // displayLabel, not guestNo, is passed as the guest number here, so
                            // the computed name is based on displayLabel.
                            name = constructNativeTempContactName(
                                appContext,
                                localMIdentity,
                                displayLabel
                            )
                        }
                    }
                    // Deletion has to run before addMyIDsTempContact. The delete removes every
                    // MyIDs Data row whose NUMBER equals relationshipNo, and run afterwards it would
                    // remove the phone row just inserted for the same number.
                    deleteRelationNumberContact(relationshipNo, guestNo, name)
                    // The computed temp name is passed as the guestNo argument, which
                    // updateOngoingCallContactName uses both as its starting display name and as
                    // the number for ContactsUtil.getContactId.
                    updateOngoingCallContactName(userCache.user, ongoingRelationshipno, name)
                }

                // Now go ahead and provision them all....
                addMyIDsTempContact(
                    rangeStart,
                    rangeEnd,
                    userCache.user,
                    relationshipNo,
                    guestNo,
                    localNumber
                )

                // The ringtone name is rebuilt from guestNo, the same inputs addMyIDsTempContact
                // used for its name, though without the spam prefix that method may add.
                val ringTone = userCache.user.callRingtone
                if (!ringTone.isNullOrEmpty()) {
                    val appContext = MyIDsApplication.appContext
                    if (appContext != null) {
                        // Set the e.g. work phone ringtone.
                        val name = constructNativeTempContactName(
                            appContext,
                            userCache.user,
                            guestNo
                        )
                        val ringToneUtil = RingToneUtil.instance()
                        ringToneUtil?.setWorkPhoneRingtone(name, ringTone)
                    }
                }
            } else {
                MLog.w(
                    TAG,
                    "Relationship range is not properly set to add native Contact numbers aborting."
                )
            }
        }
    }

    /**
     * Adds the MyIDs numbers of the range to the device's contact directory
     * and sets the ringtone for the 'work' phone.
     *
     * @param id          Identity object.
     * @param forceUpdate Delete the existing MyIDs contacts first.
     */
    fun contactWork(id: Identity, forceUpdate: Boolean) {
        MLog.i(TAG, "contactWork()")
        if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
            // First clean up
            if (forceUpdate) {
                // Without forceUpdate the old rows stay, and addMyIDsContact inserts another raw
                // contact with the same numbers on every call.
                deleteMyIDsContact()
            }

            // Now go ahead and provision them all....
            val rangeStart = id.rangeStart
            val rangeEnd = id.rangeEnd

            // Sanitychecks to make sure we actually have numbers and they're for identity
            if (rangeStart < rangeEnd) {
                // This check is stricter than the positive-bounds check in addMyIDsContact, so a
                // range of a single number (start equal to end) is refused here.
                addMyIDsContact(rangeStart, rangeEnd, id)
                val ringTone = id.callRingtone
                if (!ringTone.isNullOrEmpty()) {
                    val appContext = MyIDsApplication.appContext
                    if (appContext != null) {
                        // The ringtone is set by the same app name used as the contact's display
                        // name.
                        val name = constructNativeContactName(appContext)
                        val ringToneUtil = RingToneUtil.instance()
                        ringToneUtil?.setWorkPhoneRingtone(name, ringTone)
                    }
                }
            } else {
                MLog.w(
                    TAG,
                    "Relationship range is not properly set to add native Contact numbers aborting."
                )
            }
        }
    }

    /**
     * Adds the MyIDs relationship numbers to the device's contact directory
     * and sets the ringtone for the 'work' phone.
     *
     * @param id          Identity object.
     * @param forceUpdate Delete the existing MyIDs contacts first.
     */
    fun createWorkContactNew(id: Identity, forceUpdate: Boolean) {
        MLog.i(TAG, "createWorkContactNew()")
        if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
            // First clean up
            if (forceUpdate) {
                // Same cleanup as contactWork: all TAG raw contacts are removed before the
                // relationship contact is inserted.
                deleteMyIDsContact()
            }

            // No range check is needed; the rows come from relationshipMap.
            addMyIDsContactNew(id)
            val ringTone = id.callRingtone
            if (!ringTone.isNullOrEmpty()) {
                val appContext = MyIDsApplication.appContext
                if (appContext != null) {
                    val name = constructNativeContactName(appContext)
                    val ringToneUtil = RingToneUtil.instance()
                    ringToneUtil?.setWorkPhoneRingtone(name, ringTone)
                }
            }
        }
    }


    /**
     * Deletes every contact named [targetName] (case-insensitive) except the one with [realContactId].
     */
    fun deleteContactsByName(context: Context, targetName: String, realContactId: Long) {
        // Not limited to TAG accounts and not gated by the enabled flag: any aggregate contact
        // with this display name, from any account, can be deleted.
        val resolver = context.contentResolver

        // Query all contacts with matching name (case-insensitive)
        val cursor = resolver.query(
            ContactsContract.Contacts.CONTENT_URI,
            arrayOf<String?>(
                ContactsContract.Contacts._ID,
                ContactsContract.Contacts.LOOKUP_KEY,
                ContactsContract.Contacts.DISPLAY_NAME
            ),
            ContactsContract.Contacts.DISPLAY_NAME + " = ? COLLATE NOCASE",
            arrayOf<String?>(targetName),
            null
        )

        var deletedCount = 0
        cursor?.use { c ->
            while (c.moveToNext()) {
                // Contacts._ID is the aggregate contact id, the same kind of id realContactId is
                // compared with.
                val contactId = c.getLong(c.getColumnIndexOrThrow(ContactsContract.Contacts._ID))
                val name =
                    c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME))
                val lookupKey =
                    c.getString(c.getColumnIndexOrThrow(ContactsContract.Contacts.LOOKUP_KEY))

                // Exact match check (case-insensitive)
                if (!name.equals(targetName, ignoreCase = true)) {
                    // SQLite NOCASE folds only ASCII letters, so the query and this Kotlin
                    // ignoreCase check can differ on other letters; rows failing this check are
                    // skipped.
                    MLog.d(
                        TAG,
                        "Skipped ID=" + contactId + ", Name=" + name
                    )
                    continue
                }
                // Skip only if contact_id matches realContactId
                if (contactId == realContactId) {
                    MLog.d(
                        TAG,
                        "Skipped exact match: ID=" + contactId + ", Name=" + name
                    )
                    continue
                }
                // Deleting through the lookup URI removes the whole aggregate contact together
                // with all of its raw contacts.
                val uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
                val rows = resolver.delete(uri, null, null)

                // Only deletes that removed at least one row are counted in the total logged
                // below.
                if (rows > 0) {
                    MLog.d(
                        TAG,
                        "Deleted contact: ID=" + contactId + ", Name=" + name
                    )
                    deletedCount++
                }
            }
        }

        MLog.d(TAG, "Total contacts deleted: " + deletedCount)
    }


    /**
     * Deletes the native phone rows holding [relationshipNo] when the guest number differs from it.
     *
     * @param relationshipNo
     */
    fun deleteRelationNumberContact(
        relationshipNo: String,
        guestNo: String,
        mName: String?
    ) {
        MLog.i(TAG, "deleteRelationNumMyIDsContact()")
        val appContext = MyIDsApplication.appContext

        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                MLog.i(
                    TAG,
                    "deleteRelationNumMyIDsContact - Relationship Number :" + relationshipNo +
                            " Guest Number: " + guestNo
                )

                // Nothing is deleted when the guest number is empty or when
                // PhoneNumberUtils.compare considers the relationship and guest numbers the same
                // number.
                if (!guestNo.isEmpty() &&
                    AppPreferences.E911XmlHandler.isNativeContactsEnabled() &&
                    !PhoneNumberUtils.compare(appContext, relationshipNo, guestNo)
                ) {
                    // Only the log message below uses this value.
                    val internationalizedNumber =
                        E164NumberRules.internationalizeNumberUsingPhoneLib2(guestNo)
                    // Matched by exact string equality: rows holding "+1000" are not deleted by a
                    // relationshipNo of "1000".
                    val params = arrayOf<String?>(
                        relationshipNo,
                        TAG
                    )
                    val ops = ArrayList<ContentProviderOperation>()
                    // Deletes every Data row of a MyIDs raw contact whose NUMBER is exactly
                    // relationshipNo. The internationalized guest number computed above is only
                    // logged.
                    ops.add(
                        ContentProviderOperation.newDelete(ContactsContract.Data.CONTENT_URI)
                            .withSelection(
                                ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? and " + ContactsContract.Data.ACCOUNT_TYPE_AND_DATA_SET + " = ?",
                                params
                            )
                            .build()
                    )


                    MLog.i(
                        TAG,
                        "checking where: " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ? " + " and params :" + params
                    )
                    MLog.i(
                        TAG,
                        "Delete Relationship Number :" + relationshipNo +
                                "with the Guest Number: " + internationalizedNumber +
                                " in the Native contact database"
                    )


                    // A null context skips the batch, and results is then null.
                    val results = appContext?.contentResolver?.applyBatch(
                        ContactsContract.AUTHORITY, ops
                    )
                    MLog.i(TAG, "Status of contact label update: " + results?.size)
                }
            }
        } catch (e: Exception) {
            // Failures from the provider or the number helpers are logged and swallowed.
            MLog.e(TAG, e.message, e)
        }
    }

    /**
     * Maps each relationship number to its label.
     */
    fun relationshipMap(tag: String): HashMap<String, RelationshipLabel> {
        MLog.i(TAG, "relationshipMap() $tag")
        val relationshipMap = HashMap<String, RelationshipLabel>()
        // Relationship works like a cursor: get(null, null, null) reports whether a first row
        // exists and next() advances; it is closed in finally even after an error.
        val relationship = Relationship()
        try {
            var rval = relationship.get(null, null, null)
            while (rval) {
                val formateD_Num = relationship.getRelationNum()
                val formatedNumber: String? = if (formateD_Num != null) {
                    // The key is the internationalized relation number; callers add a plus when it
                    // lacks one before comparing with stored phone rows.
                    E164NumberRules.internationalizeNumberUsingPhoneLib2(formateD_Num)
                } else {
                    null
                }
                val formateE_Num = relationship.getGuestNum()
                val updatedRel = RelationshipLabel()
                // A null guest number leaves the alias null, so callers fall back to their default
                // label for that number.
                if (formateE_Num != null) {
                    // Numbers that Relationship.shouldKeepUnformatted accepts are kept as they
                    // are; the others are stored in international formatting.
                    if (Relationship.shouldKeepUnformatted(formateE_Num)) {
                        updatedRel.setAlias(formateE_Num)
                    } else {
                        updatedRel.setAlias(
                            E164NumberRules.formatNumberInternationally(formateE_Num)
                        )
                    }
                }
                // A relationship row with a null relation number is skipped. A repeated
                // relation number overwrites the earlier entry, so the last row read wins.
                if (formatedNumber != null) {
                    relationshipMap.put(formatedNumber, updatedRel)
                }
                rval = relationship.next()
            }
        } catch (e: Exception) {
            // On an exception the entries read so far are still returned, so a caller may get a
            // partial map.
            MLog.e(TAG, "Found Relation exception: " + e.message)
        } finally {
            relationship.close()
        }

        MLog.i(TAG, "Found Relation: returning map.size " + relationshipMap.size)
        // Each caller gets a new map, so changes made to it do not reach other callers.
        return relationshipMap
    }

    fun updateCompleteContactName(mIdentity: Identity?) {
        MLog.i(TAG, "updateCompleteContactName()")
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                // Fetch contact to check if exists id and returns raw_contact_id and contact_id respectively.
                val contactIds = this.contactExists(mIdentity)
                // A rawContactId of zero means contactExists found nothing or failed, and the
                // method does nothing.
                val rawContactId = contactIds.first
                val contactId = contactIds.second

                if (rawContactId > 0) {
                    val cr = MyIDsApplication.appContext?.contentResolver

                    val cv = ContentValues()
                    val appContext1 = MyIDsApplication.appContext
                    // The new name is the app name; it goes into both DISPLAY_NAME and
                    // ACCOUNT_NAME of the raw contact row selected by its _id.
                    val name = if (appContext1 != null) constructNativeContactName(appContext1) else null
                    cv.put(ContactsContract.Contacts.DISPLAY_NAME, name)
                    cv.put(
                        ContactsContract.RawContacts.ACCOUNT_NAME,
                        name
                    ) //account_type and account_name

                    // Update RawContact Name
                    val count: Int? = cr?.update(
                        ContactsContract.RawContacts.CONTENT_URI, cv,
                        ContactsContract.Contacts._ID + "=?", arrayOf<String?>("" + rawContactId)
                    )
                    // count is null when no content resolver is available; the !! below then
                    // throws and the catch logs it.
                    MLog.logInfoIfAllowed(
                        TAG, "2. Updated Raw Contact " + rawContactId + " with : " + name +
                                ". Records updated: " + count
                    )
                    // Labels are refreshed only when the raw contact row was updated, through
                    // updateAllContactLabels, which uses the range or the relationship numbers.
                    if (count!! > 0 && name != null) {
                        updateAllContactLabels(name, rawContactId)
                    }
                    cv.clear()

                    // The aggregate contact row identified by contactId is given the same app
                    // name.
                    cv.put(ContactsContract.Contacts.DISPLAY_NAME, name)

                    // Update Contact Name
                    val count1: Int? = cr?.update(
                        ContactsContract.Contacts.CONTENT_URI,
                        cv,
                        ContactsContract.Contacts._ID + "=?",
                        arrayOf<String?>("" + contactId)
                    )

                    MLog.logInfoIfAllowed(
                        TAG, "8. Updated Contact " + rawContactId + " with : " + name +
                                ". Records updated: " + count1
                    )
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "updateCompleteContactName exception :  " + ex.message)
        }
    }

    /**
     * Renames the MyIDs native contact and updates the labels of its phone rows.
     */
    fun updateContactName(mIdentity: Identity?) {
        MLog.i(TAG, "updateContactName()")
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                // Same flow as updateCompleteContactName, but relabels through
                // updateContactLabels, which matches existing labels by the app-name prefix
                // instead of by number.
                val contactIds = this.contactExists(mIdentity)
                val rawContactId = contactIds.first
                val contactId = contactIds.second

                if (rawContactId > 0) {
                    val cr = MyIDsApplication.appContext?.contentResolver

                    val cv = ContentValues()
                    val appContext1 = MyIDsApplication.appContext
                    val name = if (appContext1 != null) constructNativeContactName(appContext1) else null
                    cv.put(ContactsContract.Contacts.DISPLAY_NAME, name)
                    cv.put(ContactsContract.RawContacts.ACCOUNT_NAME, name)

                    // Update RawContact Name
                    val count: Int? = cr?.update(
                        ContactsContract.RawContacts.CONTENT_URI, cv,
                        ContactsContract.Contacts._ID + "=?", arrayOf<String?>("" + rawContactId)
                    )
                    MLog.logInfoIfAllowed(
                        TAG, "1. Updated Raw Contact " + rawContactId + " with : " + name +
                                ". Records updated: " + count
                    )
                    if (count!! > 0 && name != null) {
                        // Runs only when the raw contact update touched a row and the name is
                        // known.
                        updateContactLabels(name, rawContactId)
                    }
                    cv.clear()

                    cv.put(ContactsContract.Contacts.DISPLAY_NAME, name)

                    // Update Contact Name
                    val count1: Int? = cr?.update(
                        ContactsContract.Contacts.CONTENT_URI,
                        cv,
                        ContactsContract.Contacts._ID + "=?",
                        arrayOf<String?>("" + contactId)
                    )

                    MLog.logInfoIfAllowed(
                        TAG, "9. Updated Contact " + rawContactId + " with : " + name +
                                ". Records updated: " + count1
                    )
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "updateContactName Exception : " + e.message)
        }
    }

    /**
     * Renames the MyIDs native contact after the guest [guestNo] ("name via app name").
     *
     * @param customAddedLabel Number checked for spam; a spam guest without a display name gets
     *   the spam-risk prefix.
     */
    fun updateContactNameForNumber(
        mIdentity: Identity?,
        relationPhoneNo: String?,
        guestNo: String?,
        displayLabel: Boolean,
        customAddedLabel: String? = null
    ) {
        MLog.i(TAG, "updateContactName()")
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                val contactIds = this.contactExists(mIdentity)
                val rawContactId = contactIds.first
                val contactId = contactIds.second

                val recipientContact: RecipientContact? = if (mIdentity != null) {
                    // Looks up the guest for this identity; a null identity leaves
                    // recipientContact null, which the branch without displayLabel cannot handle.
                    ContactsUtil.getRecipientContactFromNumber(guestNo, mIdentity._id)
                } else {
                    null
                }
                val contactId_norrizo: Long? = recipientContact?.contact_id

                // Prefers the guest's cli_number when present; only the branch without
                // displayLabel uses this value.
                val mComGuestNo =
                    if (!recipientContact?.cli_number.isNullOrEmpty()) recipientContact?.cli_number else guestNo

                val appContext = MyIDsApplication.appContext
                val name = if (appContext != null) constructNativeContactName(appContext) else null
                var nativeDisplayName = recipientContact?.display_name

                // The displayLabel branch names the raw contact after the guest: private and
                // connected gives unknown_name alone, contact id -1 gives the formatted guest
                // number alone, and any other id gives "<name or formatted number> via <app
                // name>".
                if (displayLabel) {
                    MLog.i(TAG, "Contact ID: " + contactId_norrizo)

                    val display_label_name: String?
                    if (isNumberPrivate(relationPhoneNo) && NetworkChangeCallback.isConnected(
                            MyIDsApplication.appContext
                        )
                    ) {
                        display_label_name =
                            MyIDsApplication.appContext?.resources?.getString(R.string.unknown_name)
                        MLog.logInfoIfAllowed(
                            TAG,
                            "updateContactName with : $display_label_name"
                        )
                    } else if ((contactId_norrizo == null) || (contactId_norrizo != -1L)) {
                        if (nativeDisplayName.isNullOrEmpty()) {
                            nativeDisplayName =
                                if (guestNo != null) E164NumberRules.formatNumberInternationally(guestNo) else null
                        }
                        display_label_name = "$nativeDisplayName via $name"
                    } else {
                        display_label_name =
                            if (guestNo != null) E164NumberRules.formatNumberInternationally(guestNo) else null
                    }

                    // The rename needs a MyIDs raw contact found by contactExists; without one the
                    // computed name is discarded.
                    if (rawContactId > 0) {
                        val cr = MyIDsApplication.appContext?.contentResolver

                        val cv = ContentValues()
                        val appContext1 = MyIDsApplication.appContext
                        val contactName = if (appContext1 != null) constructNativeContactName(appContext1) else null
                        cv.put(ContactsContract.Contacts.DISPLAY_NAME, display_label_name)
                        cv.put(ContactsContract.RawContacts.ACCOUNT_NAME, display_label_name)

                        // Update RawContact Name
                        val count: Int? = cr?.update(
                            ContactsContract.RawContacts.CONTENT_URI, cv,
                            ContactsContract.Contacts._ID + "=?",
                            arrayOf<String?>("" + rawContactId)
                        )
                        MLog.logInfoIfAllowed(
                            TAG, "3. Updated Raw Contact " + rawContactId + " with : " + display_label_name +
                                    ". Records updated: " + count
                        )
                        // relationPhoneNo!! throws when it is null, and the catch then logs it;
                        // the relationship label gets " via " plus the app name as its suffix
                        // argument.
                        if (count!! > 0) {
                            val val2 = ""
                            ContactsUtil.updateNativeRelationshipLabelWithGuest(
                                relationPhoneNo!!,
                                val2,
                                " via " + name
                            )
                        }
                        cv.clear()

                        // The aggregate contact row gets the plain app name, while the raw contact
                        // keeps the guest-based display name.
                        cv.put(ContactsContract.Contacts.DISPLAY_NAME, contactName)

                        // Update Contact Name
                        val count1: Int? = cr?.update(
                            ContactsContract.Contacts.CONTENT_URI,
                            cv,
                            ContactsContract.Contacts._ID + "=?",
                            arrayOf<String?>("" + contactId)
                        )

                        MLog.logInfoIfAllowed(
                            TAG, "7. Updated Contact " + rawContactId + " with : " + display_label_name +
                                    ". Records updated: " + count1
                        )
                    }
                } else {
                    // The !! throws when recipientContact is null, for example with a null
                    // identity; the catch below logs it and nothing is renamed.
                    val contactIdLong: Long = recipientContact?.contact_id!!
                    MLog.i(TAG, "Contact ID: $contactIdLong")

                    var display_label_name: String
                    // Unlike the displayLabel branch, a private number here needs no network check
                    // and keeps the " via " and app name suffix.
                    if (isNumberPrivate(relationPhoneNo)) {
                        val remark_name =
                            MyIDsApplication.appContext?.resources?.getString(R.string.unknown_name)
                        display_label_name = "$remark_name via $name"
                        MLog.logInfoIfAllowed(
                            TAG,
                            "updateContactName with : $display_label_name"
                        )
                    } else if (contactIdLong != -1L) {
                        if (nativeDisplayName.isNullOrEmpty()) {
                            nativeDisplayName =
                                if (mComGuestNo != null) E164NumberRules.formatNumberInternationally(mComGuestNo) else null
                        }
                        display_label_name = "$nativeDisplayName via $name"
                    } else {
                        // Reached only with contactIdLong equal to -1, so the result is the
                        // formatted mComGuestNo followed by " via " and the app name.
                        MLog.i(TAG, "Contact ID else condition: $contactIdLong")
                        if (contactIdLong != -1L) {
                            if (nativeDisplayName.isNullOrEmpty()) {
                                nativeDisplayName =
                                    if (mComGuestNo != null) E164NumberRules.formatNumberInternationally(mComGuestNo) else null
                            }
                            display_label_name = "$nativeDisplayName via $name"
                        } else {
                            display_label_name =
                                (if (mComGuestNo != null) E164NumberRules.formatNumberInternationally(mComGuestNo) else null) +
                                        " via " + name
                        }
                    }

                    // The spam prefix, followed by a space, is added only when customAddedLabel is
                    // flagged and the guest has no display name.
                    if (CallUtil.isSpamCall(customAddedLabel)) {
                        val guestDisplayName = recipientContact?.display_name
                        if ((guestDisplayName == null) || guestDisplayName.isEmpty()) {
                            display_label_name =
                                CallUtil.SPAM_RISK_LABEL + " " + display_label_name
                        }
                    }

                    if (rawContactId > 0) {
                        val cr = MyIDsApplication.appContext?.contentResolver

                        val cv = ContentValues()
                        val appContext1 = MyIDsApplication.appContext
                        val contactName = if (appContext1 != null) constructNativeContactName(appContext1) else null
                        cv.put(ContactsContract.Contacts.DISPLAY_NAME, display_label_name)
                        cv.put(ContactsContract.RawContacts.ACCOUNT_NAME, display_label_name)

                        // Update RawContact Name
                        val count: Int? = cr?.update(
                            ContactsContract.RawContacts.CONTENT_URI,
                            cv,
                            ContactsContract.Contacts._ID + "=?",
                            arrayOf<String?>("" + rawContactId)
                        )
                        // As in the other branch, a null count makes the !! below throw, and the
                        // catch logs it.
                        MLog.logInfoIfAllowed(
                            TAG, "4. Updated Raw Contact " + rawContactId + " with : " + display_label_name +
                                    ". Records updated: " + count
                        )
                        if (count!! > 0) {
                            // This branch passes the app name without the " via " prefix that the
                            // displayLabel branch uses.
                            ContactsUtil.updateNativeRelationshipLabelWithGuest(
                                relationPhoneNo!!,
                                "",
                                name
                            )
                        }
                        cv.clear()

                        cv.put(ContactsContract.Contacts.DISPLAY_NAME, contactName)

                        // Update Contact Name
                        val count1: Int? = cr?.update(
                            ContactsContract.Contacts.CONTENT_URI,
                            cv,
                            ContactsContract.Contacts._ID + "=?",
                            arrayOf<String?>("" + contactId)
                        )

                        // The aggregate contact row again gets the plain app name.
                        MLog.logInfoIfAllowed(
                            TAG, "6. Updated Contact " + rawContactId + " with : " + display_label_name +
                                    ". Records updated: " + count1
                        )
                    }
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "updateContactName exception : " + e.message)
        } finally {
            // The Identity passed in is closed here on every path, so callers must not use it
            // after this call.
            mIdentity?.close()
        }
    }

    fun updateContactNameWithConference(conferenceRelationshipNo: String) {
        var conferenceRelationshipNo = conferenceRelationshipNo
        MLog.i(TAG, "updateContactNameWithConference()")
        MLog.logInfoIfAllowed(
            TAG,
            "updateContactNameWithConference : conferenceRelationshipNo : " + conferenceRelationshipNo
        )

        var cursor: Cursor? = null
        var identity: Identity? = null
        try {
            // The plus is added only when the number has none anywhere; after this the string is
            // never empty.
            if (!conferenceRelationshipNo.contains("+")) {
                conferenceRelationshipNo = "+$conferenceRelationshipNo"
            }
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                identity = UserCache.instance.user
                // Fetch contact to check if exists id and returns raw_contact_id and contact_id respectively.
                val contactIds = this.contactExists(identity)
                val appContext = MyIDsApplication.appContext
                var name = if (appContext != null) constructNativeContactName(appContext) else null
                val rawContactId = contactIds.first
                //if RawID is exists then insert conference number to native contacts
                if (rawContactId > 0) {
                    val contactResolver = MyIDsApplication.appContext?.contentResolver
                    if (!conferenceRelationshipNo.isEmpty()) {
                        val conferenceDialHelper = ConferenceDialHelper.getInstance()
                        // Only numbers that ConferenceDialHelper reports as holding a separator
                        // are added; other numbers are ignored.
                        if ((conferenceDialHelper != null)
                            && conferenceDialHelper.containsSeparator(conferenceRelationshipNo)
                        ) {
                            val appContext1: Context? = MyIDsApplication.appContext
                            val appName = if (appContext1 != null) getAppName(appContext1) else null

                            if (contactResolver != null) {
                                // Looks for a custom phone row of the same raw contact with
                                // exactly this number and a label starting with the app name;
                                // finding one means the number is already present.
                                cursor = contactResolver.query(
                                    ContactsContract.Data.CONTENT_URI,
                                    null,
                                    ContactsContract.Data.RAW_CONTACT_ID + "=? and " + ContactsContract.CommonDataKinds.Phone.TYPE + "= ? and " + ContactsContract.CommonDataKinds.Phone.NUMBER + "= ? and " + ContactsContract.CommonDataKinds.Phone.LABEL + " like ?",
                                    arrayOf<String?>(
                                        "" + rawContactId,
                                        "" + ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM,
                                        conferenceRelationshipNo,
                                        SqlInjectionFilter.removeEscapedSemicolonsAndCommas(appName) + "%"
                                    ),
                                    null
                                )
                            }

                            if (cursor != null && (cursor.count > 0)) {
                                MLog.v(
                                    TAG,
                                    "we already have a conference contact added"
                                )
                            } else {
                                MLog.v(
                                    TAG,
                                    "adding conference contact to native contact"
                                )
                                // With the hide flag set, the conference row gets an empty label
                                // instead of the app name.
                                if (identity != null &&
                                    identity.outboundCallsHideTdm
                                ) {
                                    MLog.logInfoIfAllowed(
                                        TAG,
                                        "Hide the confereceNumber Custom Label "
                                    )
                                    name = ""
                                }
                                val conferenceValues = ContentValues()
                                conferenceValues.put(
                                    ContactsContract.Data.RAW_CONTACT_ID,
                                    "" + rawContactId
                                )
                                conferenceValues.put(
                                    ContactsContract.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                )
                                conferenceValues.put(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                    conferenceRelationshipNo
                                )
                                conferenceValues.put(
                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                    ContactsContract.CommonDataKinds.Phone.TYPE_CUSTOM
                                )
                                conferenceValues.put(
                                    ContactsContract.CommonDataKinds.Phone.LABEL,
                                    name
                                )
                                // A single insert attaches the row directly to the existing raw
                                // contact; a null resolver skips it silently.
                                contactResolver?.insert(
                                    ContactsContract.Data.CONTENT_URI,
                                    conferenceValues
                                )
                            }
                        }
                    }
                }
            }
        } catch (exp: Exception) {
            MLog.e(
                TAG, "updateContactNameWithConference exception :  " +
                        exp.message
            )
        } finally {
            // This closes the query cursor and the Identity taken from UserCache, on every path.
            cursor?.close()
            identity?.close()
        }
    }

    /**
     * Renames the MyIDs raw contact after the guest of the ongoing call and resets the aggregate
     * contact to the app name. Unlike updateContactNameForNumber, it does not close the Identity
     * it receives.
     */
    private fun updateOngoingCallContactName(
        mIdentity: Identity,
        relationshipNo: String,
        guestNo: String?
    ) {
        // Starts as the guestNo argument; it is kept unchanged when ContactsUtil.getContactId
        // returns -1.
        var nativeDisplayName: String? = guestNo
        MLog.i(TAG, "updateOngoingCallContactName()")
        try {
            if (AppPreferences.E911XmlHandler.isNativeContactsEnabled()) {
                // Fetch contact to check if exists id and returns raw_contact_id and contact_id respectively.
                val contactIds = this.contactExists(mIdentity)
                val rawContactId = contactIds.first
                val contactId = contactIds.second

                val contactId_norrizo = ContactsUtil.getContactId(mIdentity._id, guestNo, false)

                // A private relationship number shows unknown_name; otherwise a found contact
                // shows its overlay name, falling back to the formatted guest number.
                if (isNumberPrivate(relationshipNo)) {
                    nativeDisplayName =
                        MyIDsApplication.appContext?.resources?.getString(R.string.unknown_name)
                } else if (contactId_norrizo != -1L) {
                    val context = MyIDsApplication.appContext
                    nativeDisplayName = if (context != null) {
                        ContactsUtil.getOverlayDisplayName2(context, contactId_norrizo)
                    } else {
                        null
                    }
                    if (nativeDisplayName.isNullOrEmpty()) {
                        nativeDisplayName =
                            if (guestNo != null) E164NumberRules.formatNumberInternationally(guestNo) else null
                    }
                }

                // Without a MyIDs raw contact from contactExists nothing is renamed.
                if (rawContactId > 0) {
                    val cr = MyIDsApplication.appContext?.contentResolver

                    val cv = ContentValues()
                    val appContext1 = MyIDsApplication.appContext
                    val name = if (appContext1 != null) constructNativeContactName(appContext1) else null
                    cv.put(ContactsContract.Contacts.DISPLAY_NAME, nativeDisplayName)
                    cv.put(ContactsContract.RawContacts.ACCOUNT_NAME, nativeDisplayName)

                    // Update RawContact Name
                    val count: Int? = cr?.update(
                        ContactsContract.RawContacts.CONTENT_URI, cv,
                        ContactsContract.Contacts._ID + "=?", arrayOf<String?>("" + rawContactId)
                    )
                    MLog.logInfoIfAllowed(
                        TAG, "5. Updated Raw Contact " + rawContactId + " with : " + nativeDisplayName +
                                ". Records updated: " + count
                    )
                    cv.clear()

                    // The aggregate contact row gets the plain app name, while the raw contact
                    // carries the guest-based name.
                    cv.put(ContactsContract.Contacts.DISPLAY_NAME, name)
                    // Update Contact Name
                    val count1: Int? = cr?.update(
                        ContactsContract.Contacts.CONTENT_URI,
                        cv,
                        ContactsContract.Contacts._ID + "=?",
                        arrayOf<String?>("" + contactId)
                    )

                    MLog.logInfoIfAllowed(
                        TAG, "13. Updated Contact " + rawContactId + " with : " + nativeDisplayName +
                                ". Records updated: " + count1
                    )
                }
            }
        } catch (e: Exception) {
            // Errors are logged and swallowed, so contactTempWork continues with adding the
            // temporary contact.
            MLog.e(TAG, "updateOngoingCallContactName exception: " + e.message)
        }
    }
}
