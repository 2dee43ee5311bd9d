package com.sydera.myids.contactAndRecentDetail.presentation.adaptor

import android.widget.ImageView
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView
import com.sydera.myids.databinding.MessageThreadItemBinding
import com.sydera.myids.databinding.TextPairItemBinding
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.views.MTextView

// The detail adapters name the views of their row bindings as below.

/** A contact detail row: the value (number, email, address) over its label, and the multiline marker. */
internal val TextPairItemBinding.dataTxt: MTextView get() = titleText
internal val TextPairItemBinding.labelTxt: MTextView get() = subtitleText
internal val TextPairItemBinding.imgMultilineIdentifier: ImageView get() = iconImage

/** A history thread row: the avatar, the channel badge and the bound thread. */
internal val MessageThreadItemBinding.ivProfile: CircularImageView get() = avatarView
internal val MessageThreadItemBinding.ivWhatsAppIcon: ImageView get() = statusIcon
internal var MessageThreadItemBinding.message: MessageSingleThreadModel?
    get() = messageThread
    set(value) = setMessageThread(value)
