/*
 * Maps one voicemail row, read through the join of the message table with MMLRecipientContacts,
 * onto a mutable object and turns it back into ContentValues for writing. The public setters
 * record each touched column name in the inherited changedFields set. The constructors and
 * readFromCursor write the backing fields directly, so loading or building an entity records
 * nothing. For reading, loadFromCursor stores the cursor and then readFromCursor pulls every
 * column by name. For writing, prepareValues or prepareChangedValues fills the inherited values
 * object.
 */
package com.sydera.myids.vvm.datalayer.provider

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor

class MessageEntity : ContentContainer {
    override fun getProjection(): Array<String?>? {
        // The spread copies COLUMNS into a new array, so a caller that edits the returned
        // projection does not change the shared companion array.
        return arrayOf<String?>(*COLUMNS)
    }

    // Backing fields are written directly by the constructor and the cursor reader,
    // so that only the public setters mark a column as changed.
    private var _rowId: Long = 0
    var rowId: Long
        get() = _rowId
        set(value) {
            // The recorded key is the bare "_id", not the qualified "message._id" used in the
            // projection. If changedFields is null, the value still changes but nothing is
            // recorded.
            this.changedFields?.add("_id")
            _rowId = value
        }
    private var _uid: Int = 0
    var uid: Int
        get() = _uid
        set(value) {
            this.changedFields?.add("uid")
            _uid = value
        }
    private var _identity: Long = 0
    var identity: Long
        get() = _identity
        set(value) {
            this.changedFields?.add("identity")
            _identity = value
        }
    private var _messageId: String? = null
    var messageId: String?
        get() = _messageId
        set(value) {
            this.changedFields?.add("message_id")
            _messageId = value
        }
    private var _type: Int = 0
    var type: Int
        get() = _type
        set(value) {
            this.changedFields?.add("type")
            _type = value
        }
    private var _createTime: Long = 0
    var createTime: Long
        get() = _createTime
        set(value) {
            this.changedFields?.add("create_time")
            _createTime = value
        }
    private var _modifiedTime: Long = 0
    var modifiedTime: Long
        get() = _modifiedTime
        set(value) {
            this.changedFields?.add("modified_time")
            _modifiedTime = value
        }
    private var _duration: Long = 0
    var duration: Long
        get() = _duration
        set(value) {
            this.changedFields?.add("duration")
            _duration = value
        }
    private var _deleted: Boolean = false
    var deleted: Boolean
        get() = _deleted
        set(value) {
            this.changedFields?.add("deleted")
            _deleted = value
        }
    private var _read: Boolean = false
    var read: Boolean
        get() = _read
        set(value) {
            this.changedFields?.add("read")
            _read = value
        }
    private var _locallyDeleted: Boolean = false
    var locallyDeleted: Boolean
        get() = _locallyDeleted
        set(value) {
            this.changedFields?.add("locally_deleted")
            _locallyDeleted = value
        }
    private var _callbackNumber: String? = null
    var callbackNumber: String?
        get() = _callbackNumber
        set(value) {
            this.changedFields?.add("callback_number")
            _callbackNumber = value
        }
    private var _attachment: String? = null
    var attachment: String?
        get() = _attachment
        set(value) {
            this.changedFields?.add("attachment")
            _attachment = value
        }
    private var _vmToText: String? = null
    var vmToText: String?
        get() = _vmToText
        set(value) {
            this.changedFields?.add("vm_to_text")
            _vmToText = value
        }
    private var _replied: Boolean = false
    var replied: Boolean
        get() = _replied
        set(value) {
            this.changedFields?.add("replied")
            _replied = value
        }
    private var _urgent: Boolean = false
    var urgent: Boolean
        get() = _urgent
        set(value) {
            this.changedFields?.add("urgent")
            _urgent = value
        }
    private var _sensitive: Boolean = false
    var sensitive: Boolean
        get() = _sensitive
        set(value) {
            this.changedFields?.add("sensitive")
            _sensitive = value
        }
    private var _recipientContactId: Long = 0
    var recipientContactId: Long
        get() = _recipientContactId
        set(value) {
            this.changedFields?.add("recipient_contact_id")
            _recipientContactId = value
        }
    /**
     * The display name, contact id, phone number and profile picture come from the joined contact
     * row. The setters mark them as changed, but neither prepare method ever writes them.
     */
    private var _displayName: String? = null
    var displayName: String?
        get() = _displayName
        set(value) {
            this.changedFields?.add("display_name")
            _displayName = value
        }
    private var _contactId: Long = 0
    var contactId: Long
        get() = _contactId
        set(value) {
            this.changedFields?.add("contact_id")
            _contactId = value
        }
    private var _phoneNumber: String? = null
    var phoneNumber: String?
        get() = _phoneNumber
        set(value) {
            this.changedFields?.add("phone_number")
            _phoneNumber = value
        }
    private var _profilePic: String? = null
    var profilePic: String?
        get() = _profilePic
        set(value) {
            this.changedFields?.add("profile_pic")
            _profilePic = value
        }


