package recentlist;

import S7.l_2;

import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel;

public interface RecentListCallback {

    /**
     * Pin and share receive the item; onDataChanged receives nothing.
     */
    void onItemPinned(@l_2 RecentDataModel item);

    void onDataChanged();

    void onItemShared(@l_2 RecentDataModel item);

}
