/*
 * Models one schedule row for a content provider, mapping thirteen fields to named keys for both
 * Gson and ContentValues. The ContentContainer base supplies the cursor, values, resolver and URI:
 * bindFrom reads the current cursor row by position, bindTo fills fresh values for writing, and
 * deleteAllForIdentity removes rows through the resolver. The days field is a DayOfWeek bitmask
 * that the per-day getters and setters test, set and clear.
 */
package com.sydera.myids.model

import android.content.ContentValues

import com.google.gson.annotations.SerializedName
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.localdb.provider.SchedulesContentProvider

class Schedule : ContentContainer {
    /**
     * The SerializedName keys match the column names bindTo writes, except _id, which bindTo
     * leaves out.
     */
    @SerializedName("_id")
    private var m_id: Long = 0

    @SerializedName("identity")
    private var identity: Long = 0

    @SerializedName("active")
    private var isActive = false

    @SerializedName("forwarding")
    private var forwarding = false

    @SerializedName("name")
    private var name: String? = null

    @SerializedName("start")
    private var start = 0

    @SerializedName("duration")
    private var duration = 0

    @SerializedName("end")
    private var end = 0

    /**
     * Bitmask combining DayOfWeek.bitmask values; addDay, removeDay and setDay edit it one day at
     * a time, while setDays replaces it whole.
     */
    @SerializedName("days")
    private var days = 0

    @SerializedName("alldayevent")
    private var isAllDay = false

    @SerializedName("sendtovm")
    private var isSendToVM = false

    @SerializedName("number")
    private var forwardNumber: String? = null

    @SerializedName("color")
    private var color = 0

    /**
     * Both constructors bind the base to the schedules contract content URI.
     */
    constructor() : super(SchedulesContentProvider.ScheduleContract.contentUri) {}

    /**
     * The parameter order mirrors the column order that bindFrom reads.
     */
    constructor(
        m_id: Long, identity: Long, active: Boolean, forwarding: Boolean, name: String?,
        start: Int, duration: Int, end: Int, days: Int, allday: Boolean, sendtovm: Boolean,
        forwardNumber: String?, color: Int
    ) : super(SchedulesContentProvider.ScheduleContract.contentUri) {
        this.m_id = m_id
        this.identity = identity
        isActive = active
        this.forwarding = forwarding
        this.name = name
        this.start = start
        this.duration = duration
        this.end = end
        this.days = days
        isAllDay = allday
        isSendToVM = sendtovm
        this.forwardNumber = forwardNumber
        this.color = color
    }

    /**
     * ORs the flag in, so adding a day that is already set leaves days unchanged.
     */
    fun addDay(add: DayOfWeek) {
        days = days or add.bitmask
    }

    /**
     * Reads by position, so the query projection must list _id, identity, active, forwarding,
     * name, start, duration, end, days, alldayevent, sendtovm, number, color in that order. Flags
     * are stored as integers and only 1 counts as true, so a stored 2 reads as false.
     */
    override fun bindFrom(): Boolean {
        m_id = mCursor!!.getLong(0)
        identity = mCursor!!.getLong(1)
        isActive = null != mCursor && 1 == mCursor!!.getInt(2)
        forwarding = null != mCursor && 1 == mCursor!!.getInt(3)
        name = if (null != mCursor) mCursor!!.getString(4) else null
        start = mCursor!!.getInt(5)
        duration = mCursor!!.getInt(6)
        end = mCursor!!.getInt(7)
        days = mCursor!!.getInt(8)
        isAllDay = null != mCursor && 1 == mCursor!!.getInt(9)
        isSendToVM = null != mCursor && 1 == mCursor!!.getInt(10)
        forwardNumber = if (null != mCursor) mCursor!!.getString(11) else null
        color = mCursor!!.getInt(12)
        return true
    }

    /**
     * Replaces any earlier values with a fresh set, and _id is never written from this object.
     */
    override fun bindTo(): Boolean {
        mValues = ContentValues()
        mValues?.put("identity", identity)
        mValues?.put("active", isActive)
        mValues?.put("forwarding", forwarding)
        mValues?.put("name", name)
        mValues?.put("start", start)
        mValues?.put("duration", duration)
        mValues?.put("end", end)
        mValues?.put("days", days)
        mValues?.put("alldayevent", isAllDay)
        mValues?.put("sendtovm", isSendToVM)
        mValues?.put("number", forwardNumber)
        mValues?.put("color", color)
        return true
    }

    /**
     * Built through the no-arg constructor, so the copy gets fresh base state on the same content
     * URI and carries only these fields, including the same _id.
     */
    fun copy(): Schedule {
        val newSchedule = Schedule()
        newSchedule.set_id(get_id())
        newSchedule.identity = identity
        newSchedule.isActive = isActive
        newSchedule.forwarding = forwarding
        newSchedule.name = name
        newSchedule.start = start
        newSchedule.duration = duration
        newSchedule.end = end
        newSchedule.days = days
        newSchedule.isAllDay = isAllDay
        newSchedule.isSendToVM = isSendToVM
        newSchedule.forwardNumber = forwardNumber
        newSchedule.color = color
        return newSchedule
    }

