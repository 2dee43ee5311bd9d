package app.common;

import type.annotation.Nullable;

import android.view.View;

public interface ActionListener {
    /**
     * Both the view and the link text may be null; implementations must handle either.
     */
    void onAction(@Nullable View view, @Nullable String linkText);
}
