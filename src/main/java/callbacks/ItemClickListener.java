/*
 * Click callback reporting icon view, int type, item and name view; only type is non-nullable.
 */
package callbacks;

import type.annotation.Nullable;

import android.view.View;

import com.sydera.myids.localdb.ContentContainer;

public interface ItemClickListener {
    void onItemClick(@Nullable View iconView, int type, @Nullable ContentContainer item, @Nullable View nameView);
}
