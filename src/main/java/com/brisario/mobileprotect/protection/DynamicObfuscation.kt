package com.brisario.mobileprotect.protection

import android.app.Application
import android.util.Log
import com.brisario.mobileprotect.MobileProtectSettings
import com.brisario.mobileprotect.model.SdkEvent

internal object DynamicObfuscation : Protection() {
    private val TAG: String = MobileProtectSettings.DynamicObfuscation
    private var listener: ProtectionCallback? = null
    private external fun nativeInitialize(checkIsEnabled: Boolean)
    private var appContext: Application? = null

    override fun getProtectionId(): String {
        return TAG
    }

    fun initialize(appContext: Application, mpConfig: MobileProtectSettings) {
        // This is stored before the feature check, so appContext is set even when the native
        // library is never loaded.
        this.appContext = appContext

        // This local shadows the parameter and is null when the settings have no entry for this
        // feature.
        val mpConfig = mpConfig.features[MobileProtectSettings.DynamicObfuscation]
        if (mpConfig == null || !mpConfig.isEnabled) {
            return
        }
        try {
            System.loadLibrary("MobileProtect")
            nativeInitialize(isEnabled())
        } catch (t: Throwable) {
            t.printStackTrace()
            Log.e("MP_ANDROID", "Failed to initialize native MP library ${t}")
        }
    }

    fun setListener(listener: ProtectionCallback?) {
        this.listener = listener
    }

    enum class DetectionEvent(val code: Int) {
        CHECK_IN(0),
        CODE_INTEGRITY_VIOLATION(1),
        ART_HOOK_DETECTED(2),
        FRIDA_TRACE_DETECTED(3);

        companion object {
            /**
             * An unknown code throws, so reportDetection ends before the listener is called.
             */
            fun fromCode(value: Int): DetectionEvent {
                return entries.find { it.code == value }
                    ?: throw IllegalArgumentException("Unknown DetectionEvent value: $value")
            }
        }
    }

    // Callback for detection events reported by the native library
    @JvmStatic
    private fun reportDetection(code: Int, message: String) {
        // Codes 1 to 3 all log the same event with no params, and CHECK_IN logs nothing.
        when (DetectionEvent.fromCode(code)) {
            DetectionEvent.CODE_INTEGRITY_VIOLATION -> SdkEvent.logEvent("TAMPERING_ATTEMPT_DETECTED", params = null, context = appContext)
            DetectionEvent.ART_HOOK_DETECTED -> SdkEvent.logEvent("TAMPERING_ATTEMPT_DETECTED", params = null, context = appContext)
            DetectionEvent.FRIDA_TRACE_DETECTED -> SdkEvent.logEvent("TAMPERING_ATTEMPT_DETECTED", params = null, context = appContext)
            else -> { }
        }
        // The listener gets the raw code and message, including CHECK_IN, and is skipped when it
        // is null.
        listener?.onProtectionTriggered(code, message)
    }
}
