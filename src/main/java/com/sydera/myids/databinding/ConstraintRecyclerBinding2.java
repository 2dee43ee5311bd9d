/*
 * Wraps the view tree of R.layout.constraint_recycler as typed fields: a ConstraintLayout root, a
 * header view bound through ProgressHeaderBinding, and a RecyclerView. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each child by id and either builds
 * the binding or throws, naming the first id it could not find.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.myids.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintRecyclerBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the ProgressHeaderBinding built from the header_binding child rather than the raw header
   * view.
   */
  @NonNull
  public final ProgressHeaderBinding headerBinding;

  @NonNull
  public final RecyclerView recyclerView;

  private ConstraintRecyclerBinding2(@NonNull ConstraintLayout rootView,
      @NonNull ProgressHeaderBinding headerBinding, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintRecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build the root's layout params from the
    // parent; the view is added by hand afterwards, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.constraint_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRecyclerBinding2 bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      View headerBinding = ViewBindings.findChildViewById(rootView, R.id.header_binding);
      if (headerBinding == null) {
        id = R.id.header_binding;
        break missingId;
      }
      // The header is bound before the RecyclerView lookup, so anything ProgressHeaderBinding.bind
      // throws ends the call before recycler_view is checked.
      ProgressHeaderBinding binding__headerBinding = ProgressHeaderBinding.bind(headerBinding);

      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
      if (recyclerView == null) {
        id = R.id.recycler_view;
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ConstraintRecyclerBinding2((ConstraintLayout) rootView, binding__headerBinding, recyclerView);
    }
    // getResourceName gives the package:type/entry form, so a missing list yields a message such
    // as "Missing required view with ID: <package>:id/recycler_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
