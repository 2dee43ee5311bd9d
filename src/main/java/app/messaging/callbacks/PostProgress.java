/*
 * Holds an immutable pair of a progress count and a done flag with value semantics: two instances
 * are equal, and hash alike, when both fields match. copy always builds a new instance,
 * copy$default takes any field it was not given from an existing instance, and component1 and
 * component2 return the fields in declaration order for destructuring.
 */
package app.messaging.callbacks;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Progress count with a done flag.
 */
@StabilityInferred(parameters = 1)
public final class PostProgress {

    public static final int $stable = 0;

    private final int progressCount;

    private final boolean markAsDone;

    public PostProgress(int progressCount, boolean markAsDone) {
        this.progressCount = progressCount;
        this.markAsDone = markAsDone;
    }

    /**
     * Bit 1 of mask keeps the source's count and bit 2 keeps its done flag; for example, mask 2
     * with count 7 gives copy(7, postProgress.markAsDone).
     */
    public static PostProgress copy$default(PostProgress postProgress, int count, boolean done,
            int mask, Object obj) {
        if ((mask & 1) != 0) {
            count = postProgress.progressCount;
        }
        if ((mask & 2) != 0) {
            done = postProgress.markAsDone;
        }
        return postProgress.copy(count, done);
    }

    public final int getProgressCount() {
        return this.progressCount;
    }

    public final boolean getMarkAsDone() {
        return this.markAsDone;
    }

    public final int component1() {
        return this.progressCount;
    }

    public final boolean component2() {
        return this.markAsDone;
    }

    @NotNull
    public final PostProgress copy(int count, boolean done) {
        return new PostProgress(count, done);
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PostProgress)) {
            return false;
        }
        PostProgress that = (PostProgress) obj;
        if (this.progressCount != that.progressCount) {
            return false;
        }
        return this.markAsDone == that.markAsDone;
    }

    @Override
    public int hashCode() {
        // Example: count 3 and done true give 3 * 31 + 1231 = 1324, since Boolean.hashCode(true)
        // is 1231.
        return (Integer.hashCode(this.progressCount) * 31) + Boolean.hashCode(this.markAsDone);
    }

    @Override
    @NotNull
    public String toString() {
        return "PostProgress(progressCount=" + this.progressCount + ", markAsDone=" + this.markAsDone + ")";
    }
}
