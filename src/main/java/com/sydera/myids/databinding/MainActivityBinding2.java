/*
 * View binding for a layout whose CoordinatorLayout root holds a FragmentContainerView and an
 * included app bar. bind looks up both children in order, wraps the app bar view in an
 * AppBarBinding, and builds the binding. inflate creates the root without attaching it, adds it to
 * a parent when asked, then calls bind. If either child is missing, bind throws a
 * NullPointerException naming that id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding2 implements ViewBinding {
  @androidx.annotation.NonNull
  private final CoordinatorLayout rootView;

  @androidx.annotation.NonNull
  public final AppBarBinding toolbarBinding;

  @androidx.annotation.NonNull
  public final FragmentContainerView fragmentContainer;

  private MainActivityBinding2(@androidx.annotation.NonNull CoordinatorLayout rootView,
      @androidx.annotation.NonNull FragmentContainerView fragmentContainer,
      @androidx.annotation.NonNull AppBarBinding toolbarBinding) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @androidx.annotation.NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static MainActivityBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MainActivityBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation. When attachToParent is true the parent must be
    // non-null, and the view is added before bind runs.
    View root = inflater.inflate(2131492909, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MainActivityBinding2 bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order and each one sets id first, so a missing view leaves id naming it.
      // For example, with the fragment container present and the toolbar absent, the exception
      // reports the toolbar's id.
      id = 2131297504;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = 2131297806;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The included layout's root is bound on its own, so its children are reachable through
      // toolbarBinding.
      AppBarBinding toolbarBinding = AppBarBinding.bind(toolbar);

      return new MainActivityBinding2((CoordinatorLayout) rootView, fragmentContainer,
          toolbarBinding);
    }
    // Reached only through a break. getResourceName yields the package:type/entry form of the id
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
