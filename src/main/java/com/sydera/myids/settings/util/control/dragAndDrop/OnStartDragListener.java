package com.sydera.myids.settings.util.control.dragAndDrop;

import org.jetbrains.annotations.Nullable;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets a view holder ask the owner to begin dragging it.
 */
public interface OnStartDragListener {
    /**
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(@Nullable RecyclerView.ViewHolder viewHolder);
}
