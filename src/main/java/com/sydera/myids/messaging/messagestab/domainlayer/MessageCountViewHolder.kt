package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.content.Context
import androidx.viewbinding.ViewBinding
import com.sydera.myids.R
import com.sydera.myids.databinding.TextItemBinding

class MessageCountViewHolder(private val binding: ViewBinding?, activity: Activity?, viewType: Int) : MessageViewHolder(binding, activity, viewType) {
    /**
     * The cast requires a TextItemBinding, as the count factory supplies. Any other
     * binding throws ClassCastException.
     */
    override fun bindCount(count: Int) {
        val activity: Context? = getActivity()
        (binding as TextItemBinding).label.text = count.toString() + " " + activity?.resources?.getString(R.string.messages)
    }

    fun getBinding(): ViewBinding? {
        return binding
    }
}
