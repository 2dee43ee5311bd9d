/*
 * Binds the main_activity layout, whose root is a ConstraintLayout, to typed fields for eighteen
 * child views. These include four MaterialButtons, an app bar with collapsing toolbar and toolbar,
 * a ViewPager2, a bottom navigation view and a title MTextView. bind looks up the children by id
 * in one fixed order and binds the progress_header view through ProgressHeaderBinding. It either
 * returns a fully populated instance or throws naming the first missing view. inflate and
 * inflateWithParent create the layout and always finish through bind. The constructor is private,
 * so every instance comes from one successful bind.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class MainActivityBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final MaterialButton addButton;

    @androidx.annotation.NonNull
    public final FloatingActionButton fab;

    @androidx.annotation.NonNull
    public final AppBarLayout appBar;

    @androidx.annotation.NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @androidx.annotation.NonNull
    public final MaterialToolbar toolbar;

    @androidx.annotation.NonNull
    public final MaterialButton closeButton;

    @androidx.annotation.NonNull
    public final ConstraintLayout footerLayout;

    @androidx.annotation.NonNull
    public final MaterialButton deleteButton;

    @androidx.annotation.NonNull
    public final MaterialButton editButton;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentRoot;

    @androidx.annotation.NonNull
    public final ImageView backgroundImage;

    /**
     * A ProgressHeaderBinding built over the progress_header view, not a view itself. The header's
     * children are reached through that binding rather than as fields here.
     */
    @androidx.annotation.NonNull
    public final ProgressHeaderBinding headerBinding;

    @androidx.annotation.NonNull
    public final LinearLayout bottomSheetLayout;

    @androidx.annotation.NonNull
    public final BottomNavigationView bottomNavigation;

    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;

    @androidx.annotation.NonNull
    public final AppCompatImageView logoImage;

    @androidx.annotation.NonNull
    public final ViewPager2 pager;

    /**
     * Filled from the view with id main_title_text, not title_text.
     */
    @androidx.annotation.NonNull
    public final MTextView titleText;

    /**
     * The rootView given to bind, cast to ConstraintLayout. contentRoot is a different
     * ConstraintLayout child, found by its own id.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Parameter order differs from the field declaration order. Three parameters are
     * ConstraintLayout, including the root, and four are MaterialButton. A misplaced argument in
     * bind still compiles and binds the wrong view.
     */
    private MainActivityBinding(@androidx.annotation.NonNull final ConstraintLayout rootLayout, @androidx.annotation.NonNull final ConstraintLayout contentRoot,
                                @androidx.annotation.NonNull final AppCompatImageView logoImage, @androidx.annotation.NonNull final MaterialButton addButton,
                                @androidx.annotation.NonNull final MaterialButton editButton, @androidx.annotation.NonNull final MaterialButton deleteButton,
                                @androidx.annotation.NonNull final MaterialButton closeButton, @androidx.annotation.NonNull final ConstraintLayout footerLayout,
                                @androidx.annotation.NonNull final CoordinatorLayout coordinatorLayout,
                                @androidx.annotation.NonNull final FloatingActionButton fab, @androidx.annotation.NonNull final AppBarLayout appBar,
                                @androidx.annotation.NonNull final CollapsingToolbarLayout collapsingToolbar,
                                @androidx.annotation.NonNull final MaterialToolbar toolbar,
                                @androidx.annotation.NonNull final ImageView backgroundImage,
                                @androidx.annotation.NonNull final ProgressHeaderBinding headerBinding,
                                @androidx.annotation.NonNull final LinearLayout bottomSheetLayout,
                                @androidx.annotation.NonNull final ViewPager2 pager,
                                @androidx.annotation.NonNull final BottomNavigationView bottomNavigation,
                                @androidx.annotation.NonNull final MTextView titleText) {
        this.rootLayout = rootLayout;
        this.contentRoot = contentRoot;
        this.logoImage = logoImage;
        this.addButton = addButton;
        this.editButton = editButton;
        this.deleteButton = deleteButton;
        this.closeButton = closeButton;
        this.footerLayout = footerLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.fab = fab;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.toolbar = toolbar;
        this.backgroundImage = backgroundImage;
        this.headerBinding = headerBinding;
        this.bottomSheetLayout = bottomSheetLayout;
        this.pager = pager;
        this.bottomNavigation = bottomNavigation;
        this.titleText = titleText;
    }

    /**
     * Each lookup runs only after the previous one succeeded, so one missing view ends the chain.
     * A view present under an id but of another class fails its cast with ClassCastException,
     * which this method does not catch.
     */
    @androidx.annotation.NonNull
    public static MainActivityBinding bind(@androidx.annotation.NonNull final View rootView) {
        // Id of the view being looked up; reported if that view is missing
        int id = R.id.content_root;
        ConstraintLayout contentRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.content_root);
        if (contentRoot != null) {
            id = R.id.logo_image;
            // logo_image is cast to AppCompatImageView, while background_image further down is
            // cast only to ImageView; each cast must match the class the layout inflates.
            AppCompatImageView logoImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, R.id.logo_image);
            if (logoImage != null) {
                id = R.id.add_button;
                MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.add_button);
                if (addButton != null) {
                    id = R.id.edit_button;
                    MaterialButton editButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.edit_button);
                    if (editButton != null) {
                        id = R.id.delete_button;
                        MaterialButton deleteButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.delete_button);
                        if (deleteButton != null) {
                            id = R.id.close_button;
                            MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(rootView, R.id.close_button);
                            if (closeButton != null) {
                                id = R.id.footer_layout;
                                ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.footer_layout);
                                if (footerLayout != null) {
                                    id = R.id.coordinator_layout;
                                    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinator_layout);
                                    if (coordinatorLayout != null) {
                                        id = R.id.fab;
                                        FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, R.id.fab);
                                        if (fab != null) {
                                            id = R.id.app_bar;
                                            AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, R.id.app_bar);
                                            if (appBar != null) {
                                                id = R.id.collapsing_toolbar;
                                                CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);
                                                if (collapsingToolbar != null) {
                                                    id = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        id = R.id.background_image;
                                                        ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.background_image);
                                                        if (backgroundImage != null) {
                                                            id = R.id.progress_header;
                                                            // progress_header is fetched as a plain View because
                                                            // ProgressHeaderBinding.bind takes the view and
                                                            // types its contents. Any exception from that call
                                                            // leaves this method before bottom_sheet_layout is
                                                            // looked up.
                                                            View headerBinding = ViewBindings.findChildViewById(rootView, R.id.progress_header);
                                                            if (headerBinding != null) {
                                                                final ProgressHeaderBinding headerBinding2 = ProgressHeaderBinding.bind(headerBinding);
                                                                id = R.id.bottom_sheet_layout;
                                                                LinearLayout bottomSheetLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.bottom_sheet_layout);
                                                                if (bottomSheetLayout != null) {
                                                                    id = R.id.pager;
                                                                    ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.pager);
                                                                    if (pager != null) {
                                                                        id = R.id.bottom_navigation;
                                                                        BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, R.id.bottom_navigation);
                                                                        if (bottomNavigation != null) {
                                                                            id = R.id.main_title_text;
                                                                            // Last of the eighteen lookups; the constructor is
                                                                            // reached only after it succeeds.
                                                                            MTextView titleText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.main_title_text);
                                                                            if (titleText != null) {
                                                                                // The root cast to ConstraintLayout happens only
                                                                                // after all eighteen lookups succeed. A root of
                                                                                // another type still reports missing views first.
                                                                                return new MainActivityBinding((ConstraintLayout) rootView, contentRoot, logoImage, addButton, editButton, deleteButton, closeButton, footerLayout, coordinatorLayout, fab, appBar, collapsingToolbar, toolbar, backgroundImage, headerBinding2, bottomSheetLayout, pager, bottomNavigation, titleText);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id always holds the id of the lookup that came back null, because it is assigned just
        // before each lookup. Moving an assignment after its lookup would make the message name
        // the wrong view.
        String resourceName = rootView.getResources().getResourceName(id);
        // Example: content_root through toolbar are found but background_image is absent. The
        // chain stops at the thirteenth lookup, and the message ends with background_image's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @androidx.annotation.NonNull
    public static MainActivityBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        // Same as inflateWithParent with no parent and no attaching. The returned root is detached
        // and has no LayoutParams from a container.
        return MainActivityBinding.inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static MainActivityBinding inflateWithParent(@androidx.annotation.NonNull final LayoutInflater inflater,
                                                        @androidx.annotation.Nullable final ViewGroup parent,
                                                        final boolean attachToParent) {
        // The attach flag is always false, so the inflater returns the layout root itself rather
        // than parent. That root is what bind casts to ConstraintLayout.
        View view = inflater.inflate(R.layout.main_activity, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. addView runs before bind, so a
            // bind failure leaves the inflated view already in parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        // Same object as the rootView given to bind.
        return rootLayout;
    }
}
