/*
 * Binds the collapsing_toolbar screen: a coordinator root with an app bar, a collapsing toolbar, a
 * floating action button, profile and logo images, a title view and a container for fragments.
 * Callers inflate through one of the inflate methods or call bind on a view already inflated. bind
 * checks eight children in a fixed order and throws on the first gap, so a binding that is
 * returned has every field set. Several fields carry names that differ from the ids that fill
 * them, and that mapping lives only in bind and the constructor.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class CollapsingToolbarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton fab;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CircularImageView ivProfile;

  @NonNull
  public final ImageView ivWhatsAppIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final MTextView tvParticipants;

  /**
   * Parameter names follow the layout ids while the fields use other names: profileImage goes to
   * ivProfile, logoImage to ivWhatsAppIcon and titleView to tvParticipants.
   */
  private CollapsingToolbarBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ExtendedFloatingActionButton fab, @NonNull AppBarLayout appBar,
      @NonNull CircularImageView profileImage, @NonNull ImageView logoImage,
      @NonNull MaterialToolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull FragmentContainerView fragmentContainer, @NonNull MTextView titleView) {
    this.rootView = rootView;
    this.fab = fab;
    this.appBar = appBar;
    this.ivProfile = profileImage;
    this.ivWhatsAppIcon = logoImage;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.fragmentContainer = fragmentContainer;
    this.tvParticipants = titleView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; no parent is given, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then calling addView keeps attaching optional; a true
    // flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.collapsing_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.fab;
      ExtendedFloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The profile image id feeds the ivProfile field, and the logo image id below feeds
      // ivWhatsAppIcon.
      id = R.id.profileImage;
      CircularImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.fragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The tvParticipants field is filled from the toolbarTitle id, not from an id of that name.
      // Renaming the layout id or the field must keep this pairing.
      id = R.id.toolbarTitle;
      MTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so the layout's top element must be one.
      return new CollapsingToolbarBinding((CoordinatorLayout) rootView, fab, appBar, profileImage,
          logoImage, toolbar, collapsingToolbar, fragmentContainer, titleView);
    }
    // Only the first missing view in lookup order appears in the message. For example, with both
    // toolbar and fragmentContainer absent, the break leaves id at R.id.toolbar and only that name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
