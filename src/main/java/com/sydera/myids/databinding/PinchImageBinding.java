/*
 * Holds typed references to a RelativeLayout root holding a container, a ShapeableImageView, a
 * details layout, a PinchImageView and an included app-bar layout wrapped as an AppBarBinding.
 * inflate loads the layout unattached, optionally adds it to the parent, and calls bind. bind
 * resolves the children in a fixed order and throws NullPointerException naming the first id it
 * cannot find. innerLayout is not looked up: it is the root view itself.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.sydera.myids.messaging.util.PinchImageView;

public final class PinchImageBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final ConstraintLayout detailsLayout;

    /**
     * Refers to the same object as rootView.
     */
    @NonNull
    public final RelativeLayout innerLayout;

    @NonNull
    public final PinchImageView pinchImageView;

    @NonNull
    public final AppBarBinding stateInclude;

    private PinchImageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container, @NonNull ShapeableImageView imageView, @NonNull ConstraintLayout detailsLayout, @NonNull RelativeLayout innerLayout, @NonNull PinchImageView pinchImageView, @NonNull AppBarBinding stateInclude) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.detailsLayout = detailsLayout;
        this.innerLayout = innerLayout;
        this.pinchImageView = pinchImageView;
        this.stateInclude = stateInclude;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PinchImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PinchImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root; with attachToParent
        // true, parent must be non-null.
        View root = inflater.inflate(2131493029, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PinchImageBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Order is container, imageView, detailsLayout, pinchImageView, include; id is set before
        // each lookup, so a missing pinchImageView reports the fourth id and the include is never
        // searched.
        missingId: {
            id = 2131296709;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, 2131296709);
            if (container != null) {
                id = 2131296907;
                ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, 2131296907);
                if (imageView != null) {
                    id = 2131296908;
                    ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, 2131296908);
                    if (detailsLayout != null) {
                        // The root is reused as innerLayout, so no id is set or checked for it and
                        // it can never be the reported missing view.
                        RelativeLayout innerLayout = (RelativeLayout) rootView;
                        id = 2131297065;
                        PinchImageView pinchImageView = ViewBindings.findChildViewById(rootView, 2131297065);
                        if (pinchImageView != null) {
                            id = 2131297202;
                            View stateInclude = ViewBindings.findChildViewById(rootView, 2131297202);
                            if (stateInclude != null) {
                                // The included layout gets its own binding so its children are
                                // reachable through stateInclude.
                                AppBarBinding binding_stateInclude = AppBarBinding.bind(stateInclude);
                                // The root is cast to RelativeLayout twice, once here and once for
                                // innerLayout; a root of another type throws ClassCastException.
                                return new PinchImageBinding((RelativeLayout) rootView, container, imageView, detailsLayout, innerLayout, pinchImageView, binding_stateInclude);
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // Converts whichever id was set last into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
