/*
 * Renders one message thread row in the messages tab and forwards its taps. bind puts the model
 * into the data-bound layout, then sets the unread marker, the thread-type icon, the offline
 * marker, the avatar-or-check slot and the preview/badge swap. The avatar slot also reads the
 * fragment's shared selection list. selectionMode is set through setSelectionMode and only takes
 * effect at the next bind or the next tap. The tap listeners are attached in init and read the
 * mode at click time.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.databinding.MessageThreadItemBinding2
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.messaging.messagestab.presentation.ui.MessagesTabFragment
import com.sydera.myids.util.TextLineMode
import com.sydera.myids.util.setGone
import com.sydera.myids.util.setInvisible
import com.sydera.myids.util.setVisible
import com.sydera.myids.util.visibleIf

class MessageSmsViewHolder(binding: ViewBinding, activity: Activity?, viewType: Int) : MessageViewHolder(binding, activity, viewType) {
    private var selectionMode = false
    private val binding: ViewBinding = binding
    private val logTag = "MessageSMSViewHolder"
    /**
     * Property initializers run before init, so this cast is done, and any wrong binding fails,
     * before the listeners below are attached.
     */
    private var viewBinding: MessageThreadItemBinding2 = binding as MessageThreadItemBinding2
    /**
     * Read from UserCache once, when the holder is built, so a recycled holder keeps the value
     * from its creation.
     */
    private val profileEnabled = UserCache.getUser().isProfileEnabled

    fun getBinding(): ViewBinding {
        return binding
    }

    fun isProfileEnabled(): Boolean {
        return profileEnabled
    }

    /**
     * Only stores the flag; nothing is redrawn until bind runs again.
     */
    override fun setSelectionMode(enabled: Boolean) {
        selectionMode = enabled
    }

    override fun bind(threadModel: MessageSingleThreadModel) {
        viewBinding.messageThread = threadModel
        bindReadStatus(threadModel)
        bindThreadTypeIcon(threadModel)
        // Status 2 shows the offline marker; every other value hides it, so a recycled row never
        // keeps a stale marker.
        if (threadModel.msg_status == 2) {
            viewBinding.ivOffline.setVisible()
        } else {
            viewBinding.ivOffline.setGone()
        }
        // selectionMode is passed explicitly, so bindProfile's default of true is not used here.
        bindProfile(selectionMode, threadModel)
        bindNameVisibility(threadModel)
    }

    private fun bindReadStatus(model: MessageSingleThreadModel) {
        // An unread thread (is_read 0) shows the count view with its text cleared; any other value
        // hides it.
        if (model.is_read == 0) {
            viewBinding.textMessageCount.setVisible()
            viewBinding.textMessageCount.text = ""
        } else viewBinding.textMessageCount.setGone()
    }

    private fun bindThreadTypeIcon(model: MessageSingleThreadModel) {
        val secondIcon: ImageView = viewBinding.secondIcon
        if (model.isThreadTypeIconVisible) {
            secondIcon.visibleIf(true)
            // threadTypeIcon is used as a drawable resource id and resolved against the icon's own
            // context.
            secondIcon.setImageDrawable(ContextCompat.getDrawable(secondIcon.context, model.threadTypeIcon))
        } else secondIcon.visibleIf(false)
    }

    private fun bindProfileImage(model: MessageSingleThreadModel) {
        // Loads the in-memory bitmap when there is one, else profile_pic. profileDrawableImage
        // shows while loading and after a failure. Only the circle-cropped result is cached on
        // disk.
        Glide.with(viewBinding.avatarImage.context)
                .load(model.profileDrawableBitMap ?: model.profile_pic)
                .circleCrop()
                .placeholder(model.profileDrawableImage)
                .error(model.profileDrawableImage)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(viewBinding.avatarImage)
    }

    private fun bindNameVisibility(model: MessageSingleThreadModel) {
        // Multiline mode hides the preview and shows the badge; any other value does the reverse.
        if (model.isMMLNUmber ==
                TextLineMode.MULTILINE.value) {
            viewBinding.previewText.setInvisible()
            viewBinding.badgeText.setVisible()
        } else {
            viewBinding.previewText.setVisible()
            viewBinding.badgeText.setInvisible()
        }
    }

    /**
     * Only in selection mode can the avatar slot turn into a check mark. Outside it, the avatar is
     * always shown and loaded.
     */
    private fun bindProfile(inSelection: Boolean = true, model: MessageSingleThreadModel) {
        var itemCheckedCheck = false
        if (inSelection) {
            // The thread also counts as selected when the fragment's checked list holds it
            val itemCheckArrayList: ArrayList<MessageSingleThreadModel> = MessagesTabFragment.selectedMessages
            if (!itemCheckArrayList.isEmpty()) {
                for (checkedModel: MessageSingleThreadModel in itemCheckArrayList) {
                    // A match needs the same _id and the same thread_type, so two threads that
                    // share an _id but differ in type stay distinct.
                    if (checkedModel.isChecked
                            && checkedModel._id == model._id
                            && checkedModel.thread_type == model.thread_type) {
                        itemCheckedCheck = true
                        break
                    }
                }
            }
            // && binds tighter than ||. A model found in the shared list shows the check even when
            // it is not clickable. In that state the avatar is not loaded at all.
            if (model.isClickable && model.isChecked || itemCheckedCheck) {
                viewBinding.ivCheck.setVisible()
                viewBinding.avatarImage.setGone()
            } else {
                viewBinding.avatarImage.setVisible()
                viewBinding.ivCheck.setGone()
                bindProfileImage(model)
            }
        } else {
            MLog.d(logTag, "profile started ...")
            viewBinding.ivCheck.setGone()
            viewBinding.avatarImage.setVisible()
            bindProfileImage(model)
            MLog.d(logTag, "profile ended ...")
        }
    }

    init {
        // A plain tap opens the item normally. In selection mode it reports onItemLongClick(false)
        // instead, to toggle selection. Nothing happens until a click listener is set.
        viewBinding.contentLayout.setOnClickListener {
            if (!selectionMode) {
                getClickListener()?.onItemClick()
            } else {
                getClickListener()?.onItemLongClick(false)
            }
        }
        // Returning true consumes the long press, so no click follows it.
        viewBinding.contentLayout.setOnLongClickListener {
            getClickListener()?.onItemLongClick(true)
            true
        }
    }
}
