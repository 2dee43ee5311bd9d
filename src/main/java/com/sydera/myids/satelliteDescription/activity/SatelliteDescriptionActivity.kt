/*
 * Hosts the satellite information screen as a Compose activity. onCreate installs a Material 3
 * theme that picks one of two fixed color schemes from the system dark-mode setting. It then fills
 * the window with a Surface painted in that scheme's background and places a Scaffold inside it.
 * The Scaffold's top bar is a toolbar whose back action finishes the activity. Its body is a
 * vertically scrollable, horizontally centered column that holds SatelliteInfoScreen.
 */
package com.sydera.myids.satelliteDescription.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.dimensionResource
import androidx.core.view.WindowCompat
import com.sydera.myids.R
import com.sydera.myids.deletedcontact.presentation.ui.NorrizoComponentActivity
import com.sydera.myids.satelliteDescription.ui.ComposableToolbar
import com.sydera.myids.satelliteDescription.ui.SatelliteInfoScreen

class SatelliteDescriptionActivity : NorrizoComponentActivity() {
    /**
     * Only the background role is overridden, so every other color keeps the Material 3 light
     * defaults; white here is what the Surface paints in light mode.
     */
    private val lightColorScheme = lightColorScheme(background = Color.White)
    /**
     * Dark counterpart of the scheme above: only the background is set, to black, and the
     * remaining roles are Material 3 dark defaults.
     */
    private val darkColorScheme = darkColorScheme(background = Color.Black)

    @Composable
    private fun applyTransparentStatusBar() {
        val window = this.window
        val view = LocalView.current
        val isDarkTheme = isSystemInDarkTheme()
        val controller = WindowCompat.getInsetsController(window, view)
        controller.isAppearanceLightStatusBars = !isDarkTheme
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()
    }

    /**
     * Calls the superclass first, then builds the whole UI in a single setContent call;
     * savedInstanceState is only passed on, so no state is restored here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        setContent {
            // The Surface below reads MaterialTheme.colorScheme.background from this theme, so
            // with the system in dark mode the screen behind the Scaffold is Color.Black, and
            // otherwise Color.White.
            MaterialTheme(colorScheme = if (isSystemInDarkTheme()) darkColorScheme else lightColorScheme,
                content = {
                    Surface(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(MaterialTheme.colorScheme.background),
                        content = {
                            Scaffold(
                                modifier = Modifier
                                    .layoutId("createContactToolbarView")
                                    .fillMaxSize(),
                                topBar = {
                                    ComposableToolbar(
                                        onBackClick = {
                                            finish()
                                        }
                                    )
                                },
                                content = { paddingValues ->
                                    Column(
                                        modifier = Modifier
                                            .layoutId("createContactMainLayout")
                                            .fillMaxSize(1f)
                                            .padding(paddingValues)
                                            .imePadding()
                                            .verticalScroll(rememberScrollState())
                                            .padding(top = dimensionResource(id = R.dimen.padding_12)),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        // The column's modifiers apply in order: the Scaffold's
                                        // paddingValues keep it clear of the toolbar, and
                                        // imePadding shrinks it while the keyboard is shown. The
                                        // padding_12 top padding comes after verticalScroll, so it
                                        // lies inside the scrolled content and scrolls away with
                                        // it rather than staying fixed.
                                        SatelliteInfoScreen()
                                    }
                                }
                            )
                        }
                    )
                })
        }
    }
}
