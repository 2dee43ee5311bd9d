/*
 * Shows three greeting choices, records a name or custom greeting, and asks the server to activate
 * the choice. The view model owns the greeting data, recorder and timer. The fragment mirrors its
 * LiveData into Compose state and draws it. Save stores any fresh recording, then calls
 * saveOrActivateGreeting. activateGreetingState then drives activation or deactivation, and the
 * server's broadcast result triggers a reload that resets the radio selection. The receiver is
 * registered only between onStart and onStop, so results arriving while stopped are not seen.
 */
package com.sydera.myids.settings.settingstab.voicemail.presentation.ui

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.model.Identity
import com.sydera.myids.settings.settingstab.voicemail.presentation.viewmodels.VoiceMailGreetingViewModel
import com.sydera.myids.vvm.domainlayer.imap.ImapInterfaceService
import dagger.hilt.android.AndroidEntryPoint

/**
 * The voicemail greeting of the current identity (VVMBaseActivity): the default greeting, a
 * recorded name (up to 4 s) or a custom greeting (up to 60 s). A recording is saved locally and
 * then activated on the IMAP server through ImapInterfaceService, whose result comes back as the
 * activate/deactivate broadcast.
 */
@AndroidEntryPoint
class VoiceMailGreetingFragment : Hilt_VoiceMailGreetingFragment() {

    /**
     * Scoped to this fragment, so the view model and its recording state survive a configuration
     * change.
     */
    val viewModel: VoiceMailGreetingViewModel by viewModels()

    /** The identity whose greeting is edited. */
    val settings: Identity
        get() = UserCache.user

    /**
     * Greeting type as the index into the labels in GreetingContent: 0 default, 1 name, 2 custom.
     */
    private val selectedType = mutableIntStateOf(0)
    /**
     * Kept in step with viewModel.setIsRecording; while true, the radios and Save are disabled.
     */
    private val recording = mutableStateOf(false)
    private val timerText = mutableStateOf("")
    /**
     * Guards both calls: a second register is skipped, and unregistering a receiver that is not
     * registered would throw.
     */
    private var receiverRegistered = false

    private val activateDeactivateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra counts as failure, because the default is false.
            val success = intent.getBooleanExtra(ImapInterfaceService.EXTRA_TRANSACTION_STATUS, false)
            MLog.i(TAG, "activate/deactivate greeting result: $success")
            if (!success) {
                Toast.makeText(context, R.string.greeting_activation_failed, Toast.LENGTH_SHORT).show()
            }
            // Runs on success too, so the selection always returns to the type the server now
            // reports.
            viewModel.loadPreSelectedGreeting()
        }
    }

    /**
     * Declared as a property so the launcher is registered when the fragment is created, which the
     * Activity Result API requires. On denial, only a toast is shown and nothing records.
     */
    private val recordPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) {
                startRecording()
            } else {
                Toast.makeText(requireContext(), R.string.permission_record_audio, Toast.LENGTH_SHORT).show()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets both the local radio state and the view model's type, so a later Save acts on the
        // loaded type.
        viewModel.preSelectedGreetingType.observe(viewLifecycleOwner) { type ->
            selectedType.intValue = type
            viewModel.onGreetingTypeChanged(type)
        }
        // A null or false value is ignored.
        viewModel.activateGreetingState.observe(viewLifecycleOwner) { activate ->
            if (activate == true) activateSelectedGreeting()
        }
        viewModel.timerText.observe(viewLifecycleOwner) { timerText.value = it.orEmpty() }
        // The result returns through preSelectedGreetingType, observed above.
        viewModel.loadPreSelectedGreeting()
        return ComposeView(requireContext()).apply {
            setContent { MaterialTheme { GreetingContent() } }
        }
    }

    @androidx.compose.runtime.Composable
    private fun GreetingContent() {
        // The list index is the greeting type; for example, index 2 is the custom greeting.
        val labels = listOf(
            R.string.greeting_type_default,
            R.string.greeting_type_name,
            R.string.greeting_type_custom
        )
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            labels.forEachIndexed { type, label ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    RadioButton(
                        selected = selectedType.intValue == type,
                        enabled = !recording.value,
                        onClick = {
                            selectedType.intValue = type
                            viewModel.onGreetingTypeChanged(type)
                        }
                    )
                    Text(stringResource(label))
                }
            }
            // The default greeting, type 0, has nothing to record, so only types 1 and 2 get the
            // recorder row.
            if (selectedType.intValue != 0) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // One button toggles the recording, and its label follows recording.
                    Button(onClick = { if (recording.value) stopRecording() else requestRecording() }) {
                        Text(stringResource(if (recording.value) R.string.greeting_stop else R.string.greeting_record))
                    }
                    Text(timerText.value, Modifier.padding(start = 16.dp))
                }
            }
            Button(onClick = { save() }, enabled = !recording.value) {
                Text(stringResource(R.string.save))
            }
        }
    }

    /**
     * If the permission is already granted, recording starts at once. Otherwise the launcher's
     * callback starts it after the user grants it.
     */
    private fun requestRecording() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startRecording()
        } else {
            recordPermission.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    private fun startRecording() {
        // The view model is marked as recording before its recorder starts.
        viewModel.setIsRecording(true)
        recording.value = true
        viewModel.startRecording()
    }

    private fun stopRecording() {
        // The recorder stops before the recording flag is cleared, the reverse of startRecording.
        viewModel.stopRecording()
        viewModel.setIsRecording(false)
        recording.value = false
    }

    private fun save() {
        // A fresh recording is stored first, so saveOrActivateGreeting finds it in the database.
        if (viewModel.saved && viewModel.getRecordedFilePath() != null && selectedType.intValue != 0) {
            viewModel.onRecordingSaved("server")
            // The path and saved flag are cleared, so another Save does not store the same
            // recording twice.
            viewModel.setRecordedFilePath(null)
            viewModel.saved = false
        }
        viewModel.saveOrActivateGreeting()
    }

    private fun activateSelectedGreeting() {
        val number = settings.number
        // Type 0 removes the active greeting. Other types activate the greeting the view model
        // selected for the current identity's number.
        if (viewModel.greetingType == 0) {
            viewModel.deactivatePreviousGreeting(number)
        } else {
            viewModel.activateGreeting(viewModel.activeGreetingId, viewModel.activeGreetingQuery, number)
        }
    }

    /** Registers the receiver of the server's activate/deactivate result. */
    fun registerActivateDeactivateReceiverNow() {
        if (receiverRegistered) return
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(
            requireContext(),
            activateDeactivateReceiver,
            IntentFilter(ImapInterfaceService.ACTION_ACTIVATE_DEACTIVATE_GREETING),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        receiverRegistered = true
    }

    override fun onStart() {
        super.onStart()
        registerActivateDeactivateReceiverNow()
    }

    override fun onStop() {
        // A running recording is stopped when the fragment leaves the screen, so the recorder does
        // not keep running unseen.
        if (recording.value) stopRecording()
        if (receiverRegistered) {
            requireContext().unregisterReceiver(activateDeactivateReceiver)
            receiverRegistered = false
        }
        super.onStop()
    }

    override fun onDestroy() {
        // Runs when the fragment is destroyed, not on each onStop, so the files remain while the
        // screen is only stopped.
        viewModel.removeDecFiles()
        super.onDestroy()
    }

    companion object {
        private const val TAG = "VoiceMailGreetingFragment"
    }
}
