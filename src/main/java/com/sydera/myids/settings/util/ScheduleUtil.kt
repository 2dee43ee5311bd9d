/*
 * Reads and writes per-identity weekly availability rows through the Schedule model and turns them
 * into display and exchange strings. Each row links an identity and a day value to a start and an
 * end, which the readers treat as 15-minute slots from 0 to 96, with 96 shown as 23:59. The
 * exchange format is a "|"-separated list of "_Days+HH:MM-_Days+HH:MM" ranges:
 * getScheduleDateString builds it from stored rows, and saveAdkScheduleToDB parses it back,
 * replacing each named day through setScheduleEntry. Readers open a Schedule cursor with get, walk
 * it with next and close it, while network calls run on the shared IO scope and report the server
 * reply through EventBus.
 */
package com.sydera.myids.settings.util

import schedule.DayScheduleEntry
import app.schedule.WeekDay
import android.content.Context
import android.text.TextUtils
import android.text.format.DateFormat
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.DayOfWeek
import com.sydera.myids.model.Identity
import com.sydera.myids.model.Schedule
import com.sydera.myids.network.ApiResult
import com.sydera.myids.network.userAvailability.UserAvailabilityClient
import com.sydera.myids.network.userAvailability.UserAvailabilityRequest
import com.sydera.myids.network.userAvailability.UserAvailabilityResponse
import com.sydera.myids.networkframework.service.events.FailureDetail
import com.sydera.myids.util.AppPreferences
import java.util.Calendar
import java.util.GregorianCalendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Holds no schedule data of its own; every call reads or writes Schedule rows directly, so results
 * reflect the store at call time.
 */
object ScheduleUtil {

    private const val TAG = "ScheduleUtil"
    /**
     * Same text that the readers return when an identity has no rows: one range over all seven
     * days from 0:00 to 23:59.
     */
    private const val ALWAYS_AVAILABLE_VALUE = "_Mon_Tue_Wed_Thu_Fri_Sat_Sun+0:00-_Mon_Tue_Wed_Thu_Fri_Sat_Sun+23:59"
    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope, so later requests on it
     * still start.
     */
    val job = SupervisorJob()
    val scope = CoroutineScope(Dispatchers.IO + job)

    /**
     * Returns the identity's stored range for one day as "start|end", for example "32|68". When no
     * row matches, it inserts an active whole-day row (0 to 96) and returns "0|96", so later reads
     * find that row. Returns null if the query or the insert throws before a result is set.
     */
    private fun getAvailabilitySetting(
        day: WeekDay,
        identity: Identity
    ): String? {

        val schedule = Schedule()
        var result: String? = null
        try {
            val query = "days=? AND identity=?"
            if (schedule.get(query, arrayOf(getDayValue(day), identity._id.toString()), null)) {
                result = "${schedule.getStart()}|${schedule.getEnd()}"
                schedule.close()
            } else {
                schedule.setDays(AppPreferences.dayValue(day))
                schedule.setStart(0)
                schedule.setEnd(96)
                schedule.setIdentity(identity._id)
                schedule.active = true
                schedule.insert()
            }

            if (TextUtils.isEmpty(result)) {
                result = "0|96"
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "Exception is : ${ex.message}")
        } finally {
            schedule.close()
        }

        return result
    }

    /**
     * String form of the day value, matching how days is bound as a query argument.
     */
    private fun getDayValue(day: WeekDay): String {
        return AppPreferences.dayValue(day).toString()
    }

