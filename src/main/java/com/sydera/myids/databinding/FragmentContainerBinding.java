/*
 * Holds typed references to a ConstraintLayout root, its FragmentContainerView and an included
 * app-bar layout wrapped as an AppBarBinding. inflate loads the layout without attaching it, adds
 * it to the parent if asked, then hands the root to bind. bind looks up each child by id in a
 * fixed order and throws NullPointerException naming the first one it cannot find.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final AppBarBinding stateInclude;

    private FragmentContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView fragmentContainer, @NonNull AppBarBinding stateInclude) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.stateInclude = stateInclude;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached, because inflating with attach true would return the parent
        // rather than this root.
        View root = inflater.inflate(2131492912, parent, false);
        // When attachToParent is true, parent must be non-null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        // id of the view being looked up, reported if it is missing
        int id;
        // Each failed lookup breaks out to the shared throw; id still holds the last id tried, so
        // if the container is found but the include is not, the message names the include's id.
        missingId: {
            id = 2131297337;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, 2131297337);
            if (fragmentContainer != null) {
                id = 2131297806;
                View stateInclude = ViewBindings.findChildViewById(rootView, 2131297806);
                if (stateInclude != null) {
                    // Binds the included layout separately so its own children are reachable
                    // through stateInclude.
                    AppBarBinding binding_stateInclude = AppBarBinding.bind(stateInclude);
                    return new FragmentContainerBinding((ConstraintLayout) rootView, fragmentContainer, binding_stateInclude);
                }
                break missingId;
            }
        }
        // getResourceName turns the int id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
