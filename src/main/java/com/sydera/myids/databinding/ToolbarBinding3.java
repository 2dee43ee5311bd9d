/*
 * Binds a ConstraintLayout-rooted layout holding an AppBarLayout, a MaterialToolbar, a title
 * MTextView, a FrameLayout, an ImageView and two CircularImageViews. inflate creates the tree and
 * passes its root to bind. bind searches for the seven children by id in a fixed order, stops at
 * the first absent one and throws a NullPointerException naming it; the private constructor runs
 * only when all are found.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class ToolbarBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * avatarImage and profileImage are both CircularImageView; they differ only by the id bind finds
   * them with.
   */
  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CircularImageView profileImage;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MTextView titleText;

  private ToolbarBinding3(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CircularImageView avatarImage, @NonNull FrameLayout frameLayout,
      @NonNull ImageView iconImage, @NonNull CircularImageView profileImage,
      @NonNull MaterialToolbar toolbar, @NonNull MTextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.frameLayout = frameLayout;
    this.iconImage = iconImage;
    this.profileImage = profileImage;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, is what bind receives, because attach is false here even
    // when the caller asks to attach; addView does the attaching afterwards.
    View root = inflater.inflate(2131492906, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // appBar is searched first, so a layout missing both it and toolbar reports the app bar's
      // id.
      id = 2131296417;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131297045;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297049;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297255;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = 2131297258;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297259;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131297805;
      CircularImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all seven lookups pass, so a wrong root type
      // shows up as a ClassCastException. avatarImage and profileImage are passed second and
      // fifth; since both are CircularImageView, exchanging them compiles and crosses the two
      // fields.
      return new ToolbarBinding3((ConstraintLayout) rootView, appBar, avatarImage, frameLayout,
          iconImage, profileImage, toolbar, titleText);
    }
    // getResourceName maps id to the name declared for it, which is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
