/*
 * Renders one voicemail row in the messages tab and turns its taps into callbacks on the listener
 * returned by getActionListener(). The click listeners are wired once in init and read holder
 * state only when they fire, so a recycled holder still behaves correctly. bind() fills the row
 * from a MessageSingleThreadModel, and updateState() expands or collapses the player area. Both
 * read the selectionMode field, so setSelectionMode should be called before them. Shared static
 * state is read from MessagesTabFragment (isPlaying, selectedMessages), HeadphoneControlReceiver
 * and SatelliteHelper.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.sydera.myids.R
import com.sydera.myids.coreapplication.cache.SatelliteHelper
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.MessageSingleThreadBinding
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment
import com.sydera.myids.networkframework.service.receivers.HeadphoneControlReceiver
import com.sydera.myids.util.AppPreferences
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import com.sydera.myids.vvm.domainlayer.util.MyIDHelperUtil
import com.sydera.myids.vvm.domainlayer.util.VvmUtil
import java.util.concurrent.TimeUnit
import androidx.viewbinding.ViewBinding

class VoiceMailMessageViewHolder(viewBinding: ViewBinding?, activity: Activity?, itemViewType: Int) :
    MessageViewHolder(viewBinding, activity, itemViewType) {

    /**
     * The cast throws unless the binding is a MessageSingleThreadBinding. The factory
     * below always inflates that type.
     */
    val binding: MessageSingleThreadBinding = viewBinding as MessageSingleThreadBinding
    /**
     * Starts false and changes only through setSelectionMode. bind, updateState, onInfoClick and
     * onItemTap all branch on it.
     */
    private var selectionMode: Boolean = false
    val featureEnabled: Boolean = AppPreferences.isFeatureEnabled()

    init {
        binding.menuIcon.setOnClickListener {
            onItemClick(
                this,
                it
            )
        }
        binding.iconImage.setOnClickListener {
            onIconClick(
                this,
                it
            )
        }
        binding.checkImage.setOnClickListener {
            onActionClick(
                this,
                it
            )
        }
        binding.contentLayout.setOnClickListener {
            onItemTap(
                this,
                it
            )
        }
        // Returning true consumes the long press, so the plain tap listener on contentLayout does
        // not also fire.
        binding.contentLayout.setOnLongClickListener {
            onItemLongClick(
                this,
                it
            )
        }
        binding.actionImage.setOnClickListener {
            onPlayClick(
                this,
                it
            )
        }
        binding.ivVoicemailSpeaker.setOnClickListener {
            onSpeakerClick(
                this,
                it
            )
        }
        binding.tvCallbackNumber.setOnClickListener {
            onCallbackNumberClick(
                this,
                it
            )
        }
        binding.ivInfo.setOnClickListener {
            onInfoClick(
                this,
                it
            )
        }
    }

    override fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    /**
     * Applies the model in a fixed order: the profile image is loaded first, and bindSelection may
     * later hide it behind the check mark or load it again.
     */
    override fun bind(threadModel: MessageSingleThreadModel) {
        binding.messageSingleThread = threadModel
        loadProfileImage(threadModel)
        updateReadState(threadModel)
        VvmUtil.setIconByFlag(
            binding.ivVoicemailSpeaker,
            R.drawable.retry_blue_24,
            R.drawable.ic_volume_off_black_24dp
        )

        if (threadModel.isClickable) {
            binding.bodyLayout.isClickable = true
            binding.bodyLayout.isEnabled = true
        } else {
            binding.bodyLayout.isEnabled = false
            binding.bodyLayout.isClickable = false
        }

        // The callback text and duration are written only when no voicemail is playing, so a
        // rebind during playback leaves these views as they were. Example: a duration of 125
        // seconds gives 2 minutes and 125 - 120 = 5 seconds, shown as 02:05.
        if (threadModel.callback_number != null) {
            if (!MessagesTabFragment.isPlaying) {
                binding.tvCallbackNumber.text = getActivity()!!.getString(R.string.play_message, threadModel.callback_number)
                binding.timeDuration.text = String.format(
                    DURATION_FORMAT,
                    TimeUnit.SECONDS.toMinutes(threadModel.duration),
                    TimeUnit.SECONDS.toSeconds(threadModel.duration) - TimeUnit.MINUTES.toSeconds(
                        TimeUnit.SECONDS.toMinutes(
                            threadModel.duration
                        )
                    )
                )
            }
        }
        // Passes the field rather than a fresh value, so the selection visuals follow the last
        // setSelectionMode call.
        bindSelection(selectionMode, threadModel)
        updateNameVisibility(threadModel)
        updateFavoriteIcon()
    }

    /**
     * In selection mode the row is forced closed and the model's isExpanded is cleared, whatever
     * largeActionShown says. Otherwise, expanding refreshes the speaker and callback views, and
     * collapsing hides the progress time and notifies the listener.
     */
    override fun updateState(largeActionShown: Boolean, threadModel: MessageSingleThreadModel?) {
        if (selectionMode) {
            binding.expandableLayout.setExpanded(false)
            threadModel?.isExpanded = false
        } else {
            binding.expandableLayout.setExpanded(largeActionShown, true)
            if (largeActionShown) {
                bindCallbackState(threadModel)
                // A null model counts as having no attachment here, so the duration is hidden.
                if (!threadModel?.attachment.isNullOrEmpty()) {
                    binding.timeDuration.setVisible()
                } else {
                    binding.timeDuration.setGone()
                }
            } else {
                binding.tvProgressInitialTime.setGone()
                updateSpeakerIcon()
            }
        }
    }

    /**
     * Swaps the speaker icon only while playback is active. It shows the Bluetooth icon when a
     * receiver exists and reports a connected headset, and the volume-off icon otherwise.
     * onVVMCollapse is called on every collapse, whether or not anything is playing.
     */
    private fun updateSpeakerIcon() {
        if (MessagesTabFragment.isPlaying) {
            val headphoneControlReceiver: HeadphoneControlReceiver? =
                HeadphoneControlReceiver.headphoneControlReceiver
            if (headphoneControlReceiver != null && headphoneControlReceiver.isBluetoothHeadsetConnected) {
                binding.ivVoicemailSpeaker.setImageDrawable(
                    ContextCompat.getDrawable(
                        getActivity()!!,
                        R.drawable.ic_bluetooth_green
                    )
                )
            } else {
                binding.ivVoicemailSpeaker.setImageDrawable(
                    ContextCompat.getDrawable(
                        getActivity()!!,
                        R.drawable.ic_volume_off_black_24dp
                    )
                )
            }
        }
        getActionListener()?.onVVMCollapse()
    }

    /**
     * The lock icon shown under satellite restriction pairs with onIconClick, which then shows a
     * snackbar instead of asking for a callback.
     */
    private fun updateFavoriteIcon() {
        binding.iconImage.setImageDrawable(
            ContextCompat.getDrawable(
                binding.iconImage.context,
                if (SatelliteHelper.isSatelliteRestricted) {
                    R.drawable.filled_lock_outline_icon
                } else {
                    R.drawable.ic_action_favorites_on
                }
            )
        )
    }

    /**
     * An in-memory bitmap takes priority over profile_pic, and profileDrawableImage serves as both
     * the placeholder and the error image. DiskCacheStrategy.RESOURCE stores only the decoded,
     * circle-cropped result on disk.
     */
    private fun loadProfileImage(threadModel: MessageSingleThreadModel) {
        Glide.with(
            binding.ivProfile.context
        ).load(
            if (threadModel.profileDrawableBitMap != null)
                threadModel.profileDrawableBitMap
            else
                threadModel.profile_pic
        ).circleCrop().placeholder(
            threadModel.profileDrawableImage
        ).error(threadModel.profileDrawableImage).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(
            binding.ivProfile
        )
    }

    /**
     * Uses invisible rather than gone, so the hidden view keeps its space and the row height does
     * not shift.
     */
    private fun updateNameVisibility(threadModel: MessageSingleThreadModel) {
        if (threadModel.isMMLNUmber == TextLineMode.MULTILINE.value) {
            binding.nameText.setInvisible()
            binding.readLabel.setVisible()
        } else {
            binding.nameText.setVisible()
            binding.readLabel.setInvisible()
        }
    }

    /**
     * Does nothing for a null model. TextUtils.isEmpty treats null and empty text alike, so either
     * one hides the callback number.
     */
    private fun bindCallbackState(threadModel: MessageSingleThreadModel?) {
        if (threadModel != null) {
            val headphoneControlReceiver: HeadphoneControlReceiver? =
                HeadphoneControlReceiver.headphoneControlReceiver
            if (headphoneControlReceiver != null && headphoneControlReceiver.isBluetoothHeadsetConnected) {
                binding.ivVoicemailSpeaker.setImageDrawable(
                    ContextCompat.getDrawable(
                        getActivity()!!,
                        R.drawable.ic_bluetooth_green
                    )
                )
            } else {
                binding.ivVoicemailSpeaker.setImageDrawable(
                    ContextCompat.getDrawable(
                        getActivity()!!,
                        R.drawable.ic_volume_off_black_24dp
                    )
                )
            }

            if (!TextUtils.isEmpty(threadModel.callback_number)) {
                binding.tvCallbackNumber.setVisible()
            } else {
                binding.tvCallbackNumber.setGone()
            }
        }

    }

    /**
     * Only an is_read value of 0 shows the badge, with empty text; any other value hides it.
     */
    private fun updateReadState(threadModel: MessageSingleThreadModel) {
        if (threadModel.is_read == 0) {
            binding.textMessageCount.setVisible()
            binding.textMessageCount.text = ""
        } else {
            binding.textMessageCount.setGone()
        }
    }

    private fun bindSelection(inSelectionMode: Boolean = true, threadModel: MessageSingleThreadModel)
    {
        // Show checked item if the current item and its thread type is selected
        when {
            inSelectionMode -> {
                // A match needs isChecked set and both _id and thread_type equal, so an entry with
                // the same _id but another thread type does not mark this row.
                val isChecked =
                    MessagesTabFragment.selectedMessages.any {
                        it.isChecked &&
                                it._id == threadModel._id &&
                                it.thread_type == threadModel.thread_type
                    }
                // The check mark replaces the profile image when the model itself is clickable and
                // checked, or when selectedMessages holds a match.
                if ((threadModel.isClickable && threadModel.isChecked) || isChecked) {
                    binding.ivCheck.setVisible()
                    binding.ivProfile.setGone()
                } else {
                    binding.ivProfile.setVisible()
                    binding.ivCheck.setGone()
                    loadProfileImage(threadModel)
                }
                // The info icon stays hidden during selection, matching onInfoClick, which ignores
                // taps in selection mode.
                binding.ivInfo.setGone()
            }
            else -> {
                // Outside selection the info icon is shown. For a number that MyIDHelperUtil
                // reports as a contact, it is dimmed to half alpha and made non-clickable.
                if (MyIDHelperUtil.isContactNumber(threadModel.e164_phone_number)) {
                    binding.ivInfo.isClickable = false
                    binding.ivInfo.alpha = 0.5f
                } else {
                    binding.ivInfo.isClickable = true
                    binding.ivInfo.alpha = 1f
                }
                binding.ivInfo.setVisibility(View.VISIBLE)
                binding.ivCheck.setGone()
                binding.ivProfile.setVisible()
                loadProfileImage(threadModel)
            }
        }
    }

    private fun onCallbackNumberClick(holder: VoiceMailMessageViewHolder, view: View) {
        holder.getActionListener()?.onCallbackClickDefault()
    }

    private fun onInfoClick(holder: VoiceMailMessageViewHolder, view: View) {
        if (holder.selectionMode) {
            // no op
        } else {
            holder.getActionListener()?.onShareMessage()
        }
    }

    private fun onItemClick(holder: VoiceMailMessageViewHolder, view: View) {
        if (holder.getActionListener() != null) {
            holder.getActionListener()?.onMessageClick(view)
        }
    }

    /**
     * Under satellite restriction the snackbar replaces the callback request, and the listener is
     * not called.
     */
    private fun onIconClick(holder: VoiceMailMessageViewHolder, view: View) {
        val satelliteHelper = SatelliteHelper
        if (satelliteHelper.isSatelliteRestricted) {
            satelliteHelper.showSnackbar(holder.binding.iconImage.context, holder.binding.iconImage)
        } else if (holder.getActionListener() != null) {
            holder.getActionListener()?.onCallbackClick()
        }

    }

    private fun onActionClick(holder: VoiceMailMessageViewHolder, view: View) {
        if (holder.getActionListener() != null) {
            holder.getActionListener()?.onDeleteRequest()
        }
    }

    /**
     * In selection mode a tap reports onMessageLongClick(false), while a real long press reports
     * true.
     */
    private fun onItemTap(holder: VoiceMailMessageViewHolder, view: View) {
        if (holder.selectionMode) {
            holder.getActionListener()?.onMessageLongClick(false)
        } else {
            holder.getActionListener()?.onVoiceMailClick()
        }
    }

    private fun onItemLongClick(holder: VoiceMailMessageViewHolder, view: View): Boolean {
        holder.getActionListener()?.onMessageLongClick(true)
        return true
    }

    private fun onPlayClick(holder: VoiceMailMessageViewHolder, view: View) {
        holder.getActionListener()?.onPlayPauseClick()
    }

    private fun onSpeakerClick(holder: VoiceMailMessageViewHolder, view: View) {
        holder.getActionListener()?.onToggleSpeaker()
    }

    companion object {

        private const val TAG = "VoiceMailMessageViewHol"

        /**
         * Zero-pads minutes and seconds to two digits; minutes above 99 simply print with more
         * digits.
         */
        private const val DURATION_FORMAT = "%02d:%02d"
    }
}
