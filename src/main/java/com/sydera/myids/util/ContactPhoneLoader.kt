package com.sydera.myids.util

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import contacts.AccountType

/**
 * The phone numbers of one contact: from the device address book for native accounts, from the
 * app's contacts provider (Contacts_Data/phones) for the others.
 */
object ContactPhoneLoader {
    private const val TAG = "ContactPhoneLoader"

    /** Phones of the contact, read from the source the identity's contacts come from. */
    fun getContactPhones(
        context: Context,
        contactId: Long,
        identity: Identity = UserCache.getUser()
    ): ArrayList<ContactPhones> =
        if (identity.getContactsUse() == AccountType.Native.code) loadNative(context, contactId)
        else loadExchange(context, contactId)

    fun loadContactPhones(context: Context, contactId: Long, identity: Identity): ArrayList<ContactPhones> =
        getContactPhones(context, contactId, identity)

    /** Phones of a device address book contact. */
    fun loadNative(context: Context, contactId: Long): ArrayList<ContactPhones> =
        load(context, Phone.CONTENT_URI, "${Phone.CONTACT_ID}=?", contactId)

    /** Phones of a contact of the app's own provider (Exchange, GAL and local contacts). */
    fun loadExchange(context: Context, contactId: Long): ArrayList<ContactPhones> =
        load(context, ContactsContentProvider.ContactsUris.PHONES_URI, "contact_id=?", contactId)

    /**
     * Selection of the contacts list without a search filter: contacts with a number in a visible
     * group; for the app's own provider only those of the current identity.
     */
    fun defaultSelection(myid: Boolean): String =
        if (myid) "has_phone_number=1 AND in_visible_group=1"
        else "has_phone_number=1 AND identity=? AND in_visible_group=1"

    /** The arguments of defaultSelection: the current identity for the app's own provider. */
    fun defaultSelectionArgs(myid: Boolean): Array<String>? =
        if (myid) null else arrayOf(UserCache.getUser().get_id().toString())

    private fun load(context: Context, uri: Uri, selection: String, contactId: Long): ArrayList<ContactPhones> {
        val phones = ArrayList<ContactPhones>()
        try {
            context.contentResolver.query(uri, null, selection, arrayOf(contactId.toString()), null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val number = cursor.text(Phone.NUMBER) ?: continue
                    val type = cursor.text(Phone.TYPE)?.toIntOrNull() ?: Phone.TYPE_OTHER
                    val label = Phone.getTypeLabel(context.resources, type, cursor.text(Phone.LABEL)).toString()
                    phones.add(
                        ContactPhones(
                            label = label,
                            phone = number,
                            photoUri = cursor.text(ContactsContract.Contacts.PHOTO_URI) ?: "",
                            isPrimary = cursor.text(Phone.IS_PRIMARY) == "1",
                            displayName = cursor.text(ContactsContract.Contacts.DISPLAY_NAME) ?: "",
                            id = cursor.text(Phone._ID)?.toLongOrNull() ?: 0
                        )
                    )
                }
            }
        } catch (e: Exception) {
            MLog.e(TAG, "loading the phones of contact $contactId failed", e)
        }
        return phones
    }

    private fun Cursor.text(column: String): String? {
        val index = getColumnIndex(column)
        return if (index >= 0 && !isNull(index)) getString(index) else null
    }
}
