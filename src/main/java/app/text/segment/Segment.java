/*
 * Immutable value holding a text range as start and end offsets together with a rectangle given by
 * left, top, right and bottom bounds. Equality and hash code cover all six fields, so two segments
 * with equal values behave as the same set member or map key. copy always builds a new instance,
 * and copy$default fills each field whose mask bit is set from an existing segment before
 * delegating to copy; the componentN methods return the fields in constructor order, matching
 * copy's parameter order.
 */
package app.text.segment;

import type.annotation.NonNull;
import type.annotation.Nullable;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 1)
public final class Segment {
    private final int startOffset;
    private final int endOffset;
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    // Copies the segment, taking each value whose bit is set in mask from the given segment
    public static Segment copy$default(Segment segment, int startOffset, int endOffset, int left, int top, int right, int bottom, int mask, Object handler) {
        // Bits follow constructor order: 1 start, 2 end, 4 left, 8 top, 16 right, 32 bottom; for
        // example mask 6 takes end and left from the segment and uses the passed values for the
        // other four.
        if ((mask & 1) != 0) {
            startOffset = segment.getStartOffset();
        }
        if ((mask & 2) != 0) {
            endOffset = segment.getEndOffset();
        }
        if ((mask & 4) != 0) {
            left = segment.getLeftBound();
        }
        if ((mask & 8) != 0) {
            top = segment.getTopBound();
        }
        if ((mask & 16) != 0) {
            right = segment.getRightBound();
        }
        if ((mask & 32) != 0) {
            bottom = segment.getBottomBound();
        }
        // The result comes from copy, so the source segment itself is never changed.
        return segment.copy(startOffset, endOffset, left, top, right, bottom);
    }

    /**
     * Values are stored as given with no checks, so a range whose start exceeds its end, or an
     * inverted rectangle, is accepted.
     */
    public Segment(int startOffset, int endOffset, int left, int top, int right, int bottom) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public final int getStartOffset() {
        return this.startOffset;
    }

    public final int getEndOffset() {
        return this.endOffset;
    }

    public final int getLeftBound() {
        return this.left;
    }

    public final int getTopBound() {
        return this.top;
    }

    public final int getRightBound() {
        return this.right;
    }

    public final int getBottomBound() {
        return this.bottom;
    }

    public final int component1() {
        return this.startOffset;
    }

    public final int component2() {
        return this.endOffset;
    }

    public final int component3() {
        return this.left;
    }

    public final int component4() {
        return this.top;
    }

    public final int component5() {
        return this.right;
    }

    public final int component6() {
        return this.bottom;
    }

    @NonNull
    public final Segment copy(int startOffset, int endOffset, int left, int top, int right, int bottom) {
        return new Segment(startOffset, endOffset, left, top, right, bottom);
    }

    @Override // java.lang.Object
    @NonNull
    public String toString() {
        // Example output: Segment(startOffset=0, endOffset=3, left=0, top=0, right=10, bottom=20).
        return "Segment(startOffset=" +
                startOffset +
                ", endOffset=" +
                endOffset +
                ", left=" +
                left +
                ", top=" +
                top +
                ", right=" +
                right +
                ", bottom=" +
                bottom +
                ")";
    }

    @Override
    public int hashCode() {
        // Polynomial hash with multiplier 31 over the fields in constructor order;
        // Integer.hashCode returns the int itself, so a segment of all zeros except bottom 1
        // hashes to 1.
        return (((((((((Integer.hashCode(startOffset) * 31) + Integer.hashCode(endOffset)) * 31) + Integer.hashCode(left)) * 31) + Integer.hashCode(top)) * 31) + Integer.hashCode(right)) * 31) + Integer.hashCode(bottom);
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // Same reference is equal at once; null or a non-Segment then fails instanceof and returns
        // false.
        if (this == other) {
            return true;
        }
        if (!(other instanceof Segment)) {
            return false;
        }
        Segment segment = (Segment) other;
        if (startOffset != segment.startOffset) {
            return false;
        }
        if (endOffset != segment.endOffset) {
            return false;
        }
        if (left != segment.left) {
            return false;
        }
        if (top != segment.top) {
            return false;
        }
        if (right != segment.right) {
            return false;
        }
        return bottom == segment.bottom;
    }
}
