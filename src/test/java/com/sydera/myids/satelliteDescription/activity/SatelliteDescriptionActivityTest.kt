/*
 * Drives the satellite description screen through two entry points under Robolectric. The first
 * test gives a line satellite data and reports a satellite transport to the registered network
 * callbacks. It then opens the keypad tab and clicks the toolbar's navigation icon, builds the
 * started activity from the captured intent, and closes it with the Compose back button. The
 * second test shows the satellite info dialog twice on a bare AppCompatActivity: its
 * do-not-show-again button starts nothing, and its view-detail button starts the description
 * activity. The main looper is idled after each click so posted work has run before anything is
 * asserted.
 */
package com.sydera.myids.satelliteDescription.activity

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.ui.screens.FragmentScreen
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sydera.myids.R
import com.sydera.myids.home.presentation.ui.keypad.presentation.ui.fragments.KeypadFragment
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.dialogButton
import com.sydera.myids.util.showSatelliteDescriptionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The satellite description, from the keypad's satellite notice and the satellite info dialog (its own JVM: the satellite link stays with the process). */
@RunWith(RobolectricTestRunner::class)
class SatelliteDescriptionActivityTest {
    /**
     * An empty rule adds no activity of its own, so the compose finders search whatever activity
     * the test has built.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun onASatelliteLinkTheKeypadsSatelliteIconOpensTheDescriptionAndBackClosesIt() {
        // The satellite data is set on the same number before it is activated.
        TestLine.adk.setSatelliteData("+12025550152", true)
        TestLine.activate("+12025550152")
        // The host tells the app's network callback that the device is on a satellite link.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach {
            // Only callbacks registered by this point receive the satellite capabilities; one
            // registered later gets nothing from this loop.
            it.onCapabilitiesChanged(ShadowNetwork.newInstance(7), NetworkCapabilities.Builder().addTransportType(NetworkCapabilities.TRANSPORT_SATELLITE).build())
        }
        shadowOf(app).grantPermissions(android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
            android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.CALL_PHONE)
        val home = TestLine.home()
        // The keypad tab's item view is looked up by an id equal to
        // FragmentScreen.KEYPAD_FRAGMENT.ordinal, so this only works while the menu items carry
        // ordinal ids.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).findViewById<View>(FragmentScreen.KEYPAD_FRAGMENT.ordinal).performClick()
        // Running the main looper lets the tab click's fragment transaction complete before the
        // keypad fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // The toolbar must belong to the only KeypadFragment. The icon button is the single
        // ImageButton child whose drawable is the very object used as the toolbar's navigation
        // icon, and single throws when there is no such child or more than one.
        val toolbar = home.supportFragmentManager.fragments.filterIsInstance<KeypadFragment>().single().requireView().findViewById<Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map(toolbar::getChildAt)
            .single { it is ImageButton && it.drawable === toolbar.navigationIcon }.performClick()
        // nextStartedActivity takes the intent the click started off the shadow's queue.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(SatelliteDescriptionActivity::class.java.name, opened.component?.className)
        // The description activity is built from the captured intent, so it sees the same extras;
        // setup takes it through create, start and resume.
        val description = Robolectric.buildActivity(SatelliteDescriptionActivity::class.java, opened).setup().get()
        compose.onNode(hasText(app.getString(R.string.what_is_ids))).assertExists()
        // The back button is found by the literal content description "Back", not by a string
        // resource.
        compose.onNode(hasContentDescription("Back")).performClick()
        assertTrue(description.isFinishing)
    }

    @Test
    fun theSatelliteInfoDialogsViewDetailOpensTheDescriptionAndDoNotShowAgainOpensNothing() {
        // A bare AppCompatActivity is enough to host the dialog, because
        // showSatelliteDescriptionDialog is called on it as an extension.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.showSatelliteDescriptionDialog("test")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dialogButton(app.getString(R.string.l_lbl_n0_do_not_show_again)).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // A null here means the do-not-show-again button started no activity.
        assertNull(shadowOf(screen).nextStartedActivity)
        // The dialog is shown again on the same screen so that its second button can be tried.
        screen.showSatelliteDescriptionDialog("test")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dialogButton(app.getString(R.string.l_lbl_n0_satellite_view_detail)).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(SatelliteDescriptionActivity::class.java.name, shadowOf(screen).nextStartedActivity?.component?.className)
    }
}