    /**
     * Deletes every row whose identity column equals id, passed as a string, so 42 becomes "42".
     * It returns the resolver's count of deleted rows. mResolver and mUri must be set, or the !!
     * throws.
     */
    fun deleteAllForIdentity(id: Long): Int {
        var rc = 0
        if (bindTo()) {
            rc = mResolver!!.delete(mUri!!, "identity=?", arrayOf<String?>("" + id))
        }
        return rc
    }

    fun getColor(): Int {
        return color
    }

    fun getDays(): Int {
        return days
    }

    fun getEnd(): Int {
        return end
    }

    fun getDuration(): Int {
        return duration
    }

    fun getIdentity(): Long {
        return identity
    }

    fun get_id(): Long {
        return m_id
    }

    fun getForwardNumber(): String? {
        return forwardNumber
    }

    fun isForwarding(): Boolean {
        return forwarding
    }

    fun isFriday(): Boolean {
        return hasDay(DayOfWeek.FRIDAY)
    }

    fun isMonday(): Boolean {
        return hasDay(DayOfWeek.MONDAY)
    }

    fun getName(): String? {
        return name
    }

    fun isSaturday(): Boolean {
        return hasDay(DayOfWeek.SATURDAY)
    }

    /**
     * True only when every bit of the day's mask is set in days.
     */
    fun hasDay(day: DayOfWeek): Boolean {
        return (days.and(day.bitmask)) == day.bitmask
    }

    fun getStart(): Int {
        return start
    }

    fun isSendToVM(): Boolean {
        return isSendToVM
    }

    /**
     * Clears the day's bits with the inverted mask; clearing a day that is not set leaves days
     * unchanged.
     */
    fun removeDay(day: DayOfWeek) {
        days = days.and(day.bitmask.inv())
    }

    fun setActive(active: Boolean) {
        this.isActive = active
    }

    fun setAllDay(allDay: Boolean) {
        this.isAllDay = allDay
    }

    fun setColor(color: Int) {
        this.color = color
    }

    fun setDays(days: Int) {
        this.days = days
    }

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun setEnd(end: Int) {
        this.end = end
    }

    fun setForwardNumber(forwardNumber: String?) {
        this.forwardNumber = forwardNumber
    }

    fun setForwarding(forwarding: Boolean) {
        this.forwarding = forwarding
    }

    fun setFriday(friday: Boolean) {
        setDay(DayOfWeek.FRIDAY, friday)
    }

    fun setIdentity(identity: Long) {
        this.identity = identity
    }

    fun setMonday(monday: Boolean) {
        setDay(DayOfWeek.MONDAY, monday)
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun setSaturday(saturday: Boolean) {
        setDay(DayOfWeek.SATURDAY, saturday)
    }

    fun setSendToVM(sendToVM: Boolean) {
        this.isSendToVM = sendToVM
    }

    /**
     * Shared by the per-day setters: true adds the day's flag and false removes it, and repeating
     * either call has no further effect.
     */
    fun setDay(day: DayOfWeek, checked: Boolean) {
        if (checked) {
            addDay(day)
        } else {
            removeDay(day)
        }
    }

    fun setStart(start: Int) {
        this.start = start
    }

    fun set_id(m_id: Long) {
        this.m_id = m_id
    }

    fun setSunday(sunday: Boolean) {
        setDay(DayOfWeek.SUNDAY, sunday)
    }

    fun setThursday(thursday: Boolean) {
        setDay(DayOfWeek.THURSDAY, thursday)
    }

    fun setTuesday(tuesday: Boolean) {
        setDay(DayOfWeek.TUESDAY, tuesday)
    }

    fun setWednesday(wednesday: Boolean) {
        setDay(DayOfWeek.WEDNESDAY, wednesday)
    }

    fun isActive(): Boolean {
        return isActive
    }

    fun isAllDay(): Boolean {
        return isAllDay
    }

    fun isSunday(): Boolean {
        return hasDay(DayOfWeek.SUNDAY)
    }

    fun isThursday(): Boolean {
        return hasDay(DayOfWeek.THURSDAY)
    }

    fun isTuesday(): Boolean {
        return hasDay(DayOfWeek.TUESDAY)
    }

    fun isWednesday(): Boolean {
        return hasDay(DayOfWeek.WEDNESDAY)
    }

    /**
     * The JVM name idValue keeps these accessors from clashing with get_id and set_id, which have
     * the same signatures.
     */
    var _id: Long
        @JvmName("idValue") get() = m_id
        @JvmName("idValue") set(value) {
            m_id = value
        }

    /**
     * Renamed on the JVM so that the setter does not clash with setActive(Boolean).
     */
    var active: Boolean
        @JvmName("activeValue") get() = isActive
        @JvmName("activeValue") set(value) {
            isActive = value
        }
}
