/*
 * Gives typed access to the views of one inflated contact_item row. inflate builds the tree
 * unattached, adds it to a parent only on request, then calls bind, which looks up each required
 * child by ID and fails with a NullPointerException naming the first one missing. constraintLayout
 * is not looked up: it is the root itself, so it and getRoot return the same object.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class ContactItemBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView callName;

  /**
   * callPhoto and photoContainer are both CircularImageView, but they come from different IDs,
   * call_photo and photoContainer.
   */
  @NonNull
  public final CircularImageView callPhoto;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MTextView contactNumber;

  @NonNull
  public final ImageView contactTypeIcon;

  @NonNull
  public final MTextView dateText;

  /**
   * Typed as a plain TextView, unlike the other text fields, so the view under duration_text need
   * not be an MTextView.
   */
  @NonNull
  public final TextView durationText;

  @NonNull
  public final CircularImageView photoContainer;

  @NonNull
  public final MTextView typeName;

  private ContactItemBinding4(@NonNull ConstraintLayout rootView, @NonNull MTextView callName,
      @NonNull CircularImageView callPhoto, @NonNull ConstraintLayout constraintLayout,
      @NonNull MTextView contactNumber, @NonNull ImageView contactTypeIcon, @NonNull MTextView dateText,
      @NonNull TextView durationText, @NonNull CircularImageView photoContainer, @NonNull MTextView typeName) {
    this.rootView = rootView;
    this.callName = callName;
    this.callPhoto = callPhoto;
    this.constraintLayout = constraintLayout;
    this.contactNumber = contactNumber;
    this.contactTypeIcon = contactTypeIcon;
    this.dateText = dateText;
    this.durationText = durationText;
    this.photoContainer = photoContainer;
    this.typeName = typeName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactItemBinding4 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactItemBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here so that bind receives the row's own root; parent only supplies
    // layout params. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.contact_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ContactItemBinding4.bind(root);
  }

  @NonNull
  public static ContactItemBinding4 bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the exception below.
    int id;
    missingId: {
      id = R.id.call_name;
      // The result of findChildViewById is cast to the declared type on assignment. A view with
      // the right ID but another class therefore throws ClassCastException, not the missing-view
      // error.
      MTextView callName = ViewBindings.findChildViewById(rootView, id);
      if (callName == null) {
        break missingId;
      }

      id = R.id.call_photo;
      CircularImageView callPhoto = ViewBindings.findChildViewById(rootView, id);
      if (callPhoto == null) {
        break missingId;
      }

      // This cast runs after call_name and call_photo are found but before the rest, so a root
      // that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

      id = R.id.contact_number;
      MTextView contactNumber = ViewBindings.findChildViewById(rootView, id);
      if (contactNumber == null) {
        break missingId;
      }

      id = R.id.contact_type_icon;
      ImageView contactTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactTypeIcon == null) {
        break missingId;
      }

      id = R.id.dateText;
      MTextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.duration_text;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.photoContainer;
      CircularImageView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.typeName;
      MTextView typeName = ViewBindings.findChildViewById(rootView, id);
      if (typeName == null) {
        break missingId;
      }

      // constraintLayout and the root argument are the same view, cast twice.
      return new ContactItemBinding4((ConstraintLayout) rootView, callName, callPhoto,
          constraintLayout, contactNumber, contactTypeIcon, dateText, durationText, photoContainer,
          typeName);
    }
    // getResourceName turns the failed int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
