/*
 * Drives the app's activities through pause and stop, the way leaving the app does, and checks
 * that a line whose SIP registration lapsed registers again once the app is opened again. The
 * lifecycle callbacks are registered before TestLine opens anything, so the two sets see every
 * activity that it starts.
 */
package com.sydera.myids.coreapplication

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import com.sydera.myids.coreapplication.corevoip.sip.SipAppCreator
import com.sydera.myids.testing.TestLine
import com.sydera.myids.testing.registrationLapses
import com.sydera.myids.testing.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's process coming back to the foreground (ProcessLifecycleOwner), as the user returns to it. */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleObserverTest {
    @Test
    fun whenTheUserComesBackToTheAppALineWhoseRegistrationLapsedRegistersAgain() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Callbacks add an activity on start or resume and remove it on stop or pause, so each set
        // holds only the activities still in that state.
        val started = mutableSetOf<Activity>()
        val resumed = mutableSetOf<Activity>()
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) { started += activity }
            override fun onActivityResumed(activity: Activity) { resumed += activity }
            override fun onActivityPaused(activity: Activity) { resumed -= activity }
            override fun onActivityStopped(activity: Activity) { started -= activity }
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        TestLine.activate()
        TestLine.home()
        TestLine.registrationLapses()
        // The user leaves the app (home button): its activities pause and stop.
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // toList() copies first because pausing fires onActivityPaused, which removes from the set
        // being walked; without the copy the loop would throw ConcurrentModificationException.
        resumed.toList().forEach(instrumentation::callActivityOnPause)
        started.toList().forEach(instrumentation::callActivityOnStop)
        // ProcessLifecycleOwner reports the process as stopped only after a short delay following
        // the last stop, so the main looper is idled for a second to let that happen.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // Later the user opens it again from the launcher.
        TestLine.home()
        // takeIf turns false into null, so the wait goes on until the line is registered.
        waitFor("the registration again") { SipAppCreator.isRegistered().takeIf { it } }
    }
}
