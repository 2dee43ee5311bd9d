/*
 * Checks that the replaceFragment extension leaves its transactions off the back stack, so a
 * single back press after two replacements finishes the activity.
 */
package com.sydera.myids.util

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasicExtensionTest {
    @Test
    fun backAfterAReplaceKeptOffTheBackStackLeavesTheScreenInsteadOfBringingTheReplacedFragmentBack() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        screen.supportFragmentManager.replaceFragment(android.R.id.content, Fragment(), "first")
        screen.supportFragmentManager.replaceFragment(android.R.id.content, Fragment(), "second")
        // Runs the pending fragment transactions on the main looper before back is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Had the first replacement been on the back stack, the press would pop it and the
        // activity would not be finishing.
        assertTrue(screen.isFinishing)
    }
}
