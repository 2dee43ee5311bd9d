/*
 * Offers two image options, camera and gallery, that are passed to OptionListener; getEntries
 * returns a single EnumEntries list built once from values().
 */
package app.messaging.callbacks;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum ImageSource {
    OPTION_CAMERA,
    OPTION_GALLERY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<ImageSource> getEntries() {
        return entries;
    }

}
