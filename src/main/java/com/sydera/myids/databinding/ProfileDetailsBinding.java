/*
 * Gives typed access to the profile_details views. inflate builds the tree and passes it to bind,
 * which looks up twenty-one views by id in a fixed order. bind stops at the first view that is
 * absent and throws with its resource name. Otherwise it wraps the loading header include in a
 * ProgressHeaderBinding before calling the private constructor. The constructor exposes that one
 * header binding three ways, as includedView, as progressLayout and through its title, and every
 * field is final once set.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.views.MTextView;
import com.sydera.myids.R;

/**
 * Holds the views of R.layout.profile_details, the contact and recent detail screens: the
 * collapsing app bar with the picture, the name and detail rows, the social row and its option
 * menu anchor, the loading header and the list of numbers.
 */
public final class ProfileDetailsBinding implements ViewBinding {
  /**
   * The CoordinatorLayout that bind received and getRoot returns; every other view here was found
   * by id beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView ivPicture;

  /**
   * The profile's own title view, distinct from titleText, which is the loading header's title
   * view.
   */
  @NonNull
  public final MTextView title;

  /**
   * textView1 to textView5 are looked up in numeric order in bind, after title and before
   * validationTextView, and each one must be present.
   */
  @NonNull
  public final MTextView textView1;

  @NonNull
  public final MTextView textView2;

  @NonNull
  public final MTextView textView3;

  @NonNull
  public final MTextView textView4;

  @NonNull
  public final MTextView textView5;

  @NonNull
  public final MTextView validationTextView;

  @NonNull
  public final ConstraintLayout constraintLayout1;

  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout layoutSocial;

  @NonNull
  public final ImageView imageViewSocial;

  @NonNull
  public final LinearLayout linearLayoutOption;

  @NonNull
  public final LinearLayout linearOption;

  @NonNull
  public final RecyclerView recyclerView;

  /** The loading header (R.id.includedView). */
  @NonNull
  public final ProgressHeaderBinding includedView;

  /** The loading header under the name the recent detail screen uses. */
  @NonNull
  public final ProgressHeaderBinding progressLayout;

  /** The loading header's text. */
  @NonNull
  public final MTextView titleText;

  /**
   * The constructor takes one ProgressHeaderBinding for three public fields, so it has no
   * parameters for progressLayout or titleText; those two are filled from includedView.
   */
  private ProfileDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull MaterialToolbar toolbar, @NonNull ImageView ivPicture, @NonNull MTextView title, @NonNull MTextView textView1, @NonNull MTextView textView2, @NonNull MTextView textView3, @NonNull MTextView textView4, @NonNull MTextView textView5, @NonNull MTextView validationTextView, @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2, @NonNull ConstraintLayout constraintLayout3, @NonNull ImageView secondImage, @NonNull LinearLayout layoutSocial, @NonNull ImageView imageViewSocial, @NonNull LinearLayout linearLayoutOption, @NonNull LinearLayout linearOption, @NonNull RecyclerView recyclerView, @NonNull ProgressHeaderBinding includedView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.ivPicture = ivPicture;
    this.title = title;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.validationTextView = validationTextView;
    this.constraintLayout1 = constraintLayout1;
    this.constraintLayout2 = constraintLayout2;
    this.constraintLayout3 = constraintLayout3;
    this.secondImage = secondImage;
    this.layoutSocial = layoutSocial;
    this.imageViewSocial = imageViewSocial;
    this.linearLayoutOption = linearLayoutOption;
    this.linearOption = linearOption;
    this.recyclerView = recyclerView;
    this.includedView = includedView;
    // progressLayout is the same object as includedView, not a second binding, so whatever is done
    // through either name shows through the other.
    this.progressLayout = includedView;
    // titleText is read from the header binding at construction, so it names the header's title
    // view and never the profile's title field.
    this.titleText = includedView.title;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params for that parent;
    // attachToParent true then requires a non-null parent, since parent.addView is called on it.
    View root = inflater.inflate(R.layout.profile_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileDetailsBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was
    // missing, and the code after the block reports that view.
    missingId: {
      // Lookups run top to bottom and the first missing id wins. For example, if both toolbar and
      // recyclerView are missing, the block breaks at the toolbar check and the message names
      // toolbar.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.ivPicture;
      ImageView ivPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivPicture == null) {
        break missingId;
      }
      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      id = R.id.textView1;
      MTextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }
      id = R.id.textView2;
      MTextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }
      id = R.id.textView3;
      MTextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }
      id = R.id.textView4;
      MTextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }
      id = R.id.textView5;
      MTextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }
      id = R.id.validationTextView;
      MTextView validationTextView = ViewBindings.findChildViewById(rootView, id);
      if (validationTextView == null) {
        break missingId;
      }
      id = R.id.constraintLayout1;
      ConstraintLayout constraintLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout1 == null) {
        break missingId;
      }
      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout2 == null) {
        break missingId;
      }
      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout3 == null) {
        break missingId;
      }
      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }
      id = R.id.layoutSocial;
      LinearLayout layoutSocial = ViewBindings.findChildViewById(rootView, id);
      if (layoutSocial == null) {
        break missingId;
      }
      id = R.id.imageViewSocial;
      ImageView imageViewSocial = ViewBindings.findChildViewById(rootView, id);
      if (imageViewSocial == null) {
        break missingId;
      }
      id = R.id.linearLayoutOption;
      LinearLayout linearLayoutOption = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutOption == null) {
        break missingId;
      }
      id = R.id.linearOption;
      LinearLayout linearOption = ViewBindings.findChildViewById(rootView, id);
      if (linearOption == null) {
        break missingId;
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      // The include is found as a plain View and wrapped by ProgressHeaderBinding.bind; the
      // wrapped binding is what the constructor stores and shares under three names.
      id = R.id.includedView;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      ProgressHeaderBinding bindingIncludedView = ProgressHeaderBinding.bind(includedView);
      // Casting assumes the root is a CoordinatorLayout. The arguments must follow the
      // constructor's parameter order, because neighbours share types (six MTextViews, three
      // ConstraintLayouts, three ImageViews) and a swap would still compile.
      return new ProfileDetailsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar, toolbar, ivPicture, title, textView1, textView2, textView3, textView4, textView5, validationTextView, constraintLayout1, constraintLayout2, constraintLayout3, secondImage, layoutSocial, imageViewSocial, linearLayoutOption, linearOption, recyclerView, bindingIncludedView);
    }
    // This point is reached only by a break, with id set to the missing view; getResourceName
    // turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
