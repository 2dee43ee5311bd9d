/*
 * Builds the directions to the blocked-number detail screen. The private constructor leaves the
 * companion function as the only entry point.
 */
package com.sydera.myids.settings.settingstab.blocknumber.presentation.ui.fragment

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

class BlockNumberNavigation private constructor() {
    companion object {
        /**
         * Navigation action to the blocked number detail screen.
         */
        fun getBlockNumberDetailAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_blacklistDetail)
        }
    }
}
