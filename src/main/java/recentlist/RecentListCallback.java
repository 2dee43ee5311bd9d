/*
 * Callback for pinning or sharing one RecentDataModel item, and for notice that the list data
 * changed.
 */
package recentlist;

import org.jetbrains.annotations.NotNull;

import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel;

public interface RecentListCallback {

    void onItemPinned(@NotNull RecentDataModel item);

    void onDataChanged();

    void onItemShared(@NotNull RecentDataModel item);

}