    private fun getScheduleDateString(context: Context?, equalToId: Long): String {
        var dateString = ""
        val schedule = Schedule()
        val query = "identity=?"

        if (schedule.get(query, arrayOf(equalToId.toString()), "days")) {
            do {
                val dayName: DayOfWeek =
                    DayOfWeek.fromValue(schedule.getDays()) ?: continue
                val startSlot: Int = schedule.getStart()
                val endSlot: Int = schedule.getEnd()
                val shortDayName: String =
                    DayOfWeek.getShortName(context, dayName)

                // If this isn't the first item, add a separator
                if (dateString.length > 5) {
                    // After the first range the text is always longer than five characters, so
                    // every later range is preceded by "|".
                    dateString += "|"
                }
                // Slot to clock time: slot 32 gives 480 minutes, 08:00; slot 96 gives 1440
                // minutes, hour 24, which is clamped to 23:59.
                val startMins = Math.max(0, startSlot * 15)
                var startHours = startMins / 60
                var startMinutes = startMins % 60
                if (startHours == 24) {
                    startHours = 23
                    startMinutes = 59
                }

                // Slot-based times are 0 - 24 hours with 15-minute increments, non-slot time range is 0:00 - 23:59.
                val endMins = endSlot * 15
                // End slot 68 gives 1020 minutes, 17:00; end slot 96 is written as 23:59, so the
                // string never holds 24:00.
                val endHours = if (endMins / 60 == 24) 23 else endMins / 60
                val endMinutes = if (endMins / 60 == 24) 59 else endMins % 60

                val startTimeString = String.format("%02d:%02d", startHours, startMinutes)
                val startField: String = shortDayName + "+" + startTimeString

                val endTimeString = String.format("%02d:%02d", endHours, endMinutes)
                val endField: String = shortDayName + "+" + endTimeString

                // Each range names its day on both ends, for example "_Mon+08:00-_Mon+17:00" when
                // the short name is Mon, the shape saveAdkScheduleToDB splits on "-" and "+".
                dateString += "_$startField-_$endField"
            } while (schedule.next())
            schedule.close()
        } else {
            // With no rows the identity counts as always available.
            dateString += "_Mon_Tue_Wed_Thu_Fri_Sat_Sun+0:00-_Mon_Tue_Wed_Thu_Fri_Sat_Sun+23:59"
        }
        MLog.v(TAG, "getScheduleDateString() dateString: $dateString")
        return dateString
    }

    /**
     * Makes the given day hold exactly one active row for the identity: all existing rows for that
     * identity and day are deleted first, then one row with fromMinutes and toMinutes is inserted
     * as given, with no conversion to slots.
     */
    private fun setScheduleEntry(
        identityId: Long,
        day: Int,
        fromMinutes: Int,
        toMinutes: Int
    ) {
        var identityId = identityId
        var day = day
        var fromMinutes = fromMinutes
        var toMinutes = toMinutes
        val schedule = Schedule()
        val query = "identity=? AND days=?"
        // Remove existing schedule entry for this day, if one exists
        if (schedule.get(
                query,
                arrayOf(identityId.toString(), day.toString()),
                null
            )
        ) {
            // Deletion walks the same cursor, one row per next().
            do {
                schedule.delete(schedule._id)
            } while (schedule.next())
        }
        schedule.close()

        // The end of the day is stored as 24:00, so an end of 23:59 is bumped up to 24:00.
        if (toMinutes == 23 * 60 + 59) {
            // Example: 23:59 is 1439 minutes and is stored as 1440.
            toMinutes = 24 * 60
        }

        val scheduleTmp = Schedule()
        scheduleTmp.setStart(fromMinutes)
        scheduleTmp.setEnd(toMinutes)
        scheduleTmp.active = true
        scheduleTmp.setIdentity(identityId)
        scheduleTmp.setDays(day)
        scheduleTmp.insert()
        scheduleTmp.close()
    }

    /**
     * Reloads the identity by id on the IO scope so the request uses its stored number, then hands
     * the request and the reloaded identity to setAvailability. If the stored number is null, no
     * request is built and nothing is sent. Returns before the call completes.
     */
    private fun startActionGetSchedule(identity: Identity, sipPassword: String, phoneNo: String) {
        scope.launch {
            val model = Identity()
            model.get(identity._id)

            val userAvailabilityRequest = model.number?.let {
                UserAvailabilityRequest(
                    it,
                    sipPassword,
                    phoneNo
                )
            }

            if (userAvailabilityRequest != null) {
                UserAvailabilityClient().setAvailability(
                    userAvailabilityRequest,
                    model
                )
            }
        }
    }

    /**
     * Builds the request from the four strings in the order given, calls getAvailability on the IO
     * scope and switches to the main thread before handling the result. Only SUCCESS is passed on,
     * through successResponseForSaveAvailabilitySchedule; ERROR is only logged.
     */
    private fun startActionSetSchedule(
        identity: String,
        position: String,
        identityToChange: String,
        alwaysOn: String
    ) {

        val req = UserAvailabilityRequest(
            identity,
            position, identityToChange, alwaysOn
        )

        scope.launch {

            val response = UserAvailabilityClient().getAvailability(req)
            withContext(Dispatchers.Main) {
                when (response.resultStatus) {
                    ApiResult.Status.SUCCESS -> {
                        MLog.i(TAG,"Success")
                        // payload!! throws if a SUCCESS result carries no payload.
                        successResponseForSaveAvailabilitySchedule(response.payload!!)
                    }
                    ApiResult.Status.ERROR -> {
                        MLog.i(TAG,"Fail")
                    }
                }
            }
        }
    }

