/*
 * Gives message-detail view factories one shared way to inflate a row. Outgoing messages take the
 * outgoing layout whatever their view type. Incoming types other than 3 and 4 fall through to the
 * last layout.
 */
package com.sydera.myids.messaging.manage.presentation.adapter.msgdetails

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.messaging.callbacks.MessageDetailsViewFactory

abstract class MessageViewDelegate : MessageDetailsViewFactory {
    // View types 3 and 4 share the same incoming layout
    protected fun inflateLayout(isOutgoing:Boolean, activity:Activity?, parent:ViewGroup?, viewType:Int):View {
        // Each inflate passes false for attach, because RecyclerView adds the row to its parent
        // itself.
        val inflater = LayoutInflater.from(activity)
        return if (isOutgoing) {
            inflater.inflate(2131492932, parent, false)
        } else if (viewType == 3) {
            inflater.inflate(2131493165, parent, false)
        } else if(viewType == 4){
            inflater.inflate(2131493165, parent, false)
        }else {
            inflater.inflate(2131492931, parent, false)
        }
    }
}
