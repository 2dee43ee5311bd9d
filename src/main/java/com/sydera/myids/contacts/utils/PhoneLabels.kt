package com.sydera.myids.contacts.utils

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 1)
class PhoneLabels {
    companion object {
        const val WORK_TYPE = "Work"
        const val WORK_2_TYPE = "Work 2"
        const val HOME_TYPE = "Home"
        const val HOME_2_TYPE = "Home 2"
        const val WORK_FAX_TYPE = "Work Fax"
        const val PAGER_TYPE = "Pager"
        const val MOBILE_TYPE = "Mobile"

        /**
         * Label text to row id; the contacts provider clears and refills it. It starts empty.
         */
        val labelCache: HashMap<String, Long> = HashMap()

        @JvmStatic
        var isEnabled: Boolean = false

        /** Whether an Exchange/Graph contact sync is in progress (the flag above). */
        @JvmStatic
        fun isSyncEnabled(): Boolean = isEnabled

        @JvmStatic
        fun setSyncEnabled(enabled: Boolean) {
            isEnabled = enabled
        }
    }
}
