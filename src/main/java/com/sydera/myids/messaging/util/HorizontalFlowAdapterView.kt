/*
 * Extends the flow layout with an adapter: every child view comes from the adapter, and the whole
 * set is rebuilt whenever the adapter reports a change. An optional external DataSetObserver is
 * told after each rebuild and on each invalidation.
 */
package com.sydera.myids.messaging.util

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.widget.Adapter

class HorizontalFlowAdapterView : HorizontalFlowLayout {
    private var externalObserver: DataSetObserver? = null
    private val adapterObserver: DataSetObserver = object : DataSetObserver() {
        override fun onChanged() {
            refreshViews()
        }

        override fun onInvalidated() {
            removeAllViews()
            if (externalObserver != null) externalObserver!!.onInvalidated()
        }
    }
    var adapter: Adapter? = null
        set(value) {
            field?.unregisterDataSetObserver(adapterObserver)
            field = value
            value?.registerDataSetObserver(adapterObserver)
            populateChildViews()
        }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Builds every item with getView and no convertView, so no views are reused. The external
     * observer's onChanged fires even when no adapter is set.
     */
    protected fun populateChildViews() {
        removeAllViews()
        val adapter = adapter
        if (adapter != null) {
            val childCount = adapter.count
            for (i in 0 until childCount) {
                val child = adapter.getView(i, null, this)
                addView(child, i)
            }
        }
        if (externalObserver != null) externalObserver!!.onChanged()
    }

    /**
     * Reassigning the same adapter re-registers the observer and rebuilds the children, so the
     * external observer gets onChanged followed by onInvalidated.
     */
    fun notifyDataInvalidated() {
        val adapter = adapter
        if (adapter != null) this.adapter = adapter
        if (externalObserver != null) externalObserver!!.onInvalidated()
    }

    protected fun refreshViews() {
        populateChildViews()
    }

    fun setObserver(observer: DataSetObserver?) {
        externalObserver = observer
    }
}
