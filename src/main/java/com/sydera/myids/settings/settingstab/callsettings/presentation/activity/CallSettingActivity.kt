/*
 * Inflates the toolbar search layout, installs its toolbar as the action bar with an up arrow, and
 * applies window insets to the root. A tap on the arrow is sent to the back dispatcher, giving it
 * the same result as pressing system back.
 */
package com.sydera.myids.settings.settingstab.callsettings.presentation.activity

import com.sydera.myids.util.applyWindowInsets
import android.os.Bundle
import android.view.View
import com.sydera.myids.databinding.ToolbarSearchBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class CallSettingActivity : Hilt_CallSettingActivity() {
    lateinit var binding: ToolbarSearchBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ToolbarSearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(
            binding.root, true
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { onNavigationClick(it) }
    }

    private fun onNavigationClick(view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

}
