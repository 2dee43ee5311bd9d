/*
 * Hosts a screen in the fragment container layout and uses the toolbar from stateInclude as the
 * action bar. An up arrow is shown on that toolbar, and tapping it acts like a back press.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.activity

import android.os.Bundle
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.NavController
import com.sydera.myids.databinding.FragmentContainerBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RingtoneSoundBaseActivity : Hilt_RingtoneSoundBaseActivity() {
    private lateinit var binding: FragmentContainerBinding
    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.root.setupRootView(true)
        setSupportActionBar(binding.stateInclude.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.stateInclude.toolbar.setNavigationOnClickListener {
            // In androidx ComponentActivity, onBackPressed forwards to the back-pressed
            // dispatcher, so registered callbacks still run first.
            onBackPressed()
        }
    }
}
