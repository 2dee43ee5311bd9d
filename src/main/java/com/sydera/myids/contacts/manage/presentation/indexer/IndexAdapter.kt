/*
 * Feeds a RecyclerView a column of index letters, one item per char in dataSet. A letter shows
 * only where its char differs, ignoring case, from the char before it. Other letters are
 * INVISIBLE, so they still take up space. onCreateViewHolder applies the optional ItemStyle once
 * per inflated view. onBindViewHolder then sets the text, the letter visibility and a marker
 * layout for each position, using lastVisibleItem, which is fixed at construction.
 */
package com.sydera.myids.contacts.manage.presentation.indexer

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R

@StabilityInferred(parameters = 0)
class IndexAdapter(
    private var dataSet: CharArray?,
    private val style: ItemStyle?,
    private val lastVisibleItem : Int

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Needs a non-null dataSet and position within range, which onBindViewHolder checks first. For
     * "AaB", positions 0 and 2 start sections and position 1 does not.
     */
    private fun isFirstInSection(position: Int): Boolean {
        if (position == 0) return true
        return !charsEqualIgnoreCase(dataSet!![position - 1], dataSet!![position])
    }

    private fun charsEqualIgnoreCase(char1: Char, char2: Char): Boolean {
        return char1.lowercaseChar() == char2.lowercaseChar()
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var letterView: TextView? = null
        var indicatorLayout: LinearLayout? = null
        init {
            letterView = v.findViewById<View>(R.id.item_index) as TextView
            indicatorLayout = v.findViewById(R.id.select_checkbox)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // Out-of-range positions or a null array leave the holder exactly as it was last
            // bound.
            if (dataSet != null && position > -1 && position < dataSet!!.size) {
                val holder = holder as ViewHolder
                if (holder.letterView != null) {
                    holder.letterView!!.text = dataSet!![position].toString()
                if (isFirstInSection(position)) {
                  holder.letterView!!.visibility = View.VISIBLE
                } else {
                    holder.letterView!!.visibility = View.INVISIBLE
                }
                }

                val lv = lastVisibleItem
                // lastVisibleItem counts from 1, so the marked char is dataSet[lv - 1]. A value of
                // zero or less hides the marker on every item.
                if (lv > 0) {
                    MLog.i("IndexAdapter", "(dataSet[lastVisibleitem])"+dataSet!![lv - 1]+"lastVisibleitem: "+lv)
                    if(holder.indicatorLayout != null){
                    // This compares case-sensitively, unlike isFirstInSection. With "AaB" and lv =
                    // 1, only position 0 is marked. A lv larger than the array throws here and is
                    // caught below.
                    if (dataSet!![lv - 1] == dataSet!![position]) {
                        holder.indicatorLayout!!.visibility = View.VISIBLE
                        MLog.i("IndexAdapter", "(True :(dataSet[a - 1])"+dataSet!![lv - 1])
                    } else {
                        holder.indicatorLayout!!.visibility = View.GONE
                        MLog.i("IndexAdapter", "(False :(dataSet[a])"+dataSet!![position])
                    }
                    }

                } else holder.indicatorLayout?.visibility = View.GONE
            }
        } catch (e:Exception){
            MLog.i("IndexAdapter", "Exception onBindViewHolder : ${e.message}")

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_indexer, parent, false)

        //update style if present
        style?.let {
            // A height of -1 keeps the layout's own size. Width is applied only together with
            // height.
            if (it.height != -1f){
                val layoutParams = view.layoutParams
                layoutParams.height = it.height.toInt()
                layoutParams.width = it.width.toInt()
                view.layoutParams = layoutParams
            }

            val textView = view.findViewById<View>(R.id.item_index) as TextView
            // The size is truncated before the check, so -1.5 also skips it. Otherwise the value
            // is applied in pixels.
            if (it.textSize.toInt() != -1)
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.textSize)
            if (it.textStyle != -1)
                textView.setTypeface(null, it.textStyle)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return dataSet?.size ?: 0
    }

    /**
     * Only swaps the array. The list shows the new data once the adapter is notified.
     */
    fun setDataSet(dataSet: CharArray?) {
        this.dataSet = dataSet
    }

    @StabilityInferred(parameters = 0)
    class ItemStyle(
        var height: Float,
        var width: Float,
        var textColor: Int,
        var textSize: Float,
        var textStyle: Int
    ) {
        // Renamed on the JVM to avoid clashing with the property setter
        @JvmName("setTextColor1")
        fun setTextColor(c: Int) {
            textColor = c
        }
    }

    companion object {
        private const val TAG = "IndexAdapter"
    }
}
