/*
 * Binds the contact_card layout to typed view fields. inflate builds the view tree and passes its
 * root to bind. bind looks up sixteen required child views by ID in a fixed order and hands them,
 * with the root cast to ConstraintLayout, to the private constructor. Every field is set once
 * there and never reassigned, so a binding always describes the one tree it was built from. The
 * first lookup that returns null ends the sequence, and its ID is turned into a resource name for
 * the thrown exception.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class ContactCardBinding3 implements ViewBinding {
  /**
   * Root of the bound tree, exposed through getRoot. bind casts the incoming view to
   * ConstraintLayout, so a layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clMain;

  /**
   * Guideline is a ConstraintLayout positioning helper. It is still a required lookup in bind, so
   * removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ShapeableImageView imgContact;

  @NonNull
  public final MaterialCheckBox layoutCheckBox;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final LinearLayout linearVisitingCard;

  @NonNull
  public final MTextView lvcName;

  @NonNull
  public final MTextView lvcPhone;

  @NonNull
  public final MTextView lvcTitle;

  @NonNull
  public final MTextView lvcTitle2;

  @NonNull
  public final MTextView lvcTitle3;

  @NonNull
  public final CircularProgressIndicator progressUpload3DId;

  @NonNull
  public final MTextView txtInitials;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private ContactCardBinding3(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAction, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clMain, @NonNull Guideline guidelineVertical,
      @NonNull ImageView badgeIcon, @NonNull ShapeableImageView imgContact,
      @NonNull MaterialCheckBox layoutCheckBox, @NonNull ImageView leftIcon,
      @NonNull LinearLayout linearVisitingCard, @NonNull MTextView lvcName,
      @NonNull MTextView lvcPhone, @NonNull MTextView lvcTitle, @NonNull MTextView lvcTitle2,
      @NonNull MTextView lvcTitle3, @NonNull CircularProgressIndicator progressUpload3DId,
      @NonNull MTextView txtInitials) {
    this.rootView = rootView;
    this.clAction = clAction;
    this.clContent = clContent;
    this.clMain = clMain;
    this.guidelineVertical = guidelineVertical;
    this.badgeIcon = badgeIcon;
    this.imgContact = imgContact;
    this.layoutCheckBox = layoutCheckBox;
    this.leftIcon = leftIcon;
    this.linearVisitingCard = linearVisitingCard;
    this.lvcName = lvcName;
    this.lvcPhone = lvcPhone;
    this.lvcTitle = lvcTitle;
    this.lvcTitle2 = lvcTitle2;
    this.lvcTitle3 = lvcTitle3;
    this.progressUpload3DId = progressUpload3DId;
    this.txtInitials = txtInitials;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no layout params from a container and is not attached,
   * so the caller must add getRoot() to a view hierarchy itself.
   */
  @NonNull
  public static ContactCardBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCardBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent still supplies layout params for the root, and
    // inflate returns the card root instead of the parent; attaching is done separately below.
    View root = inflater.inflate(R.layout.contact_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws even though the root may already sit
    // inside parent.
    return bind(root);
  }

  /**
   * rootView must be the root of an inflated contact_card, or another tree that holds all sixteen
   * IDs beneath it.
   */
  @NonNull
  public static ContactCardBinding3 bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Each failed check breaks to the code after this block. For example, if lvc_phone is absent,
    // the lookups from clAction through lvc_name succeed, the break happens with id set to
    // R.id.lvc_phone, and the views after it are never looked up.
    missingId: {
      id = R.id.clAction;
      ConstraintLayout clAction = ViewBindings.findChildViewById(rootView, id);
      if (clAction == null) {
        break missingId;
      }

      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.clMain;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.guidelineVertical;
      Guideline guidelineVertical = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVertical == null) {
        break missingId;
      }

      id = R.id.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.imgContact;
      ShapeableImageView imgContact = ViewBindings.findChildViewById(rootView, id);
      if (imgContact == null) {
        break missingId;
      }

      id = R.id.layoutCheckBox;
      MaterialCheckBox layoutCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckBox == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.linearVisitingCard;
      LinearLayout linearVisitingCard = ViewBindings.findChildViewById(rootView, id);
      if (linearVisitingCard == null) {
        break missingId;
      }

      id = R.id.lvc_name;
      MTextView lvcName = ViewBindings.findChildViewById(rootView, id);
      if (lvcName == null) {
        break missingId;
      }

      id = R.id.lvc_phone;
      MTextView lvcPhone = ViewBindings.findChildViewById(rootView, id);
      if (lvcPhone == null) {
        break missingId;
      }

      id = R.id.lvc_title;
      MTextView lvcTitle = ViewBindings.findChildViewById(rootView, id);
      if (lvcTitle == null) {
        break missingId;
      }

      id = R.id.lvc_title2;
      MTextView lvcTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (lvcTitle2 == null) {
        break missingId;
      }

      id = R.id.lvc_title3;
      MTextView lvcTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (lvcTitle3 == null) {
        break missingId;
      }

      id = R.id.progressUpload_3D_ID;
      CircularProgressIndicator progressUpload3DId = ViewBindings.findChildViewById(rootView, id);
      if (progressUpload3DId == null) {
        break missingId;
      }

      id = R.id.txtInitials;
      MTextView txtInitials = ViewBindings.findChildViewById(rootView, id);
      if (txtInitials == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null. Argument order must match the
      // constructor, because five parameters are MTextView and a swap would compile but bind the
      // wrong view to a field.
      return new ContactCardBinding3((ConstraintLayout) rootView, clAction, clContent, clMain,
          guidelineVertical, badgeIcon, imgContact, layoutCheckBox, leftIcon, linearVisitingCard,
          lvcName, lvcPhone, lvcTitle, lvcTitle2, lvcTitle3, progressUpload3DId, txtInitials);
    }
    // getResourceName turns the kept int into a name of the form package:id/lvc_phone, so the
    // message names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
