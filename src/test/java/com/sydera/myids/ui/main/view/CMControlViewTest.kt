/*
 * Builds a CMControlView from an attribute set inside a Robolectric activity and clicks it before
 * and after a listener is set. A click on the icon child must reach the same listener as a click
 * on the control.
 */
package com.sydera.myids.ui.main.view

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sydera.myids.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A call control of the older call screen (CMControlView): taps on it, its icon and its caption reach its owner. */
@RunWith(RobolectricTestRunner::class)
class CMControlViewTest {
    @Test
    fun aTapBeforeTheOwnerListensDoesNothingAndLaterTapsOnTheControlOrItsIconReachTheOwner() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val control = CMControlView(screen, Robolectric.buildAttributeSet().addAttribute(R.attr.controlName, "Hold").build())
        screen.setContentView(control)
        shadowOf(Looper.getMainLooper()).idle()
        check(control.isShown)
        // This click comes before any listener exists, so the expected count of 2 below shows it
        // was not recorded later.
        control.performClick()
        var taps = 0
        control.setOnClickListener { taps++ }
        // The icon's click is expected to reach the control's listener and counts as the first of
        // the two taps.
        control.findViewById<View>(R.id.cm_control_icon).performClick()
        control.performClick()
        assertEquals(2, taps)
    }
}
