/*
 * Responds to a system locale change by rewriting stored names that hold text from another
 * language. It first renames contacts whose display name is one of the known private labels to the
 * label for the new locale. It then takes a list of string resources, reads each one under every
 * other supported locale, and replaces that text inside matching identity names, also updating
 * each native contact alias. Finally it marks help as shown in the global settings. Exceptions are
 * logged, not rethrown.
 */
package com.sydera.myids.networkframework.service.receivers

import android.content.BroadcastReceiver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.NativeContactAlias
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import java.util.Locale

class LocaleChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val tag = TAG
        try {
            if (intent.action == "android.intent.action.LOCALE_CHANGED") {
                val currentLocale = Locale.getDefault()
                val builder = StringBuilder()
                builder.append(currentLocale.language)
                builder.append(currentLocale.country)
                // Language and country are joined without a separator for logging only. For
                // example, "pt" and "BR" give "ptBR".
                val localeStr = builder.toString()
                MLog.v(tag, "Locale Changed - $localeStr")
                updatePrivateDisplayNames(context)
                renameIdentitiesByLocale(context)
                // Runs only after both rename passes have returned. A null remote config or
                // settings throws here, and the catch below logs it.
                MyIDsApplication.instance.remoteConfig!!.globalSettings!!.saveHelpShown(true)
            }
        } catch (exception: Exception) {
            MLog.e(tag, "onReceive exception : " + exception.message)
        }
    }

    /**
     * Reads the new locale's label from a string resource. Each privateNames entry that differs
     * from that label is used as an exact-match selection on display_name, and matching contact
     * rows are set to the label. When the label equals one entry, only rows holding the other
     * entry change. A null context does nothing.
     */
    private fun updatePrivateDisplayNames(context: Context?) {
        if (context != null) {
            try {
                val ROW: Uri = ContactsContentProvider.ContactsUris.CONTACTS_URI
                val values = ContentValues()
                val newLocalePrivateDisplayName = context.getString(2131952912)
                values.put("display_name", newLocalePrivateDisplayName)
                for (privateName in privateNames) {
                    val oldLocalePrivateName = privateName
                    if (oldLocalePrivateName.compareTo(newLocalePrivateDisplayName) != 0) {
                        val selectionArgs = arrayOf(oldLocalePrivateName)
                        if (context.getContentResolver() != null) {
                            context.getContentResolver()
                                .update(ROW, values, "display_name=?", selectionArgs)
                        }
                    }
                }
            } catch (exception: Exception) {
                MLog.e(TAG, "updatePrivateStrings exception : " + exception.message)
            }
        }
    }

    /**
     * Compares each resource string in the current locale with its text under the other supported
     * locales by temporarily switching the Resources configuration. The original locale object is
     * put back after each resource id has been processed.
     */
    private fun renameIdentitiesByLocale(context: Context) {
        var identity: Identity? = null
        try {
            identity = Identity()
            val resources = context.resources
            val configuration = resources.configuration
            val oldLocaleObj = configuration.locale
            // Locale.toString gives forms such as "en_US" or "pt_BR", so a supported entry is
            // skipped only on an exact match. With "en_US" the "en" entry is still visited, but if
            // its text equals the current text, the check below skips it.
            val oldLocale = oldLocaleObj.toString()
            for (i in localeNameResIds) {
                val newLocaleProfileName = context.getString(i)
                for (supported in supportedLocales) {
                    if (!TextUtils.equals(oldLocale, supported)) {
                        val tempLocale: Locale?
                        if (supported.contains("_")) {
                            // "pt_BR" splits into language "pt" and country "BR". Entries without
                            // an underscore become language-only locales.
                            val locale = Regex("_").split(supported, 0).toTypedArray()
                            tempLocale = Locale(locale[0], locale[1])
                        } else {
                            tempLocale = Locale(supported)
                        }
                        configuration.locale = tempLocale
                        // updateConfiguration changes the shared Resources, so getString below
                        // returns the temporary locale's text until the original locale is
                        // restored.
                        resources.updateConfiguration(configuration, null)
                        val otherLocaleProfileName = context.getString(i)
                        MLog.v(
                            TAG,
                            "otherLocaleProfileName: $otherLocaleProfileName newLocaleProfileName: $newLocaleProfileName"
                        )
                        if (!TextUtils.equals(otherLocaleProfileName, newLocaleProfileName)) {
                            // Matches identities whose name starts with the other-locale text. get
                            // and next move through the matching rows, and each returns false once
                            // no row remains.
                            var hasNext =
                                identity.get("name like ?", arrayOf(otherLocaleProfileName + "%"), null)
                            while (hasNext) {
                                val name = identity.name
                                MLog.v(
                                    TAG,
                                    "Got identity : $name"
                                )
                                // replace swaps every occurrence of the text. For example, "A 2"
                                // with other text "A" and new text "B" becomes "B 2".
                                identity.name = name!!.replace(
                                    otherLocaleProfileName,
                                    newLocaleProfileName
                                )
                                // Each renamed identity is saved, and its native contact alias is
                                // updated, before the loop moves to the next row.
                                identity.update(identity._id)
                                MLog.v(
                                    TAG, supported + ": if name like ? updated to '" + identity.name + "'"
                                )
                                NativeContactAlias.updateContactName(identity)
                                hasNext = identity.next()
                            }
                        }
                    }
                }
                configuration.locale = oldLocaleObj
                resources.updateConfiguration(configuration, null)
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "LocaleChangeReceiverexception : " + ex.message)
        } finally {
            // Closes the identity whether the loop finished or threw.
            identity?.close()
        }
    }

    companion object {
        private const val TAG = "LocaleChangeReceiver"
        /**
         * Old labels looked for in contact display names, each compared exactly against the
         * localized label.
         */
        private val privateNames = arrayOf<String>("Private", "Privado")

        /**
         * String resource ids whose localized text may appear inside identity names. Each one is
         * read under the current locale and under every other supported locale.
         */
        private val localeNameResIds: IntArray = intArrayOf(
            2131952930,
            2131952929,
            2131952927,
            2131952924,
            2131952923,
            2131952921,
            2131952928,
            2131952925,
            2131952926,
            2131952922
        )

        // Supported locales
        private val supportedLocales = arrayOf<String>("en", "es", "pt_BR")
    }
}
