/*
 * Shows a modal list popup of a contact's phone numbers, anchored to a given view. showPopup
 * builds an adapter over the list, measures every row to find the widest, and sets that as the
 * content width before showing. The adapter inflates contact_phone_item rows and fills each row's
 * label and phone text views from a ContactPhones entry through a ViewHolder stored in the view
 * tag.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.ListPopupWindow
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.ContactPhones

/**
 * Popup list for picking one of a contact's phone numbers.
 */
class PickNumberPopupWindow(private val context: Context) : ListPopupWindow(context) {
    private var phones: List<ContactPhones>? = null

    private fun setPhones(phones: List<ContactPhones>?) {
        this.phones = phones
    }

    /**
     * Steps run in order: the adapter must be set before its rows can be measured, and the width
     * must be set before show.
     */
    fun showPopup(anchor: View?, phones: List<ContactPhones>) {
        setPhones(phones)
        val adapter = PickNumberArrayAdapter(context, 0, 0, phones)
        setAdapter(adapter)
        setAnchorView(anchor)
        setContentWidth(adapter.measureMaxWidth())
        setModal(true)
        show()
    }

    private inner class PickNumberArrayAdapter(
        context: Context, resource: Int,
        textViewResourceId: Int, phones: List<ContactPhones>
    ) :
        ArrayAdapter<ContactPhones>(context, resource, textViewResourceId, phones) {
        internal var phones: List<ContactPhones>? = null
        internal var inflater: LayoutInflater

        init {
            this.phones = phones
            inflater = LayoutInflater.from(context)
        }

        // Widest item view, used as the popup's content width
        fun measureMaxWidth(): Int {
            // UNSPECIFIED specs let each row report its natural width with no limit from the
            // popup.
            val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val count = count
            var viewType = 0
            var maxWidth = 0
            var itemView: View? = null
            var measureParent: FrameLayout? = null
            for (position in 0 until count) {
                val positionType = getItemViewType(position)
                // A row view is reused for measuring only while the view type stays the same; a
                // new type forces a fresh inflate.
                if (positionType != viewType) {
                    viewType = positionType
                    itemView = null
                }
                if (measureParent == null) {
                    // Created once, and only when there is at least one row, to act as the parent
                    // passed to getView. An empty list gives a width of 0.
                    measureParent = FrameLayout(context)
                }
                itemView = getView(position, itemView, measureParent)
                itemView.measure(widthSpec, heightSpec)
                val itemWidth = itemView.measuredWidth
                if (itemWidth > maxWidth) {
                    maxWidth = itemWidth
                }
            }

            return maxWidth
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val phoneItem = getItem(position)
            val holder: ViewHolder
            var convertView = convertView
            // New rows get a ViewHolder kept in the view tag; recycled rows read it back so
            // findViewById runs once per inflated view.
            if (convertView == null) {
                holder = ViewHolder()
                convertView = inflater.inflate(R.layout.contact_phone_item, null)
                holder.labelView = convertView.findViewById(R.id.label)
                holder.phoneView = convertView.findViewById(R.id.phone)
                convertView.tag = holder
            } else {
                holder = convertView.tag as ViewHolder
            }
            holder.phoneView!!.text = phoneItem!!.phone
            holder.labelView!!.text = phoneItem!!.label

            return convertView
        }

        private inner class ViewHolder {
            internal var labelView: TextView? = null
            internal var phoneView: TextView? = null
        }
    }

}
