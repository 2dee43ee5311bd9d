package app.common;

import nullness.MaybeNull;

import android.view.View;

public interface ActionListener {
    /**
     * Both the view and the string may be null; implementations must handle either.
     */
    void onAction(@MaybeNull View view, @MaybeNull String str);
}
