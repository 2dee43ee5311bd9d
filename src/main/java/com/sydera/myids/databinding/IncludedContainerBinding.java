/*
 * Binds the included_container layout, a LinearLayout root that holds one included layout. bind
 * finds that included view under the root, wraps it with AppBarBinding and stores the result, so
 * callers reach the nested views through includedItem.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

public final class IncludedContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarBinding includedItem;

  private IncludedContainerBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarBinding includedItem) {
    this.rootView = rootView;
    this.includedItem = includedItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false during inflation; attaching happens separately and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.included_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedContainerBinding bind(@NonNull View rootView) {
    // Looks up the required child; id holds it if it is missing.
    int id;
    missingId: {
      id = R.id.included_item;
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      // The included view is bound through its own binding class, so its children are resolved
      // there rather than here.
      AppBarBinding binding_includedItem = AppBarBinding.bind(includedItem);

      // The cast requires the layout's root element to be a LinearLayout.
      return new IncludedContainerBinding((LinearLayout) rootView, binding_includedItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
