/*
 * Gives the sound settings screen its toolbar by passing the title and back callback straight to
 * the shared settings toolbar.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.screen

import androidx.compose.runtime.Composable
import com.sydera.myids.settings.settingstab.help.presentation.components.SettingsToolbar

@Composable
fun SoundScreenToolbar(
    title: String,
    onBackPressed: () -> Unit,
) {
    SettingsToolbar(
        title = title,
        onBackPressed = onBackPressed
    )
}
