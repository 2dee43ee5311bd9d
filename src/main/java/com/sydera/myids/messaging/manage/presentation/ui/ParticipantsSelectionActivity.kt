package com.sydera.myids.messaging.manage.presentation.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.MainActivityBinding2
import com.sydera.myids.home.presentation.ui.activity.NorrizoAppCompactActivityNew
import com.sydera.myids.messaging.manage.presentation.ui.fragments.ParticipantSelectionFragment
import com.sydera.myids.messaging.manage.presentation.ui.fragments.ParticipantSelectionSocialFragment
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.addFragmentIfAbsent
import com.sydera.myids.util.showLongToast

class ParticipantsSelectionActivity : NorrizoAppCompactActivityNew() {

    private lateinit var binding: MainActivityBinding2
    /**
     * Set only from the NewPhoneNumber extra; when non-null it replaces the PhoneNumber list in
     * the plain fragment's arguments.
     */
    private var newPhoneNumber: String? = null
    /**
     * Assigned only when a shared image passes both preference checks, so createFragment tests
     * isInitialized before reading it.
     */
    private lateinit var dataFromImage: Uri
    /**
     * Stays empty unless the option extra is present; any value other than
     * social_participant_selection picks the plain fragment.
     */
    private var selectionOption = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setupRootView(binding.root,true)
        setupToolbar()
        readIntentExtras()
        addFragment(savedInstanceState)
        registerBackHandler()
    }

    private fun registerBackHandler() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                MLog.d(TAG, "handleOnBackPressed: Back button pressed")
                finish()
            }
        })
    }

    /**
     * Skipped on recreation, when the fragment manager already holds the restored fragment.
     */
    private fun addFragment(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            supportFragmentManager.addFragmentIfAbsent(
                R.id.miniBrowserContainer,
                createFragment(),
                TAG,
                true
            )
        }
    }

    private fun readIntentExtras() {
        if (intent.hasExtra("com.sydera.myids.participant_selection_option_tag")) {
            selectionOption = intent.getStringExtra("com.sydera.myids.participant_selection_option_tag") ?: ""
        }

        if (intent.hasExtra("NewPhoneNumber")) {
            newPhoneNumber = intent.getStringExtra("NewPhoneNumber")
        }

        val mimeType = intent.type
        if (mimeType != null && mimeType.startsWith("image/")) {
            readSharedImage(intent)
        }
    }

    private fun readSharedImage(intent: Intent?) {
        // EXTRA_STREAM must hold a Uri. A null intent or a missing extra returns here, before the
        // preference checks run.
        val uri = intent?.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri ?: return
        // Picture messaging is checked before image sharing. Failing either check shows its own
        // toast and leaves dataFromImage unset.
        if (!AppPreferences.userSettings().isPictureMessageEnabled()) {
            showLongToast(this, getString(R.string.media_messaging_not_allowed))
            return
        }

        if (!AppPreferences.userSettings().isImageSharingAllowed) {
            showLongToast(this, getString(R.string.if_you_dont_share_toast))
            return
        }

        dataFromImage = uri

    }

    private fun createFragment(): Fragment {

        // Copies thread extras into a new bundle with defaults: empty strings for a missing thread
        // id or receiver, 0 for missing longs, and false for the history flag. Example: an intent
        // holding only threadId_tag 42 gives server thread id "", receiver "", last message 0 and
        // thread id 42.
        return if (selectionOption == "social_participant_selection") {
            val fragment = ParticipantSelectionSocialFragment.newInstance()

            val args = Bundle()
            val serverThreadId = intent.getStringExtra("com.sydera.myids.server_threadId_tag")
            args.putString("com.sydera.myids.server_threadId_tag", serverThreadId ?: "")
            val receiver = intent.getStringExtra("com.sydera.myids.receiver_tag")
            args.putString("com.sydera.myids.receiver_tag", receiver ?: "")

            args.putLong(
                "com.sydera.myids.last_message_tag",
                intent.getLongExtra("com.sydera.myids.last_message_tag", 0)
            )
            args.putLong(
                "com.sydera.myids.threadId_tag",
                intent.getLongExtra("com.sydera.myids.threadId_tag", 0)
            )

            val sharedProfileAndStatus =
                intent.getBooleanExtra(
                    "com.sydera.myids.share_chat_history_tag",
                    false
                )
            args.putBoolean(
                "com.sydera.myids.share_chat_history_tag",
                sharedProfileAndStatus
            )



            fragment.arguments = args
            fragment


        } else {
            val fragment = ParticipantSelectionFragment.newInstance()

            val args = Bundle()
            // A NewPhoneNumber extra takes the place of the PhoneNumber list. When neither extra
            // exists, the fragment gets an empty list rather than no key.
            if (newPhoneNumber == null)
                args.putParcelableArrayList(
                    "PhoneNumber",
                    intent.getParcelableArrayListExtra("PhoneNumber", Parcelable::class.java) ?: ArrayList()
                )
            else args.putString("NewPhoneNumber", newPhoneNumber)

            // The image is passed as the Uri's string form under image_path, and only when one was
            // accepted.
            if (::dataFromImage.isInitialized) {
                args.putString("image_path", dataFromImage.toString())
            }

            fragment.arguments = args
            fragment
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbarBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // onBackPressed goes through the back dispatcher to the callback from registerBackHandler,
        // so the arrow also finishes the activity.
        binding.toolbarBinding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    companion object {
        const val TAG = "ParticipantsSelection"
    }
}
