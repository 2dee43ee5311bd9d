/*
 * Builds the NavDirections for leaving the permission screen. The private constructor and private
 * data class mean callers can only get directions through the companion functions. The
 * IntuneOnBoard action puts a market code in its Bundle, while the settings, rationale and
 * actionNext directions carry only an action id.
 */
package com.sydera.myids.onboarding.presentation.ui.fragments

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.sydera.myids.R

class PermissionFragmentDirections private constructor() {
  private data class ActionPermissionFragmentToIntuneOnBoardFragment(
    val marketCode: String? = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_PermissionFragment_to_IntuneOnBoardFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null market code is still stored under the key, but a caller that leaves out the
        // argument sends an empty string.
        result.putString("marketCode", this.marketCode)
        return result
      }
  }

  companion object {
    fun actionToIntuneOnBoard(marketCode: String? = ""): NavDirections =
        ActionPermissionFragmentToIntuneOnBoardFragment(marketCode)

    fun actionToPermissionSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_permissionSettings)

    fun actionToPermissionRationale(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_permission_rationale)

    /**
     * Goes on by the action [actionId] the view model picked.
     */
    fun actionNext(actionId: Int): NavDirections = ActionOnlyNavDirections(actionId)
  }
}
