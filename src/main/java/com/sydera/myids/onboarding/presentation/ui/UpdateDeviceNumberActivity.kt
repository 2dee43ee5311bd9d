/*
 * Hosts the update-device-number navigation graph under a toolbar layout and links the action bar
 * to its NavController, then hides the action bar. The graph is set in code, and this must happen
 * before the AppBarConfiguration is built, because the builder reads navController.graph. onCreate
 * initializes appBarConfiguration, and onSupportNavigateUp depends on it.
 */
package com.sydera.myids.onboarding.presentation.ui

import android.os.Bundle
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.sydera.myids.R
import com.sydera.myids.databinding.ToolbarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint // Generate the base class for your activity
class UpdateDeviceNumberActivity : Hilt_UpdateDeviceNumberActivity() {

    /**
     * Assigned once in onCreate. Reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ToolbarBinding
    private lateinit var appBarConfiguration: AppBarConfiguration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupRootView(binding.root, true)

        // Link UpdateDeviceNumberActivity and updateDeviceNumberHostFragmentContainerView by
        // NavController
        val navController = findNavController(R.id.all_update_device_nav_host_fragment_content)
        // toolbar.xml holds the nav hosts of both device-number activities; this one gets its graph here.
        navController.setGraph(R.xml.update_device_number_nav_graph)

        // AppBarConfiguration (for the appBar).
        val navGraph = navController.graph
        appBarConfiguration = AppBarConfiguration
            .Builder(navGraph)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener { false })
            .build()

        setupActionBarWithNavController(
            navController,
            appBarConfiguration
        )
        // Hidden only after setup, so the action bar stays linked to the controller but is not
        // shown.
        supportActionBar?.hide()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.all_update_device_nav_host_fragment_content)
        // Navigates up through the graph and falls back to super when the controller cannot go up.
        return navController.navigateUp(
            appBarConfiguration
        ) ||
                super.onSupportNavigateUp()
    }
}
