/*
 * Binds a RelativeLayout-rooted layout holding two ImageViews, a circular avatar image, a label
 * TextView and left and right RelativeLayouts. bind searches the root for each by id in a fixed
 * order and builds the instance only if all are found; the first absent one ends the search and is
 * named in a NullPointerException. contentLayout is not looked up: it is the root view itself, so
 * it and getRoot() return the same object.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;

public final class RelativeItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final RelativeLayout rightLayout;

  private RelativeItemBinding2(@NonNull RelativeLayout rootView,
      @NonNull CircularImageView avatarImage, @NonNull RelativeLayout contentLayout,
      @NonNull ImageView icon, @NonNull ImageView badgeIcon, @NonNull RelativeLayout leftLayout,
      @NonNull TextView labelText, @NonNull RelativeLayout rightLayout) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.icon = icon;
    this.badgeIcon = badgeIcon;
    this.leftLayout = leftLayout;
    this.labelText = labelText;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater size the root from the parent's layout
    // params. Attaching is then done by addView, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(2131492976, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding2 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = 2131296265;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131296855;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = 2131296861;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296890;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // This cast sits between lookups. With icon, badgeIcon, avatarImage and labelText present, a
      // root that is not a RelativeLayout fails here with a ClassCastException before leftLayout
      // and rightLayout are searched.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = 2131297368;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = 2131297369;
      RelativeLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      // icon and badgeIcon are adjacent ImageView parameters, so swapping them still compiles and
      // would bind each field to the other view; the order here must match the constructor.
      return new RelativeItemBinding2((RelativeLayout) rootView, avatarImage, contentLayout, icon,
          badgeIcon, leftLayout, labelText, rightLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
