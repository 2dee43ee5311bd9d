/*
 * Holds the parsed configuration: an auth token and a map from feature name to IndividualConfig.
 * At class load, the companion registers every known feature name with default settings. Those
 * names decide which XML elements loadXmlConfig treats as features. Settings come either from an
 * XML resource walked with a pull parser or from a CheckRegistry taken over by applyConfiguration.
 * Both paths then optionally initialize TrustKit from a network security config resource.
 */
package com.brisario.mobileprotect

import android.content.Context
import android.content.res.XmlResourceParser
import com.datatheorem.android.trustkit.TrustKit
import org.xmlpull.v1.XmlPullParser

class MobileProtectSettings(private val context: Context) {
    /**
     * Stays empty until one of the loaders runs.
     */
    var authToken: String = ""
        private set
    var features: HashMap<String, IndividualConfig> = HashMap()
        private set

    /**
     * Removes every double quote anywhere in the text, so "\"true\"" becomes true and "a\"b"
     * becomes ab.
     */
    private fun stripQuotes(word: String): String {
        return word.replace("\"".toRegex(), "")
    }

    fun loadXmlConfig(
        mobileProtectXmlConfigResId: Int,
        trustkitXmlConfigResId: Int,
    ) {
        val xmlParser: XmlResourceParser = context.resources.getXml(mobileProtectXmlConfigResId)
        try {

        var currentConfig: IndividualConfig? = null
        var eventType = xmlParser.eventType
        // features now refers to the shared companion map itself, not a copy. Entries parsed below
        // replace the registered defaults, and features absent from the XML keep their defaults.
        features = featureMap
        val featureNames = features.keys
        // Example: <Pasteboard><Enabled>true</Enabled><Exception>Main</Exception></Pasteboard>
        // opens a Pasteboard config, sets isEnabled to true, adds Main to its exceptions and
        // stores it under "Pasteboard" at the closing tag.
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG) {
                val elementName = xmlParser.name

                when (elementName) {
                    AUTH_TOKEN -> {
                        // nextText leaves the parser on this element's end tag, so the next() call
                        // at the bottom of the loop continues after it.
                        val authText = xmlParser.nextText()
                        authToken = resolveStringResource(stripQuotes(authText))
                    }
                    in featureNames -> currentConfig = IndividualConfig(xmlParser.name)
                    "Enabled" -> {
                        // Enabled or Exception tags outside a feature element are ignored.
                        // toBoolean gives true only for "true" in any letter case and false for
                        // anything else.
                        if (currentConfig != null) {
                            val text = xmlParser.nextText()
                            currentConfig.isEnabled = stripQuotes(text).toBoolean()
                        }
                    }
                    "Exception", "Exceptions" -> {
                        if (currentConfig != null) {
                            // Exceptions accumulate in document order; the value is skipped if
                            // exceptionList is null.
                            currentConfig.exceptionList?.add(stripQuotes(xmlParser.nextText()))
                        }
                    }
                }

            }
            // Closing a feature element stores the config under its name, replacing that feature's
            // previous entry.
            if (eventType == XmlPullParser.END_TAG && xmlParser.name in featureNames) {
                if (currentConfig != null) {
                    if (currentConfig.configName.isNotBlank()) {
                        features[currentConfig.configName] = currentConfig
                        currentConfig = null
                    }
                }
            }
            eventType = xmlParser.next()
        }
        } finally {
            // The parser is closed even when parsing or a string lookup throws. In that case the
            // exception propagates and TrustKit is not configured.
            xmlParser.close()
        }

        configureTrustKit(trustkitXmlConfigResId)

    }

    /**
     * The registry's map is taken over as is, and the auth token comes from its namePrefix.
     */
    fun applyConfiguration(mobileProtectConfiguration: CheckRegistry, trustkitXmlConfigResId: Int) {
        features = mobileProtectConfiguration.entries
        authToken = mobileProtectConfiguration.namePrefix
        configureTrustKit(trustkitXmlConfigResId)
    }

    private fun configureTrustKit(trustkitXmlConfigResId: Int) {
        // -1 means no TrustKit resource was given, so TrustKit is left untouched.
        if (trustkitXmlConfigResId != -1) {
            TrustKit.initializeWithNetworkSecurityConfiguration(context, trustkitXmlConfigResId)
        }
    }

    private fun resolveStringResource(text: String) =
        if (text.contains("@string")) {
            val name = text.split("/")[1]
            val resId = context.resources.getIdentifier(name, "string", context.packageName)
            context.getString(resId)
        } else {
            text
        }

    companion object {
        private const val AUTH_TOKEN = "AUTH_TOKEN"

        // Must be initialized before the features below register themselves
        internal val featureMap = HashMap<String, IndividualConfig>()

        @JvmField
        val PASTEBOARD = registerFeature("Pasteboard")
        @JvmField
        val CAMERA = registerFeature("Camera")
        @JvmField
        val DATA_AT_REST_CHECK = registerFeature("DataAtRestCheck")
        @JvmField
        val DEBUGGER_DETECTION = registerFeature("DebuggerDetection")
        @JvmField
        val DEVICE_IDENTIFIERS = registerFeature("DeviceIdentifiers")
        @JvmField
        val DEVICE_LOCATION = registerFeature("DeviceLocation")
        @JvmField
        val EXIF_LOCATION = registerFeature("ExifLocation")
        @JvmField
        val ROOT_DETECTION = registerFeature("RootDetection")
        @JvmField
        val TAP_JACKING_PROTECTION = registerFeature("TapJackingProtection")
        @JvmField
        val SCREEN_CASTING_PROTECTION = registerFeature("ScreenCastingProtection")
        @JvmField
        val VERIFY_APPS = registerFeature("VerifyApps")
        @JvmField
        val PHOTO_ACCESS = registerFeature("PhotoAccess")
        @JvmField
        val VIDEO_ACCESS = registerFeature("VideoAccess")
        @JvmField
        val DOWNLOAD_ACCESS = registerFeature("DownloadAccess")
        @JvmField
        val CALENDAR_ACCESS = registerFeature("CalendarAccess")
        @JvmField
        val CONTACTS = registerFeature("Contacts")
        @JvmField
        val WEBVIEWS = registerFeature("Webviews")
        @JvmField
        val TLS_PROVIDER_SECURITY = registerFeature("TLSProviderSecurity")
        @JvmField
        val TAMPER_DETECTION = registerFeature("TamperDetection")
        @JvmField
        val CHEATING_DETECTION = registerFeature("CheatingDetection")
        @JvmField
        val HEALTH_ACCESS = registerFeature("HealthAccess")
        @JvmField
        val MICROPHONE_ACCESS = registerFeature("MicrophoneAccess")
        @JvmField
        val CoverageMetrics = registerFeature("CoverageMetrics", true)
        @JvmField
        val ActivityCoverageMetrics = registerFeature("ActivityCoverageMetrics", true)
        @JvmField
        val EmulatorProtection = registerFeature("EmulatorProtection")
        @JvmField
        val DynamicObfuscation = registerFeature("DynamicObfuscation")
        @JvmField
        val VirtualPrivateNetwork = registerFeature("VirtualPrivateNetwork")

        /**
         * A fresh map of copies of the registered defaults, for a CheckRegistry to fill without
         * touching the shared ones.
         */
        fun createFeatureMap(): HashMap<String, IndividualConfig> =
            HashMap(featureMap.mapValues { it.value.copy(exceptionList = ArrayList(it.value.exceptionList)) })

        /**
         * Returns the name, so each constant equals both its map key and its XML element name.
         * Only CoverageMetrics and ActivityCoverageMetrics are registered as enabled by default.
         */
        private fun registerFeature(name: String, enabled: Boolean = false): String {
            val config = IndividualConfig(name, enabled)
            featureMap[config.configName] = config
            return name
        }

    }
}
