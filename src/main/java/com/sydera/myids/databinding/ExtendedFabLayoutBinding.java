/*
 * Binds a constraint layout that holds an extended floating action button, an included list layout
 * and an included chip-group footer. Some variants of the layout also have a guideline. bind
 * resolves the button, the list include, the guideline and the footer in that order, and wraps
 * each include in its own binding. A missing required view aborts with a NullPointerException
 * named after its id, while an absent guideline only leaves that field null.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ExtendedFabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnNext;

  @NonNull
  public final ListLayoutBinding fragmentContainerMainContact;

  @NonNull
  public final ChipGroupScrollBinding footerInclude;

  /**
   * Null when the inflated variant has no guideline, so callers must check it before use.
   */
  @Nullable
  public final Guideline guideline;

  private ExtendedFabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ExtendedFloatingActionButton extendedFab,
      @NonNull ListLayoutBinding contentInclude, @Nullable Guideline guideline,
      @NonNull ChipGroupScrollBinding footerInclude) {
    this.rootView = rootView;
    // Constructor parameters are matched by position, so the argument order in bind decides which
    // view lands in which field.
    this.btnNext = extendedFab;
    this.fragmentContainerMainContact = contentInclude;
    this.guideline = guideline;
    this.footerInclude = footerInclude;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtendedFabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtendedFabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is added to it only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(2131493006, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtendedFabLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296483;
      ExtendedFloatingActionButton extendedFab = ViewBindings.findChildViewById(rootView, id);
      if (extendedFab == null) {
        break missingId;
      }

      id = 2131296895;
      View contentInclude = ViewBindings.findChildViewById(rootView, id);
      if (contentInclude == null) {
        break missingId;
      }
      ListLayoutBinding binding_contentInclude = ListLayoutBinding.bind(contentInclude);

      // optional view, may be absent in some layout variants
      Guideline guideline = ViewBindings.findChildViewById(rootView, 2131296920);

      id = 2131297571;
      View footerInclude = ViewBindings.findChildViewById(rootView, id);
      if (footerInclude == null) {
        break missingId;
      }
      // The footer is bound only after the guideline, so a footer failure leaves nothing
      // half-built: no holder exists until the return below.
      ChipGroupScrollBinding binding_footerInclude = ChipGroupScrollBinding.bind(footerInclude);

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ExtendedFabLayoutBinding((ConstraintLayout) rootView, extendedFab,
          binding_contentInclude, guideline, binding_footerInclude);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