    /**
     * Copies returnValValue into alias and descValue into code of a FailureDetail and posts it on
     * the default EventBus, so the reply reaches subscribers of that type.
     */
    internal fun successResponseForSaveAvailabilitySchedule(response: UserAvailabilityResponse) {

        val saveFailure = FailureDetail()
        saveFailure.alias = response.returnValValue
        saveFailure.code = response.descValue


        EventBus.getDefault().post(saveFailure)
    }

    /**
     * Converts "H:MM" to minutes since midnight: "8:30" gives 510 and "23:59" gives 1439. Empty
     * input gives 0. Text without a colon, or with non-numeric parts, throws, and
     * saveAdkScheduleToDB does not catch it.
     */
    private fun timeToMinutes(timeString: String): Int {
        if (!TextUtils.isEmpty(timeString)) {
            val timeParts = timeString.split(":").toTypedArray()
            val hours = timeParts[0].toInt()
            val minutes = timeParts[1].toInt()
            return hours * 60 + minutes
        }

        return 0
    }

    /**
     * Builds one line per entry of AppPreferences.weekDays, each led by a newline, so the result
     * starts with "\n". Reading each day through getAvailabilitySetting also inserts a whole-day
     * row for any day that had none. Start and end go through formatMinutes and are then formatted
     * as 24-hour when getTimeMode() is 0 and as 12-hour otherwise.
     */
    fun getAllScheduleDates(identity: Identity): String {
        val dates = ArrayList<DayScheduleEntry>()
        val scheduleListStringBuilder = StringBuilder()
        for (i in 0 until AppPreferences.weekDays.size) {
            val availabilityString = getAvailabilitySetting(AppPreferences.weekDays[i], identity)
            val daySchedule = DayScheduleEntry(availabilityString.toString(), AppPreferences.weekDays[i])
            dates.add(daySchedule)
            // If the availability is null, split is null and null minute values reach
            // formatMinutes.
            val split = availabilityString?.split("|")?.toTypedArray()
            MLog.i(TAG, split.toString())
            val fromMinutes = split?.get(0)?.toInt()

            val fromTimeVal = AppPreferences.formatMinutes(fromMinutes)
            val toTimeVal = AppPreferences.formatMinutes(split?.get(1)?.toInt())
            val fromTimeString: String
            val toTimeString: String
            if (AppPreferences.getTimeMode() == 0) {
                //24h mode
                fromTimeString = AppPreferences.formatTime24(fromTimeVal)
                toTimeString = AppPreferences.formatTime24(toTimeVal)
            } else {
                //12h mode
                fromTimeString = AppPreferences.formatTime12(fromTimeVal)
                toTimeString = AppPreferences.formatTime12(toTimeVal)
            }
            scheduleListStringBuilder.append("\n${DayOfWeek.fromValue(AppPreferences.dayValue(AppPreferences.weekDays[i]))}  $fromTimeString - $toTimeString")
        }

        return scheduleListStringBuilder.toString()

    }

