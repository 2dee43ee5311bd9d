package recentlist;

import S7.l_2;

import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel;

public interface RecentItemActionListener {

    /**
     * Click and long-click pass a position; removal does not.
     */
    void onItemClicked(@l_2 RecentDataModel item, int position);

    void onItemRemoved(@l_2 RecentDataModel item);

    void onItemLongClicked(@l_2 RecentDataModel item, int position);

}
