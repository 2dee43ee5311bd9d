/*
 * View-holder callbacks for when its item is selected and when that selection is cleared.
 */
package com.sydera.myids.settings.util.control.dragAndDrop;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
