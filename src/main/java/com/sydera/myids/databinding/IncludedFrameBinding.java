/*
 * View binding for a layout whose FrameLayout root contains one included layout. inflate creates
 * the root, adds it to a parent when asked, and calls bind. bind looks up the include and wraps it
 * in a ListLayoutBinding. A missing include ends binding with a NullPointerException that names
 * the view id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedFrameBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final ListLayoutBinding includedLayout;

  private IncludedFrameBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull ListLayoutBinding includedLayout) {
    this.rootView = rootView;
    this.includedLayout = includedLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static IncludedFrameBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static IncludedFrameBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind runs on the layout's own root, while a given
    // parent still supplies layout parameters. When attachToParent is true, the parent must be
    // non-null or addView throws.
    View root = inflater.inflate(2131492979, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static IncludedFrameBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labeled block exits early on a missing view. id still holds the id of the failed lookup,
    // and getResourceName turns it into a readable name for the message.
    missingId: {
      id = 2131296895;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included layout's root is bound separately, so its children are reached through
      // includedLayout.
      ListLayoutBinding includedLayoutBinding = ListLayoutBinding.bind(includedLayout);

      // The cast assumes the root is a FrameLayout; any other root type throws a
      // ClassCastException.
      return new IncludedFrameBinding((FrameLayout) rootView, includedLayoutBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