    /**
     * Every field keeps its default of 0, false or null, and nothing is added to changedFields.
     */
    constructor() : super(VVMContentProvider.ContentUris2.messageUri)

    /**
     * Assigns only backing fields, so an entity built here adds nothing to changedFields until a
     * setter runs.
     */
    constructor(
        rowId: Long,
        uid: Int,
        identity: Long,
        messageId: String?,
        type: Int,
        createTime: Long,
        modifiedTime: Long,
        duration: Long,
        deleted: Boolean,
        read: Boolean,
        locallyDeleted: Boolean,
        callbackNumber: String?,
        attachment: String?,
        vmToText: String?,
        replied: Boolean,
        urgent: Boolean,
        sensitive: Boolean,
        recipientContactId: Long,
        displayName: String?,
        contactId: Long,
        phoneNumber: String?,
        profilePic: String?
    ) : super(VVMContentProvider.ContentUris2.messageUri) {
        this._rowId = rowId
        this._uid = uid
        this._identity = identity
        this._messageId = messageId
        this._type = type
        this._createTime = createTime
        this._modifiedTime = modifiedTime
        this._duration = duration
        this._deleted = deleted
        this._read = read
        this._locallyDeleted = locallyDeleted
        this._callbackNumber = callbackNumber
        this._attachment = attachment
        this._vmToText = vmToText
        this._replied = replied
        this._urgent = urgent
        this._sensitive = sensitive
        this._recipientContactId = recipientContactId
        this._displayName = displayName
        this._contactId = contactId
        this._phoneNumber = phoneNumber
        this._profilePic = profilePic
    }

