/*
 * Collects per-check settings through a Kotlin builder DSL. Each public method names one check
 * constant from MobileProtectSettings and passes its lambda to addEntry. addEntry builds an
 * IndividualConfig, seeds its enabled flag, runs the lambda on it and stores the result in
 * entries. That map is the only shared state, so calling the same check method twice leaves only
 * the later config stored.
 */
package com.brisario.mobileprotect

import java.util.HashMap

/**
 * Holds one IndividualConfig per check, keyed by its configName and filled through the DSL
 * methods below.
 */
class CheckRegistry {
    var namePrefix: String = ""

    /**
     * Only addEntry writes to this map within the class, always under each config's configName.
     */
    val entries: HashMap<String, IndividualConfig> = MobileProtectSettings.createFeatureMap()

    /**
     * Returns the stored config so callers can keep a handle to it after registration; a duplicate
     * name replaces the earlier map value.
     */
    private fun addEntry(name: String, init: (IndividualConfig.() -> Unit), enabled: Boolean = false): IndividualConfig {
        val config = IndividualConfig(name)
        // Set before the lambda runs so the block can override the default; for example,
        // coverageMetrics { isEnabled = false } ends up disabled despite its true default.
        config.isEnabled = enabled
        init.invoke(config)
        // The key is read after the lambda has run, so it matches configName as the block left it.
        entries[config.configName] = config
        return config
    }

    /**
     * Each public method below registers one check under its MobileProtectSettings constant and
     * returns the stored config. All of them default to disabled except activityCoverageMetrics
     * and coverageMetrics.
     */
    fun tamperDetection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.TAMPER_DETECTION, init, false)
    }

    fun tapJackingProtection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.TAP_JACKING_PROTECTION, init, false)
    }

    fun verifyApps(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.VERIFY_APPS, init, false)
    }

    fun videoAccess(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.VIDEO_ACCESS, init, false)
    }

    fun virtualPrivateNetwork(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.VirtualPrivateNetwork, init, false)
    }

    fun webviews(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.WEBVIEWS, init, false)
    }

    fun tlsProviderSecurity(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.TLS_PROVIDER_SECURITY, init, false)
    }

    fun activityCoverageMetrics(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        // One of the two checks that start enabled; a block must set isEnabled = false to turn it
        // off.
        return addEntry(MobileProtectSettings.ActivityCoverageMetrics, init, true)
    }

    fun calendarAccess(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.CALENDAR_ACCESS, init, false)
    }

    fun camera(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.CAMERA, init, false)
    }

    fun cheatingDetection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.CHEATING_DETECTION, init, false)
    }

    fun pasteboard(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.PASTEBOARD, init, false)
    }

    fun contacts(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.CONTACTS, init, false)
    }

    fun coverageMetrics(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        // Starts enabled, like activityCoverageMetrics.
        return addEntry(MobileProtectSettings.CoverageMetrics, init, true)
    }

    fun dataAtRestCheck(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.DATA_AT_REST_CHECK, init, false)
    }

    fun debuggerDetection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.DEBUGGER_DETECTION, init, false)
    }

    fun deviceIdentifiers(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.DEVICE_IDENTIFIERS, init, false)
    }

    fun deviceLocation(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.DEVICE_LOCATION, init, false)
    }

    fun downloadAccess(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.DOWNLOAD_ACCESS, init, false)
    }

    fun dynamicObfuscation(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.DynamicObfuscation, init, false)
    }

    fun emulatorProtection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.EmulatorProtection, init, false)
    }

    fun exifLocation(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.EXIF_LOCATION, init, false)
    }

    fun healthAccess(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.HEALTH_ACCESS, init, false)
    }

    fun microphoneAccess(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.MICROPHONE_ACCESS, init, false)
    }

    fun photoAccess(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.PHOTO_ACCESS, init, false)
    }

    fun rootDetection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.ROOT_DETECTION, init, false)
    }

    fun screenCastingProtection(init: (IndividualConfig.() -> Unit)): IndividualConfig {
        return addEntry(MobileProtectSettings.SCREEN_CASTING_PROTECTION, init, false)
    }
}
