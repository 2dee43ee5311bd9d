/*
 * Keeps an expanded flag and an id hint for one expandable view, and tells a CoordinatorLayout
 * parent to update dependent views whenever expansion changes or is restored as expanded.
 * saveState and restoreState round-trip both values through a Bundle under fixed keys.
 */
package ui.expand;

import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class ExpandableHelper {
    private boolean expanded = false;
    @IdRes
    private int expandedComponentIdHint = 0;
    @NonNull
    private final View view;

    public ExpandableHelper(com.google.android.material.expandable.ExpandableWidget expandable) {
        // The widget must itself be a View, otherwise this cast throws ClassCastException.
        view = (View) expandable;
    }

    private void updateParentLayout() {
        ViewParent parent = view.getParent();
        // Only a direct CoordinatorLayout parent is notified; any other parent, or none, is
        // ignored.
        if (parent instanceof CoordinatorLayout) {
            // Hand this view to the parent CoordinatorLayout
            ((CoordinatorLayout) parent).dispatchDependentViewsChanged(view);
        }
    }

    @IdRes
    public int getExpandedComponentIdHint() {
        return expandedComponentIdHint;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void restoreState(@NonNull Bundle bundle) {
        // Missing keys fall back to collapsed and a hint of 0.
        expanded = bundle.getBoolean("expanded", false);
        expandedComponentIdHint = bundle.getInt("expandedComponentIdHint", 0);
        if (expanded) {
            updateParentLayout();
        }
    }

    @NonNull
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("expanded", expanded);
        bundle.putInt("expandedComponentIdHint", expandedComponentIdHint);
        return bundle;
    }

    public boolean setExpanded(boolean expand) {
        // Repeating the current state returns false and skips the parent notification.
        if (expanded == expand) {
            return false;
        }
        expanded = expand;
        updateParentLayout();
        return true;
    }

    public void setExpandedComponentIdHint(@IdRes int idHint) {
        expandedComponentIdHint = idHint;
    }
}
