/*
 * Listener for click, long-click and removal of a RecentDataModel item in a list. Clicks also pass
 * the item's position.
 */
package recentlist;

import org.jetbrains.annotations.NotNull;

import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel;

public interface RecentItemActionListener {

    void onItemClicked(@NotNull RecentDataModel item, int position);

    void onItemRemoved(@NotNull RecentDataModel item);

    void onItemLongClicked(@NotNull RecentDataModel item, int position);

}
