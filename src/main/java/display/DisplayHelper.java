/*
 * Wraps the platform DisplayManager to look up a display by id, list all displays, or list the
 * displays in a category. Each method fetches the DisplayManager from the stored Context again on
 * every call rather than caching it.
 */
package display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class DisplayHelper {
    /**
     * Category string that can be passed to getDisplaysByCategory to list presentation displays.
     */
    public final static String presentationCategory = "android.hardware.display.category.PRESENTATION";

    private final Context context;

    private DisplayHelper(Context context) {
        super();
        this.context = context;
    }

    @NonNull
    public static DisplayHelper getInstance(@NonNull Context context) {
        // Builds a fresh helper on every call, so no instance is shared.
        return new DisplayHelper(context);
    }

    /**
     * Returns null when no display has the given id.
     */
    @Nullable
    public Display getDisplay2(int displayId) {
        DisplayManager displayManager =
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        return displayManager.getDisplay(displayId);
    }

    @NonNull
    public Display[] getDisplays2() {
        DisplayManager displayManager =
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        return displayManager.getDisplays();
    }

    // Displays in the given category; all displays are returned when the category is null.
    @NonNull
    public Display[] getDisplaysByCategory(@Nullable String category){
        DisplayManager displayManager =
                (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);

        return displayManager.getDisplays(category);
    }
}
