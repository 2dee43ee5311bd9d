/*
 * Binds a scrollable details screen built from three cards, image and text views, a constraint
 * Group, and two included layouts: an app bar and a progress header. bind looks up all seventeen
 * children in ascending order of their ids. It wraps each of the two includes in its own binding
 * as soon as that include is found. It then passes everything to the private constructor. The
 * first view not found ends binding with a NullPointerException that names its resource, and no
 * holder is created.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.views.MTextView;

public final class FragmentDetailsBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view a caller attaches to a parent or returns from a fragment.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Wrapped binding of the included progress header; its inner views are reached through this
   * object.
   */
  @NonNull
  public final ProgressHeaderBinding actionsInclude;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final MTextView txtData;

  /**
   * A ConstraintLayout Group controls the visibility of the views it references; it does not hold
   * them as children.
   */
  @NonNull
  public final Group cradViewGroup;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final MTextView detailText;

  /**
   * Uses the same include id and the same AppBarBinding wrapper as the app bar in
   * CoordinatorFragmentBinding.
   */
  @NonNull
  public final AppBarBinding detailsInclude;

  @NonNull
  public final MTextView fourthValueText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final MTextView txtMessage;

  @NonNull
  public final MTextView subtitleText;

  @NonNull
  public final CardView thirdCard;

  @NonNull
  public final MTextView txtMinutes;

  @NonNull
  public final MTextView titleText;

  /**
   * Parameter order differs from the lookup order in bind. Arguments are matched by position, so a
   * new view must take the same slot in this parameter list and in the constructor call at the end
   * of bind.
   */
  private FragmentDetailsBinding(@NonNull NestedScrollView rootView,
      @NonNull ProgressHeaderBinding actionsInclude, @NonNull ImageView avatarImage,
      @NonNull ImageView badgeImage, @NonNull CardView firstCard,
      @NonNull MTextView txtData, @NonNull Group cradViewGroup, @NonNull ImageView closeImage,
      @NonNull MTextView detailText, @NonNull AppBarBinding detailsInclude,
      @NonNull MTextView fourthValueText, @NonNull ImageView iconImage,
      @NonNull CardView secondCard, @NonNull MTextView txtMessage,
      @NonNull MTextView subtitleText, @NonNull CardView thirdCard,
      @NonNull MTextView txtMinutes, @NonNull MTextView titleText) {
    this.rootView = rootView;
    this.actionsInclude = actionsInclude;
    this.avatarImage = avatarImage;
    this.badgeImage = badgeImage;
    this.firstCard = firstCard;
    this.txtData = txtData;
    this.cradViewGroup = cradViewGroup;
    this.closeImage = closeImage;
    this.detailText = detailText;
    this.detailsInclude = detailsInclude;
    this.fourthValueText = fourthValueText;
    this.iconImage = iconImage;
    this.secondCard = secondCard;
    this.txtMessage = txtMessage;
    this.subtitleText = subtitleText;
    this.thirdCard = thirdCard;
    this.txtMinutes = txtMinutes;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so parent only supplies layout params. When attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(2131492893, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131296696;
      // Lookups go in ascending id order. The first miss leaves id at that view's value, so the
      // exception reports it and none of the later views are checked.
      Group cradViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (cradViewGroup == null) {
        break missingId;
      }

      id = 2131296981;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131296982;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = 2131296983;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131297000;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131297095;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131297098;
      MTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131297118;
      MTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = 2131297177;
      View actionsInclude = ViewBindings.findChildViewById(rootView, id);
      if (actionsInclude == null) {
        break missingId;
      }
      // The include is bound right after it is found, so any exception from
      // ProgressHeaderBinding.bind propagates before the remaining views here are looked up.
      ProgressHeaderBinding binding_actionsInclude = ProgressHeaderBinding.bind(actionsInclude);

      id = 2131297806;
      View detailsInclude = ViewBindings.findChildViewById(rootView, id);
      if (detailsInclude == null) {
        break missingId;
      }
      // Same pattern as the progress header: the raw include view is never stored, only its
      // wrapping binding.
      AppBarBinding binding_detailsInclude = AppBarBinding.bind(detailsInclude);

      id = 2131297814;
      CardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131297815;
      CardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131297816;
      CardView thirdCard = ViewBindings.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = 2131297908;
      MTextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      id = 2131297909;
      MTextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = 2131297910;
      MTextView txtMinutes = ViewBindings.findChildViewById(rootView, id);
      if (txtMinutes == null) {
        break missingId;
      }

      id = 2131297923;
      MTextView fourthValueText = ViewBindings.findChildViewById(rootView, id);
      if (fourthValueText == null) {
        break missingId;
      }

      // The cast assumes the layout root is a NestedScrollView; any other root type throws
      // ClassCastException before the holder exists.
      return new FragmentDetailsBinding((NestedScrollView) rootView, binding_actionsInclude,
          avatarImage, badgeImage, firstCard, txtData, cradViewGroup, closeImage, detailText,
          binding_detailsInclude, fourthValueText, iconImage, secondCard, txtMessage,
          subtitleText, thirdCard, txtMinutes, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
