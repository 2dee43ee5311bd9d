/*
 * Maps a boolean to ToggleState: true gives On, false gives Off.
 */
package ui.toggle;

import type.annotation.NonNull;

public final class OnOffMapper {
    @NonNull
    public static final ToggleState of(boolean on) {
        return on ? ToggleState.On : ToggleState.Off;
    }
}
