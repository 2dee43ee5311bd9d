/*
 * Binds the contact_item layout to typed fields, in the same way as the card bindings. inflate
 * creates the tree and passes its root to bind. bind then requires twenty-three child views, looks
 * them up by ID in a fixed sequence and builds the binding from them plus the root cast to
 * ConstraintLayout. Fields are final and filled only by the private constructor, so each binding
 * stays tied to one inflated tree. A single null lookup stops the sequence and produces an
 * exception naming that ID.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;
import androidx.appcompat.widget.AppCompatImageView;

public final class ContactItemBinding implements ViewBinding {
  /**
   * Bound root, returned unchanged by every getRoot call. It must be a ConstraintLayout, or the
   * cast in bind fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * First view looked up in bind, so a layout lacking every required ID is reported as missing
   * avatar.
   */
  @NonNull
  public final CircularImageView avatar;

  @NonNull
  public final ConstraintLayout clAction;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ShapeableImageView imgContact;

  @NonNull
  public final MaterialCheckBox layoutCheckBox;

  @NonNull
  public final LinearLayout linearVisitingCard;

  @NonNull
  public final MTextView lvcName;

  @NonNull
  public final MTextView lvcPhone;

  @NonNull
  public final MTextView lvcPhoneEmail;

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
   * The views from numberText to profileText are looked up after txtInitials. If one of them is
   * missing, all fifteen earlier lookups have already run before the exception.
   */
  @NonNull
  public final MTextView numberText;

  @NonNull
  public final MTextView typeText;

  @NonNull
  public final MTextView dateText;

  /**
   * Both image views typed AppCompatImageView here, selectContactIV and callIcon, must be present;
   * neither is optional in bind.
   */
  @NonNull
  public final AppCompatImageView selectContactIV;

  @NonNull
  public final MTextView nameText;

  @NonNull
  public final AppCompatImageView callIcon;

  @NonNull
  public final ShapeableImageView contactPhotoImageView;

  @NonNull
  public final MTextView profileText;

  /**
   * Parameter order follows the lookup order in bind, and the call there passes arguments
   * positionally. Most parameters are MTextView, so reordering here without matching the call
   * would compile yet misassign views.
   */
  private ContactItemBinding(@NonNull ConstraintLayout rootView, @NonNull CircularImageView avatar,
      @NonNull ConstraintLayout clAction, @NonNull ConstraintLayout clContent,
      @NonNull Guideline guideline, @NonNull ShapeableImageView imgContact,
      @NonNull MaterialCheckBox layoutCheckBox, @NonNull LinearLayout linearVisitingCard,
      @NonNull MTextView lvcName, @NonNull MTextView lvcPhone, @NonNull MTextView lvcPhoneEmail,
      @NonNull MTextView lvcTitle, @NonNull MTextView lvcTitle2, @NonNull MTextView lvcTitle3,
      @NonNull CircularProgressIndicator progressUpload3DId,
      @NonNull MTextView txtInitials,
      @NonNull MTextView numberText,
      @NonNull MTextView typeText,
      @NonNull MTextView dateText,
      @NonNull AppCompatImageView selectContactIV,
      @NonNull MTextView nameText,
      @NonNull AppCompatImageView callIcon,
      @NonNull ShapeableImageView contactPhotoImageView,
      @NonNull MTextView profileText) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clAction = clAction;
    this.clContent = clContent;
    this.guideline = guideline;
    this.imgContact = imgContact;
    this.layoutCheckBox = layoutCheckBox;
    this.linearVisitingCard = linearVisitingCard;
    this.lvcName = lvcName;
    this.lvcPhone = lvcPhone;
    this.lvcPhoneEmail = lvcPhoneEmail;
    this.lvcTitle = lvcTitle;
    this.lvcTitle2 = lvcTitle2;
    this.lvcTitle3 = lvcTitle3;
    this.progressUpload3DId = progressUpload3DId;
    this.txtInitials = txtInitials;
    this.numberText = numberText;
    this.typeText = typeText;
    this.dateText = dateText;
    this.selectContactIV = selectContactIV;
    this.nameText = nameText;
    this.callIcon = callIcon;
    this.contactPhotoImageView = contactPhotoImageView;
    this.profileText = profileText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and without parent-derived layout params
    // until the caller places getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent create the root's layout params while
    // keeping the returned view as the item root; attaching, if requested, happens next.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    // addView is called on parent without a check, so attachToParent true needs a non-null parent
    // or a NullPointerException results.
    if (attachToParent) {
      parent.addView(root);
    }
    // Validation comes after the optional attach, so on a missing view the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * The passed view must contain all twenty-three IDs beneath it; the views are searched under
   * rootView, not compared with rootView itself.
   */
  @NonNull
  public static ContactItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so a missing one can be reported by name.
    int id;
    // Any null lookup breaks to the statement after this block with id still holding that lookup's
    // ID. For example, when typeText is missing, avatar through numberText are found, id equals
    // R.id.typeText at the break, and dateText onward are skipped.
    missingId: {
      id = R.id.avatar;
      CircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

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

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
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

      // lvc_phone_email is required here in addition to lvc_phone, so a layout carrying only one
      // of the two fails this check.
      id = R.id.lvc_phone_email;
      MTextView lvcPhoneEmail = ViewBindings.findChildViewById(rootView, id);
      if (lvcPhoneEmail == null) {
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
      id = R.id.numberText;
      MTextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.typeText;
      MTextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.dateText;
      MTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.selectContactIV;
      AppCompatImageView selectContactIV = ViewBindings.findChildViewById(rootView, id);
      if (selectContactIV == null) {
        break missingId;
      }

      id = R.id.nameText;
      MTextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.callIcon;
      AppCompatImageView callIcon = ViewBindings.findChildViewById(rootView, id);
      if (callIcon == null) {
        break missingId;
      }

      id = R.id.contactPhotoImageView;
      ShapeableImageView contactPhotoImageView = ViewBindings.findChildViewById(rootView, id);
      if (contactPhotoImageView == null) {
        break missingId;
      }

      id = R.id.profileText;
      MTextView profileText = ViewBindings.findChildViewById(rootView, id);
      if (profileText == null) {
        break missingId;
      }


      // Only reachable after every check passed, which is what lets each @NonNull field be trusted
      // to hold a view.
      return new ContactItemBinding((ConstraintLayout) rootView, avatar, clAction, clContent,
          guideline, imgContact, layoutCheckBox, linearVisitingCard, lvcName, lvcPhone,
          lvcPhoneEmail, lvcTitle, lvcTitle2, lvcTitle3, progressUpload3DId, txtInitials, numberText,
          typeText, dateText, selectContactIV, nameText, callIcon, contactPhotoImageView, profileText);
    }
    // The int from the failed lookup becomes a package:id/name string, giving a message such as
    // one ending in id/typeText for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
