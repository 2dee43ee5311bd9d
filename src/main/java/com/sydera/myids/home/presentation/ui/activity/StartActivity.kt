/*
 * Picks the first screen from AppPreferences' global settings once per launch and starts it, so a
 * change to the configured flag only takes effect on the next start.
 */
package com.sydera.myids.home.presentation.ui.activity

import android.content.Intent
import android.os.Bundle
import com.sydera.myids.onboarding.presentation.ui.MainOnBoardingActivity
import com.sydera.myids.util.AppPreferences

/**
 * The launcher: opens the home screen once a line is configured, onboarding otherwise.
 */
class StartActivity : NorrizoGoodAppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val next = if (AppPreferences.getGlobalSettings().isConfigured) {
            HomeActivityNew::class.java
        } else {
            MainOnBoardingActivity::class.java
        }
        startActivity(Intent(this, next))
        // Finishing takes this screen out of the back stack, so Back from the next screen leaves
        // the task.
        finish()
    }
}
