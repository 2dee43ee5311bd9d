/*
 * Creates view holders for one recent-calls list: the binding for a given view type comes from the
 * inherited createBinding and is wrapped in a RecentDateViewHolder.
 */
package com.sydera.myids.datacalls.recentstabs.presentation.adaptor;

import android.view.ViewGroup;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.viewbinding.ViewBinding;

/**
 * A {@link BaseRecentHolderFactory} that wraps the created binding in a {@link RecentDateViewHolder}.
 */
@StabilityInferred(parameters = 1)
public final class RecentCallsHolderFactory extends BaseRecentHolderFactory {

    public static final int stableFlag = 0;

    @NotNull
    @Override
    public BaseRecentViewHolder createViewHolder(int viewType, @Nullable ViewGroup parent) {
        // Whatever view type is passed, the result is always a RecentDateViewHolder, so the
        // binding must suit it.
        ViewBinding binding = createBinding(viewType,parent);
        return new RecentDateViewHolder(binding);
    }
}
