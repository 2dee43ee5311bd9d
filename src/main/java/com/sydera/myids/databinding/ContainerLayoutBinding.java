/*
 * View binding for container_layout: a ConstraintLayout root with one included layout, bound as
 * ListLayoutBinding. inflate always inflates without attaching, adds the view itself when asked,
 * and then calls bind. bind finds the included child and wraps it, or throws a
 * NullPointerException naming the missing id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.myids.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListLayoutBinding includedBinding;

  private ContainerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListLayoutBinding includedBinding) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets layout parameters resolve, and false makes inflate return the new root
    // rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.container_layout, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContainerLayoutBinding bind(@NonNull View rootView) {
    // The id of a missing required child is reported in the thrown exception.
    int id;
    missingId: {
      // findChildViewById searches the descendants of rootView for this id.
      View includedBinding = ViewBindings.findChildViewById(rootView, R.id.includedBinding);
      if (includedBinding == null) {
        id = R.id.includedBinding;
        break missingId;
      }
      // ListLayoutBinding.bind checks the included layout's own children and can throw before this
      // binding is built.
      ListLayoutBinding binding_includedBinding = ListLayoutBinding.bind(includedBinding);

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ContainerLayoutBinding((ConstraintLayout) rootView, binding_includedBinding);
    }
    // getResourceName returns the full name, in package:type/entry form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
