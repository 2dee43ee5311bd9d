/*
 * Hosts a DeletedVoiceMailFragment under a toolbar and sends both system back and the toolbar's up
 * button through one back callback. Two companion flags shared across instances steer it: while
 * backgroundOperationRunning is true, back does nothing, and selectionMode chooses between leaving
 * selection and closing the screen. onEnabledChanged keeps selectionMode and the close icon in
 * step.
 */
package com.sydera.myids.deletedvoicemail.presentation.ui

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import com.sydera.myids.R
import com.sydera.myids.databinding.FrameContainerSecondBinding
import com.sydera.myids.util.applyWindowInsets
import com.norrizo.android.common.utils.MLog
import app.callback.OnEnabledListener
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DeletedVoiceMailActivity : Hilt_DeletedVoiceMailActivity(), OnEnabledListener {

    companion object {
        private const val TAG12 = "DeletedVoiceMailActivity"
        var selectionMode = false
        var backgroundOperationRunning = false
    }

    private lateinit var binding: FrameContainerSecondBinding
    private lateinit var fragment: DeletedVoiceMailFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset because the flag lives in the companion object and would otherwise carry over from
        // an earlier instance.
        selectionMode = false
        binding = FrameContainerSecondBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(binding.root, true)
        setSupportActionBar(binding.panel.toolbar)
        initToolbar()
        loadFragment()
    }

    private fun initToolbar() {
        MLog.i(TAG12,"initToolbar() fun is called")
        supportActionBar?.title = getString(R.string.toolbar_title_deleted_voice_mail)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        binding.panel.toolbar.setNavigationOnClickListener {
            // The up press goes through the dispatcher so it takes the same path as system back,
            // and it is ignored while an operation runs.
            if (!backgroundOperationRunning) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    /**
     *  Handle back press
     * */

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            MLog.i(TAG12, "isBackPressed")
            if (!backgroundOperationRunning) {
                MLog.i(TAG12, "Background operation is not  running")
                // In selection mode, back only leaves selection and restores the default up
                // indicator; otherwise it closes the screen.
                if (selectionMode) {
                    fragment.setVvmNotRegistered()
                    supportActionBar?.setHomeAsUpIndicator(null)
                    selectionMode = false

                } else {
                    fragment.onVvmDeactivated()
                    finish()
                }

            } else {
                MLog.i(TAG12,"Background operation is running")
            }
        }
    }

    /**
     *  Loads the fragment into the frame container */
    private fun loadFragment() {
        fragment = DeletedVoiceMailFragment()
        MLog.i(TAG12,"loadFragment() fun is called")

        supportFragmentManager.beginTransaction().apply {
            replace(R.id.frame_container, fragment)
        }.commit()
    }

    /**
     *  Called when selection mode is switched on or off
     * */

    override fun onEnabledChanged(enabled: Boolean) {
        selectionMode = enabled
        if (enabled) {
            // Passing null restores the theme's default up arrow.
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close)
        } else supportActionBar?.setHomeAsUpIndicator(null)
    }
}
