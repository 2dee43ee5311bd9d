/*
 * Holds the three child views of one text-pair item layout. Both inflate overloads inflate
 * detached, optionally add the view to the parent, and then pass it to bind. bind checks the
 * title, the icon and the subtitle in that order and stops at the first missing one. The result is
 * either a binding holding all three views or a NullPointerException naming the missing id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class TextPairItemBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  @androidx.annotation.NonNull
  public final ImageView iconImage;

  @androidx.annotation.NonNull
  public final MTextView subtitleText;

  private TextPairItemBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull MTextView titleText, @androidx.annotation.NonNull ImageView iconImage,
      @androidx.annotation.NonNull MTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static TextPairItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not create LayoutParams for the root, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TextPairItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, and attaching is done by addView below, so attachToParent
    // true needs a non-null parent or it throws NullPointerException.
    View root = inflater.inflate(R.layout.text_pair_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, the root has already been added to the parent when attachToParent was true.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TextPairItemBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    missingId: {
      // Lookup order decides which id is reported when more than one view is missing; title_text
      // is checked first.
      id = R.id.title_text;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.icon_image;
      // The generic result is cast to ImageView at assignment, so a view of another type under
      // icon_image throws ClassCastException instead of reaching the break.
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout.
      return new TextPairItemBinding((ConstraintLayout) rootView, titleText, iconImage,
          subtitleText);
    }
    // This is reached only through a break, so id names the first failed lookup. For example, if
    // title and icon exist, subtitle_text is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
