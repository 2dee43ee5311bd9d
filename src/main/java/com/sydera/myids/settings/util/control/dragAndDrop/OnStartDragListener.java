package com.sydera.myids.settings.util.control.dragAndDrop;

import S7.m_2;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a view holder ask the owner to begin dragging it.
 */
public interface OnStartDragListener {
    /**
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(@m_2 RecyclerView.ViewHolder viewHolder);
}
