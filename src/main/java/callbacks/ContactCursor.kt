/*
 * Declares one contact record together with the calls that load and store such records. The
 * properties hold the contact's fields, from names and photo references through presence, status,
 * organisation and sync columns. The methods take SQL-style selection strings with their arguments
 * and a sort order, as an Android content query does, and report success as a Boolean or a count
 * as an Int, with self returning a ContentContainer.
 */
package callbacks

import android.net.Uri
import com.sydera.myids.contacts.manage.data.model.ContactData
import com.sydera.myids.localdb.ContentContainer

/**
 * Contact container class methods
 */
interface ContactCursor {

    /*-----------------------------------------------
     * Properties
     -----------------------------------------------*/

    var _id: Long
    /**
     * These have no setter here: raw id, name raw contact id, formatted number, contact data info,
     * thumbnail uri (set through setPhotoThumbnailUri) and out queue (set through setOutQueued).
     */
    val rawId: Long
    var identity: Long
    val nameRawContactId: Long
    var displayName: String?
    var displayNameAlt: String?
    var hasPhoneNumber: Boolean
    var source: String?
    var photoBase64: String?
    val photoThumbUri: String?
    var photoFileId: String?
    var photoUri: String?
    var photoId: String?
    var timesContacted: Int
    var lastTimeContacted: Long
    var contactPresence: Int
    var contactStatus: String?
    var contactStatusTimestamp: Long
    var contactStatusResPackage: String?
    var contactStatusIcon: Long
    var contactStatusLabel: Long
    var customRingtone: String?
    var sendToVoicemail: Boolean
    var pinned: Boolean
    var iconColor: Int
    var lookup: String?
    val formattedNumber: String?
    var inVisibleGroup: Boolean

    var orgEmail: String?
    var companyName: String?
    var jobTitle: String?
    var department: String?

    var contactData: ContactData?
    val contactDataInfo: String?
    var folderId: String?
    var locallyAdded: Int
    val outQueue: Boolean
    var lastUpdatedTimestamp: String?
    var sync1: String?
    var sync2: String?
    var sync3: String?
    var sync4: String?
    var sortKey: String?

    var uri: Uri

    /**
     * The starred state has no property: it is read through isFavorite and written through
     * setStarred.
     */
    fun isFavorite(): Boolean
    /**
     * pinned, declared above, is a separate property from the starred state these two calls
     * handle.
     */
    fun setStarred(starred: Boolean)
    fun setPhotoThumbnailUri(uri: String?)
    fun setOutQueued(outQueued: Boolean)
    /**
     * Read-only: no member of this interface sets the position directly.
     */
    fun getPosition(): Int

    /*-----------------------------------------------
     * Cursor Methods
     -----------------------------------------------*/

    fun next(): Boolean
    /**
     * Both count overloads return an Int; this one narrows the count by a selection and its
     * arguments, either of which may be null by its type.
     */
    fun count(where: String?, args: Array<String>?): Int
    fun count(): Int
    fun get(): Boolean
    operator fun get(id: Long): Boolean
    /**
     * Each get overload from here on keeps the selection, arguments and sort order, and from the
     * next one on adds a limit and an ascending flag before any further parameters.
     */
    operator fun get(selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Boolean
    operator fun get(
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
        limit: Int, isAscending: Boolean
    ): Boolean

    operator fun get(
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
        limit: Int, isAscending: Boolean, rawContactId: Long
    ): Boolean

    operator fun get(
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
        limit: Int, isAscending: Boolean, flag: Boolean
    ): Boolean

    operator fun get(
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
        limit: Int, isAscending: Boolean, flag: Boolean, rawContactId: Long
    ): Boolean

    /**
     * Only this overload takes the flag, the raw contact id and the uri together.
     */
    operator fun get(
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
        limit: Int, isAscending: Boolean, flag: Boolean, rawContactId: Long, uri: Uri?
    ): Boolean

    operator fun get(
        selection: String?, selectionArgs: Array<String>?, sortOrder: String?,
        limit: Int, isAscending: Boolean, rawContactId: Long, uri: Uri?
    ): Boolean

    /**
     * insert returns only a Boolean; the new id is read separately through insertedId as a Long.
     */
    fun insert(): Boolean
    fun insertedId(): Long
    /**
     * delete and update each come keyed either by id or by a selection with arguments, and return
     * an Int.
     */
    fun delete(id: Long): Int
    fun delete(where: String?, args: Array<String>?): Int
    fun deleteAll(): Int
    fun update(id: Long): Int
    fun update(where: String?, args: Array<String>?): Int

    fun close()

    fun self(): ContentContainer?
}
