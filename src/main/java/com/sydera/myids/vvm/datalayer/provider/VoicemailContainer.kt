package com.sydera.myids.vvm.datalayer.provider

import android.content.ContentValues

/**
 * One row of the table behind greetingsUri, with one field per entry in COLUMNS.
 */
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

    private var id: Long = 0
    private var identity: Long = 0
    private var uid: Int = 0
    private var message_id: String? = null
    private var greeting_name: String? = null
    private var create_time: Long = 0
    private var duration: Long = 0
    private var attachment: String? = null
    private var deleted: Boolean = false
    private var read: Boolean = false
    private var type: Int = 0
    private var active: Boolean = false

    /**
     * Builds an empty row with every field zero, null or false, and no changed fields.
     */
    constructor() : this(0, 0, 0, null, null, 0, 0, null, false, false, 0, false)

    /**
     * Fields are assigned directly, not through the setters. A newly built row therefore has no
     * changed fields, and updateById or updateWhere writes nothing until a setter is called.
     */
    init {
        this.id = _id
        this.identity = identity
        this.uid = uid
        this.message_id = messageId
        this.greeting_name = greetingName
        this.create_time = createTime
        this.duration = duration
        this.attachment = attachment
        this.deleted = deleted
        this.read = read
        this.type = type
        this.active = active
    }

    /**
     * Copies only the field values. The copy starts with no changed fields and no cursor.
     */
    constructor(`in`: VoicemailContainer) : this(
        `in`.get_id(),
        `in`.getIdentity(),
        `in`.getUid(),
        `in`.getMessageId(),
        `in`.getGreetingName(),
        `in`.getCreateTime(),
        `in`.getDuration(),
        `in`.getAttachment(),
        `in`.isDeleted(),
        `in`.isRead(),
        `in`.getType(),
        `in`.isActive
    )

    override fun getProjection(): Array<String?>? {
        return VoicemailContainer.Companion.COLUMNS
    }

    protected override fun readFromCursor(): Boolean {
        val cData = cursorInternal

        // The indexes follow the order of COLUMNS, so reordering that array means changing these
        // reads.
        this.id = cData!!.getLong(0)
        this.identity = cData.getLong(1)
        this.uid = cData.getInt(2)
        this.message_id = cData.getString(3)
        this.greeting_name = cData.getString(4)
        this.create_time = cData.getLong(5)
        this.duration = cData.getLong(6)
        this.attachment = cData.getString(7)
        // Flags are stored as integers. Only 1 reads as true; any other value reads as false.
        this.deleted = cData.getInt(8) == 1
        this.read = cData.getInt(9) == 1
        this.type = cData.getInt(10)
        this.active = cData.getInt(11) == 1
        return true
    }

    protected override fun prepareValues(): Boolean {
        // _id is left out so the provider assigns it on insert. Every other column is written,
        // whether changed or not.
        this.values = ContentValues()
        this.values!!.put("identity", this.identity)
        this.values!!.put("uid", this.uid)
        this.values!!.put("message_id", this.message_id)
        this.values!!.put("greeting_name", this.greeting_name)
        this.values!!.put("create_time", this.create_time)
        this.values!!.put("duration", this.duration)
        this.values!!.put("attachment", this.attachment)
        this.values!!.put("deleted", this.deleted)
        this.values!!.put("read", this.read)
        this.values!!.put("type", this.type)
        this.values!!.put("active", this.active)
        return true
    }

    protected override fun prepareChangedValues(): Boolean {
        // With nothing changed this returns false, so updates are skipped and return 0.
        if (this.changedFields != null && (changedFields!!.size == 0)) return false

        this.values = ContentValues()
        // Each put writes its column only if the matching setter marked it as changed.
        this.putLong("identity", this.identity)
        this.putInt("uid", this.uid)
        this.putString("message_id", this.message_id)
        this.putString("greeting_name", this.greeting_name)
        this.putLong("create_time", this.create_time)
        this.putLong("duration", this.duration)
        this.putString("attachment", this.attachment)
        this.putBoolean("deleted", this.deleted)
        this.putBoolean("read", this.read)
        this.putInt("type", this.type)
        this.putBoolean("active", this.active)
        return true
    }

    fun get_id(): Long {
        return this.id
    }

    fun set_id(_id: Long) {
        // "_id" is tracked here, but prepareChangedValues has no put for it, so a new id is not
        // written by an update.
        this.changedFields?.add("_id")
        this.id = _id
    }

    fun getIdentity(): Long {
        return this.identity
    }

    fun setIdentity(identity: Long) {
        this.changedFields?.add("identity")
        this.identity = identity
    }

    fun getUid(): Int {
        return this.uid
    }

    fun setUid(uid: Int) {
        this.changedFields?.add("uid")
        this.uid = uid
    }

    fun getMessageId(): String? {
        return this.message_id
    }

    fun setMessageId(messageId: String?) {
        this.changedFields?.add("message_id")
        this.message_id = messageId
    }

    fun getGreetingName(): String? {
        return this.greeting_name
    }

    fun setGreetingName(greetingName: String?) {
        this.changedFields?.add("greeting_name")
        this.greeting_name = greetingName
    }

    fun getCreateTime(): Long {
        return this.create_time
    }

    fun setCreateTime(createTime: Long) {
        this.changedFields?.add("create_time")
        this.create_time = createTime
    }

    fun getDuration(): Long {
        return this.duration
    }

    fun setDuration(duration: Long) {
        this.changedFields?.add("duration")
        this.duration = duration
    }

    fun getAttachment(): String? {
        return this.attachment
    }

    fun setAttachment(attachment: String?) {
        this.changedFields?.add("attachment")
        this.attachment = attachment
    }

    fun isDeleted(): Boolean {
        return this.deleted
    }

    fun setDeleted(deleted: Boolean) {
        this.changedFields?.add("deleted")
        this.deleted = deleted
    }

    fun isRead(): Boolean {
        return this.read
    }

    fun setRead(read: Boolean) {
        this.changedFields?.add("read")
        this.read = read
    }

    fun getType(): Int {
        return this.type
    }

    fun setType(type: Int) {
        this.changedFields?.add("type")
        this.type = type
    }

    val isActive: Boolean
        get() = this.active

    fun setActive(active: Boolean) {
        this.changedFields?.add("active")
        this.active = active
    }

    companion object {
        /**
         * This is the projection for every query, and its order must match the indexes used in
         * readFromCursor.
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
