/*
 * Creates a BaseRecentViewHolder for a view type. The parent ViewGroup may be null, but a holder
 * must always be returned.
 */
package recentlist;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import android.view.ViewGroup;

import com.sydera.myids.datacalls.recentstabs.presentation.adaptor.BaseRecentViewHolder;

public interface RecentViewHolderFactory {
    @NotNull
    BaseRecentViewHolder createViewHolder(int viewType, @Nullable ViewGroup parent);
}
