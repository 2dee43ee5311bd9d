/*
 * Binds the search_toolbar layout: an app bar, an icon, a frame container, a search view and a
 * toolbar under a ConstraintLayout root. inflate builds the view tree from that layout and calls
 * bind. bind checks the five views in order and throws a NullPointerException naming the first one
 * absent. SearchAppBarBinding has the same fields but inflates search_app_bar and finds the
 * container by R.id.searchContainer.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.R;

public final class SearchToolbarBinding implements ViewBinding {
    @NonNull public final AppBarLayout appBar;
    @NonNull public final AppCompatImageView icon;
    /**
     * The field keeps the name searchContainer, but bind fills it from
     * R.id.searchContainerToolbar.
     */
    @NonNull public final FrameLayout searchContainer;
    /**
     * Expects the androidx.appcompat SearchView. A layout declaring the platform SearchView would
     * throw ClassCastException at the assignment in bind.
     */
    @NonNull public final SearchView searchView;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull private final ConstraintLayout root;

    private SearchToolbarBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull AppCompatImageView icon, @NonNull FrameLayout searchContainer,
            @NonNull SearchView searchView, @NonNull MaterialToolbar toolbar) {
        this.root = rootView;
        this.appBar = appBar;
        this.icon = icon;
        this.searchContainer = searchContainer;
        this.searchView = searchView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root gets no layout params from a container and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached. addView attaches it only when asked, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.search_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchToolbarBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so a null result breaks out with the ID of the view
        // just tried. For example, with icon absent, id is R.id.icon.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
            if (appBar != null) {
                id = R.id.icon;
                AppCompatImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
                if (icon != null) {
                    id = R.id.searchContainerToolbar;
                    // The ID differs from the field name. Renaming the container in the layout
                    // needs this lookup changed to match.
                    FrameLayout searchContainer = ViewBindings.findChildViewById(rootView, R.id.searchContainerToolbar);
                    if (searchContainer != null) {
                        id = R.id.searchView;
                        SearchView searchView = ViewBindings.findChildViewById(rootView, R.id.searchView);
                        if (searchView != null) {
                            id = R.id.toolbar;
                            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                            if (toolbar != null) {
                                // All five lookups succeeded. The root must be a ConstraintLayout
                                // or the cast throws ClassCastException.
                                return new SearchToolbarBinding((ConstraintLayout) rootView, appBar, icon, searchContainer, searchView, toolbar);
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        // For example, if searchView is absent after the container is found, the message ends in
        // id/searchView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
