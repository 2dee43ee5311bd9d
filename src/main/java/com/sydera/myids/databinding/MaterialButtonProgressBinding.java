/*
 * Holds typed references to a ConstraintLayout root containing a primary and a secondary
 * MaterialButton, a content layout, a ProgressBar and an included list layout wrapped as a
 * ListLayoutBinding. inflate loads the layout unattached, optionally adds it to the parent, then
 * calls bind. bind resolves the five children in a fixed order and stops at the first that is
 * missing, throwing NullPointerException with that view's resource name.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class MaterialButtonProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ListLayoutBinding stateInclude;

    private MaterialButtonProgressBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button, @NonNull ConstraintLayout contentLayout, @NonNull MaterialButton secondaryButton, @NonNull ProgressBar progressBar, @NonNull ListLayoutBinding stateInclude) {
        this.rootView = rootView;
        this.button = button;
        this.contentLayout = contentLayout;
        this.secondaryButton = secondaryButton;
        this.progressBar = progressBar;
        this.stateInclude = stateInclude;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MaterialButtonProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MaterialButtonProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the returned view is this layout's root; attaching is done by
        // hand below, and a null parent with attachToParent true would fail there.
        View root = inflater.inflate(2131492982, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MaterialButtonProgressBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Lookups run in order button, contentLayout, secondaryButton, progressBar, include. For
        // example, if the first two are found but secondaryButton is not, id has just been set to
        // the third id, the break reaches the throw, and the last two views are never searched.
        missingId: {
            id = 2131296633;
            MaterialButton button = ViewBindings.findChildViewById(rootView, 2131296633);
            if (button != null) {
                id = 2131296642;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, 2131296642);
                if (contentLayout != null) {
                    id = 2131296766;
                    MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, 2131296766);
                    if (secondaryButton != null) {
                        id = 2131296767;
                        ProgressBar progressBar = ViewBindings.findChildViewById(rootView, 2131296767);
                        if (progressBar != null) {
                            id = 2131296895;
                            View stateInclude = ViewBindings.findChildViewById(rootView, 2131296895);
                            if (stateInclude != null) {
                                // The include's view is bound to its own binding so its children
                                // can be reached through stateInclude.
                                ListLayoutBinding binding_stateInclude = ListLayoutBinding.bind(stateInclude);
                                // The root is cast to ConstraintLayout, so a root of another type
                                // throws ClassCastException here.
                                return new MaterialButtonProgressBinding((ConstraintLayout) rootView, button, contentLayout, secondaryButton, progressBar, binding_stateInclude);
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
        // The resource name comes from whichever id was set last before the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