    /**
     * getColumnIndex returns -1 for a name the cursor lacks, which is why lint flags the getters.
     * The cursor must carry all 22 names read below, as a query projected with COLUMNS over
     * joinQuery does, and it must be positioned on a row.
     */
    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        // cursorInternal must be non-null here, or the first !! throws NullPointerException before
        // any field is set.
        this._rowId = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("_id"))
        this._uid = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("uid"))
        this._identity = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("identity"))
        this._messageId = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("message_id"))
        this._type = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("type"))
        this._createTime = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("create_time"))
        this._modifiedTime = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("modified_time"))
        this._duration = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("duration"))
        // Only a stored value of exactly 1 becomes true. For example, 0 or 2 both read as false,
        // and the same rule holds for the other five flags.
        this._deleted = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("deleted")) == 1
        this._read = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("read")) == 1
        this._locallyDeleted = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("locally_deleted")) == 1
        this._callbackNumber = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("callback_number"))
        this._attachment = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("attachment"))
        this._vmToText = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("vm_to_text"))
        this._replied = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("replied")) == 1
        this._urgent = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("urgent")) == 1
        this._sensitive = this.cursorInternal!!.getInt(this.cursorInternal!!.getColumnIndex("sensitive")) == 1
        // These columns come from the left-joined contact table. When no contact row matches,
        // getString returns null for display_name, phone_number and profile_pic.
        this._recipientContactId = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("recipient_contact_id"))
        this._contactId = this.cursorInternal!!.getLong(this.cursorInternal!!.getColumnIndex("contact_id"))
        this._phoneNumber = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("phone_number"))
        this._displayName = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("display_name"))
        this._profilePic = this.cursorInternal!!.getString(this.cursorInternal!!.getColumnIndex("profile_pic"))
        // No step reports failure, so the result is always true. A bad column or a null cursor
        // surfaces as an exception instead.
        return true
    }

    /**
     * Stores the cursor before reading, because readFromCursor takes no argument and reads the
     * inherited cursorInternal.
     */
    fun loadFromCursor(cursor: Cursor) : Boolean{
        this.cursor = cursor
        return readFromCursor()
    }


    /**
     * Writes the same 17 columns that the Message table in createTables defines, except _id. The
     * four joined contact columns are left out because that table has no such columns.
     */
    override fun prepareValues(): Boolean {
        // A fresh ContentValues on each call keeps keys from an earlier call from leaking into
        // this one.
        values = ContentValues()

        values?.put("uid", this.uid)
        values?.put("identity", this.identity)
        values?.put("message_id", this.messageId)
        values?.put("type", this.type)
        values?.put("create_time", this.createTime)
        values?.put("modified_time", this.modifiedTime)
        values?.put("duration", this.duration)
        // The Boolean goes in as-is. readFromCursor treats only 1 as true, so what is stored for
        // true must read back as 1.
        values?.put("deleted", this.deleted)
        values?.put("read", this.read)
        values?.put("locally_deleted", this.locallyDeleted)
        values?.put("callback_number", this.callbackNumber)
        values?.put("attachment", this.attachment)
        values?.put("vm_to_text", this.vmToText)
        values?.put("replied", this.replied)
        values?.put("urgent", this.urgent)
        values?.put("sensitive", this.sensitive)
        values?.put("recipient_contact_id", this.recipientContactId)
        return true
    }

    override fun prepareChangedValues(): Boolean {
        // Unlike the setters, this line requires changedFields to be non-null. It returns false
        // when no setter has run since the last reset, and values is then left as it was.
        if (changedFields!!.size == 0) {
            return false
        }
        values = ContentValues()
        // Offers the same 17 columns, in the same order, as prepareValues. Which of them land in
        // values is left to the inherited put helpers. The _id column and the joined contact
        // columns are never offered, even if their setters marked them.
        putInt("uid", this.uid)
        putLong("identity", this.identity)
        putString("message_id", this.messageId)
        putInt("type", this.type)
        putLong("create_time", this.createTime)
        putLong("modified_time", this.modifiedTime)
        putLong("duration", this.duration)
        putBoolean("deleted", this.deleted)
        putBoolean("read", this.read)
        putBoolean("locally_deleted", this.locallyDeleted)
        putString("callback_number", this.callbackNumber)
        putString("attachment", this.attachment)
        putString("vm_to_text", this.vmToText)
        putBoolean("replied", this.replied)
        putBoolean("urgent", this.urgent)
        putBoolean("sensitive", this.sensitive)
        putLong("recipient_contact_id", this.recipientContactId)
        return true
    }



    companion object {
        /**
         * Returns the shared array itself rather than a copy. A write into it changes COLUMNS for
         * every instance and for getProjection.
         */
        val columnNames: Array<String>
            get() = COLUMNS
        /**
         * Holds 22 names. The first 18 belong to the message table, and _id is qualified because
         * MMLRecipientContacts also has an _id column in the join. The last four come from
         * MMLRecipientContacts. Every name read in readFromCursor must appear here.
         */
        private val COLUMNS = arrayOf("message._id", "uid", "identity", "message_id", "type", "create_time", "modified_time", "duration", "deleted", "read", "locally_deleted", "callback_number", "attachment", "vm_to_text", "replied", "urgent", "sensitive", "recipient_contact_id", "contact_id", "phone_number", "display_name", "profile_pic")
    }

}
