/*
 * Callback receiving either a single record container or a database cursor, each possibly null.
 */
package callbacks;

import type.annotation.Nullable;

import android.database.Cursor;

import com.sydera.myids.localdb.ContentContainer;

public interface CursorConsumer {
    void onRecord(@Nullable ContentContainer record);
    void onCursor(@Nullable Cursor cursor);
}
