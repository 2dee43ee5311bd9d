/*
 * A LinearLayoutManager that logs an IndexOutOfBoundsException thrown during layout instead of
 * crashing, and turns off predictive item animations.
 */
package com.sydera.myids.contacts.contactstab.presentation.ui

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norrizo.android.common.utils.MLog

class WrapContentLinearLayoutManager : LinearLayoutManager {
    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, orientation, reverseLayout)

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    @Suppress("TooGenericExceptionCaught")
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // The exception is logged and dropped, leaving this layout pass unfinished rather than
        // ending the app.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: IndexOutOfBoundsException) {
            MLog.i(TAG, "IndexOutOfBoundsException in RecyclerView")
        }
    }

    /**
     * Returning false makes RecyclerView skip the predictive pre-layout pass for this manager.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    companion object {
        private const val TAG = "WrapContentLinearLayout"
    }
}
