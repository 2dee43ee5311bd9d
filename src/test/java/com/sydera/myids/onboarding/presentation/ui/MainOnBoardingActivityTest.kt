package com.sydera.myids.onboarding.presentation.ui

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.home.presentation.ui.activity.StartActivity
import com.sydera.myids.testing.TestLine
import com.sydera.myids.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Activating a line: from the launcher through onboarding to the home screen. */
@RunWith(RobolectricTestRunner::class)
class MainOnBoardingActivityTest {
    private fun host(activity: MainOnBoardingActivity) = activity.supportFragmentManager
        .findFragmentById(R.id.main_on_boarding_nav_host_fragment_content) as NavHostFragment

    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    @Test
    fun theLauncherOpensOnboardingWhoseActivatedLineIsConfiguredAndReachesHome() {
        val onboarding = TestLine.follow(Robolectric.buildActivity(StartActivity::class.java).setup().get())
        assertEquals(R.id.welcomeFragment, host(onboarding as MainOnBoardingActivity).navController.currentDestination?.id)

        val number = TestLine.activate()
        val settings = AppPreferences.getGlobalSettings()
        assertEquals(TestLine.adk.sipPasswordFor(number), settings.sipPassword)
        assertEquals(TestLine.adk.identitiesOf(number).first(), UserCache.getUser().number)
        TestLine.home()
    }

    @Test
    fun aWrongCodeLeadsBackToTheCodeScreenMarkedWrong() {
        TestLine.adk
        val host = host(Robolectric.buildActivity(MainOnBoardingActivity::class.java).setup().get())
        host.navController.navigate(R.id.deviceNumberFragment)
        TestLine.until("the number screen") { host.childFragmentManager.primaryNavigationFragment?.view != null }
        host.childFragmentManager.primaryNavigationFragment!!.requireView().apply {
            findViewById<EditText>(R.id.inputField).setText("+12025550181")
            findViewById<View>(R.id.submit_button).performClick()
        }
        confirm()
        TestLine.until("the code screen") { host.navController.currentDestination?.id == R.id.otpScreenFragment }
        val wrong = TestLine.adk.otpFor("+12025550181")!!.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        host.childFragmentManager.primaryNavigationFragment!!.requireView().apply {
            findViewById<EditText>(R.id.name_input).setText(wrong)
            findViewById<View>(R.id.save_button).performClick()
        }
        TestLine.until("the redirect dialog") { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        confirm()
        TestLine.until("the code screen again") {
            host.navController.currentDestination?.id == R.id.otpScreenFragment && host.childFragmentManager.primaryNavigationFragment?.view != null
        }
        val footer = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.footerText)
        assertEquals(View.VISIBLE, footer.visibility)
        assertFalse(AppPreferences.getGlobalSettings().isConfigured)
    }
}
