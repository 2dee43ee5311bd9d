/*
 * Computes an SQL selection on contact _id that keeps the contacts which pass
 * ContactsQueryHelper.shouldSyncAccount. refresh queries the contacts and raw contacts tables,
 * joins them on the contact id with a CursorJoiner, and files each contact id into an included or
 * an excluded set. It then turns the smaller of the two sets into an IN or NOT IN clause and
 * stores it in filterClause. Until refresh has run, filterClause holds a plain visible-group
 * condition, and each later refresh replaces it.
 */
package com.sydera.myids.contacts.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.CursorJoiner
import android.provider.ContactsContract
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog

/**
 * Builds an "_id" selection for native contacts, based on the account type
 * and visibility of their raw contacts.
 */
class ContactVisibilityFilter(private val appContext: Context) {
    /**
     * Contact ids whose check in loadContactIds passed; excludedIds holds those that failed. Both
     * are refilled on each successful join and read by buildFilter.
     */
    private val includedIds = HashSet<Long>()
    private val excludedIds = HashSet<Long>()

    /**
     * Only refresh replaces this value; callers get this visible-group condition until the first
     * refresh.
     */
    var filterClause: String? = "in_visible_group=1"
        private set

    private var enabled = true

    /**
     * Joins the ids with commas and no spaces, e.g. {3, 7} with in_ true gives "_id IN(3,7)". The
     * order follows HashSet iteration.
     */
    private fun buildIdClause(ids: HashSet<Long>, in_: Boolean): String {
        var result = "_id" + if (in_) " IN(" else " NOT IN("
        var start = true
        for (l in ids) {
            if (!start) result = "$result,"
            result = "$result$l"
            start = false
        }
        result = "$result)"
        return result
    }

    // Uses whichever of the two id sets is smaller to keep the clause short
    private fun buildFilter(): String {
        val filter: String
        // With no ids in either set the clause is an empty string. When
        // both sets are the same size, NOT IN over the excluded ids is used.
        if (includedIds.size > 0 || excludedIds.size > 0) {
            // Example: included {1, 2, 3} and excluded {9} gives "_id NOT IN(9)", because 3 is not
            // less than 1.
            filter = if (includedIds.size < excludedIds.size) {
                buildIdClause(includedIds, true)
            } else {
                buildIdClause(excludedIds, false)
            }
        } else {
            filter = ""
        }
        MLog.d(TAG, "Filter: " + filter)
        return filter
    }

    @SuppressLint("Range")
    private fun loadContactIds() {
        var contacts: Cursor? = null
        var raw_contacts: Cursor? = null
        // Both queries sort on the id cast to text because CursorJoiner compares its key columns
        // as strings and needs both cursors in that same order.
        try {
            // Load contacts
            contacts = appContext.contentResolver
                .query(
                    ContactsContract.Contacts.CONTENT_URI,
                    arrayOf(
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.IN_VISIBLE_GROUP
                    ), null, null, "CAST(" + ContactsContract.Contacts._ID + " AS TEXT)"
                )
            // Load raw contacts
            raw_contacts = appContext
                .contentResolver
                .query(
                    ContactsContract.RawContacts.CONTENT_URI,
                    arrayOf(
                        ContactsContract.RawContacts.CONTACT_ID,
                        ContactsContract.RawContacts.ACCOUNT_TYPE
                    ), null, null, "CAST(" + ContactsContract.RawContacts.CONTACT_ID + " AS TEXT)"
                )
            // Join tables
            if (contacts != null && contacts.count > 0 && raw_contacts != null && raw_contacts.count > 0
                && contacts.moveToNext() && raw_contacts.moveToNext()
            ) {
                // The join runs only when both cursors are non-null and non-empty; otherwise the
                // id sets keep whatever the last join left in them.
                val joiner = CursorJoiner(
                    contacts, arrayOf(ContactsContract.Contacts._ID),
                    raw_contacts, arrayOf(ContactsContract.RawContacts.CONTACT_ID)
                )
                // Cleared only here, so ids from an earlier refresh are dropped only when a new
                // join actually runs.
                includedIds.clear()
                excludedIds.clear()
                for (result in joiner) {
                    when (result) {
                        CursorJoiner.Result.LEFT, CursorJoiner.Result.BOTH -> {
                            // LEFT is contacts, BOTH is both have the same _id
                            val accountType = if (result == CursorJoiner.Result.BOTH) raw_contacts.getString(
                                raw_contacts
                                    .getColumnIndex(ContactsContract.RawContacts.ACCOUNT_TYPE)
                            ) else null
                            // For a LEFT row there is no raw contact, so accountType stays null
                            // and only the visibility flag is passed on.
                            val inVisibleGroup = contacts.getInt(
                                contacts
                                    .getColumnIndex(ContactsContract.Contacts.IN_VISIBLE_GROUP)
                            ) == 1
                            val tmp = contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts._ID))
                            // An empty id string is recorded as 0.
                            val cid = if (!TextUtils.isEmpty(tmp)) tmp.toLong() else 0L
                            if (ContactsQueryHelper.shouldSyncAccount(accountType, inVisibleGroup)) {
                                includedIds.add(cid)
                            } else {
                                excludedIds.add(cid)
                            }
                        }
                        CursorJoiner.Result.RIGHT -> {
                            // RIGHT is only in raw contacts, nothing to record
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            // Query or join failures are printed and swallowed; the finally block still closes
            // both cursors.
            e.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            contacts?.close()
            raw_contacts?.close()
        }
    }

    /**
     * Order matters: buildFilter reads the sets that loadContactIds has just filled. It runs two
     * provider queries on the calling thread.
     */
    fun refresh() {
        loadContactIds()
        filterClause = buildFilter()
    }

    companion object {
        private const val TAG = "NativeContactHelper"
    }
}
