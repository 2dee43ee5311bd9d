/*
 * Immutable pair of two calling flags with value semantics. equals and hashCode compare both
 * flags, component1 and component2 give positional access, and copy builds a changed instance.
 * copy$default is the masked form of copy. Because both fields are final, changing a flag always
 * means building a new instance through copy or the constructor.
 */
package com.sydera.myids.model;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.NonNull;
import type.annotation.Nullable;

@StabilityInferred(parameters = 1)
public final class CallingFlags {
    public static final int $stable = 0;
    private final boolean teamsCallingEnabled;
    private final boolean ringOnMultiline;

    public CallingFlags(boolean teamsCallingEnabled, boolean ringOnMultiline) {
        this.teamsCallingEnabled = teamsCallingEnabled;
        this.ringOnMultiline = ringOnMultiline;
    }

    /**
     * Bit 1 of the mask keeps the current teamsCallingEnabled and bit 2 keeps the current
     * ringOnMultiline. For example, a mask of 2 with teamsCallingEnabled=true gives copy(true,
     * this.ringOnMultiline). obj is never read.
     */
    public static /* synthetic */ CallingFlags copy$default(CallingFlags callingFlags, boolean teamsCallingEnabled, boolean ringOnMultiline, int mask, Object obj) {
        if ((mask & 1) != 0) {
            teamsCallingEnabled = callingFlags.teamsCallingEnabled;
        }
        if ((mask & 2) != 0) {
            ringOnMultiline = callingFlags.ringOnMultiline;
        }
        // Always returns a new object, even when both flags come back unchanged, so an identity
        // check against the source fails; compare with equals.
        return callingFlags.copy(teamsCallingEnabled, ringOnMultiline);
    }

    public final boolean component1() {
        return this.teamsCallingEnabled;
    }

    public final boolean component2() {
        return this.ringOnMultiline;
    }

    @NonNull
    public final CallingFlags copy(boolean teamsCallingEnabled, boolean ringOnMultiline) {
        return new CallingFlags(teamsCallingEnabled, ringOnMultiline);
    }

    public final boolean isTeamsCallingEnabled() {
        return this.teamsCallingEnabled;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CallingFlags)) {
            return false;
        }
        CallingFlags callingFlags = (CallingFlags) obj;
        if (this.teamsCallingEnabled != callingFlags.teamsCallingEnabled) {
            return false;
        }
        return this.ringOnMultiline == callingFlags.ringOnMultiline;
    }

    public final boolean isRingOnMultiline() {
        return this.ringOnMultiline;
    }

    @Override
    public int hashCode() {
        // The hash is 31 × hash(teamsCallingEnabled) + hash(ringOnMultiline), and Boolean.hashCode
        // gives 1231 for true and 1237 for false. So (true, false) gives 31 × 1231 + 1237 = 39398.
        return (Boolean.hashCode(this.teamsCallingEnabled) * 31) + Boolean.hashCode(this.ringOnMultiline);
    }

    @Override
    @NonNull
    public String toString() {
        // For (true, false) the text is TeamsCallingEnabled(teamsCallingEnabled=true,
        // isRingOnMultilineEnabled=false); the second label differs from the field name
        // ringOnMultiline.
        return "TeamsCallingEnabled(teamsCallingEnabled=" + this.teamsCallingEnabled + ", isRingOnMultilineEnabled=" + this.ringOnMultiline + ")";
    }
}
