/*
 * Snapshot callback whose default onSnapshot does nothing, so overriding is optional.
 */
package app.callback2;

import androidx.annotation.NonNull;

import model.Snapshot;

public interface SnapshotListener {
    public default void onSnapshot(@NonNull Snapshot snapshot) {
    }
}
