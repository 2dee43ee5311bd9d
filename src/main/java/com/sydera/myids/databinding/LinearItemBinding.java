/*
 * Binds the views of one linear_item layout, whose root is a LinearLayout holding an icon and a
 * text view. bind casts the root, then looks up both children and throws a NullPointerException
 * naming the first that is absent.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the root itself, the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView linearToggleIcon;

  @NonNull
  public final TextView linearUserCode;

  private LinearItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageView linearToggleIcon, @NonNull TextView linearUserCode) {
    this.rootView = rootView;
    this.container = container;
    this.linearToggleIcon = linearToggleIcon;
    this.linearUserCode = linearUserCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false so that bind receives the item's root, not parent; adding happens on
    // the next line when requested.
    View root = inflater.inflate(R.layout.linear_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return LinearItemBinding.bind(root);
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type fails with ClassCastException
    // first.
    LinearLayout container = (LinearLayout) rootView;

    // Any missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      // Field names differ from the IDs: linearToggleIcon comes from linearItemIcon and
      // linearUserCode from linearItemText.
      id = R.id.linearItemIcon;
      ImageView linearToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (linearToggleIcon == null) {
        break missingId;
      }

      id = R.id.linearItemText;
      TextView linearUserCode = ViewBindings.findChildViewById(rootView, id);
      if (linearUserCode == null) {
        break missingId;
      }

      return new LinearItemBinding((LinearLayout) rootView, container, linearToggleIcon,
          linearUserCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
