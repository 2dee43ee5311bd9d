/*
 * Gives typed access to three text views (caption, subtitle and title) inside a layout whose root
 * is a ConstraintLayout. inflate creates the tree and passes its root to bind, which looks up each
 * text view by id and either builds the binding or throws naming the first absent one. The private
 * constructor means bind is the only path to an instance, so all three fields are non-null once
 * one exists.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TripleTextBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final MTextView captionText;

  @androidx.annotation.NonNull
  public final MTextView subtitleText;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  /**
   * All three parameters are MTextView, so an argument order in bind that differs from this list
   * would compile but swap the fields.
   */
  private TripleTextBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.NonNull MTextView captionText,
      @androidx.annotation.NonNull MTextView subtitleText,
      @androidx.annotation.NonNull MTextView titleText) {
    this.rootLayout = rootLayout;
    this.captionText = captionText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static TripleTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static TripleTextBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind needs.
    View root = inflater.inflate(2131493142, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static TripleTextBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The normal path always returns from inside this block; only a break reaches the exception
    // below it.
    missingId: {
      id = R.id.captionText;
      MTextView captionText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MTextView subtitleText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MTextView titleText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed; a root of another type throws a
      // ClassCastException here.
      return new TripleTextBinding((ConstraintLayout) rootView, captionText, subtitleText,
          titleText);
    }
    // For example, if captionText is found but subtitleText is missing, id still holds
    // R.id.subtitleText, titleText is never looked up, and the message names subtitleText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
