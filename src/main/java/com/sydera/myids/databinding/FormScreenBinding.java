/*
 * Wraps the view tree of R.layout.form_screen, a RelativeLayout root with twelve required
 * children, as typed public fields. The inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the children one by one in a fixed order and hands them to the private
 * constructor only when all are present. If any child is absent, no binding is made and a
 * NullPointerException names the first missing id. Callers then work with the fields directly and
 * reach the top view through getRoot.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormScreenBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * firstList and secondList come from separate ids, first_list and second_list; nothing in this
   * class links their contents.
   */
  @NonNull
  public final ListView firstList;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ListView secondList;

  /**
   * Typed as the app's MTextView, so the view with id status_text must be assignable to that class
   * for bind to succeed.
   */
  @NonNull
  public final MTextView statusText;

  /**
   * Private, so instances come only from bind after every child has been found non-null; that is
   * what keeps the twelve public fields non-null.
   */
  private FormScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView titleText, @NonNull EditText searchInput, @NonNull LinearLayout filterLayout,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout bottomLayout,
      @NonNull ListView firstList, @NonNull TextView emptyText,
      @NonNull RelativeLayout footerLayout, @NonNull MaterialButton actionButton,
      @NonNull ListView secondList, @NonNull MTextView statusText) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.titleText = titleText;
    this.searchInput = searchInput;
    this.filterLayout = filterLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.firstList = firstList;
    this.emptyText = emptyText;
    this.footerLayout = footerLayout;
    this.actionButton = actionButton;
    this.secondList = secondList;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the root's layout_
    // attributes are not applied and the view stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for its layout params; attaching is done separately
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.form_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScreenBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so if both image_view and
      // status_text are missing, only image_view is reported.
      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
      if (imageView == null) {
        id = R.id.image_view;
        break missingId;
      }

      TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
      if (titleText == null) {
        id = R.id.title_text;
        break missingId;
      }

      EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input);
      if (searchInput == null) {
        id = R.id.search_input;
        break missingId;
      }

      LinearLayout filterLayout = ViewBindings.findChildViewById(rootView, R.id.filter_layout);
      if (filterLayout == null) {
        id = R.id.filter_layout;
        break missingId;
      }

      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
      if (contentLayout == null) {
        id = R.id.content_layout;
        break missingId;
      }

      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.bottom_layout);
      if (bottomLayout == null) {
        id = R.id.bottom_layout;
        break missingId;
      }

      ListView firstList = ViewBindings.findChildViewById(rootView, R.id.first_list);
      if (firstList == null) {
        id = R.id.first_list;
        break missingId;
      }

      TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
      if (emptyText == null) {
        id = R.id.empty_text;
        break missingId;
      }

      RelativeLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.footer_layout);
      if (footerLayout == null) {
        id = R.id.footer_layout;
        break missingId;
      }

      // findChildViewById returns the view cast to the declared type, so a view with this id that
      // is not a MaterialButton fails with ClassCastException rather than with the missing-id
      // message.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, R.id.action_button);
      if (actionButton == null) {
        id = R.id.action_button;
        break missingId;
      }

      ListView secondList = ViewBindings.findChildViewById(rootView, R.id.second_list);
      if (secondList == null) {
        id = R.id.second_list;
        break missingId;
      }

      MTextView statusText = ViewBindings.findChildViewById(rootView, R.id.status_text);
      if (statusText == null) {
        id = R.id.status_text;
        break missingId;
      }

      // The cast requires the root of the bound view to be a RelativeLayout; any other root type
      // throws ClassCastException here, after all twelve lookups have succeeded.
      return new FormScreenBinding((RelativeLayout) rootView, imageView, titleText, searchInput,
          filterLayout, contentLayout, bottomLayout, firstList, emptyText, footerLayout,
          actionButton, secondList, statusText);
    }
    // getResourceName returns package:type/entry, so a missing footer gives a message such as
    // "Missing required view with ID: <package>:id/footer_layout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
