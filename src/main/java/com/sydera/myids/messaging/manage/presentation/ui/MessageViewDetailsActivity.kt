/*
 * Hosts MessageViewDetailsFragment under a collapsing toolbar and exposes public setters for the
 * header: title, participants line, badge, profile image, and whether the floating button is
 * shown. onCreate inflates the binding first because every later setup step and setter reads it.
 * Back presses, from the system or the toolbar arrow, go through handleBackStack. While the
 * remove-participant flag is set, that clears the fragment's participant selection; otherwise it
 * finishes. The floating button forwards to the fragment's onRemoveParticipantsClick.
 */
package com.sydera.myids.messaging.manage.presentation.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.CollapsingToolbarBinding
import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew
import com.sydera.myids.messaging.manage.presentation.ui.fragments.MessageViewDetailsFragment
import com.sydera.myids.messaging.util.helper.MessageUtils
import com.sydera.myids.messaging.util.helper.MessagesUtil
import com.sydera.myids.util.replaceFragment
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible

class MessageViewDetailsActivity : NorrizoAppCompactActivityNew() {

    private lateinit var binding: CollapsingToolbarBinding
    private var participantsTitle: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CollapsingToolbarBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupRootView(binding.root, true)

        registerBackHandler()
        setupFragmentButton()
        setupFragment(savedInstanceState)
        setupToolbar()
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MLog.d(TAG, "handleOnBackPressed: Back button pressed")
                handleBackStack()
            }
        })
    }

    /**
     * This listener and handleBackStack both cast fragments[0] to MessageViewDetailsFragment. The
     * details fragment must therefore be first in the manager, or the cast throws
     * ClassCastException.
     */
    private fun setupFragmentButton() {
        binding.fab.setOnClickListener { view ->
            val fragment = supportFragmentManager.fragments[0] as MessageViewDetailsFragment
            fragment.onRemoveParticipantsClick()
        }
    }

    /**
     * Runs only on a fresh start. After recreation the fragment manager restores the existing
     * fragment, and adding it again would create a second copy.
     */
    private fun setupFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.replaceFragment(
                R.id.miniBrowserContainer,
                createFragment(),
                TAG,
                true
            )
        }
    }

    private fun handleBackStack() {

        // The flag is read from the fragment class, not from the instance, so one value applies to
        // every details fragment.
        if (MessageViewDetailsFragment.isRemoveParticipantFlagEnabled) {
            MLog.i("MessageDetActivityNew", "handleBackStack: removeParticipantFlagEnabled")
            (supportFragmentManager.fragments[0] as MessageViewDetailsFragment).clearSelection()
        } else {
            finish()
        }


    }

    /**
     * The fragment receives the intent's whole extras bundle, which is null when the intent
     * carried no extras.
     */
    private fun createFragment(): Fragment {
        val fragment = MessageViewDetailsFragment.newInstance()

        // Pass intent extras directly to fragment
        fragment.arguments = intent.extras

        return fragment
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.setNavigationOnClickListener { view -> handleBackStack() }
    }

    /**
     * Hides the floating button until stopLoading shows it again, so calls are meant to come in
     * pairs.
     */
    fun startLoading() {
        binding.fab.hide()
    }

    fun loadProfileImage(resource: Int, uri: String?, avatarText: String?) {
        MessagesUtil.setProfilePicture(
            binding.ivProfile,
            resource,
            uri,
            avatarText,
            this
        )
    }

    /**
     * An empty title hides the participants line instead of showing it blank.
     */
    fun setParticipantsTitle(title: String) {
        if (title.isEmpty()) {
            setGone(binding.tvParticipants)
        } else {
            setVisible(binding.tvParticipants)
            binding.tvParticipants.text = title
        }


    }

    fun setProfileImage(resId: Int) {
        binding.ivProfile.setImageResource(resId)

    }

    fun setActionBarTitle(title: String?) {
        binding.collapsingToolbar.title = MessageUtils.normalizeDisplayAddress(title)

    }

    /**
     * A null badge hides the icon; otherwise the icon is set and shown. The title is normalized
     * the same way as in setActionBarTitle.
     */
    fun setHeader(title: String?, badge: Drawable? = null) {
        if (badge == null) {
            setGone(binding.ivWhatsAppIcon)
        } else {
            binding.ivWhatsAppIcon.setImageDrawable(badge)
            setVisible(binding.ivWhatsAppIcon)
        }

        binding.collapsingToolbar.title = MessageUtils.normalizeDisplayAddress(title)
    }

    fun stopLoading() {
        binding.fab.show()

    }

    companion object {
        private const val TAG = "MessageViewDetailsActiv"
    }
}
