/*
 * Runs the app from a fresh install against the portal held in TestLine.adk. The first test
 * provisions a user, then walks onboarding: the welcome screen, the manual form, the SMS code and
 * the multiline number screen. It then checks the stored settings, opens home and visits every
 * bottom tab. The second test checks that a change to the organisation's setting made at the
 * portal after activation is picked up by a worker and reported back when home starts. Waits for
 * screens and settings go through TestLine.until, and the main looper is idled by hand where taps
 * post fragment transactions.
 */
package com.sydera.myids.home.presentation.ui.activity

import android.os.Looper
import android.view.View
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
import com.sydera.myids.testing.manualForm
import com.sydera.myids.testing.onboarding
import com.sydera.myids.testing.texts
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.permissionutils.permissions.AllWithoutSmsPermissions
import android.app.Application
import android.widget.EditText
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launcher, from the app's start: onboarding (the manual form) until a line is configured, then the home screen and its five tabs. */
@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @Test
    fun theLauncherOpensOnboardingWhoseManualFormConfiguresTheLineThenHomeWithItsFiveTabs() {
        val device = "+12025550187"
        TestLine.adk.provisionUser(device, "Ada", "Byron", "ada@localhost")   // the operator's portal knows the user by e-mail
        // Every permission except SMS is granted before the onboarding activity starts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(*AllWithoutSmsPermissions.permissions)
        val onboarding: MainOnBoardingActivity = TestLine.onboarding()   // the launcher opens onboarding on a new install
        // Idling lets the nav host reach its start destination before the destination is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Only prints the first screen's shown texts to the test output; nothing is asserted on
        // them.
        println("First screen: " + texts(onboarding.window.decorView, shownOnly = true).joinToString(" | "))
        val host = onboarding.supportFragmentManager.findFragmentById(R.id.main_on_boarding_nav_host_fragment_content) as NavHostFragment
        assertEquals(R.id.welcomeFragment, host.navController.currentDestination?.id)

        // The welcome screen's secondary button, its sheet, the form (market code, user name, customer id), the code sent by SMS.
        TestLine.manualForm(onboarding).apply {
            findViewById<EditText>(R.id.company_id_edt).setText("US")
            findViewById<EditText>(R.id.username_edt).setText("ada@localhost")
            findViewById<EditText>(R.id.password_edittext).setText("customer-1")
            findViewById<View>(R.id.submit_button).performClick()
        }
        // Waits until the nav controller is on the destination and its fragment has a view, then
        // returns that view; without the view check, requireView could throw on a fragment not yet
        // created.
        fun shown(destination: Int) = TestLine.until("screen $destination") {
            host.navController.currentDestination?.id == destination && host.childFragmentManager.primaryNavigationFragment?.view != null
        }.let { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        shown(R.id.otpScreenFragment).apply {
            // The code is read back from the portal for this device, as if taken from the SMS.
            findViewById<EditText>(R.id.name_input).setText(TestLine.adk.otpFor(device))
            findViewById<View>(R.id.save_button).performClick()
        }
        shown(R.id.multilineNumberScreenFragment).findViewById<View>(R.id.buttonButton).performClick()
        TestLine.until("the configured line") { AppPreferences.getGlobalSettings().isConfigured }
        // The SIP password and the user's number must be the portal's values for this device; the
        // number is its first identity.
        assertEquals(TestLine.adk.sipPasswordFor(device), AppPreferences.getGlobalSettings().sipPassword)
        assertEquals(TestLine.adk.identitiesOf(device).first(), UserCache.getUser().number)

        val home = TestLine.home()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Each tab's screen mapped to the fragment class it must show.
        val screens = mapOf<FragmentScreen, Class<out Fragment>>(
            FragmentScreen.RECENT_FRAGMENT to RecentFragment::class.java,
            FragmentScreen.MESSAGE_FRAGMENT to MessagesTabFragment::class.java,
            FragmentScreen.CONTACTS_FRAGMENT to NewContactsFragment::class.java,
            FragmentScreen.KEYPAD_FRAGMENT to KeypadFragment::class.java,
            FragmentScreen.SETTINGS_FRAGMENT to SettingsFragment::class.java,
        )
        // The bottom bar must have exactly one menu item per entry, five in all.
        assertEquals(screens.size, tabs.menu.size())
        for ((screen, type) in screens.entries.reversed()) {
            // Each tab's view is found by its screen's ordinal used as the view id; the tabs are
            // visited in reverse order of the map.
            tabs.findViewById<View>(screen.ordinal).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Among fragments of the five classes, exactly one must be resumed; single fails on
            // none or on two.
            val shown = home.supportFragmentManager.fragments.filter { it.javaClass in screens.values }
                .single { it.lifecycle.currentState == Lifecycle.State.RESUMED }
            assertEquals(type, shown.javaClass)
            assertTrue(shown.requireView().isShown)
        }
    }

    @Test
    fun eachStartOfTheHomeScreenTellsTheServerWhetherTheOrganisationTextsOverMinutes() {
        // AppWork.install comes before the activation, and AppWork.run then runs GetOrgWorker
        // directly to fetch the changed setting.
        com.sydera.myids.testing.AppWork.install()
        val line = TestLine.adk.identitiesOf(TestLine.activate("+12025550163")).first()
        TestLine.adk.setTdmSms(true)   // the portal changes the organisation's setting after the activation
        com.sydera.myids.testing.AppWork.run(com.sydera.myids.network.onboardingclient.evaluateOrgID.GetOrgWorker::class.java)
        TestLine.until("the organisation's texts over minutes") { AppPreferences.getGlobalSettings().isTdmSmsEnabled() }
        // Only the home screen's start happens between the two waits, so the report to the server
        // has to come from that start.
        TestLine.home()
        TestLine.until("the setting at the server") { TestLine.adk.tdmSmsOf(line) == "true" }
        // The portal's setting is put back to false for the other tests that share it.
        TestLine.adk.setTdmSms(false)
    }
}
