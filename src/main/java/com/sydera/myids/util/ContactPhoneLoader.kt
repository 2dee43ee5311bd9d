package com.sydera.myids.util

import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import contacts.AccountType

/**
 * Loads the phone numbers of one contact: from the device address book when the identity's
 * contacts come from it (AccountType.Native), otherwise from the app's contacts database, whose
 * data rows have the address book's columns.
 */
object ContactPhoneLoader {
    private const val TAG = "ContactPhoneLoader"

    fun getContactPhones(
        context: Context,
        contactId: Long,
        identity: Identity = UserCache.getUser()
    ): ArrayList<ContactPhones> =
        if (identity.getContactsUse() == AccountType.Native.code) loadNative(context, contactId)
        else loadExchange(context, contactId)

    fun loadContactPhones(context: Context, contactId: Long, identity: Identity): ArrayList<ContactPhones> =
        getContactPhones(context, contactId, identity)

    /** The contact's numbers in the device address book. */
    fun loadNative(context: Context, contactId: Long): ArrayList<ContactPhones> =
        load(context, Phone.CONTENT_URI, contactId)

    /** The contact's numbers in the app's contacts database (local and Exchange contacts). */
    fun loadExchange(context: Context, contactId: Long): ArrayList<ContactPhones> =
        load(context, ContactsContentProvider.ContactsUris.PHONES_URI, contactId)

    private fun load(context: Context, uri: android.net.Uri, contactId: Long): ArrayList<ContactPhones> {
        val phones = ArrayList<ContactPhones>()
        try {
            context.contentResolver.query(
                uri,
                arrayOf(Phone.NUMBER, Phone.TYPE, Phone.LABEL, Phone.DISPLAY_NAME, Phone.IS_PRIMARY),
                Phone.CONTACT_ID + "=?",
                arrayOf(contactId.toString()),
                null
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    val number = cursor.getString(0) ?: continue
                    val label = Phone.getTypeLabel(context.resources, cursor.getInt(1), cursor.getString(2))
                    phones.add(
                        ContactPhones(
                            label = label?.toString() ?: "",
                            phone = number,
                            isPrimary = cursor.getInt(4) != 0,
                            displayName = cursor.getString(3) ?: "",
                            id = contactId
                        )
                    )
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "load($uri, $contactId): " + e.message)
        }
        return phones
    }
}
