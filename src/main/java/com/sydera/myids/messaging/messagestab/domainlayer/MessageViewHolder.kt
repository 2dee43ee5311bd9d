/*
 * Base holder for message tab rows. It holds the activity weakly, along with the view type and two
 * listeners that subclasses read when binding or handling taps. The hooks bind, updateState,
 * bindCount and setSelectionMode do nothing here, so each subclass overrides only those its row
 * uses.
 */
package com.sydera.myids.messaging.messagestab.domainlayer

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.messaging.callbacks.MessageItemCallbacks
import app.messaging.callbacks.ProgressListener
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import java.lang.ref.WeakReference

/**
 * The binding is declared nullable, but binding!! throws NullPointerException if it is null.
 */
abstract class MessageViewHolder(binding: ViewBinding?, activity: Activity?, private val viewType: Int) : RecyclerView.ViewHolder(binding!!.root) {
    /**
     * The weak reference keeps the holder from pinning the activity. getActivity can return null
     * once the activity is collected.
     */
    protected var activityRef: WeakReference<Activity?> = WeakReference(activity)
    private var clickListener: ProgressListener? = null
    private var actionListener: MessageItemCallbacks? = null

    fun getActivity(): Context? {
        return activityRef.get()
    }

    protected fun getClickListener(): ProgressListener? {
        return clickListener
    }

    fun getViewType(): Int {
        return viewType
    }

    protected fun getActionListener(): MessageItemCallbacks? {
        return actionListener
    }

    protected fun assignActionListener(listener: MessageItemCallbacks?) {
        actionListener = listener
    }

    /**
     * This sets the same field as setClickListener; whichever call runs last wins.
     */
    protected fun assignClickListener(listener: ProgressListener?) {
        clickListener = listener
    }

    fun setClickListener(listener: ProgressListener) {
        clickListener = listener
    }

    fun setActionListener(listener: MessageItemCallbacks) {
        actionListener = listener
    }

    open fun bind(threadModel: MessageSingleThreadModel) {}

    open fun updateState(enabled: Boolean, threadModel: MessageSingleThreadModel?) {}

    open fun bindCount(count: Int) {}

    open fun setSelectionMode(enabled: Boolean) {}
}
