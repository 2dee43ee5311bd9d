/*
 * Mutable holder for an image choice: an action code, an enabled flag, an integer image id and an
 * optional source name, all set and read with no checks.
 */
package com.sydera.myids.messaging.manage.datalayer.model;

import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class ImageChooser {
    public static final int $stable = 8;
    /**
     * Primitive fields start at 0 and false, so an unset chooser reports action 0, disabled and
     * image id 0.
     */
    private int action;
    private boolean enable;
    private int imageId;
    /**
     * This stays null until setSrcName is called, so callers must handle a missing name.
     */
    @Nullable
    private String srcName;

    public final int getAction() {
        return this.action;
    }

    public final boolean getEnable() {
        return this.enable;
    }

    public final int getImageId() {
        return this.imageId;
    }

    @Nullable
    public final String getSrcName() {
        return this.srcName;
    }

    public final void setAction(int action) {
        this.action = action;
    }

    public final void setEnable(boolean enable) {
        this.enable = enable;
    }

    public final void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public final void setSrcName(@Nullable String srcName) {
        this.srcName = srcName;
    }
}
