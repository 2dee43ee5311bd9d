/*
 * View binding for a layout with a ConstraintLayout root, two MaterialButtons, icons, two
 * MTextViews and possibly a toolbar. bind looks up each child by id in a fixed order. A missing
 * required view stops binding with a NullPointerException naming its id, while optionalLayout,
 * trailingIcon and toolbar are stored as found and may be null. inflate creates the root without
 * attaching it, adds it to the parent when asked, then calls bind.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.sydera.myids.views.MTextView;

public final class ToolbarScreenBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final ConstraintLayout rootLayout;

  /**
   * bind stores this field without a null check, so callers must test it before use.
   */
  @androidx.annotation.Nullable
  public final ConstraintLayout optionalLayout;

  @androidx.annotation.NonNull
  public final MaterialButton positiveButton;

  @androidx.annotation.NonNull
  public final MaterialButton negativeButton;

  @androidx.annotation.NonNull
  public final ImageView leadingIcon;

  /**
   * May be null, because bind does not require this view.
   */
  @androidx.annotation.Nullable
  public final ImageView trailingIcon;

  /**
   * May be null, because bind does not require this view.
   */
  @androidx.annotation.Nullable
  public final MaterialToolbar toolbar;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  @androidx.annotation.NonNull
  public final MTextView subtitleText;

  private ToolbarScreenBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
      @androidx.annotation.Nullable ConstraintLayout optionalLayout,
      @androidx.annotation.NonNull MaterialButton positiveButton,
      @androidx.annotation.NonNull MaterialButton negativeButton,
      @androidx.annotation.NonNull ImageView leadingIcon,
      @androidx.annotation.Nullable ImageView trailingIcon,
      @androidx.annotation.Nullable MaterialToolbar toolbar,
      @androidx.annotation.NonNull MTextView titleText,
      @androidx.annotation.NonNull MTextView subtitleText) {
    this.rootLayout = rootLayout;
    this.optionalLayout = optionalLayout;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @androidx.annotation.NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static ToolbarScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ToolbarScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind sees the layout's own root. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(2131493024, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ToolbarScreenBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // There is no null check here, so a missing optional view is stored as null. id is
      // reassigned before every lookup, and optional lookups never break, so a break always leaves
      // id on the required view that was missing.
      id = 2131296450;
      ConstraintLayout optionalLayout = ViewBindings.findChildViewById(rootView, id);
      id = 2131296468;
      MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }
      id = 2131296489;
      // For example, if the positive button is found but this view is absent, id still holds
      // 2131296489 and the exception names that view.
      MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }
      id = 2131296907;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }
      id = 2131297063;
      // Like optionalLayout, trailingIcon and the toolbar below are optional and may be null in
      // the built binding.
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      id = 2131297804;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      id = 2131297862;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = 2131297889;
      MTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Reached only when every required view was found. The root must be a ConstraintLayout, or
      // the cast throws a ClassCastException.
      return new ToolbarScreenBinding((ConstraintLayout) rootView, optionalLayout, positiveButton,
          negativeButton, leadingIcon, trailingIcon, toolbar, titleText, subtitleText);
    }
    // getResourceName turns the id of the missing view into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
