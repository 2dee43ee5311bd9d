package com.sydera.myids.deletedcontact.presentation.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.darkColorScheme as materialDarkColorScheme
import androidx.compose.material3.lightColorScheme as materialLightColorScheme

/** Colour schemes of the recently deleted contacts screens, picked by the system dark-mode setting. */
object DeletedContactIcons {
    fun darkColorScheme(): ColorScheme = materialDarkColorScheme(background = Color.Black)

    fun lightColorScheme(): ColorScheme = materialLightColorScheme(background = Color.White)
}
