/*
 * Shows a navigation graph beneath a toolbar that serves as the action bar. onCreate must load the
 * graph into the nav host before the app bar configuration is built, because the configuration
 * reads its top-level destination from navController.graph. The toolbar's arrow goes to the back
 * dispatcher. onSupportNavigateUp lets the nav controller try first and then falls back to the
 * superclass.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity

import com.sydera.myids.util.applyWindowInsets
import android.os.Bundle
import android.view.View
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp
import androidx.navigation.ui.setupActionBarWithNavController
import com.sydera.myids.R
import com.sydera.myids.databinding.ToolbarBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AssociatedDeviceNumberActivity : Hilt_AssociatedDeviceNumberActivity() {
    private lateinit var binding: ToolbarBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, true)
        showDialog = false
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        val navController = findNavController(R.id.nav_host_fragment_content_associated_info)
        // toolbar.xml holds the nav hosts of both device-number activities; this one gets its graph here.
        navController.setGraph(R.xml.associated_device_number_nav_graph)
        // No drawer is attached, and the fallback returns false, so at the graph's start
        // destination navigateUp reports the up press as unhandled.
        appBarConfiguration = AppBarConfiguration.Builder(navController.graph).setOpenableLayout(null)
            .setFallbackOnNavigateUpListener { false }.build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        // Set after setSupportActionBar, so this listener replaces the toolbar's default up click.
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_associated_info)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

}
