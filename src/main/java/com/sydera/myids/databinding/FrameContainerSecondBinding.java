/*
 * Ties the views of the frame_container_second layout to typed fields. inflate builds the view
 * tree and hands it to bind, which looks up the fragment container and the app bar include and
 * wraps the include in its own AppBarBinding. If either lookup comes back empty, bind fails with
 * the missing view's resource name. Callers read frameContainer and panel, and place getRoot()
 * where the tree should live.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

/**
 * Binds R.layout.frame_container_second: the app bar (panel, an included app_bar) above the
 * frame_container that holds the screen's fragment.
 */
public final class FrameContainerSecondBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;

    @NonNull public final FrameLayout frameContainer;

    /**
     * The included app bar, seen through its own binding built by AppBarBinding.bind on the
     * include's root view, so its child views are reached through panel.
     */
    @NonNull public final AppBarBinding panel;

    private FrameContainerSecondBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout frameContainer, @NonNull AppBarBinding panel) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.panel = panel;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainerSecondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameContainerSecondBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root get layout params for that
        // parent; attaching is then done by hand, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.frame_container_second, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameContainerSecondBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the last id looked up, so after a break the exception names the first
        // view, in the order below, that was not found; frame_container is checked before panel.
        missingId: {
            id = R.id.frame_container;
            FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
            if (frameContainer == null) {
                break missingId;
            }

            id = R.id.panel;
            View panel = ViewBindings.findChildViewById(rootView, id);
            if (panel == null) {
                break missingId;
            }
            AppBarBinding binding_panel = AppBarBinding.bind(panel);

            // The cast assumes the layout's root is a LinearLayout; any other root type fails here
            // with a ClassCastException.
            return new FrameContainerSecondBinding((LinearLayout) rootView, frameContainer, binding_panel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
