package com.sydera.myids.util

/** Moves the date of the scheduled message popup on by its period. */
object PeriodScheduler {
    fun scheduleWeekly() = PopupMessageUtil.updateWeeklyDate()

    fun scheduleMonthly() = PopupMessageUtil.updateMonthlyDate()

    fun scheduleYearly() = PopupMessageUtil.updateYearlyDate()
}
