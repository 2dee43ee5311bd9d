/*
 * Binds the included_panel layout, whose only required child is an included header tree. bind
 * finds that child by ID, binds it with ProgressHeaderBinding, and keeps the nested binding, so
 * callers reach the header's views through includedHeader.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

public final class IncludedPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding, not a plain view; it is built from the child found under included_header.
   */
  @NonNull
  public final ProgressHeaderBinding includedHeader;

  private IncludedPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressHeaderBinding includedHeader) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.included_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedPanelBinding bind(@NonNull View rootView) {
    // id holds the looked-up view so a missing one can be reported by name.
    int id;
    missingId: {
      // Kept as a plain View because it is only used as the root passed to the nested bind.
      View includedHeader;
      id = R.id.included_header;
      includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The nested bind runs only after the header child is found, so a missing included_header is
      // reported here by its own ID.
      ProgressHeaderBinding binding_includedHeader = ProgressHeaderBinding.bind(includedHeader);

      return new IncludedPanelBinding((ConstraintLayout) rootView, binding_includedHeader);
    }
    // Only one lookup exists, so this name is always the included_header ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
