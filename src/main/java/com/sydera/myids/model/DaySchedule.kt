/*
 * Holds a 24-entry hour array for one day, and addSchedules hands each schedule, in order, to
 * addSchedule.
 */
package com.sydera.myids.model

class DaySchedule(private val mDay: DayOfWeek) {

    private val hours = IntArray(24)

    fun addSchedule(schedule: Schedule?) {
        return
    }

    fun addSchedules(schedules: List<Schedule>) {
        for (schedule in schedules) {
            addSchedule(schedule)
        }
    }
}