    /**
     * Returns the start or end times of the identity's rows for the one day mapped from controlID,
     * as zero-padded HH:MM. The !! runs before the try, so a null controlID throws to the caller,
     * while any exception inside the try is swallowed and the text built so far is returned.
     */
    fun getScheduleDateStr(context: Context?, equalToId: Long, controlID: SettingControlId?, requestCode:Int): String {
        var dateString = ""
        val schedule = Schedule()
        val query = "days=? AND identity=?"
        val selectionArgs = arrayOf(SettingPersist.getDayValue(controlID!!), equalToId.toString())
        try {
            if (schedule.get(
                    query,
                    selectionArgs, null)) {
                do {
                    val dayName: DayOfWeek? = DayOfWeek.fromValue(schedule.getDays())
                    MLog.i(TAG, "day is:: $dayName")
                    // As in getScheduleDateString, continue moves on to the next() check, skipping
                    // a row with an unknown day.
                    if (dayName == null) continue
                    val startSlot: Int = schedule.getStart()
                    val endSlot: Int = schedule.getEnd()
                    DayOfWeek.getShortName(context, dayName)

                    // If this isn't the first item, add a separator
                    if (dateString.length > 5) {
                        dateString += "|"
                    }
                    // Same slot conversion as getScheduleDateString: slot 36 gives 09:00, and slot
                    // 96 becomes 23:59.
                    val startMins = Math.max(0, startSlot * 15)
                    var startHours = startMins / 60
                    var startMinutes = startMins % 60
                    if (startHours == 24) {
                        startHours = 23
                        startMinutes = 59
                    }

                    // Slot-based times are 0 - 24 hours with 15-minute increments, non-slot time range is 0:00 - 23:59.
                    val endMins = endSlot * 15
                    val endHours = if (endMins / 60 == 24) 23 else endMins / 60
                    val endMinutes = if (endMins / 60 == 24) 59 else endMins % 60
                    var timeString = String.format("%02d:%02d", startHours, startMinutes)
                    val endTimeString = String.format("%02d:%02d", endHours, endMinutes)
                    // Request code 1 asks for the start time, any other for the end time
                    if (requestCode != 1) {
                        timeString = endTimeString
                    }

                    dateString += timeString
                } while (schedule.next())

                schedule.close()
            }
            else {
                // No row for that day yields the always-available range text instead of a time.
                dateString += "_Mon_Tue_Wed_Thu_Fri_Sat_Sun+0:00-_Mon_Tue_Wed_Thu_Fri_Sat_Sun+23:59"
            }
            MLog.v(TAG, "getScheduleDateString() dateString: $dateString")
        } catch (ex: Exception) {

        } finally {
            schedule.close()
        }
        return dateString
    }

    /**
     * Builds one line per row: the full day name, padding spaces, then start and end in the
     * device's time format, ended by "\r\n". Returns "" when the identity has no rows. context
     * must be non-null for getFullName.
     */
    fun getScheduleListString(context: Context?, equalToId: Long): String? {
        var scheduleListString = ""
        val schedule = Schedule()
        val query = "identity=?"
        // Padding is taken by row position, not by day: the first row gets 4 spaces and the fifth
        // gets 7. There are entries for seven rows.
        val spaceOffsets = intArrayOf(4, 5, 4, 5, 7, 5, 4)
        if (schedule.get(query, arrayOf(equalToId.toString()), "days")) {
            // Advances only for rows that are written; a row skipped by continue does not move it.
            var count = 0
            do {
                // Start and end are slots: slot 36 is 540 minutes, 09:00.
                val startMinutes: Int = schedule.getStart() * 15
                val endMinutes: Int = schedule.getEnd() * 15
                val dayName: DayOfWeek =
                    DayOfWeek.fromValue(schedule.getDays()) ?: continue
                val dayString = DayOfWeek.getFullName(
                    context!!, dayName)
                val startHours = startMinutes / 60
                val startMinutesOverflow = startMinutes % 60

                // Slot-based times are 0 - 24 hours with 15-minute increments, non-slot times are 0:00 - 23:59.
                var endHours = endMinutes / 60
                var endMinutesOverflow = endMinutes % 60
                // Only the end is clamped, so end slot 96 is shown as 23:59.
                if (endHours == 24) {
                    endHours = 23
                    endMinutesOverflow = 59
                }
                val startTime =
                    ScheduleUtil.getTimeFormatted(startHours, startMinutesOverflow)
                val endTime =
                    ScheduleUtil.getTimeFormatted(endHours, endMinutesOverflow)
                scheduleListString += dayString
                for (i in 0 until spaceOffsets[count]) {
                    scheduleListString += " "
                }
                scheduleListString +=
                    "$startTime - $endTime\r\n"
                count++
            } while (schedule.next())
            schedule.close()
        }
        return scheduleListString
    }

    /**
     * Formats the hour and minute with the application context's time format, so the output
     * follows the device's 12- or 24-hour setting: 13 and 5 give a form such as "13:05" or "1:05
     * PM". The calendar's date fields are not printed.
     */
    fun getTimeFormatted(hours: Int, minutes: Int): String {
        val format = DateFormat.getTimeFormat(MyIDsApplication.getAppContext())
        val calendar: Calendar = GregorianCalendar(0, 0, 0, hours, minutes)
        return format.format(calendar.time)
    }



