package com.sydera.myids.addeditcontact.presentation.ui

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.Color

/** Colour schemes of the add/edit contact screen, picked by the system dark-mode setting. */
internal val LightColorScheme = lightColorScheme(background = Color.White)
internal val DarkColorScheme = darkColorScheme(background = Color.Black)
