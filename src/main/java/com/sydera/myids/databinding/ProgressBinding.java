/*
 * Gives typed access to a layout whose LinearLayout root holds a title MTextView and a
 * CircularProgressIndicator. inflate creates the tree and calls bind, which finds the two children
 * by id and builds the instance only if both exist; otherwise it throws, naming the absent one.
 * The container field is the root itself, not a separate child.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sydera.myids.views.MTextView;

public final class ProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final MTextView titleText;

  private ProgressBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull MTextView titleText) {
    this.rootView = rootView;
    this.container = container;
    this.progressIndicator = progressIndicator;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131493164, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root of the wrong type fails with a
      // ClassCastException whether the children are present or not.
      LinearLayout container = (LinearLayout) rootView;

      // titleText is searched first; if both children are missing, the error names titleText's id.
      id = 2131297424;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297456;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The constructor takes progressIndicator before titleText, the reverse of lookup order; the
      // types differ, so a swap would not compile.
      return new ProgressBinding((LinearLayout) rootView, container, progressIndicator, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
