/*
 * Inflates or wraps the conversation screen's layout and resolves its five toolbar views into
 * final fields, failing at once if any of them is absent. Callers either use inflate, which passes
 * the new root to bind, or call bind on a root that is already inflated. After that the instance
 * only hands out the views it found, and getRoot returns the ConstraintLayout root.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Binds activity_message_details_new: the conversation screen's toolbar (title, thread type icon,
 * identity marker, avatar) above the container the chat fragment goes into.
 */
public final class ActivityMessageDetailsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final ImageView ivWhatsAppIcon;

  @NonNull
  public final ImageView ivMultilineIdentifier;

  @NonNull
  public final ImageView toolbarLogo;

  /**
   * Private, so instances come only from bind after every view has been found, and no field is
   * ever null.
   */
  private ActivityMessageDetailsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialToolbar toolbar, @NonNull MTextView titleText,
      @NonNull ImageView ivWhatsAppIcon, @NonNull ImageView ivMultilineIdentifier,
      @NonNull ImageView toolbarLogo) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.ivWhatsAppIcon = ivWhatsAppIcon;
    this.ivMultilineIdentifier = ivMultilineIdentifier;
    this.toolbarLogo = toolbarLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailsNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes get no layout params until the
    // root is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching: the parent is used only to build matching layout params,
    // and the add happens below. When attachToParent is true the parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.activity_message_details_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMessageDetailsNewBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its search, so a break out of this block leaves id holding the
    // first view that was not found, and no later view is checked.
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.titleText;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.ivWhatsAppIcon;
      ImageView ivWhatsAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsAppIcon == null) {
        break missingId;
      }

      id = R.id.ivMultilineIdentifier;
      ImageView ivMultilineIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (ivMultilineIdentifier == null) {
        break missingId;
      }

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityMessageDetailsNewBinding((ConstraintLayout) rootView, toolbar, titleText,
          ivWhatsAppIcon, ivMultilineIdentifier, toolbarLogo);
    }
    // Example: if ivWhatsAppIcon is not in the layout, id is R.id.ivWhatsAppIcon and the message
    // ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
