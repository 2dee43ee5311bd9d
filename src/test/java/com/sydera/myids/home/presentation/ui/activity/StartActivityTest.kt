package com.sydera.myids.home.presentation.ui.activity

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.contacts.contactstab.presentation.ui.NewContactsFragment
import com.sydera.myids.datacalls.recentstabs.presentation.ui.RecentFragment
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment
import com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivity
import com.sydera.myids.settings.settingstab.main.presentation.ui.SettingsFragment
import com.sydera.myids.testing.TestLine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher, from the app's start: onboarding until a line is configured, then the home screen and its five tabs. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    private fun launch() = Robolectric.buildActivity(StartActivity::class.java).setup().get()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLauncherOpensOnboardingUntilTheLineIsConfiguredThenHomeWithItsFiveTabs() {
        val intent = shadowOf(launch()).nextStartedActivity
        assertEquals(MainOnBoardingActivity::class.java.name, intent.component?.className)
        val onboarding = Robolectric.buildActivity(MainOnBoardingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        println("First screen: " + texts(onboarding.window.decorView).joinToString(" | "))

        TestLine.activate()
        val home = TestLine.home()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val screens = mapOf<FragmentScreen, Class<out Fragment>>(
            FragmentScreen.RECENT_FRAGMENT to RecentFragment::class.java,
            FragmentScreen.MESSAGE_FRAGMENT to MessagesTabFragment::class.java,
            FragmentScreen.CONTACTS_FRAGMENT to NewContactsFragment::class.java,
            FragmentScreen.KEYPAD_FRAGMENT to KeypadFragment::class.java,
            FragmentScreen.SETTINGS_FRAGMENT to SettingsFragment::class.java,
        )
        assertEquals(screens.size, tabs.menu.size())
        for ((screen, type) in screens.entries.reversed()) {
            tabs.findViewById<View>(screen.ordinal).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val shown = home.supportFragmentManager.fragments.filter { it.javaClass in screens.values }
                .single { it.lifecycle.currentState == Lifecycle.State.RESUMED }
            assertEquals(type, shown.javaClass)
            assertTrue(shown.requireView().isShown)
        }
    }
}
