/*
 * Static helpers that fetch a color state list or a drawable for a resource id from a given
 * Context.
 */
package compat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static ColorStateList getColorStateList(@NonNull final Context context, @ColorRes final int id) {
        return ContextCompat.getColorStateList(context, id);
    }

    @Nullable
    public static Drawable getDrawable(@NonNull final Context context, @DrawableRes final int id) {
        return androidx.appcompat.widget.ResourceManagerInternal.get().getDrawable(context, id);
    }
}
