package app.schedule

/**
 * A day of the availability schedule: the IdentityAvailabilityMon..Sun values of SettingControlId.
 */
typealias WeekDay = com.sydera.myids.settings.util.SettingControlId
