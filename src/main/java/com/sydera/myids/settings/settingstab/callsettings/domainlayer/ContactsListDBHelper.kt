/*
 * Turns a contacts cursor into ContactListModel lists and streams them as a Flow. When the cursor
 * carries per-row data columns (data4, mimetype, data1), consecutive rows with the same contact id
 * are folded into one model. Each such row adds a phone number, email or postal address by MIME
 * type, and phone rows also update the multiline marker unless the account is native.
 * Contact-level columns, optional extra columns, a display name with fallbacks and a section
 * initial chosen by the sort order fill in the rest of each model. The list is emitted once when
 * the 100th contact is added, and again for the remaining contacts when the cursor is exhausted.
 */
package com.sydera.myids.settings.settingstab.callsettings.domainlayer

import android.annotation.SuppressLint
import android.database.Cursor
import android.provider.ContactsContract
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.datacalls.calldeatils.datalayer.model.Call_Groups
import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.util.PhoneUtil
import com.sydera.myids.util.TextLineMode
import contacts.AccountType
import contacts.SortOrder
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.yield

class ContactsListDBHelper @Inject constructor() {

    private var searchQuery: String? = null
    val callGroups: Call_Groups = Call_Groups()

    /**
     * Runs only when collected and reads the cursor on the collector's coroutine, one row per loop
     * turn. A yield after each finished row lets cancellation stop the read, and cursor.use closes
     * the cursor on completion, error or cancellation. useAltName chooses which name is shown,
     * while sortOrder only affects the initials.
     */
    @SuppressLint("Range")
    fun getNativeContactArrayListFromCursor(
        cursor: Cursor, sortOrder: Int, useAltName: Boolean
    ): Flow<ArrayList<ContactListModel>> = flow {
        // Clears any earlier search text at the start of each read.
        searchQuery = null
        val contactList = ArrayList<ContactListModel>()
        var count = 0

        MLog.i(TAG, "start reading the cursor")

        // Read once per collection and passed to every phone row, so setMmlNumber can leave native
        // accounts untouched.
        val accountType: Int = UserCache.getInstance().accountType

        cursor.use {
            if (cursor.moveToFirst()) {
                do {
                    var emitNow = false
                    try {
                        val model = ContactListModel()
                        val contactId = cursor.getLong(cursor.getColumnIndex(ContactsContract.Contacts._ID))
                        var skipLineIteration = false

                        // Merging depends on the cursor being ordered by contact id. Only the last
                        // model in the list is compared, so rows of one contact separated by
                        // another contact's row become two models.
                        if (cursor.getColumnIndex("data4") != -1) {
                            val columnIndex = cursor.getColumnIndex("mimetype")
                            if (columnIndex == -1) {
                                MLog.d(TAG, "MIME type column not found in cursor.")
                            } else {
                                val data4MimeType = cursor.getString(columnIndex)
                                val data1Data = cursor.getString(cursor.getColumnIndex("data1"))

                                // With an empty list there is no earlier contact to match, so this
                                // row's data starts the new model.
                                if (contactList.isEmpty()) {
                                    MLog.i(TAG,"this is execute only 1st time when contactList is empty \n  ContactList is empty  :: ${contactList.isEmpty()}")

                                    addDataRecord(model, data4MimeType, accountType, data1Data)
                                } else {
                                    val lastContact = contactList.last()
                                    // Same id as the previous model, so the row only adds its data
                                    // value to that model. The name and other fields of that model
                                    // came from the contact's first row.
                                    if (lastContact.get_id == contactId) {
                                        addDataRecord(
                                            lastContact, data4MimeType, accountType, data1Data
                                        )
                                        skipLineIteration = true
                                    } else {
                                        addDataRecord(model, data4MimeType, accountType, data1Data)
                                    }
                                }
                            }
                        }

                        // A further data row of the contact already in the list: go to the next row
                        if (skipLineIteration) continue

                        val displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME))
                        val displayNameAlt = cursor.getString(cursor.getColumnIndex("display_name_alt"))
                        val photoUri = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.PHOTO_URI))
                        val inVisibleGroup = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.IN_VISIBLE_GROUP))
                        val hasPhoneNumber = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER))

                        // These optional columns are read only when the cursor has them, so the
                        // same method works for projections without them. Absent columns leave the
                        // model's defaults in place.
                        cursor.getColumnIndex("sync2").takeIf { it >= 0 }?.let {
                            model.sync2 = cursor.getString(cursor.getColumnIndex("sync2"))
                        }

                        cursor.getColumnIndex("contact_last_updated_timestamp").takeIf { it >= 0 }?.let {
                            model.lastUpdateTime = cursor.getLong(cursor.getColumnIndex("contact_last_updated_timestamp"))
                        }

                        if (cursor.getColumnIndex("job_title") != -1) {
                            model.jobTitle = cursor.getString(cursor.getColumnIndex("job_title"))
                        }

                        if (cursor.getColumnIndex("company_name") != -1) {
                            model.companyName = cursor.getString(cursor.getColumnIndex("company_name"))
                        }

                        if (cursor.getColumnIndex("department") != -1) {
                            model.department = cursor.getString(cursor.getColumnIndex("department"))
                        }

                        if (cursor.getColumnIndex("org_email") != -1) {
                            model.orgEmail = cursor.getString(cursor.getColumnIndex("org_email"))
                        }

                        if (cursor.getColumnIndex("photo_base64") != -1) {
                            model.photoContent = cursor.getString(cursor.getColumnIndex("photo_base64"))
                        }

                        if (cursor.getColumnIndex("deleted_from") != -1) {
                            model.deleteFrom = cursor.getInt(cursor.getColumnIndex("deleted_from"))
                        }

                        model.name = if (useAltName) displayNameAlt else displayName
                        model.mPhotoUri = photoUri
                        model.mHasPhoneNumber = hasPhoneNumber == 1
                        model.isGalContact = inVisibleGroup == 1
                        model.get_id = contactId

                        // displayName and displayNameAlt are forced non-null, so a null one
                        // throws. The catch below logs it and no model is added for that row.
                        // initialOf throws the same way on an empty string, which drops a blank
                        // name under first-name sort or an empty alternative name under last-name
                        // sort.
                        val name = displayName!!.trim()

                        model.initials = sectionLabel(name, displayNameAlt!!, sortOrder)

                        // Fallback order for an empty name: first the address or phone from the
                        // GenericContact stored for this id, then the default contact name string.
                        // If the app context is null, the name becomes null.
                        if (TextUtils.isEmpty(model.name)) {
                            val genericContact = GenericContact.genericContactInstance()
                            if (genericContact.get(model.get_id)) {
                                model.name = ContactsUtil.getContactAddressOrPhone(genericContact)
                            }
                            if (TextUtils.isEmpty(model.name)) {
                                model.name = MyIDsApplication.getAppContext()?.getString(R.string.default_contact_name)
                            }
                        }
                        contactList.add(model)

                        // count rises only for added contacts, never for merged rows, so emitNow
                        // is true for exactly one row, the 100th contact.
                        count++
                        emitNow = count == 100
                    } catch (exp: Exception) {
                        MLog.e(TAG, exp.message)
                    }
                    if (emitNow) {
                        // ArrayList copies the list but not the models it holds. Data rows of the
                        // 100th contact that are read after this emission still reach the model
                        // the collector received. emit and yield sit outside the try, so their
                        // exceptions, including cancellation, are not swallowed by the catch.
                        emit(ArrayList(contactList))
                    }
                    yield()
                } while (cursor.moveToNext())
            }
        }
        MLog.i(TAG, "end reading the cursor and contact count : ${contactList.size}")
        // The collectors append each emission, so past the 100th contact the final emission holds
        // only the contacts after it. For 250 contacts it has entries 100..249.
        if (contactList.size > 100) {
            emit(ArrayList(contactList.drop(100)))
        }else{
            // With fewer than 100 contacts nothing was emitted earlier, so the whole list goes out
            // in this single emission.
            emit(contactList)
        }

    }


    /**
     * Sort by first name uses the initial of the trimmed display name, so "anna Lee" gives "A".
     * Sort by last name uses the initial of the alternative name instead. Any other sortOrder code
     * puts the contact under "#".
     */
    private fun sectionLabel(firstName: String, altName: String, sortOrder: Int): String {
        val FIRST_CHAR_DIGIT = "#";
        if (sortOrder == SortOrder.SORT_BY_FIRST_NAME.code) {
            return initialOf(firstName)
        } else {
            return if (sortOrder == SortOrder.SORT_BY_LAST_NAME.code) initialOf(altName) else FIRST_CHAR_DIGIT
        }

    }

    /**
     * Only the first character counts: "42 Street" gives "#" and "émile" gives "É". Uppercasing
     * with Locale.ROOT gives the same result on every device locale. An empty name throws
     * NoSuchElementException.
     */
    private fun initialOf( name: String): String {
        val FIRST_CHAR_DIGIT = "#";

        return if (Character.isDigit(name.first())) {
            FIRST_CHAR_DIGIT
        } else name.first().toString().uppercase(Locale.ROOT)
    }


    /**
     * Returns the phone numbers of the contact with the given id.
     */
    private fun getPhoneNumbers(contactId: Long): List<String> =
        MyIDsApplication.getAppContext()?.run {
            ArrayList(
                ContactPhoneLoader.getContactPhones(this, contactId)
                    .map { it.phone }
            )
        } ?: ArrayList()

    /**
     * Adds one joined data value to model according to its MIME type. Phone values are reduced by
     * PhoneUtil.keepDigits and added only when that returns non-null. Emails and postal addresses
     * are added as given. Any other MIME type adds nothing and is only logged.
     */
    private fun addDataRecord(
        model: ContactListModel,
        data4MimeTyp: String?,
        accountType: Int,
        data: String
    ) {
        var data1: String?
        if (data4MimeTyp == ContactsUtil.phoneV2Mimetype) {
            // Receives the raw value, before keepDigits strips it.
            setMmlNumber(accountType, model, data)
            data1 = PhoneUtil.keepDigits(data)
            data1?.let { model.phoneList.add(it) }
        } else if (data4MimeTyp == ContactsUtil.emailMimetype) {
            data1 = data
            model.emailList.add(data1)
        } else if (data4MimeTyp == ContactsUtil.postalMimetype) {
            data1 = data
            model.addressList.add(data1)
        } else {
            MLog.d(TAG, "Unknown MIME type: $data4MimeTyp")
        }
    }

    /**
     * Across a contact's phone rows, each number rewrites the marker until one yields the
     * MULTILINE value, which then stays. For example, a non-multiline number, then a multiline
     * one, then another number leave MULTILINE set. Native accounts never change the marker.
     */
    private fun setMmlNumber(accountType: Int, model: ContactListModel, number: String) {
        if (accountType == AccountType.Native.value) {
            return
        }
        if (model.isMmlNumber == TextLineMode.MULTILINE.value) {
            return  // found our multiline address for this contact
        }
        model.isMmlNumber = MultiLineIdentityUtil.getNumberValue(number)
    }

    companion object {
        private const val TAG = "ContactListDBHelper"
    }
}
