/*
 * Creates view holders for a recent-log list: the binding for a given view type comes from the
 * inherited createBinding and is wrapped in a RecentDetailViewHolder.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A {@link BaseRecentHolderFactory} that wraps the created binding in a {@link RecentDetailViewHolder}.
 */
@StabilityInferred(parameters = 1)
public final class RecentLogHolderFactory extends BaseRecentHolderFactory {

    public static final int stableFlag = 0;
    @NotNull
    @Override
    public BaseRecentViewHolder createViewHolder(int viewType, @Nullable ViewGroup parent) {
        // Every view type yields a RecentDetailViewHolder here, so the binding made for that type
        // must suit it.
        ViewBinding binding = createBinding(viewType,parent);
        return new RecentDetailViewHolder(binding);
    }
}
