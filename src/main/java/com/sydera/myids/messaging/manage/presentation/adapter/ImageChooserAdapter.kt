/*
 * Fills a list of media sources, showing each item's name and icon; items that are not enabled
 * appear dimmed and disabled.
 */
package com.sydera.myids.messaging.manage.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.sydera.myids.R
import com.sydera.myids.messaging.manage.datalayer.model.ImageChooser

class ImageChooserAdapter(context: Context, courseModelArrayList: List<ImageChooser>) :
    ArrayAdapter<ImageChooser?>(context, 0, courseModelArrayList) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses the recycled row when one is given, and otherwise inflates a new one.
        val listItemView = convertView ?: LayoutInflater.from(context).inflate(R.layout.choose_media_tv, parent, false)
        val imageChooser = getItem(position)
        var imageName = listItemView.findViewById<TextView>(R.id.imageName)
        var imageView = listItemView.findViewById<ImageView>(R.id.imageView)
        var lay_id = listItemView.findViewById<LinearLayout>(R.id.lay_id)
        // Every item must be non-null; a null entry throws here.
        imageName.text = imageChooser!!.srcName
        imageView.setImageResource(imageChooser.imageId)
        // Disabled rows are drawn at 40% opacity and stop taking clicks through isEnabled. Both
        // states are set each time because a recycled row may carry the other state.
        if (imageChooser.enable) {
            lay_id.alpha = 1.0f
            lay_id.isEnabled = true
        } else {
            lay_id.alpha = 0.4f
            lay_id.isEnabled = false
        }
        return listItemView
    }
}
