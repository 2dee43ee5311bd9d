/*
 * Immutable value holding a scale factor and a translation for each of the two axes. Values are
 * fixed at construction and exposed only through getters, and Compose treats the class as stable.
 */
package com.sydera.myids.settings.util;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(
        parameters = 1
)
public final class ItemTransformation {

    private final float mScaleX;
    private final float mScaleY;
    private final float mTranslationX;
    private final float mTranslationY;

    public ItemTransformation(float mScaleX, float mScaleY, float mTranslationX, float mTranslationY) {
        this.mScaleX = mScaleX;
        this.mScaleY = mScaleY;
        this.mTranslationX = mTranslationX;
        this.mTranslationY = mTranslationY;
    }

    public final float getMScaleX() {
        return this.mScaleX;
    }

    public final float getMScaleY() {
        return this.mScaleY;
    }

    public final float getMTranslationX() {
        return this.mTranslationX;
    }

    public final float getMTranslationY() {
        return this.mTranslationY;
    }

    /**
     * Stability marker that Compose reads together with the StabilityInferred annotation above.
     */
    public static final int $stable = 0;
}
