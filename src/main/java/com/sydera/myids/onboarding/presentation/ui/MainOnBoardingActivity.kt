/*
 * Hosts the onboarding navigation graph under a toolbar, links the action bar to the
 * NavController, may jump to the language destination, and starts an analytics session. onCreate
 * must assign the lateinit navController and appBarConfiguration before onSupportNavigateUp reads
 * them. navigateToDestination checks that an action resolves to a node in the enclosing graph
 * before navigating, so a missing action makes it return quietly instead of letting navigate
 * throw.
 */
package com.sydera.myids.onboarding.presentation.ui

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.norrizo.android.common.utils.DeviceInformation
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.ToolbarBinding2
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.AnalyticsEventNames
import analytics.AnalyticsManager
import analytics.AnalyticsSessionData
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint // Generate the base class for your activity

class MainOnBoardingActivity : Hilt_MainOnBoardingActivity() {

        private val logTag = "MainOnBoardingActivity"

        /**
         * Assigned in onCreate and assigned again on every onSupportNavigateUp call.
         */
        private lateinit var navController: NavController
        private lateinit var appBarConfiguration: AppBarConfiguration

        private var _binding: ToolbarBinding2? = null

        private val binding get() = _binding!!

        /**
         * Looks up actionId on the current destination and uses 0 when there is no current
         * destination or no such action. It navigates only when that target id is a node of the
         * enclosing graph. For example, an action missing on the current screen gives null, then
         * 0, and the method returns without navigating.
         */
        private fun navigateToDestination(navController: NavController, @IdRes actionId: Int, bundle: Bundle?) {
                val current = navController.currentDestination?.getAction(actionId)?.destinationId
                val destinationId: Int = current ?: 0
                // Uses the current destination itself when it is a graph, otherwise its parent,
                // and null when nothing is current.
                val navDestinationCmp: NavGraph? =
                        when (val currentDestination = navController.currentDestination) {
                                is NavGraph -> currentDestination
                                else -> currentDestination?.parent
                        }

                //1- either current navDestination is null or
                //2- self has no findNode(id)
                //therefore don't performs and action
                if (destinationId == 0
                        || navDestinationCmp == null
                        || navDestinationCmp.findNode(destinationId) == null
                )
                        return

                navController.navigate(actionId, bundle)
        }

        /**
         * Analytics Session Data
         */
        private fun startAnalyticsSession() {
                // The session id is "OB_" followed by the device id. The event name joins the
                // onboarding constant and a localized string with "_", so it changes with the
                // device language.
                val data = AnalyticsSessionData(
                        "OB_" + DeviceInformation.getDeviceId(this),
                        AnalyticsEventNames.onboarding + "_" + getString(R.string.make_or_receive_call),
                        DeviceInformation.getDeviceMetaData(this),
                        null
                )
                // Only this line includes the session data, and it prints only when logging is
                // allowed. The next line always logs, but without the data.
                MLog.logInfoIfAllowed(logTag, "start analytics session , data = $data ")
                MLog.logInfo(logTag, "start analytics session ")
                AnalyticsManager.startSession(data)
        }

        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)

                _binding = ToolbarBinding2.inflate(layoutInflater)
                setContentView(binding.root)
                setupRootView(binding.root, true)

                setSupportActionBar(binding.toolbar)

                // Link Activity and onBoardingNavHostFragment by NavController
                navController = findNavController(R.id.main_on_boarding_nav_host_fragment_content)


                // AppBarConfiguration (for the appBar).
                val navGraph = navController.graph
                // Built from the whole graph, so the graph's start destination counts as top
                // level. There is no openable layout. The fallback listener returns false, so
                // onSupportNavigateUp goes on to super when the controller cannot go up.
                appBarConfiguration = AppBarConfiguration
                        .Builder(navGraph)
                        .setOpenableLayout(null)
                        .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener { false })
                        .build()

                setupActionBarWithNavController(
                        navController,
                        appBarConfiguration
                )

                if (AppPreferences.getSettings().shouldShowLanguageScreen()) {
                        navigateToDestination(
                                navController,
                                R.id.onboard_lang_dest,
                                null
                        )
                        // Runs whenever the language setting is true, regardless of whether
                        // navigateToDestination actually navigated.
                        supportActionBar?.hide()
                }
                // Nothing checks savedInstanceState here, so a session starts on every onCreate,
                // including when the activity is recreated.
                startAnalyticsSession()
        }

        override fun onDestroy() {
                super.onDestroy()
                _binding = null
        }

        override fun onSupportNavigateUp(): Boolean {
                // Looks up the controller again from the same host id used in onCreate.
                navController = findNavController(R.id.main_on_boarding_nav_host_fragment_content)

                // Tries to go up through the graph first and calls super only when navigateUp
                // returns false, for example at a top-level destination.
                return navController.navigateUp(
                        appBarConfiguration
                ) ||
                        super.onSupportNavigateUp()
        }
}
