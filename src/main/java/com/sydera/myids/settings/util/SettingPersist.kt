/*
 * Holds shared settings state in a companion object: a volatile isUpdating flag, and inbound and
 * outbound routing tables that pair string resource ids with routing values and are wrapped in
 * IndexToValueMap. It also maps availability control ids to DayOfWeek indexes, which getDayValue
 * returns as strings.
 */
package com.sydera.myids.settings.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.model.DayOfWeek

class SettingPersist {
    companion object {
        private val TAG = "SettingPersist"
        @Volatile
        var isUpdating = false

        // Pairs of string resource id and routing value
        private val ROUTING_IN_RESID_TO_VALS = arrayOf(
            longArrayOf(2131951690L, 1L),
            longArrayOf(2131951691L, 0L),
            longArrayOf(2131951692L, 2L)
        )

        /**
         * Same layout as the inbound table: the string resource id first, the routing value
         * second.
         */
        private val ROUTING_OUT_RESID_TO_VALS = arrayOf(
            longArrayOf(2131951694L, 1L),
            longArrayOf(2131951695L, 0L),
            longArrayOf(2131951693L, 2L)
        )

        val inboundMap = IndexToValueMap(ROUTING_IN_RESID_TO_VALS)
        val outboundMap = IndexToValueMap(ROUTING_OUT_RESID_TO_VALS)

        /**
         * Ids other than the seven availability days are logged and fall back to 0, so getDayValue
         * returns "0" for them.
         */
        private fun getDayIndex(id: SettingControlId): Int {
            return when (id) {
                SettingControlId.IdentityAvailabilityMon -> DayOfWeek.MONDAY.index
                SettingControlId.IdentityAvailabilityTue -> DayOfWeek.TUESDAY.index
                SettingControlId.IdentityAvailabilityWed -> DayOfWeek.WEDNESDAY.index
                SettingControlId.IdentityAvailabilityThu -> DayOfWeek.THURSDAY.index
                SettingControlId.IdentityAvailabilityFri -> DayOfWeek.FRIDAY.index
                SettingControlId.IdentityAvailabilitySat -> DayOfWeek.SATURDAY.index
                SettingControlId.IdentityAvailabilitySun -> DayOfWeek.SUNDAY.index
                else -> {
                    MLog.d(TAG, "getDayIndex: ")
                    0
                }
            }
        }

        fun getDayValue(id: SettingControlId): String {
            val index = getDayIndex(id)
            return index.toString()
        }
    }

}
