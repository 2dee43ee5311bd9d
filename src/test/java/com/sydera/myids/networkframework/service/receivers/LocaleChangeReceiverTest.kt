/*
 * Each test stores a Spanish label where the app keeps a localized default, then sends
 * ACTION_LOCALE_CHANGED through the application context. It then polls the provider until the row
 * reads the English label. One test uses a private caller's contact, the other the active line's
 * profile name, found by the current identity id.
 */
package com.sydera.myids.networkframework.service.receivers

import android.app.Application
import android.content.ContentValues
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The system's locale change broadcast to the app's manifest receiver. */
@RunWith(RobolectricTestRunner::class)
class LocaleChangeReceiverTest {
    @Test
    fun aLocaleChangeRenamesPrivateContactsToTheNewLanguagesLabel() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestLine.activate()
        // A private caller's contact stored while the device was in Spanish.
        val row = app.contentResolver.insert(ContactsContentProvider.ContactsUris.CONTACTS_URI, ContentValues().apply { put("display_name", "Privado") })!!
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        waitFor("the contact under the English label") {
            // The wait ends only on the exact English label, while a missing row or any other name
            // keeps it polling.
            app.contentResolver.query(row, arrayOf("display_name"), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }?.takeIf { it == "Private" }
        }
    }

    @Test
    fun aLocaleChangeRenamesALineNamedInAnotherLanguageToTheNewLanguagesName() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        TestLine.activate("+12025550149")
        // The line took its profile name while the device was in Spanish.
        val line = arrayOf(MyIDsApplication.getCurrentIdentityId().toString())
        // Only the current identity's row gets the Spanish name.
        app.contentResolver.update(IdentitiesContentProvider.IdentitiesContract.baseUri, ContentValues().apply { put("name", "Nombre de perfil de identidad 1") }, "_id=?", line)
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        waitFor("the line under the English name") {
            app.contentResolver.query(IdentitiesContentProvider.IdentitiesContract.baseUri, arrayOf("name"), "_id=?", line, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }?.takeIf { it == "Identity profile name 1" }
        }
    }
}
