/*
 * Empties the exchange_folders table when a database can be reached, then deletes hidden contacts
 * and hands that deletion result to both the shared ref and the callback.
 */
package com.sydera.myids.util

import android.util.Log
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import kotlin.jvm.internal.Ref

/**
 * Clears the Exchange folders table and the locally added hidden contacts, then reports the result.
 */
fun clearExchangeContactsCoroutine(isContactsDeleted: Ref.BooleanRef, callback: (Boolean) -> Unit) {

    var db = MyIDsApplication.appContext?.let {
        ContactsDatabaseHelper.getInstance(it)?.getDatabase(true)
    }
    // A null where clause removes every row, and with no database this step is skipped silently.
    db?.delete("exchange_folders", null, null)
    isContactsDeleted.element = ContactsUtil.deleteLocallyAddedHiddenContacts()
    Log.i("CommonUtil", "clearExchangeContactDBOnIncompleteSync: ${isContactsDeleted.element}")
    callback.invoke(isContactsDeleted.element)
}
