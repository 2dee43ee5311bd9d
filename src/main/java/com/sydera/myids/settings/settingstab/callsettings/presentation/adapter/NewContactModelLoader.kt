/*
 * Reloads contact data into a fresh container of the same kind as the one the loader currently
 * holds, then makes that container the loader's model. Both load and loadWithUri store the query
 * parameters on the loader and close the current model. They then pick Exchange, native or local
 * contacts by the model's runtime type, run the query with auto-close off, log the outcome and
 * swap the new container in. On native contacts, load also filters out contacts whose display name
 * matches the label from getMultiLineLabel, while loadWithUri passes an explicit URI and adds no
 * filter.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.adapter

import android.net.Uri
import android.text.TextUtils
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactModel
import com.sydera.myids.contacts.manage.data.model.ExchangeContact
import com.sydera.myids.contacts.manage.data.model.NativeContacts
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.networkframework.service.proclets.AsyncQueryLoader
import com.sydera.myids.util.AppPreferences

/**
 * The constructor asserts the container is non-null with !!, so passing null throws before the
 * loader exists; the container's class decides which kind of container every later load creates.
 */
class NewContactModelLoader(model: ContentContainer?) : AsyncQueryLoader(model!!, null, null) {
    private var queryMode = 0

    /**
     * Passed to every container query as the ignore-deleted flag; nothing in this class changes it
     * from false.
     */
    private var ignoreDeleted = false

    /**
     * Returns the device-level contact name from the E911 settings when it is non-empty, otherwise
     * the fixed label "MultiLine"; load uses the result as the display name to exclude.
     */
    private fun getMultiLineLabel(): String? {
        val multiLineSettings = AppPreferences.e911XmlHandler
        if (!TextUtils.isEmpty(multiLineSettings.deviceLevelContactName)) {
            return multiLineSettings.deviceLevelContactName
        }
        return "MultiLine"
    }

    fun load(
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?,
        queryMode: Int,
        nonDeletedContactOnly: Boolean = true
    ): ContentContainer? {
        this.selection = selection
        this.selectionArgs = selectionArgs as Array<String>?
        this.queryMode = queryMode

        // Setting the result to false
        var result = false
        val lock = Any()
        synchronized(
            lock
        ) {
            // The old container is closed before a replacement exists, so if the query below fails
            // the loader's previous data is already unusable.
            model.close()
        }
        var contactModel: ContentContainer? = null
        var type = ""
        try {
            // The branch follows the current model's class, so repeated calls keep producing the
            // same contact source; the ExchangeContact check is tried first.
            if (model is ExchangeContact) {
                type = "Exchange"
                val contact = ExchangeContact()
                contactModel = contact
                contact.nonDeletedContactOnly = nonDeletedContactOnly
                // With auto-close off, the container stays open after the query so its count and
                // rows can still be read once get returns.
                contactModel!!.setAutoClose(false)
                result = contact.get(this.selection, this.selectionArgs, sortOrder, queryMode, true, ignoreDeleted)
            } else if (model is NativeContacts) {
                type = "Native"
                val nativeContacts = NativeContacts()
                contactModel = nativeContacts
                nativeContacts.setAutoClose(false)
                // Example: selection "starred = ?" with args ["1"] becomes "starred = ? AND
                // display_name != ?" with args ["1", "MultiLine"] when no device-level name is
                // set; an empty selection becomes only the display-name clause with a single
                // argument.
                if (TextUtils.isEmpty(this.selection)) {
                    this.selection = "display_name != ?";
                } else {
                    this.selection = this.selection + " AND " + "display_name != ?";
                }
                var modifiedSelectionArgs: Array<String?>?
                if (this.selectionArgs == null || this.selectionArgs!!.size == 0) {
                    modifiedSelectionArgs =
                        arrayOfNulls<String>(1)
                } else {
                    modifiedSelectionArgs =
                        arrayOfNulls<String>(this.selectionArgs!!.size + 1)
                        for (i in this.selectionArgs!!.indices) {
                            modifiedSelectionArgs[i] = this.selectionArgs!![i]
                        }

                }
                val multiLineLabel = getMultiLineLabel()
                // The label always fills the last slot, matching the placeholder that was appended
                // last to the selection.
                modifiedSelectionArgs[modifiedSelectionArgs.size - 1] = multiLineLabel;
                this.selectionArgs = modifiedSelectionArgs as Array<String>
                result = nativeContacts.get(this.selection, this.selectionArgs, sortOrder, queryMode, ignoreDeleted)
            } else {
                type = "Local"
                val contact = ContactModel()
                contactModel = contact
                contact.setAutoClose(false)
                result = contact.get(this.selection, this.selectionArgs, sortOrder, queryMode, ignoreDeleted)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "ContactModelLoader load exception : " + e.message)
        }
        var count = 0
        if (contactModel != null) {
            count = contactModel.count()
        }
        MLog.d(
            TAG,
            "contact type: $type" + "load result: " + result + " count " + count
        )
        // contactModel stays null only if a constructor above threw; then the already closed old
        // model is kept.
        if (contactModel != null) {
            synchronized(lock) { model = contactModel }
        }
        return contactModel
    }

    fun loadWithUri(
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?,
        queryMode: Int,
        uri: Uri?,
        nonDeletedContactOnly: Boolean = true
    ): ContentContainer? {
        this.selection = selection
        this.selectionArgs = selectionArgs as Array<String>?
        this.queryMode = queryMode

        // Setting the result to false
        var result = false
        val lock = Any()
        synchronized(
            lock
        ) {
            model.close()
        }
        var contactModel: ContentContainer? = null
        var type = ""
        try {
            if (model is ExchangeContact) {
                type = "Exchange"
                val contact = ExchangeContact()
                contactModel = contact
                contactModel!!.setAutoClose(false)
                contact.nonDeletedContactOnly = nonDeletedContactOnly
                // When uri is null, uri!! throws before get runs; the catch logs it and the
                // unqueried container is still swapped in.
                result = contact.get(this.selection, this.selectionArgs, sortOrder, queryMode, true, ignoreDeleted, uri!!)
            } else if (model is NativeContacts) {
                type = "Native"
                val contact = NativeContacts()
                contactModel = contact
                contactModel!!.setAutoClose(false)
                // Unlike load, native contacts here get no display-name filter, and
                // nonDeletedContactOnly is applied only on the Exchange branch.
                result = contact.get(this.selection, this.selectionArgs, sortOrder, queryMode, ignoreDeleted, uri!!)
            } else {
                type = "Local"
                val contact = ContactModel()
                contactModel = contact
                contactModel!!.setAutoClose(false)
                result = contact.get(this.selection, this.selectionArgs, sortOrder, queryMode, ignoreDeleted, uri!!)
            }
        } catch (e: Exception) {
            MLog.e(TAG, "ContactModelLoader load2 exception : " + e.message)
        }
        var count = 0
        if (contactModel != null) {
            count = contactModel.count()
        }
        MLog.d(TAG, "load result: $result count $count")
        MLog.d(TAG, "contact type: $type")
        if (contactModel != null) {
            synchronized(lock) { model = contactModel }
        }
        return contactModel
    }

    companion object {
        private const val TAG = "ContactModelLoader"
    }
}
