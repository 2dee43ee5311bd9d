/*
 * Checks whether the device is rooted; on a positive result it logs ROOT_BLOCKED only when root
 * detection is enabled in settings, then, enabled or not, passes the id and enabled flag to
 * CrashHelper.crashIfNeeded.
 */
package com.brisario.mobileprotect.protection

import android.app.Application
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.model.SdkEvent
import detection.RootDetector
import java.io.IOException

object RootProtection : Protection() {

    override fun getProtectionId() = MobileProtectSettings.ROOT_DETECTION

    @Throws(IOException::class, InterruptedException::class)
    fun enforceRootCheck(appContext: Application) {
        if (RootDetector.isRooted()) {
            if (isEnabled()) {
                SdkEvent.logEventWithCallback("ROOT_BLOCKED", null, appContext)
            }
            CrashHelper.crashIfNeeded(getProtectionId(), isEnabled())
        }
    }

}
