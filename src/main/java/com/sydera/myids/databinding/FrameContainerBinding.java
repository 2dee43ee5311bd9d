/*
 * Binds the frame_container layout, whose root FrameLayout is also exposed as container, so
 * getRoot and container return the same view. inflate builds the view tree from the layout
 * resource and passes its root to bind.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sydera.myids.R;

public final class FrameContainerBinding implements ViewBinding {
    @NonNull private final FrameLayout root;

    /**
     * The same object as root: bind takes it from rootView itself rather than searching for a
     * child.
     */
    @NonNull public final FrameLayout container;

    private FrameContainerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
        this.root = rootView;
        this.container = container;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached and, when asked, adds the root to parent afterwards. Parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.frame_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is the only check on layout shape. A root that is not a FrameLayout throws
        // ClassCastException.
        FrameLayout container = (FrameLayout) rootView;

        return new FrameContainerBinding((FrameLayout) rootView, container);
    }
}
