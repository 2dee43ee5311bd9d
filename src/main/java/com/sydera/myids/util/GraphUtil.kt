/*
 * Static helpers that connect the Graph folder sync with local contact and favorite storage. The
 * shared GraphFetchFolders.folders list works as a queue: findNextFolderAndCallApi starts a fetch
 * for its head entry, and updateDeltaLink2 saves a folder's new delta link and then removes that
 * folder's entry from the list. Favorites are read through queryAnyContact, and
 * updateFavoriteStarred copies them into the contacts provider as starred flags matched on sync2.
 */
package com.sydera.myids.util

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import androidx.compose.runtime.internal.StabilityInferred
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ExchangeFolder
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.graph.api.GraphDeltaContacts
import com.sydera.myids.graph.api.GraphFetchFolders
import com.sydera.myids.graph.api.GraphPersonalContacts
import com.sydera.myids.model.FavoriteContact

@StabilityInferred(parameters = 1)
class GraphUtil {

    companion object {

        private const val TAG = "GraphUtil"
        private const val UNIQUE_ID_COLUMN = "unique_id"
        private const val STARRED_VALUE = "1"
        const val ELEVEN = 11
        const val TWO = 2

        /**
         * This method will find folder and call Graph Api for fetching contacts based on folder
         */

        fun findNextFolderAndCallApi() {

            val foldersList = GraphFetchFolders.folders

            if (foldersList.isNotEmpty()) {
                // Only the head of the list is handled per call, and nothing is removed here, so
                // the same folder stays at the head until updateDeltaLink2 removes it.
                val cfolder = foldersList[0] //get the first element from the table list

                MLog.logInfo(
                    TAG,
                    "Graph findNextFolderAndCallRequiredApi() : updated row :  "
                            + cfolder.folder_id + " & local folderID " + cfolder._id
                )

                // A new folder, or one whose delta_api is null or empty, gets a full contact fetch
                // with an empty second argument. Only a folder with a non-empty saved delta link
                // reaches the incremental delta fetch.
                if (cfolder.isNewFolder || StringUtils.isNullOrEmpty(cfolder.delta_api)) {
                    GraphPersonalContacts().getPersonalContacts(cfolder, "")
                } else if (cfolder.delta_api != null) {
                    GraphDeltaContacts().getDeltaContacts2(cfolder, null)
                }
            }
        }


        fun getContactForId(contactId: Long): GenericContact? {
            var genericContact: GenericContact? = null
            try {
                genericContact =
                    GenericContact.genericContactInstance()


                // The instance is returned only when get(contactId) reports success, and the
                // caller then holds it open.
                if (!genericContact!!.get(contactId)) {
                    return null
                }
            } catch (e: Exception) {
                MLog.logError(TAG, "getContactForId Exception :" + e.message)
                // On an exception the instance is closed and null is returned.
                genericContact?.close()
                return null
            }
            return genericContact
        }


        fun markFavContact(contact: GenericContact?) {

            MLog.logInfo(TAG, "markFavContactInDB")

            try {
                val favoriteContact = FavoriteContact()
                if (contact != null) {
                    favoriteContact._id = contact._id
                }
                // With a null contact, _id stays unset and the !! on sync2 throws. The same
                // happens with a null sync2. The catch logs the exception, so no favorite row is
                // inserted.
                favoriteContact.setUniqueID(contact?.sync2!!)
                favoriteContact.insert()
            } catch (ex: Exception) {
                MLog.logInfo(TAG, ex.message)
            }


        }


        /**
         * Returns a cursor already positioned on the first favorite row, which the caller must
         * close. An empty result or an exception closes the cursor and returns null.
         */
        fun queryAnyContact(context: Context?): Cursor? {
            var cursor: Cursor? = null
            try {
                val favoriteContact = FavoriteContact()
                if (favoriteContact.get()) {
                    cursor = favoriteContact.mCursor
                    if (cursor != null) {
                        if (cursor.count > 0 && cursor.moveToFirst()) {
                            return cursor
                        }
                        cursor.close()
                    }
                }

            } catch (ex: Exception) {
                MLog.logError(TAG, "queryAnyContactForId Exception :" + ex.message)
                cursor?.close()
            }
            return null
        }


        /**
         * This suppresses the lint warning that getColumnIndex may return -1 when the column is
         * missing.
         */
        @SuppressLint("Range")
        fun updateFavoriteStarred(context: Context?) {
            val cursor: Cursor? = queryAnyContact(context)
            if (cursor != null) {
                try {
                    // queryAnyContact has already moved to the first row, so moveToFirst here only
                    // rewinds and the loop visits every favorite once.
                    if (cursor.count > 0 && cursor.moveToFirst()) {
                        do {
                            val uniqueId = cursor.getString(
                                cursor.getColumnIndex(
                                    UNIQUE_ID_COLUMN
                                )
                            )
                            MLog.logInfoIfAllowed(TAG, "Favorite Contacts = uniqueId =  $uniqueId")
                            val values = ContentValues()
                            values.put("starred", STARRED_VALUE)
                            // Each favorite's unique_id is matched against the provider's sync2
                            // column, and that contact gets starred set to the value in
                            // STARRED_VALUE. If getAppContext() returns null, the update is
                            // skipped without any log.
                            MyIDsApplication.getAppContext()
                                ?.contentResolver
                                ?.update(
                                    ContactsContentProvider.ContactsUris.CONTACTS_URI,
                                    values,
                                    "sync2=?",
                                    arrayOf(uniqueId)
                                )
                        } while (cursor.moveToNext())
                    }
                } catch (e: java.lang.Exception) {
                    MLog.logInfoIfAllowed(TAG, e.message)
                } finally {
                    // The finally block closes the cursor from queryAnyContact even when an update
                    // throws.
                    cursor.close()
                }
            }
        }

        fun deleteContact(contact: GenericContact?) {

            val favoriteContact = FavoriteContact()
            // Deletes the favorites whose unique_id equals the contact's sync2. A null contact or
            // sync2 becomes an empty string in the selection argument.
            favoriteContact.delete(
                "unique_id" + "=?",
                arrayOf(
                    contact?.sync2.orEmpty()
                )
            )
        }


        fun updateDeltaLink2(cfolder: ExchangeFolder, deltaLink: String?) {
            // A null or empty link leaves both the folder row and the shared list untouched, so
            // findNextFolderAndCallApi picks the same folder again.
            if (!StringUtils.isNullOrEmpty(deltaLink)) {
                val graphFetchFolders = GraphFetchFolders()
                val folderEntry =
                    graphFetchFolders.findFolderById(cfolder.folder_id, GraphFetchFolders.folders)!!
                folderEntry.delta_api = deltaLink
                MLog.logInfo(TAG, "updateDeltaLink() : folder name:  " + folderEntry.folder_name)
                val row = folderEntry.update(folderEntry._id)
                MLog.logInfo(TAG, "updateDeltaLink() : updated row :  $row")
                // The entry leaves the queue only after the database update reports at least one
                // changed row and the folder has a non-negative currentIndex.
                if (row > 0 && folderEntry.currentIndex >= 0) {
                    GraphFetchFolders.folders.removeAt(folderEntry.currentIndex)
                }
            }
        }

    }

}
