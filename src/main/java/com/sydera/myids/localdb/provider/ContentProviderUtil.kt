/*
 * Validates a caller-supplied SQL sort order by checking each space-separated word against a fixed
 * set of SQL keywords and the upper-cased column names gathered from the app's database helpers.
 * checkOrderByWithWhiteList2 builds that set anew on each call through buildWhiteList. It then
 * either returns the input unchanged or returns null, so callers can pass the result straight on
 * as a sort order.
 */
package com.sydera.myids.localdb.provider

import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.provider.ContactsDatabaseHelper
import com.sydera.myids.datacalls.calldeatils.datalayer.provider.CallsDbHelper
import com.sydera.myids.localdb.helper.GeoServerDbHelper
import com.sydera.myids.localdb.helper.IdentitiesDbHelper
import com.sydera.myids.localdb.helper.RelationshipsDbHelper
import com.sydera.myids.localdb.helper.SchedulesDbHelper
import java.util.ArrayList
import java.util.Locale

object ContentProviderUtil {
    const val TAG = "ContentProviderUtil"

    /**
     * Keywords and upper-cased column names allowed in a sort order.
     */
    private fun buildWhiteList(): ArrayList<String> {
        // Upper-casing with the default locale matches how checkOrderByWithWhiteList2 upper-cases
        // each token, so both sides compare in the same form; a name that appears in several
        // projections is simply added more than once, which does not affect the contains check.
        val whiteList = ArrayList<String>()
        val whiteListArray = arrayOf("ORDER", "BY", "COLLATE", "NOCASE", "DESC", "LIMIT", "ASC", "LOCALIZED")
        for (value in whiteListArray) {
            whiteList.add(value)
        }

        val alt = "display_name_alt".uppercase(Locale.getDefault())
        whiteList.add(alt)

        val contactsProjections = ContactsDatabaseHelper.ContactsProjections.CONTACTS_DATA_PROJECTION
        for (key in contactsProjections) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)
        }

        val contacts = CallsDbHelper.CallQueryColumns.callProjection
        for (key in contacts) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)
        }

        val calls = CallsDbHelper.CallQueryColumns.groupProjection
        for (key in calls) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)

        }

        val projection = IdentitiesDbHelper.IdentityColumnNames.getColumnNames()
        for (key in projection) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)

        }

        val projectionGeoServer = GeoServerDbHelper.GeoServerProjection.projection
        for (key in projectionGeoServer) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)

        }

        val projectionRelationship = RelationshipsDbHelper.RelationshipProjection.COLUMNS
        for (key in projectionRelationship) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)

        }

        val projectionSchedule = SchedulesDbHelper.SchedulesProjection.COLUMNS
        for (key in projectionSchedule) {
            val s = key.uppercase(Locale.getDefault())
            whiteList.add(s)

        }
        return whiteList
    }

    /**
     * Implementation that limits the SortOrder clause to the values in the whitelist.
     */

    fun checkOrderByWithWhiteList2(orderByRaw: String?): String? {
        var orderBy = orderByRaw
        // Null or empty input yields null, meaning no sort order.
        if (orderBy == null || TextUtils.isEmpty(orderBy)) {
            return null
        }
        val whiteList = buildWhiteList()
        // Splitting is on single spaces only, so consecutive spaces give empty tokens, which are
        // skipped, and text joined without a space, such as a column followed by a comma, forms
        // one token that must match as a whole.
        val split = orderBy.split(" ").toTypedArray()
        for (i in split.indices) {
            if (!TextUtils.isEmpty(split[i])) {

                val orderRules = split[i].uppercase(Locale.getDefault())
                if (TextUtils.isEmpty(orderRules)) {
                    continue
                }
                // All-digit tokens pass so that a LIMIT count is accepted.
                if (TextUtils.isDigitsOnly(orderRules)) {
                    continue
                }
                // One unknown token rejects the whole clause. Example: "display_name_alt DESC
                // LIMIT 10" passes as DISPLAY_NAME_ALT, DESC, LIMIT and a digit run, and comes
                // back unchanged in its original case; "display_name_alt;x" is a single unknown
                // token and yields null.
                if (!whiteList.contains(orderRules)) {
                    MLog.g(TAG, "checkOrderByWithWhiteList() - SortOrder Entry NOT found: " + orderRules)
                    orderBy = null
                    break
                } else {
                    MLog.i(TAG, "SortOrder Entry found::" + orderRules)
                }
            }
        }

        return orderBy
    }
}
