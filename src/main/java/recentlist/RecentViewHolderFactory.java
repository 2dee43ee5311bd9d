package recentlist;

import S7.l_2;
import S7.m_2;

import android.view.ViewGroup;

import com.sydera.myids.datacalls.recentstabs.presentation.adaptor.BaseRecentViewHolder;

public interface RecentViewHolderFactory {
    /**
     * Builds a holder for the given viewType inside parent.
     */
    @l_2
    BaseRecentViewHolder createViewHolder(int viewType, @m_2 ViewGroup parent);
}
