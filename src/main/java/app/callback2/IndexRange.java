/*
 * Holds a fixed start and end index pair; each subclass decides what apply does with the given
 * Snapshot.
 */
package app.callback2;

import androidx.annotation.NonNull;

import model.Snapshot;

public abstract class IndexRange {
    public final int endIndex;
    public final int startIndex;

    public IndexRange(int startIndex, int endIndex) {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    public abstract void apply(@NonNull Snapshot interactionBounds);
}
