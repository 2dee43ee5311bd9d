/*
 * Binds the detail_item row layout. Its children include two nested layouts beside a guideline,
 * avatar, thumbnail and icon images, a check box, and title, subtitle and seven value text views.
 * Both inflate overloads end in bind, which looks up all eighteen children one after another and
 * either passes them to the constructor or throws for the first one it cannot find. The binding
 * only holds these references, so callers read or change the views directly through the public
 * fields.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class DetailItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  /**
   * The Guideline is looked up and required like any other view, so removing it from the layout
   * makes bind fail too.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView thumbnailImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final MTextView titleView;

  @NonNull
  public final MTextView subtitleView;

  /**
   * valueView1 through valueView7 are fixed fields, one per text view in the layout; an eighth
   * would need its own id, field, constructor parameter and lookup.
   */
  @NonNull
  public final MTextView valueView1;

  @NonNull
  public final MTextView valueView2;

  @NonNull
  public final MTextView valueView3;

  @NonNull
  public final MTextView valueView4;

  @NonNull
  public final MTextView valueView5;

  @NonNull
  public final MTextView valueView6;

  @NonNull
  public final MTextView valueView7;

  /**
   * Parameters follow the same order as the lookups in bind and the call that passes them;
   * swapping two views of the same type, such as two MTextViews, would compile but bind them to
   * the wrong fields.
   */
  private DetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull ShapeableImageView avatarImage,
      @NonNull ConstraintLayout topLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull Guideline guideline, @NonNull ShapeableImageView thumbnailImage,
      @NonNull ImageView iconImage, @NonNull MaterialCheckBox checkBox,
      @NonNull LinearLayout detailsLayout, @NonNull MTextView titleView,
      @NonNull MTextView subtitleView, @NonNull MTextView valueView1, @NonNull MTextView valueView2,
      @NonNull MTextView valueView3, @NonNull MTextView valueView4, @NonNull MTextView valueView5,
      @NonNull MTextView valueView6, @NonNull MTextView valueView7) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.avatarImage = avatarImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.guideline = guideline;
    this.thumbnailImage = thumbnailImage;
    this.iconImage = iconImage;
    this.checkBox = checkBox;
    this.detailsLayout = detailsLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.valueView1 = valueView1;
    this.valueView2 = valueView2;
    this.valueView3 = valueView3;
    this.valueView4 = valueView4;
    this.valueView5 = valueView5;
    this.valueView6 = valueView6;
    this.valueView7 = valueView7;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false; when attachToParent is true the view is added right after,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one found missing.
    int id;
    missingId: {
      // Lookups run from linearLayout through valueView7 in the order of the constructor
      // parameters, and the first null ends the block.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ShapeableImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ShapeableImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      // The text views are checked after the layouts, images and check box, so a row missing both
      // checkBox and titleView reports only checkBox.
      id = R.id.titleView;
      MTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MTextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.valueView1;
      MTextView valueView1 = ViewBindings.findChildViewById(rootView, id);
      if (valueView1 == null) {
        break missingId;
      }

      id = R.id.valueView2;
      MTextView valueView2 = ViewBindings.findChildViewById(rootView, id);
      if (valueView2 == null) {
        break missingId;
      }

      id = R.id.valueView3;
      MTextView valueView3 = ViewBindings.findChildViewById(rootView, id);
      if (valueView3 == null) {
        break missingId;
      }

      id = R.id.valueView4;
      MTextView valueView4 = ViewBindings.findChildViewById(rootView, id);
      if (valueView4 == null) {
        break missingId;
      }

      id = R.id.valueView5;
      MTextView valueView5 = ViewBindings.findChildViewById(rootView, id);
      if (valueView5 == null) {
        break missingId;
      }

      id = R.id.valueView6;
      MTextView valueView6 = ViewBindings.findChildViewById(rootView, id);
      if (valueView6 == null) {
        break missingId;
      }

      // Worked case: if only valueView7 is absent, the first seventeen lookups succeed and id is
      // left at R.id.valueView7 when the break jumps out.
      id = R.id.valueView7;
      MTextView valueView7 = ViewBindings.findChildViewById(rootView, id);
      if (valueView7 == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a ConstraintLayout; otherwise a
      // ClassCastException is thrown here.
      return new DetailItemBinding((ConstraintLayout) rootView, linearLayout, avatarImage, topLayout,
          bottomLayout, guideline, thumbnailImage, iconImage, checkBox, detailsLayout, titleView,
          subtitleView, valueView1, valueView2, valueView3, valueView4, valueView5, valueView6,
          valueView7);
    }
    // The numeric id is turned into its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
