/*
 * Holds typed references to the views of an app-bar layout whose root is an AppBarLayout: a
 * toolbar and three image icons. inflate and inflateAttached inflate the layout and hand the root
 * to bind. bind can also be called on a root inflated elsewhere; it finds each child by ID and
 * builds the instance only when all four exist. All references are final and fixed when the
 * instance is built.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public final class AppBarBinding
implements ViewBinding {
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppCompatImageView backIcon;
    @NonNull
    public final AppCompatImageView menuIcon;
    @NonNull
    public final AppCompatImageView searchIcon;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Holds the same object as appBar, because bind passes the cast root view for both constructor
     * slots, so getRoot and appBar return one view.
     */
    @NonNull
    private final AppBarLayout root;

    private AppBarBinding(@NonNull AppBarLayout appBarLayout, @NonNull AppBarLayout appBarLayout2, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView appCompatImageView3, @NonNull MaterialToolbar materialToolbar) {
        this.root = appBarLayout;
        this.appBar = appBarLayout2;
        this.backIcon = appCompatImageView;
        this.searchIcon = appCompatImageView2;
        this.menuIcon = appCompatImageView3;
        this.toolbar = materialToolbar;
    }

    @NonNull
    public static AppBarBinding bind(@NonNull View view) {
        // The root must itself be an AppBarLayout; any other view class fails here with
        // ClassCastException before any child lookup runs.
        AppBarLayout appBarLayout = (AppBarLayout)view;
        // id tracks the ID being looked up, so the exception below names the first missing view.
        // The lookups after it never run.
        int id = 2131296950;
        AppCompatImageView appCompatImageView = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131296950);
        if (appCompatImageView != null) {
            id = 2131296956;
            AppCompatImageView appCompatImageView2 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131296956);
            if (appCompatImageView2 != null) {
                id = 2131297543;
                AppCompatImageView appCompatImageView3 = (AppCompatImageView)ViewBindings.findChildViewById(view, 2131297543);
                if (appCompatImageView3 != null) {
                    id = 2131297804;
                    MaterialToolbar materialToolbar = (MaterialToolbar)ViewBindings.findChildViewById(view, 2131297804);
                    if (materialToolbar != null) {
                        // Reached only when all four lookups found a view; the root is passed
                        // twice, filling both root and appBar.
                        return new AppBarBinding(appBarLayout, appBarLayout, appCompatImageView, appCompatImageView2, appCompatImageView3, materialToolbar);
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static AppBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return AppBarBinding.inflateAttached(layoutInflater, null, false);
    }

    @NonNull
    public static AppBarBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false lets the inflater build layout params from the
        // parent without adding the view; attachment, if requested, happens on the next line. When
        // attachToParent is true, viewGroup must be non-null, or addView throws
        // NullPointerException.
        View view = layoutInflater.inflate(2131493161, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return AppBarBinding.bind(view);
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return this.root;
    }
}
