/*
 * Binds the image_caption layout, giving typed access to one image view and one caption MTextView
 * under a ConstraintLayout root. inflate builds the view tree and calls bind. bind looks both
 * views up by ID and fails with a NullPointerException naming the first one it cannot find.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class ImageCaptionBinding implements ViewBinding {
    @NonNull public final ImageView imageView;
    @NonNull public final MTextView captionView;
    @NonNull private final ConstraintLayout root;

    private ImageCaptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
            @NonNull MTextView captionView) {
        this.root = rootView;
        this.imageView = imageView;
        this.captionView = captionView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The root is inflated detached and then added with addView. With attachToParent true, parent
     * must therefore be non-null.
     */
    @NonNull
    public static ImageCaptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.image_caption, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageCaptionBinding bind(@NonNull View rootView) {
        int id;
        // id records which lookup is running. If imageView is found but captionView is not, the
        // message names R.id.captionView.
        missingId: {
            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
            if (imageView != null) {
                id = R.id.captionView;
                MTextView captionView = ViewBindings.findChildViewById(rootView, R.id.captionView);
                if (captionView != null) {
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    return new ImageCaptionBinding((ConstraintLayout) rootView, imageView, captionView);
                }
            }
            break missingId;
        }
        // Both failing branches arrive here through the labeled block, with id still set to the
        // view that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
