/*
 * Represents one selectable choice: an optional label, a selected flag and an optional
 * CallStatistics attachment.
 */
package com.sydera.myids.networkframework.service.events;

import androidx.compose.runtime.internal.StabilityInferred;
import type.annotation.Nullable;
import rtp.statistics.CallStatistics;

@StabilityInferred(parameters = 0)
public final class SelectableOption {
    public static final int STABILITY = 8;
    @Nullable
    private String label;
    /**
     * The CallStatistics object is held by reference, not copied, so changes made to it elsewhere
     * are seen through getAttachment.
     */
    @Nullable
    private CallStatistics attachment;
    /**
     * selected starts false and changes only through setSelected.
     */
    private boolean selected;

    @Nullable
    public final CallStatistics getAttachment() {
        return attachment;
    }

    @Nullable
    public final String getLabel() {
        return label;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setAttachment(@Nullable CallStatistics attachment) {
        this.attachment = attachment;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

}
