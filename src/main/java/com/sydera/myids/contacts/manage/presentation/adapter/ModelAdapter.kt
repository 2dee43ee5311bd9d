/*
 * A minimal list adapter over a ContentContainer. The row count comes from the container, and
 * getItem moves the container to the requested row and returns the container itself, so an item is
 * only meaningful until the next move.
 */
package com.sydera.myids.contacts.manage.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.sydera.myids.localdb.ContentContainer

open class ModelAdapter : BaseAdapter {
    private val tag = "ModelAdapter"
    // used in layout inflation
    protected var inflater: LayoutInflater? = null

    protected var cursor: ContentContainer? = null

    private constructor()

    constructor(context: Context?, cursor: ContentContainer?) {
        this.cursor = cursor
        inflater = LayoutInflater.from(context)
    }


    // We implement this method at a minimum
    override fun getCount(): Int {
        // A null container counts as an empty list.
        return cursor?.count() ?: 0
    }

    override fun getItem(position: Int): Any {
        // Throws NullPointerException when the container is null or move returns false.
        return (if (cursor!!.move(position)) cursor else null)!!
    }

    override fun getItemId(position: Int): Long {
        return -1
    }

    // We implement this method at a minimum
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View? {
        // Returns the recycled view unchanged and builds none, so the result is null when no view
        // is passed in.
        return convertView
    }
}
