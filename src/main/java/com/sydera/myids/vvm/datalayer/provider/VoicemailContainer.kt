/*
 * Holds one row of the greetingUri table as twelve fields, matched by position to COLUMNS when
 * read and by column name when written. Property setters add the column name to changedFields,
 * while the constructors and readFromCursor assign the backing fields directly and so mark nothing
 * as changed. insert uses prepareValues, which writes every column except _id, and updateById or
 * updateWhere use prepareChangedValues, which writes only the recorded columns and reports false
 * when none are recorded. Loading, moving and deleting come from ContentContainer unchanged.
 */
package com.sydera.myids.vvm.datalayer.provider

import android.content.ContentValues

class VoicemailContainer(
    _id: Long,
    identity: Long,
    uid: Int,
    messageId: String?,
    greetingName: String?,
    createTime: Long,
    duration: Long,
    attachment: String?,
    deleted: Boolean,
    read: Boolean,
    type: Int,
    active: Boolean
) : ContentContainer(VVMContentProvider.ContentUris2.greetingUri) {
    var isDirty: Boolean = false

    private var _rowId: Long = 0
    private var _identity: Long = 0
    private var _uid: Int = 0
    private var _messageId: String? = null
    private var _greetingName: String? = null
    private var _createTime: Long = 0
    private var _duration: Long = 0
    private var _attachment: String? = null
    private var _deleted: Boolean = false
    private var _read: Boolean = false
    private var _type: Int = 0
    private var _active: Boolean = false

    /**
     * Builds an empty row with zero, null and false values and no recorded changes.
     */
    constructor() : this(0, 0, 0, null, null, 0, 0, null, false, false, 0, false)

    /**
     * Writing the backing fields rather than the properties keeps changedFields empty after
     * construction.
     */
    init {
        this._rowId = _id
        this._identity = identity
        this._uid = uid
        this._messageId = messageId
        this._greetingName = greetingName
        this._createTime = createTime
        this._duration = duration
        this._attachment = attachment
        this._deleted = deleted
        this._read = read
        this._type = type
        this._active = active
    }

    /**
     * Copies values through the getters; the copy starts with its own empty changedFields and no
     * cursor.
     */
    constructor(`in`: VoicemailContainer) : this(
        `in`.rowId,
        `in`.identity,
        `in`.uid,
        `in`.messageId,
        `in`.greetingName,
        `in`.createTime,
        `in`.duration,
        `in`.attachment,
        `in`.deleted,
        `in`.read,
        `in`.type,
        `in`.isActive
    )

    /**
     * This order is what readFromCursor's fixed indexes rely on.
     */
    override fun getProjection(): Array<String?>? {
        return VoicemailContainer.Companion.COLUMNS
    }

    /**
     * Reads by column index in COLUMNS order; flag columns count as true only when the stored
     * integer is exactly 1.
     */
    protected override fun readFromCursor(): Boolean {
        val cData = cursorInternal

        this._rowId = cData!!.getLong(0)
        this._identity = cData.getLong(1)
        this._uid = cData.getInt(2)
        this._messageId = cData.getString(3)
        this._greetingName = cData.getString(4)
        this._createTime = cData.getLong(5)
        this._duration = cData.getLong(6)
        this._attachment = cData.getString(7)
        this._deleted = cData.getInt(8) == 1
        this._read = cData.getInt(9) == 1
        this._type = cData.getInt(10)
        this._active = cData.getInt(11) == 1
        return true
    }

    /**
     * _id is left out, so on insert the provider supplies the row id.
     */
    protected override fun prepareValues(): Boolean {
        this.values = ContentValues()
        this.values!!.put("identity", this._identity)
        this.values!!.put("uid", this._uid)
        this.values!!.put("message_id", this._messageId)
        this.values!!.put("greeting_name", this._greetingName)
        this.values!!.put("create_time", this._createTime)
        this.values!!.put("duration", this._duration)
        this.values!!.put("attachment", this._attachment)
        this.values!!.put("deleted", this._deleted)
        this.values!!.put("read", this._read)
        this.values!!.put("type", this._type)
        this.values!!.put("active", this._active)
        return true
    }

    /**
     * With nothing recorded, returning false makes updateById and updateWhere return 0 without
     * calling the resolver.
     */
    protected override fun prepareChangedValues(): Boolean {
        if (this.changedFields != null && (changedFields!!.size == 0)) return false

        this.values = ContentValues()
        this.putLong("identity", this._identity)
        this.putInt("uid", this._uid)
        this.putString("message_id", this._messageId)
        this.putString("greeting_name", this._greetingName)
        this.putLong("create_time", this._createTime)
        this.putLong("duration", this._duration)
        this.putString("attachment", this._attachment)
        this.putBoolean("deleted", this._deleted)
        this.putBoolean("read", this._read)
        this.putInt("type", this._type)
        this.putBoolean("active", this._active)
        return true
    }

    /**
     * The setter records "_id", but neither prepare method writes that column, so changing rowId
     * alone still leaves prepareChangedValues with nothing to send.
     */
    var rowId: Long
        get() = _rowId
        set(value) {
            this.changedFields?.add("_id")
            _rowId = value
        }

    var identity: Long
        get() = _identity
        set(value) {
            this.changedFields?.add("identity")
            _identity = value
        }

    var uid: Int
        get() = _uid
        set(value) {
            this.changedFields?.add("uid")
            _uid = value
        }

    var messageId: String?
        get() = _messageId
        set(value) {
            this.changedFields?.add("message_id")
            _messageId = value
        }

    var greetingName: String?
        get() = _greetingName
        set(value) {
            this.changedFields?.add("greeting_name")
            _greetingName = value
        }

    var createTime: Long
        get() = _createTime
        set(value) {
            this.changedFields?.add("create_time")
            _createTime = value
        }

    var duration: Long
        get() = _duration
        set(value) {
            this.changedFields?.add("duration")
            _duration = value
        }

    var attachment: String?
        get() = _attachment
        set(value) {
            this.changedFields?.add("attachment")
            _attachment = value
        }

    var deleted: Boolean
        get() = _deleted
        set(value) {
            this.changedFields?.add("deleted")
            _deleted = value
        }

    var read: Boolean
        get() = _read
        set(value) {
            this.changedFields?.add("read")
            _read = value
        }

    var type: Int
        get() = _type
        set(value) {
            this.changedFields?.add("type")
            _type = value
        }

    var isActive: Boolean
        get() = _active
        set(value) {
            this.changedFields?.add("active")
            _active = value
        }

    companion object {
        /**
         * Index positions here must stay in step with readFromCursor, which reads columns 0 to 11
         * in this order.
         */
        var COLUMNS: Array<String?> = arrayOf<String?>(
            "_id",
            "identity",
            "uid",
            "message_id",
            "greeting_name",
            "create_time",
            "duration",
            "attachment",
            "deleted",
            "read",
            "type",
            "active"
        )
    }
}
