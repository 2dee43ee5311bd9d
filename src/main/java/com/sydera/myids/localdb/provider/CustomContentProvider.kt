/*
 * Content provider in which every data operation first checks the caller's package and then
 * returns an empty result: 0 rows for update, bulkInsert and delete, and null for query, getType
 * and insert. A caller whose package differs from the single allowed name gets a SecurityException
 * before anything else runs, and onCreate reports false.
 */
package com.sydera.myids.localdb.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

open class CustomContentProvider : ContentProvider() {

    companion object {
        private const val TAG = "CustomContentProvider"
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        checkCallerPackage(uri)

        return 0
    }

    override fun bulkInsert(uri: Uri, values: Array<out ContentValues>): Int {
        checkCallerPackage(uri)

        return 0
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? {
        checkCallerPackage(uri)
        return null
    }

    override fun onCreate(): Boolean {
        return false
    }

    override fun getType(uri: Uri): String? {
        checkCallerPackage(uri)
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        checkCallerPackage(uri)
        return 0
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        checkCallerPackage(uri)

        return null
    }

    /**
     * Only the allowed calling package may use this provider.
     */
    private fun checkCallerPackage(uri: Uri) {
        // A null callingPackage, as when no client call is in progress, also fails the comparison
        // and throws.
        val callingPackage = callingPackage
        if ("com.example.multiline" != callingPackage) {
            throw SecurityException(
                    "CustomContentProviderProvider does not allow granting of Uri permissions")
        }
    }

}
