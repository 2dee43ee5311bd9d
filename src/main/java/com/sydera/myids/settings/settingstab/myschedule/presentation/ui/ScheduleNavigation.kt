/*
 * Builds a NavDirections that navigates to the graph_my_schedule destination and carries no
 * arguments.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

/**
 * The private constructor leaves the companion function as the only entry point.
 */
class ScheduleNavigation private constructor() {

    companion object {
        fun createNavGraph(): NavDirections {
            return ActionOnlyNavDirections(R.id.graph_my_schedule)
        }
    }
}
