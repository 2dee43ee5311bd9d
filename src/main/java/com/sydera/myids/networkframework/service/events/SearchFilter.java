/*
 * Pairs a nullable search text with an exact flag.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;

@StabilityInferred(parameters = 0)
public final class SearchFilter {
   public static final int STABILITY = 8;
   @Nullable
   private String text;
   /**
    * exact starts false, and the class only stores the flag and the text; it does no matching with
    * either.
    */
   private boolean exact;

    @Nullable
    public final String getText() {
        return this.text;
    }

    public final boolean isExact() {
        return this.exact;
    }

    public final void setText(@Nullable String text) {
        this.text = text;
    }

    public final void setExact(boolean exact) {
        this.exact = exact;
    }
}