    /**
     * True when the identity has no rows or every row spans slots 0 to 96. Closes the cursor and
     * returns false at the first row that does not.
     */
    fun isScheduleAlwaysOn(keyId: Long): Boolean {
        var hasLimitedEntry = false
        val schedule = Schedule()
        val query = "identity=?"
        if (schedule.get(query, arrayOf(keyId.toString()), "days")) {
            do {
                val startMinutes: Int = schedule.getStart()
                val endMinutes: Int = schedule.getEnd()
                // Any entry not covering the whole day (slots 0 - 96) means the schedule is limited
                if (startMinutes != 0 || endMinutes != 96) {
                    hasLimitedEntry = true
                    schedule.close()
                    break
                }
            } while (schedule.next())
            schedule.close()
        }
        return !hasLimitedEntry
    }

    /**
     * Removes all existing schedule entries of the identity.
     */
    fun removeAllScheduleEntries(identityId: Long) {
        val schedule = Schedule()
        schedule.deleteAllForIdentity(identityId)
        schedule.close()
    }

    /**
     * Parses the "|"-separated range string, with an optional "date=" prefix, and writes one row
     * per day named in each range's start part through setScheduleEntry, so each named day's
     * earlier rows are replaced. Empty input changes nothing.
     */
    fun saveAdkScheduleToDB(scheduleDate: String, identId: Long) {
        if (TextUtils.isEmpty(scheduleDate)) return
        var scheduleDate = scheduleDate
        if (scheduleDate.startsWith("date=")) scheduleDate = scheduleDate.substring(5)

        val daysTimesArray = scheduleDate.split("|")
            .toTypedArray() //each string will be day/from/to hours
        if (daysTimesArray.isNotEmpty()) {
            for (element in daysTimesArray) {
                val startEndArray = element.split("-")
                    .toTypedArray() // first part is from, second part is end
                // Elements that do not split into exactly a start part and an end part are
                // skipped.
                if (startEndArray.size == 2) {
                    val fromArray =
                        startEndArray[0].split("+")
                            .toTypedArray()
                    //first one contains the day's String e.g "Mon" second the time
                    var fromTime: Int
                    var toTime: Int
                    var fromDayStr: String
                    var toDayStr: String
                    val fromDay: Int
                    // A start part without exactly one "+" gives time 0 and day mask 0, and a mask
                    // of 0 selects no day whose mask is nonzero.
                    if (fromArray.size == 2) {
                        fromDayStr = fromArray[0]
                        fromTime = timeToMinutes(fromArray[1])
                        fromDay = DayOfWeek.parseMask(fromDayStr)
                    } else {
                        fromTime = 0
                        fromDay = 0
                    }
                    val toArray =
                        startEndArray[1].split("+")
                            .toTypedArray()
                    if (toArray.size == 2) {
                        toDayStr = toArray[0]
                        toTime = timeToMinutes(toArray[1])
                        DayOfWeek.parseMask(toDayStr)
                    } else {
                        toTime = 0
                    }

                    // Only the start part's days decide which rows are written; the end part
                    // supplies just the end time.
                    var checkDay = fromDay
                    val days = DayOfWeek.values()
                    for (day in days) {
                        // A day is chosen when all of its mask bits are set in fromDay, and each
                        // chosen day gets its own row with the same start and end. Example:
                        // "_Mon_Tue+08:00-_Mon_Tue+17:00" gives 480 and 1020 for every day whose
                        // bits parseMask set from "_Mon_Tue".
                        if (day.mask and checkDay == day.mask) {
                            //Set system day value
                            val systemDay: Int = day.mask
                            //insert those values in DB
                            setScheduleEntry(identId, systemDay, fromTime, toTime)
                        }
                    }
                }
            }
        }
    }

    /**
     * Replaces all schedule entries of the identity with the given list.
     * Nothing is changed when the list is null or empty.
     *
     * @param identityId the identity whose entries are replaced
     * @param newSchedule the entries to insert
     */
    fun setScheduleEntries(identityId: Long, newSchedule: ArrayList<Schedule>?) {
        if (newSchedule != null) {
            if (newSchedule.size > 0) {
                removeAllScheduleEntries(identityId)
                for (i in newSchedule.indices) {
                    // Each Schedule is inserted as it stands; this method does not set its
                    // identity, so the entries must already carry identityId to belong to it.
                    newSchedule[i].insert()
                }
            }
        }
    }



}
