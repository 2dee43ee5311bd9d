/*
 * Adapter-side callbacks for removing the item at a position and for moving an item from one
 * position to another.
 */
package com.sydera.myids.settings.util.control.dragAndDrop;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
