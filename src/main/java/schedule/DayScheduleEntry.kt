package schedule

import com.sydera.myids.settings.util.SettingControlId

/**
 * One day of the availability schedule: its stored "start|end" text and the day it belongs to.
 */
data class DayScheduleEntry(val schedule: String, val day: SettingControlId)
