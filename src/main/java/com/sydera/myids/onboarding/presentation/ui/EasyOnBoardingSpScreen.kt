/*
 * Shows a splash layout, looks up any Firebase Dynamic Link carried by the launching intent, then
 * opens MainOnBoardingActivity and finishes. onCreate inflates the layout and starts the lookup.
 * The success and failure listeners both end in handleSplashScreen, so the screen moves on whether
 * or not a link is found. A found link is saved as a string in the global settings before the
 * hand-off.
 */
package com.sydera.myids.onboarding.presentation.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.databinding.ImageLayoutBinding
import com.sydera.myids.home.presentation.ui.activity.NorrizoGoodAppCompatActivity

class EasyOnBoardingSpScreen : NorrizoGoodAppCompatActivity() {

    private val logTag = "EasyOnBoardingSplashScr"

    private var _binding: ImageLayoutBinding? = null
    /**
     * Throws if read before onCreate assigns _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    // Stores an incoming dynamic link (if any) and then continues to the onboarding flow
    private fun checkDynamicLink() {
        // Listeners registered with this activity are removed when it stops, so they cannot fire
        // on a stopped screen.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
            .addOnSuccessListener(this) { linkData ->
                var deepLink: Uri? = null
                if (linkData != null) {
                    deepLink = linkData.link
                }
                if (deepLink != null) {
                    // If the settings provider or its global settings are null, the safe calls
                    // skip storing the link and only the log line runs.
                    MyIDsApplication.getSettingsProvider()?.getGlobalSettings()?.dynamicLink = deepLink.toString()
                    MLog.logInfoIfAllowed(logTag, "getDynamicLink:Norrizo = $deepLink")
                }
                handleSplashScreen()
            }
            .addOnFailureListener(this) { e ->
                MLog.logError(logTag, e.message.toString())
                handleSplashScreen()
            }
    }

    private fun handleSplashScreen() {
        MLog.logInfo(logTag, "handleSplashScreen()")
        val intent = Intent(this, MainOnBoardingActivity::class.java)
        // REORDER_TO_FRONT brings an instance of MainOnBoardingActivity that is already in the
        // task to the front instead of stacking a new one.
        intent.flags = (Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

        startActivity(intent)
        // Finishing the splash keeps Back from returning to it.
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ImageLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRootView(binding.root, true)
        MLog.logInfo(logTag, "onCreate")
        checkDynamicLink()
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }
}
