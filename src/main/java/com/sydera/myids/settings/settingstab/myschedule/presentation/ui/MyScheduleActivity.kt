/*
 * Hosts a screen inside the inflated container layout and makes its included toolbar the action
 * bar. The toolbar's up arrow is sent through the back-pressed dispatcher, so any back callbacks
 * registered there also handle the arrow.
 */
package com.sydera.myids.settings.settingstab.myschedule.presentation.ui

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.NavController
import com.sydera.myids.databinding.IncludedContainerBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MyScheduleActivity : Hilt_MyScheduleActivity() {
    private lateinit var binding: IncludedContainerBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = IncludedContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setupRootView(true)
        // The toolbar becomes the support action bar before supportActionBar is read on the next
        // line, so the up arrow enabled there shows on this toolbar.
        setSupportActionBar(binding.includedItem.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.includedItem.toolbar.setNavigationOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }
}
