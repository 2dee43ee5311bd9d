/*
 * Resolves the regular chat screen's views from card_item, including two included layouts that are
 * wrapped in their own bindings rather than stored as raw views. inflate builds the view tree and
 * defers to bind. bind looks each view up in a fixed order and either returns a fully populated
 * instance or throws, naming the first missing id. The instance holds no other state.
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

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Binds card_item, the regular chat screen: the shared chat list, the input row below it and the
 * unsubscribe / report-spam card with its title, subtitle, action button and close icon.
 */
public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a raw view; the views of the included layout are reached through
   * it.
   */
  @NonNull
  public final ListScreenBinding layoutBaseChatScreen;

  @NonNull
  public final SearchBarBinding rowContent;

  @NonNull
  public final MaterialCardView cvUnsubscribeOrSpam;

  @NonNull
  public final MTextView title;

  @NonNull
  public final MTextView subtitle;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ImageView firstIcon;

  /**
   * Private, so every instance comes from bind with all of its references filled.
   */
  private CardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListScreenBinding layoutBaseChatScreen, @NonNull SearchBarBinding rowContent,
      @NonNull MaterialCardView cvUnsubscribeOrSpam, @NonNull MTextView title,
      @NonNull MTextView subtitle, @NonNull MaterialButton button, @NonNull ImageView firstIcon) {
    this.rootView = rootView;
    this.layoutBaseChatScreen = layoutBaseChatScreen;
    this.rowContent = rowContent;
    this.cvUnsubscribeOrSpam = cvUnsubscribeOrSpam;
    this.title = title;
    this.subtitle = subtitle;
    this.button = button;
    this.firstIcon = firstIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and the parent is null, the call fails at addView; otherwise the
    // parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The missingId label lets each failed lookup jump straight to the error path, with id still
      // set to the view that was being looked for.
      id = R.id.layout_base_chat_screen;
      View layoutBaseChatScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutBaseChatScreen == null) {
        break missingId;
      }
      // The nested bind runs before the outer lookups go on, so any failure inside
      // ListScreenBinding.bind surfaces before views such as cv_unsubscribe_or_spam are even
      // searched.
      ListScreenBinding binding_layoutBaseChatScreen = ListScreenBinding.bind(layoutBaseChatScreen);

      id = R.id.row_content;
      View rowContent = ViewBindings.findChildViewById(rootView, id);
      if (rowContent == null) {
        break missingId;
      }
      // Same pattern for the second include: the view found under row_content becomes the root
      // handed to SearchBarBinding.bind.
      SearchBarBinding binding_rowContent = SearchBarBinding.bind(rowContent);

      id = R.id.cv_unsubscribe_or_spam;
      MaterialCardView cvUnsubscribeOrSpam = ViewBindings.findChildViewById(rootView, id);
      if (cvUnsubscribeOrSpam == null) {
        break missingId;
      }

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.subtitle;
      MTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new CardItemBinding((ConstraintLayout) rootView, binding_layoutBaseChatScreen,
          binding_rowContent, cvUnsubscribeOrSpam, title, subtitle, button, firstIcon);
    }
    // Reached only by a break; getResourceName turns the stored id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
