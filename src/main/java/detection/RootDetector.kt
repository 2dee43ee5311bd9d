package detection

import android.app.Application
import android.content.Context
import android.os.Process
import app.common.RootUtil
import com.brisario.mobileprotect.MobileProtect
import com.brisario.mobileprotect.SystemProperty
import com.brisario.mobileprotect.model.DetectionType
import com.brisario.mobileprotect.model.EventTypes
import com.brisario.mobileprotect.model.SdkEvent

/**
 * Root checks of MobileProtect: [isRooted] answers RootProtection, [detect] reports what it finds
 * (root, the app running as root, an unlocked bootloader) as events with their callbacks.
 */
object RootDetector {
    private var context: Context? = null

    fun prepare(application: Application) {
        context = application.applicationContext
    }

    /** Uses the prepared context, else the one MobileProtect was started with. */
    fun isRooted(): Boolean {
        val ctx = context ?: MobileProtect.application ?: return false
        return RootUtil.isDeviceRooted(ctx)
    }

    fun detect(application: Application) {
        if (isRooted()) {
            SdkEvent.logEventWithCallback(EventTypes.ROOT_DETECTED, null, application, DetectionType.ROOT_DETECTED)
        }
        if (Process.myUid() == 0) {
            SdkEvent.logEventWithCallback(EventTypes.RUNNING_AS_ROOT, null, application, DetectionType.RUNNING_AS_ROOT)
        }
        // "orange" is the verified-boot state of an unlocked bootloader; flash.locked 0 says the same.
        if (SystemProperty("ro.boot.verifiedbootstate") == "orange" || SystemProperty("ro.boot.flash.locked") == "0") {
            SdkEvent.logEventWithCallback(
                EventTypes.UNLOCKED_BOOTLOADER_DETECTED, null, application, DetectionType.UNLOCKED_BOOTLOADER_DETECTED
            )
        }
    }
}
