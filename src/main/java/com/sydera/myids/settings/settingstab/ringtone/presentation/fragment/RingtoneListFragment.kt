/*
 * Shows a list of tones for one notification type. onCreateView wires the recycler to an adapter
 * that shares this fragment's view model, then shows the progress row. It maps the controlId
 * argument to a type, asks the view model to load the list, and starts observing it. Each emitted
 * list hides the progress row and refills the adapter. onStart titles the action bar from the
 * chosen type, and onPause and onDestroy stop any tone started through RingToneUtil.
 */
package com.sydera.myids.settings.settingstab.ringtone.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.ringtone.RingtoneListAdapter
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.ConstraintRecyclerBinding2
import com.sydera.myids.settings.settingstab.ringtone.presentation.viewmodel.SoundVibrateViewModel
import com.sydera.myids.settings.util.RingToneUtil
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RingtoneListFragment : Hilt_RingtoneListFragment() {

    companion object {
        private const val TAG = "RingtoneListFragment"
    }

    private var _binding: ConstraintRecyclerBinding2? = null
    private lateinit var ringtoneListAdapter: RingtoneListAdapter
    /**
     * Valid only after onCreateView assigns _binding; read before that, it throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    /**
     * viewModels() scopes the instance to this fragment, so the adapter and the observer below
     * share it.
     */
    private val viewModel: SoundVibrateViewModel by viewModels()
    private lateinit var controlId: SoundFragment.IdentityNotificationType
    /**
     * The tone named in the navigation arguments, passed to the adapter on every list update.
     */
    private var selectedRingtone: String? = null
    private val navArgs by navArgs<RingtoneListFragmentArgs>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        _binding = ConstraintRecyclerBinding2.inflate(inflater, container, false)
        ringtoneListAdapter = RingtoneListAdapter(viewModel)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = ringtoneListAdapter
        // The progress row stays visible until the first list arrives in observeRingtones.
        showLoading()
        val type = navArgs.type
        selectedRingtone = navArgs.selectedTone
        when {
            // The controlId argument must begin with call, sms or voicemail. No other branch
            // assigns the lateinit field, so setControlId below would throw
            // UninitializedPropertyAccessException. A null argument becomes an empty string and
            // matches nothing.
            navArgs.controlId.orEmpty().startsWith("call") -> {
                controlId = SoundFragment.IdentityNotificationType.IdentityCallRingtone
            }

            navArgs.controlId.orEmpty().startsWith("sms") -> {
                controlId = SoundFragment.IdentityNotificationType.IdentitySmsRingtone
            }

            navArgs.controlId.orEmpty().startsWith("voicemail") -> {
                controlId = SoundFragment.IdentityNotificationType.IdentityVmRingtone
            }
        }

        viewModel.loadData(type)
        viewModel.setControlId(controlId)
        observeRingtones()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the tone again on destroy, in case it was started after the last pause.
        RingToneUtil.stopRingTone()
    }

    override fun onPause() {
        super.onPause()
        // Stops the tone so it does not keep sounding once the fragment leaves the foreground.
        RingToneUtil.stopRingTone()
    }

    private fun showLoading() {
        binding.headerBinding.llProgressBar.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.headerBinding.llProgressBar.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        when {
            // Matches on the lowercased string form of controlId. A form containing call picks the
            // call title and one containing sms picks the notification title. Any other form,
            // voicemail included, gets the voicemail title.
            controlId.toString().lowercase().contains("call") -> {
                (activity as AppCompatActivity).supportActionBar?.setTitle(
                    getString(R.string.title_call_ringtones)
                )
            }

            controlId.toString().lowercase().contains("sms") -> {
                (activity as AppCompatActivity).supportActionBar?.setTitle(
                    getString(R.string.title_notification_sound)
                )
            }

            else -> {
                (activity as AppCompatActivity).supportActionBar?.setTitle(
                    getString(R.string.title_voicemail_sound)
                )
            }

        }
    }

    private fun observeRingtones() {
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        viewModel.getRingtoneList.observe(viewLifecycleOwner) {
            hideLoading()
            MLog.i(TAG, "dataMap : $it")
            // A null emission would throw here. Each update passes the same controlId and the
            // selected tone from the arguments, and notifyDataSetChanged then rebinds every row.
            ringtoneListAdapter.setItems(it!!, controlId, selectedRingtone)
            ringtoneListAdapter.notifyDataSetChanged()
        }
    }

}
