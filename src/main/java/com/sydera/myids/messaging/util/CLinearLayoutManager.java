/*
 * Lays out RecyclerView items in a line, just as its parent does, and changes only the answer on
 * predictive item animations. The three constructors pass their arguments straight to the matching
 * LinearLayoutManager constructors.
 */
package com.sydera.myids.messaging.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.recyclerview.widget.LinearLayoutManager;
import type.annotation.Nullable;

/**
 * LinearLayoutManager with predictive item animations disabled.
 */
@StabilityInferred(parameters = 0)
public final class CLinearLayoutManager extends LinearLayoutManager {
    public static final int $stable = 8;

    public CLinearLayoutManager(@Nullable Context context) {
        super(context);
    }

    public CLinearLayoutManager(@Nullable Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CLinearLayoutManager(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false tells RecyclerView not to run predictive item animations, so it skips
        // the pre-layout pass they rely on.
        return false;
    }
}
