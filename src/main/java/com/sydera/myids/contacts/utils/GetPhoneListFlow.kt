/*
 * Emits the phone numbers stored for one contact id as a single list. It queries the shared
 * GenericContactData wrapper for rows with that contact id and walks every row, keeping only phone
 * rows. Emitting from finally means collectors receive a list even when the query fails.
 */
package com.sydera.myids.contacts.utils

import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Phone
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.GenericContactData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object GetPhoneListFlow {
    private const val TAG = "ContactsUtil"

    fun getPhoneListFromDBBaseOnId(contactId: Long): Flow<MutableList<String>> =
        flow<MutableList<String>> {
        val phoneList: MutableList<String> = ArrayList()

        val genericContactData = GenericContactData.instance()
        try {
            // When get returns false, the loop is skipped and the empty list is emitted.
            if (genericContactData.get(ContactsContract.Data.CONTACT_ID + "=?", arrayOf(
                    contactId.toString()
                ), ContactsContract.Data.MIMETYPE)
            ) {
                // The do-while reads the current row before calling next, so the row that get
                // positions on is included.
                do {
                    if (Phone.CONTENT_ITEM_TYPE == genericContactData.mimetype) {
                        val phone =
                            genericContactData.phoneNumber.takeUnless { it.isNullOrEmpty() }
                                ?: genericContactData.formattedPhoneNumber
                        if (!phone.isNullOrEmpty()) {
                            // The raw number is preferred, and the formatted one is used only when
                            // it is null or empty. Rows with neither number are skipped.
                            phoneList.add(phone)
                        }
                    }
                } while (genericContactData.next())
                genericContactData.close()
            }
        } catch (e: Exception) {
            MLog.e(TAG, "loadContactForResult Exception :" + e.message)
        } finally {
            genericContactData.close()
            emit(phoneList)
        }


    }
}
