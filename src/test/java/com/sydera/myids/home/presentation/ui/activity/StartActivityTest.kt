package com.sydera.myids.home.presentation.ui.activity

import com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivity
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher, from the app's start: onboarding until a line is configured, then the home screen. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private fun nextScreen(): String? {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        return shadowOf(start).nextStartedActivity?.component?.className
    }

    @Test
    fun theLauncherOpensOnboardingUntilTheLineIsConfiguredThenHome() {
        assertEquals(MainOnBoardingActivity::class.java.name, nextScreen())
        AppPreferences.getGlobalSettings().setConfigured(true)
        assertEquals(HomeActivityNew::class.java.name, nextScreen())
        val home = Robolectric.buildActivity(HomeActivityNew::class.java).setup().get()
        val tabs = home.findViewById<com.google.android.material.bottomnavigation.BottomNavigationView>(
            com.sydera.myids.R.id.bottom_navigation
        ).menu
        assertEquals(app.ui.screens.FragmentScreen.entries.size, tabs.size())
    }
}
