/*
 * Binds one inflated details layout with a ConstraintLayout root to typed fields for four action
 * buttons, an extended floating action button, two images, a list, three text views and an
 * included sub-layout. inflate builds the view from a fixed layout id and passes it to bind, which
 * looks up each child in a fixed order and constructs the object only when all are present.
 * Otherwise it throws a NullPointerException naming the first absent view. The included sub-layout
 * is handed to ProgressHeaderBinding.bind and that result is what the object keeps.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class DetailActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton btnAddEditRecipient;

  @NonNull
  public final MaterialButton btnAddUsersToConversation;

  @NonNull
  public final ExtendedFloatingActionButton actionFab;

  @NonNull
  public final MaterialButton btnRemoveRecipient;

  @NonNull
  public final MaterialButton btnReportSpamOrUnsubscribe;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final ImageView iconImage;

  /**
   * Holds the binding made from the included sub-layout's root, not the raw view found by id.
   */
  @NonNull
  public final ProgressHeaderBinding includedLayout;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final MTextView subtitleText;

  @NonNull
  public final MTextView captionText;

  /**
   * Arguments are matched by position, not name: firstButton becomes btnAddEditRecipient,
   * secondButton btnAddUsersToConversation, thirdButton btnRemoveRecipient, fourthButton
   * btnReportSpamOrUnsubscribe and contentContainer detailsLayout, so reordering arguments in bind
   * would swap which view each field holds.
   */
  private DetailActionsBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull ExtendedFloatingActionButton actionFab, @NonNull MaterialButton thirdButton,
      @NonNull MaterialButton fourthButton, @NonNull CircularImageView avatarImage,
      @NonNull ImageView iconImage, @NonNull ProgressHeaderBinding includedLayout,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView itemList,
      @NonNull MTextView titleText, @NonNull MTextView subtitleText, @NonNull MTextView captionText) {
    this.rootLayout = rootLayout;
    this.btnAddEditRecipient = firstButton;
    this.btnAddUsersToConversation = secondButton;
    this.actionFab = actionFab;
    this.btnRemoveRecipient = thirdButton;
    this.btnReportSpamOrUnsubscribe = fourthButton;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.includedLayout = includedLayout;
    this.detailsLayout = contentContainer;
    this.itemList = itemList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DetailActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attachment happens through addView below, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131493001, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailActionsBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so when a break leaves the block the error path reports
    // exactly the view that was missing.
    int id;
    missingId: {
      id = 2131296470;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296474;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131296478;
      ExtendedFloatingActionButton actionFab = ViewBindings.findChildViewById(rootView, id);
      if (actionFab == null) {
        break missingId;
      }

      id = 2131296487;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131296488;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = 2131297048;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297049;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297179;
      // Only the included layout's root is needed here, so it is fetched as a plain View; anything
      // ProgressHeaderBinding.bind throws on it propagates before the later lookups run.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      ProgressHeaderBinding binding_includedLayout = ProgressHeaderBinding.bind(includedLayout);

      id = 2131297184;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131297514;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = 2131297861;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297871;
      MTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297888;
      MTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup succeeded, so a root that is not a
      // ConstraintLayout throws ClassCastException only when all children were found.
      return new DetailActionsBinding((ConstraintLayout) rootView, firstButton, secondButton,
          actionFab, thirdButton, fourthButton, avatarImage, iconImage, binding_includedLayout,
          contentContainer, itemList, titleText, subtitleText, captionText);
    }
    // Reached only through a break; the resource name of id makes the message identify the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
