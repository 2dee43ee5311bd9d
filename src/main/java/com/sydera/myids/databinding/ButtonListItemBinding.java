/*
 * Wraps the button_list_item layout so callers reach its button, container, image, text and nested
 * progress header through typed fields instead of repeated id lookups. Both inflate overloads lead
 * to bind, which resolves every child under the root and stops at the first one absent. The
 * resulting object holds references and no other state.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class ButtonListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ProgressHeaderBinding includedItem;

  @NonNull
  public final MTextView textView;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so each field is set
   * once and is never null.
   */
  private ButtonListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton button, @NonNull LinearLayout linearLayout,
      @NonNull ImageView imageView, @NonNull ProgressHeaderBinding includedItem,
      @NonNull MTextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.includedItem = includedItem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container until one is
    // added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so parent supplies layout params while
    // the add happens separately below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.button_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; id holds the one found missing.
    int id;
    missingId: {
      id = R.id.itemButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.itemLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The header is found as a plain View and then wrapped by its own binding, so the nested
      // layout's children are resolved there rather than here.
      id = R.id.progressHeader;
      View includedItem = ViewBindings.findChildViewById(rootView, id);
      if (includedItem == null) {
        break missingId;
      }
      ProgressHeaderBinding binding_includedItem = ProgressHeaderBinding.bind(includedItem);

      id = R.id.itemText;
      MTextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other type gives
      // a ClassCastException.
      return new ButtonListItemBinding((ConstraintLayout) rootView, button, linearLayout, imageView,
          binding_includedItem, textView);
    }
    // Reached only through a break, with id still naming the failed lookup, so only the first
    // missing view in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
