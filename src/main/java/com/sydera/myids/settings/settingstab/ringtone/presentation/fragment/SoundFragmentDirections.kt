/*
 * Creates navigation directions from the sound screen to the ringtone list. Callers must use the
 * companion factory because the outer constructor and the data class are both private. The factory
 * packs the selected tone, a type number and a control id as arguments.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import com.sydera.myids.R

public class SoundFragmentDirections private constructor() {
  private data class ActionSoundFragmentToRingtoneListFragment(
    public val selectedTone: String? = "",
    public val type: Int = 0,
    public val controlId: String? = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.actionSoundFragmentToRingtoneListFragment

    /**
     * Each read builds a new Bundle from the current field values, so a null tone or id is stored
     * as a null entry under its key.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("selectedTone", this.selectedTone)
        result.putInt("type", this.type)
        result.putString("controlId", this.controlId)
        return result
      }
  }

  companion object {
    public fun actionSoundFragmentToRingtoneListFragment(
      selectedTone: String? = "",
      type: Int = 0,
      controlId: String? = ""
    ): NavDirections = ActionSoundFragmentToRingtoneListFragment(selectedTone, type, controlId)
  }
}
