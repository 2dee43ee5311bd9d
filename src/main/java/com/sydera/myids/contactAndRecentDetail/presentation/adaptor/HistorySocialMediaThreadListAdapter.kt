/*
 * Lists the message threads for one messaging channel, showing each thread's profile image and a
 * channel badge chosen by the adapter-wide iconType. onBindViewHolder points the shared binding
 * field at the holder's binding before calling bindProfile and setIMIcon. Both of those write
 * through that field, so the assignment must come first. A tap dismisses any popup shown by
 * AlertUtil, then forwards the thread, position and iconType to the listener. setListener must be
 * called before the first tap.
 */
package com.sydera.myids.contactAndRecentDetail.presentation.adaptor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.databinding.MessageThreadItemBinding
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.util.AlertUtil
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setVisible
import listeners.ThreadHistoryListener

class HistorySocialMediaThreadListAdapter(
    private val context: Context,
    private val historyThreadList: ArrayList<MessageSingleThreadModel>,
    private val iconType: Int
) : RecyclerView.Adapter<HistorySocialMediaThreadListAdapter.HistoryThreadViewHolder>() {
    companion object {
        private const val TAG = "HistorySocialMediaThreadListAdapter"
    }

    /**
     * Retargeted on every bind; the helper methods read this field instead of taking a binding
     * argument.
     */
    private lateinit var binding: MessageThreadItemBinding
    /**
     * Set only through setListener; a tap before it is set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var listener: ThreadHistoryListener
    private fun onItemClick(
        messageThread: MessageSingleThreadModel,
        position: Int,
        view: View
    ) {
        val alertDialog = AlertUtil.popupAlert
        // A popup left showing is dismissed before the click is forwarded.
        if (alertDialog != null && alertDialog.isShowing) {
            AlertUtil.popupAlert?.dismiss()
        }

        listener.onThreadClicked(messageThread, position, iconType)
    }

    // Shows the channel badge for the given icon type; type 0 has no badge.
    private fun setIMIcon(iconType: Int) {
        // Values other than 0, 3, 4 and 5 are only logged, so a recycled row keeps its previous
        // badge visibility and image.
        when (iconType) {
            0 -> {
                binding.ivWhatsAppIcon.setGone()
            }

            3 -> {
                binding.ivWhatsAppIcon.setVisible()
                binding.ivWhatsAppIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_ver_whatsapp
                    )
                )
            }

            4 -> {
                binding.ivWhatsAppIcon.setVisible()
                binding.ivWhatsAppIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_ver_schannel
                    )
                )
            }

            5 -> {
                binding.ivWhatsAppIcon.setVisible()
                binding.ivWhatsAppIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_ver_telegram
                    )
                )
            }

            else -> MLog.d(TAG, "setIMIcon: else executed")
        }
    }

    private fun bindProfile(messageThread: MessageSingleThreadModel) {
        val tileCount: Int = messageThread.rc_count
        // An rc_count above 1 shows the group icon, for example 3 participants; a count of 1 or 0
        // uses the thread's own picture.
        if (tileCount > 1) {
            binding.ivProfile.setImageResource(R.drawable.ic_group)
        } else {
            // A null profile_pic is treated as empty, so the default image is shown.
            val profilePicUrl = messageThread.profile_pic ?: ""
            if (profilePicUrl.isEmpty()) {
                setDefaultProfileImage()
            } else {
                CallUtil.loadProfileImage(
                    context,
                    profilePicUrl,
                    messageThread.display_name,
                    ContextCompat.getColor(context, R.color.text_gray),
                    binding.ivProfile,
                    true
                )
            }
        }
    }

    private fun setDefaultProfileImage() {
        binding.ivProfile.setImageResource(R.drawable.default_profile_user)
    }

    override fun onBindViewHolder(holder: HistoryThreadViewHolder, position: Int) {
        val messageThread = historyThreadList[position]
        binding = holder.binding
        binding.message = messageThread
        bindProfile(messageThread)
        // The listener captures the thread and position as of this bind, and it is replaced when
        // the row is rebound.
        binding.container.setOnClickListener { view -> onItemClick(messageThread, position, view) }
        // Runs on every bind with the same iconType, so each recycled row is given the badge
        // again.
        setIMIcon(iconType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryThreadViewHolder {
        // Also assigned here, but onBindViewHolder reassigns it to the holder's binding before any
        // helper uses it.
        binding =
            MessageThreadItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return HistoryThreadViewHolder(binding)
    }

    fun setListener(iThreadHistoryListener: ThreadHistoryListener) {
        listener = iThreadHistoryListener
    }

    override fun getItemCount(): Int {
        return historyThreadList.size
    }

    class HistoryThreadViewHolder(val binding: MessageThreadItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
