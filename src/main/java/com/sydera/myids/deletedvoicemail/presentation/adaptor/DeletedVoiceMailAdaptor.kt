/*
 * Shows deleted voicemails in a RecyclerView, keeping at most one row expanded and running a
 * long-press selection mode. Expansion is tracked by expandedPosition together with each model's
 * isExpanded flag. Selection state spans three places: the view model's isVvmRegistered and
 * isDeleteInProgress flags, each model's isChecked, and the shared
 * DeletedVoiceMailFragment.voiceMailMessages list. Row clicks change this state and then call
 * notify methods, so the rebind in ViewHolder.bind redraws each row from it. setData and
 * setListener must run before the list is laid out or clicked, because both fields are lateinit.
 */
package com.sydera.myids.deletedvoicemail.presentation.adaptor

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.databinding.MessageSingleThreadBinding
import com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailActivity
import com.sydera.myids.deletedvoicemail.presentation.ui.DeletedVoiceMailFragment
import com.sydera.myids.deletedvoicemail.presentation.viewmodel.DeletedVoiceViewModel
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import compat.ResourceCompat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Lists deleted voicemails with at most one expanded row and a long-press selection mode whose
 * picks are kept in DeletedVoiceMailFragment.voiceMailMessages.
 */
@StabilityInferred(parameters = 0)
class DeletedVoiceMailAdaptor constructor(
    private val context: Context,
    private var deletedVoiceViewModel: DeletedVoiceViewModel,
    private var isMmlEnabled: Boolean
) : RecyclerView.Adapter<DeletedVoiceMailAdaptor.ViewHolder>() {

    /**
     * Receives every row action (call, play, delete, download, overflow, refresh); it must be set
     * through setListener before any row is bound or clicked.
     */
    private lateinit var listener: DeletedVoiceMailAdapterListener

    /**
     * Points at whichever row's binding was last created or bound; the private helpers below all
     * draw through it rather than taking a holder.
     */
    private lateinit var binding: MessageSingleThreadBinding
    /**
     * Holds the caller's own list, not a copy, so removeItem and the isExpanded/isChecked writes
     * change that same list.
     */
    private lateinit var deletedVoiceMailList: ArrayList<MessageSingleThreadModel>
    /**
     * Refreshed from deletedVoiceViewModel.isVvmRegistered at the start of every bind, so it
     * follows the view model rather than being set here.
     */
    private var isSelectionMode: Boolean = false
    /**
     * Index of the one expanded row, or -1 when none is expanded.
     */
    private var expandedPosition = -1
    /**
     * Read once when the adapter is built; it picks the call icon and whether the call button
     * shows a snackbar instead of calling.
     */
    private val isCallCacheEnabled = SatelliteHelper.isSatelliteRestricted

    /**
     * The view model flags are set first so the full-range rebind that follows already draws every
     * row without checks.
     */
    private fun resetSelectionState() {
        deletedVoiceViewModel.isDeleteInProgress = false
        deletedVoiceMailList.forEach { it.isChecked = false }
        DeletedVoiceMailFragment.voiceMailMessages.clear()
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * Collapses the previously expanded row only when it differs from the tapped one; toggling the
     * same row is left to updateUIonExpand.
     */
    private fun collapseCurrentExpandedLayout(position: Int) {

        MLog.i(TAG, "collapseCurrentExpandedLayout fun called")
        if (expandedPosition > -1 && expandedPosition != position) {
            try {
                // expandedPosition can be stale after the list shrinks, so it is checked against
                // itemCount before indexing.
                if(expandedPosition<itemCount){
                    deletedVoiceMailList[expandedPosition].isExpanded = false
                    notifyItemChanged(expandedPosition)
                }
            } catch (ex: Exception) {
                MLog.e(TAG, "collapseCurrentExpandedLayout: ", ex)
            }
        }
    }

    /**
     * A row with is_read == 0 shows the unread marker; any other value hides it.
     */
    private fun updateReadStatus(messageSingleThreadModel: MessageSingleThreadModel) {
        if (messageSingleThreadModel.is_read == 0)
            binding.textMessageCount.setVisible()
        else binding.textMessageCount.setGone()
    }

    /**
     * Toggles one row in the shared selection list. Rows are matched by _id, not by object
     * identity: a match is unchecked and removed, otherwise the row is toggled and added.
     */
    private fun onMessageLongClick(longClickFlag: Boolean, position: Int) {
        val voiceMailHeaderModel = deletedVoiceMailList[position]

        val souvenirList = DeletedVoiceMailFragment.voiceMailMessages
        val item = souvenirList.find {
             it._id == voiceMailHeaderModel._id
        }
        if (item!=null) {
            voiceMailHeaderModel.isChecked = false
            DeletedVoiceMailFragment.voiceMailMessages.remove(item)
        } else {
            voiceMailHeaderModel.isChecked = !voiceMailHeaderModel.isChecked
            DeletedVoiceMailFragment.voiceMailMessages.add(voiceMailHeaderModel)
        }

        // Only the first long press outside selection mode enters it. It rebinds every row so all
        // of them switch to the check/profile layout; later taps rebind just the touched row.
        if (longClickFlag && !deletedVoiceViewModel.isVvmRegistered ) {
            MLog.d(TAG, "onMessageLongClick: true")
            deletedVoiceViewModel.isVvmRegistered = true

            deletedVoiceViewModel.isDeleteInProgress = true
            notifyItemRangeChanged(0, itemCount)
        } else {
            MLog.d(TAG, "onMessageLongClick: false")
            notifyItemChanged(position)
        }

        // Once in selection mode, every change republishes the shared list to the view model's
        // voiceMailList so observers see the current picks.
        if (deletedVoiceViewModel.isVvmRegistered ) {
            deletedVoiceViewModel.voiceMailList.value = DeletedVoiceMailFragment.voiceMailMessages
        }
    }

    /**
     * Runs on each bind of a collapsed, non-selection row. While playing, it resets the retry icon
     * depending on whether a Bluetooth headset is connected, then always asks the listener to
     * refresh.
     */
    private fun onVMCCollapse() {
        MLog.i(TAG, "onVMCCollapse fun called")
        if (DeletedVoiceMailFragment.isPlaying) {
            val headphoneControlReceiver = HeadphoneControlReceiver.headphoneControlReceiver
            if ((headphoneControlReceiver != null) && headphoneControlReceiver.isBluetoothHeadsetConnected) {
                binding.retryImage.setImageDrawable(
                    ResourceCompat.getDrawable(
                        context,
                        2131231103
                    )
                )
            } else {
                binding.retryImage.setImageDrawable(
                    ResourceCompat.getDrawable(
                        context,
                        2131231346
                    )
                )
            }

        }
        listener.onRefresh()

    }

    /**
     * A null or empty profile_pic falls back to the default image; otherwise CallUtil loads the
     * URL with the display name and a colour.
     */
    private fun setProfilePicture(messageSingleThreadModel: MessageSingleThreadModel) {
        MLog.i(TAG, "setProfilePicture fun is called")
        MLog.i(TAG, "threadModel: $messageSingleThreadModel")
        val profilePicUrl = messageSingleThreadModel.profile_pic.orEmpty()

        if (profilePicUrl.isEmpty()) {
            setDefaultProfileImage()
        } else {
            CallUtil.loadProfileImage(
                context, profilePicUrl, messageSingleThreadModel.display_name,
                ContextCompat.getColor(
                    context,
                    2131100530
                ), binding.ivProfile,true
            )
        }
    }

    private fun setDefaultProfileImage() {
        binding.ivProfile.setImageResource(2131231340)
    }


    /**
     * With MML enabled, a multiline number shows readLabel in place of nameText; INVISIBLE rather
     * than GONE keeps the row's layout size.
     */
    private fun updateNameVisibilityForModel(messageSingleThreadModel: MessageSingleThreadModel) {
        if (isMmlEnabled && messageSingleThreadModel.isMMLNUmber == TextLineMode.MULTILINE.value) {
            binding.nameText.setInvisible()
            binding.readLabel.setVisible()
        } else {
            binding.nameText.setVisible()
            binding.readLabel.setInvisible()
        }
    }

    /**
     * In selection mode, a row shows the check if its model is checked or a checked entry with the
     * same _id is in the shared list. This covers a model rebuilt by setData that lost its flag;
     * otherwise the row shows the profile picture.
     */
    private fun updateCheckAndProfileForModel(
        selectionMode: Boolean,
        messageThreadModel: MessageSingleThreadModel
    ) {
        if (selectionMode) {
            val souvenirList = DeletedVoiceMailFragment.voiceMailMessages
            val item = souvenirList.find {
                 it.isChecked && it._id == messageThreadModel._id
            }
            if (!messageThreadModel.isChecked && item==null) {
                binding.ivProfile.setVisible()
                binding.ivCheck.setGone()
                setProfilePicture(messageThreadModel)
            } else {
                binding.ivCheck.setVisible()
                binding.ivProfile.setGone()
            }
        } else {
            binding.ivCheck.setGone()
            binding.ivProfile.setVisible()
            setProfilePicture(messageThreadModel)
        }
    }

    /**
     * Fills the expanded area: it picks the retry icon by headset state and shows the callback
     * number only when it is non-empty.
     */
    private fun showVVMDetails(messageSingleThreadModel: MessageSingleThreadModel?) {
        MLog.i(TAG, "showVVMDetails fun called")
        if (messageSingleThreadModel != null) {
            val headphoneControlReceiver = HeadphoneControlReceiver.headphoneControlReceiver
            if ((headphoneControlReceiver != null) && headphoneControlReceiver.isBluetoothHeadsetConnected) {
                binding.retryImage.setImageDrawable(
                    ResourceCompat.getDrawable(
                        context,
                        2131231103
                    )
                )
            } else {
                binding.retryImage.setImageDrawable(
                    ResourceCompat.getDrawable(
                        context,
                        2131231346
                    )
                )
            }

            if (!TextUtils.isEmpty(messageSingleThreadModel.callback_number)) {
                binding.tvCallbackNumber.setVisible()
            } else binding.tvCallbackNumber.setGone()
        }
    }

    /**
     * In selection mode the row is forced shut and its model flag is cleared, so rows stay
     * collapsed while picking. Otherwise it animates to the model's state.
     */
    private fun applyExpandLayout(
        isSetExpand: Boolean,
        messageSingleThreadModel: MessageSingleThreadModel?
    ) {
        MLog.i(TAG, "toggleExpandLayout fun called isSetExpand $isSetExpand")
        if (isSelectionMode) {
            binding.expandableLayout.setExpanded(false)
            messageSingleThreadModel?.isExpanded = false
        } else {
            binding.expandableLayout.setExpanded(isSetExpand, true)
            if (isSetExpand) {
                showVVMDetails(messageSingleThreadModel)
            } else {
                binding.tvProgressInitialTime.setGone()
                onVMCCollapse()
            }
        }
    }

    /**
     * Ignores positions outside 0 until itemCount, then closes any other expanded row before
     * toggling this one.
     */
    private fun toggleExpansionLayout(position: Int) {
        MLog.i(TAG, "toggleExpansionLayout fun called")
        if (position > -1 && position < itemCount) {
            collapseCurrentExpandedLayout(position)
            updateUIonExpand(position)
        }
    }

    /**
     * Flips the row's isExpanded and reports it to listener.onItemLongClick. expandedPosition
     * becomes this position on expand or -1 on collapse; tapping row 3 twice gives 3 and then -1.
     */
    private fun updateUIonExpand(position: Int) {
        MLog.i(TAG, "updateUIonExpand  $position")
        val voiceMailHeaderModel = deletedVoiceMailList[position]
        if(position<itemCount){
            deletedVoiceMailList[position].isExpanded = !voiceMailHeaderModel.isExpanded
            listener.onItemLongClick(position, deletedVoiceMailList[position])
            expandedPosition = if (deletedVoiceMailList[position].isExpanded) position else -1
            notifyItemChanged(position)
        }
    }

    /**
     * Clears isVvmRegistered before resetSelectionState so its rebind of all rows sees selection
     * mode off.
     */
    fun exitSelectionMode() {
        deletedVoiceViewModel.isVvmRegistered = false
        resetSelectionState()
    }

    /**
     * Unlike collapseCurrentExpandedLayout, it leaves expandedPosition unchanged and relies on the
     * catch for an out-of-range index.
     */
    fun collapseCurrentView() {
        MLog.i(TAG, "collapseCurrentView fun called")
        try {
            if (expandedPosition > -1) {
                if (deletedVoiceMailList[expandedPosition].isExpanded) {
                    deletedVoiceMailList[expandedPosition].isExpanded = false
                    notifyItemChanged(expandedPosition)
                }
            }
        } catch (ex: Exception) {
            MLog.e(TAG, "collapseCurrentView: Exception: ", ex)
        }
    }

    /**
     * The parameter shadows the field of the same name; bind passes that field in.
     */
    fun setCheckIcon(isCallCacheEnabled: Boolean, imageView: ImageView) {
        val drawableId =
            if (isCallCacheEnabled) 2131231224
            else 2131231295
        imageView.setImageDrawable(
            ContextCompat.getDrawable(
                imageView.context,
                drawableId
            )
        )
    }

    /**
     * The model goes to the data-binding variable first, then bind sets visibility and listeners
     * on top of it.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val threadModel = deletedVoiceMailList[position]
        holder.binding.messageSingleThread = threadModel
        holder.bind(threadModel, position)
    }

    /**
     * Also stores the new binding in the adapter field, which bind overwrites again for whichever
     * row is bound.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = MessageSingleThreadBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return deletedVoiceMailList.size
    }

    /**
     * expandedPosition is cleared because positions after the removed row shift down by one. A
     * full data-set change redraws all rows for the same reason.
     */
    fun removeItem(position: Int) {
        try {
            MLog.i(TAG, "removeItem fun is called for position $position")
            expandedPosition = -1
            deletedVoiceMailList.removeAt(position)
            notifyDataSetChanged()
        } catch (ex: Exception) {
            MLog.e(TAG, "removeItem: Exception: ", ex)
        }
    }

    /**
     * Stores the caller's list by reference and redraws everything; expanded and checked flags
     * come from the models themselves.
     */
    @SuppressLint("SuspiciousIndentation")
    fun setData(data: ArrayList<MessageSingleThreadModel>) {
        MLog.i(TAG, "setData fun is called and size is  ${data.size}")
        this.deletedVoiceMailList = data
        notifyDataSetChanged()
    }

    fun setListener(iDeleteVoiceMailListener: DeletedVoiceMailAdapterListener) {
        this.listener = iDeleteVoiceMailListener
    }

    /**
     * Collapses the expanded row, if any, and forgets its position, so the next tap starts with
     * nothing expanded.
     */
    fun updateVVMDuration() {
        MLog.i(TAG, "updateVVMDuration fun called")
        try {
            val currentItemPosition = expandedPosition
            if (currentItemPosition > -1) {
                MLog.i(TAG, "currentItemPosition$currentItemPosition")
                deletedVoiceMailList[expandedPosition].isExpanded = false
                notifyItemChanged(expandedPosition)
                expandedPosition = -1
            }
        } catch (e: Exception) {
            MLog.e(
                TAG,
                "updateVVMDurationException: ${e.message}"
            )
        }
    }

    /**
     * Binds one row and wires its click handlers to the adapter's shared state.
     */
    inner class ViewHolder(val binding: MessageSingleThreadBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * postion is captured when the row is bound and used by the content-layout handlers. The
         * button handlers read adapterPosition when clicked instead.
         */
        fun bind(messageSingleThreadModel: MessageSingleThreadModel, postion: Int) {
            this@DeletedVoiceMailAdaptor.binding = binding
            isSelectionMode = deletedVoiceViewModel.isVvmRegistered

            MLog.i(
                TAG, ":onBind  $postion "
                        + "model is expanded ${messageSingleThreadModel.display_name}  " +
                        ",isExpand:  ${messageSingleThreadModel.isExpanded}"
            )
            setCheckIcon(isCallCacheEnabled, binding.ivCall)
            // Expansion is applied before the other views so selection mode can clear isExpanded
            // first.
            applyExpandLayout(messageSingleThreadModel.isExpanded, messageSingleThreadModel)

            if (!isSelectionMode) {
                binding.moreIcon.setVisibility(View.VISIBLE)
                // The callback text, action icon and duration are set only when a callback number
                // exists and nothing is playing; otherwise the views keep what data binding or an
                // earlier bind gave them.
                if (messageSingleThreadModel.callback_number != null && !DeletedVoiceMailFragment.isPlaying) {
                    binding.tvCallbackNumber.text = context.getString(
                        2131951888,
                        messageSingleThreadModel.callback_number
                    )
                    binding.actionImage.setImageDrawable(
                        ResourceCompat.getDrawable(
                            context,
                            2131231185
                        )
                    )
                    // Formats seconds as mm:ss. For example, 125 seconds gives 2 minutes and 125 -
                    // 120 = 5 seconds, so "02:05".
                    val duration = messageSingleThreadModel.duration
                    binding.timeDuration.text = java.lang.String.format(
                        Locale.getDefault(), "%02d:%02d",
                        TimeUnit.SECONDS.toMinutes(duration),
                        TimeUnit.SECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(
                            TimeUnit.SECONDS.toMinutes(duration)
                        )
                    )
                }
                binding.timeDuration.setVisible()
                // The add-contact icon is hidden for numbers MyIDHelperUtil reports as contacts.
                // It is also hidden throughout selection mode.
                val statusVisibility = if (MyIDHelperUtil.isContactNumber(
                        messageSingleThreadModel.e164_phone_number
                    )
                )
                    View.GONE else View.VISIBLE
                binding.statusImage.setVisibility(statusVisibility)
            } else binding.statusImage.setVisibility(View.GONE)

            updateReadStatus(messageSingleThreadModel)

            updateCheckAndProfileForModel(isSelectionMode, messageSingleThreadModel)
            // Adding a contact is blocked while a background operation runs or selection mode is
            // on.
            binding.statusImage.setOnClickListener {
                if (!DeletedVoiceMailActivity.backgroundOperationRunning && !isSelectionMode) {
                    AppPreferences.addContact(
                        messageSingleThreadModel,
                        context
                    )
                }
            }
            // A tap toggles selection in selection mode and toggles expansion otherwise; it does
            // nothing during a background operation.
            binding.contentLayout.setOnClickListener {
                if (!DeletedVoiceMailActivity.backgroundOperationRunning)
                    {
                        if (isSelectionMode) {
                            onMessageLongClick(false, postion)
                        } else {
                            toggleExpansionLayout(postion)
                        }
                }
            }

            // Returns true even when ignored, so the long press is always consumed and no click
            // follows it.
            binding.contentLayout.setOnLongClickListener {
                if (!DeletedVoiceMailActivity.backgroundOperationRunning)
                    onMessageLongClick(true, postion)
                true
            }

            // When satellite restriction was on at construction, the call button only shows a
            // snackbar.
            this.binding.ivCall.setOnClickListener {
                if (isCallCacheEnabled) {
                    SatelliteHelper.showSnackbar(context, this@ViewHolder.binding.ivCall)
                }else{
                    this@DeletedVoiceMailAdaptor.listener.onCallClick(
                        this@ViewHolder.adapterPosition,
                        false,
                        messageSingleThreadModel,
                        true
                    )
                }
            }

            // The second argument tells the listener which call button fired: true here for the
            // callback number, false for ivCall.
            this.binding.tvCallbackNumber.setOnClickListener {
                this@DeletedVoiceMailAdaptor.listener.onCallClick(
                    this@ViewHolder.adapterPosition,
                    true,
                    messageSingleThreadModel, false
                )
            }
            this.binding.menuIcon.setOnClickListener {
                this@DeletedVoiceMailAdaptor.listener.onOverflowClick(
                    it,
                    messageSingleThreadModel
                )
            }

            this.binding.retryImage.setOnClickListener {
                this@DeletedVoiceMailAdaptor.listener.onMarkReadClick(
                    this@ViewHolder, this@ViewHolder.adapterPosition, messageSingleThreadModel
                )
            }

            this.binding.actionImage.setOnClickListener {
                this@DeletedVoiceMailAdaptor.listener.onDeleteClick(
                    this@ViewHolder, this@ViewHolder.adapterPosition, messageSingleThreadModel
                )
            }

            this.binding.moreIcon.setOnClickListener {
                this@DeletedVoiceMailAdaptor.listener.onPlayClick(
                    this@ViewHolder, this@ViewHolder.adapterPosition, messageSingleThreadModel
                )
            }

            this.binding.checkImage.setOnClickListener {
                this@DeletedVoiceMailAdaptor.listener.onDownloadClick(
                    this@ViewHolder, this@ViewHolder.adapterPosition, messageSingleThreadModel
                )
            }
            // Runs last so the name/label visibility is the final word for this row.
            updateNameVisibilityForModel(messageSingleThreadModel)
        }
    }

    /**
     * TAG labels every MLog entry from this adapter.
     */
    companion object {
        const val TAG = "DeletedVoiceMailAdaptor"
        private const val TIME_FORMAT = "%02d:%02d"
    }
}
