/*
 * Callback that receives a possibly null detected country code string.
 */
package call;

import type.annotation.Nullable;

public interface ResultListener {
    public void onResult(@Nullable String detected_country_code);
}
