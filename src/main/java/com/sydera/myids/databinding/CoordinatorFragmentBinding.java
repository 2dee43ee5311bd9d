/*
 * Inflates or wraps a layout whose root is a CoordinatorLayout and exposes two of its parts: a
 * fragment container and an app bar included inside it. inflate builds the view tree and hands it
 * to bind. bind looks up each required child by id, wraps the included app bar in its own
 * AppBarBinding, and only then builds the holder. A missing child stops binding with a
 * NullPointerException that names the id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoordinatorFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Holds a binding of the included layout, not the raw view, so the app bar's own children are
   * reached through this object.
   */
  @NonNull
  public final AppBarBinding detailsInclude;

  private CoordinatorFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull AppBarBinding detailsInclude) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.detailsInclude = detailsInclude;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoordinatorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater give the root the parent's layout
    // params. Attaching happens below only on request, and then parent must be non-null.
    View root = inflater.inflate(2131492894, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it was seeking. The
    // exception below therefore names the first missing view in lookup order.
    missingId: {
      id = 2131297332;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131297806;
      View detailsInclude = ViewBindings.findChildViewById(rootView, id);
      if (detailsInclude == null) {
        break missingId;
      }
      AppBarBinding binding_detailsInclude = AppBarBinding.bind(detailsInclude);

      // The cast assumes the layout root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new CoordinatorFragmentBinding((CoordinatorLayout) rootView, fragmentContainer,
          binding_detailsInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
