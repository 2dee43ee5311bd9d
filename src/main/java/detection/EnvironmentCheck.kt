/*
 * Reads two global settings each time start runs and logs a MobileProtect event, with its matching
 * detection type, for each setting that is on; the two checks are independent of each other.
 */
package detection

import android.app.Application
import android.provider.Settings
import com.brisario.mobileprotect.model.DetectionType
import com.brisario.mobileprotect.model.EventTypes
import com.brisario.mobileprotect.model.SdkEvent

/**
 * Reports device settings MobileProtect watches: developer options and USB debugging switched on.
 */
object EnvironmentCheck {

    fun start(application: Application) {
        val resolver = application.contentResolver
        // Default 0 treats a missing setting as off; any nonzero value counts as on.
        if (Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0) {
            SdkEvent.logEventWithCallback(EventTypes.DEVELOPER_OPTIONS_ON, null, application, DetectionType.DEVELOPER_OPTIONS_ON)
        }
        if (Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) != 0) {
            SdkEvent.logEventWithCallback(EventTypes.USB_DEBUGGING_ON, null, application, DetectionType.USB_DEBUGGING_ON)
        }
    }
}
