/*
 * Wraps a layout whose root is a single MTextView. bind returns that view both as getRoot() and as
 * text.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.views.MTextView;
import androidx.viewbinding.ViewBinding;

public final class TextItemBinding3 implements ViewBinding {
  @NonNull
  private final MTextView rootView;

  @NonNull
  public final MTextView text;

  private TextItemBinding3(@NonNull MTextView rootView, @NonNull MTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public MTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent. When attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(2131492973, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding3 bind(@NonNull View rootView) {
    // Without a child lookup, an explicit null check takes the place of the missing-id error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails on this cast with ClassCastException.
    MTextView text = (MTextView) rootView;

    return new TextItemBinding3((MTextView) rootView, text);
  }
}
