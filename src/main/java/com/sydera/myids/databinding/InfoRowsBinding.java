/*
 * View binding for the info_rows layout that exposes its rows, icons and text views as public
 * final fields. inflate builds the tree and hands it to bind. bind looks up each required view by
 * id in a fixed order and builds the binding only when all of them are found. The first view that
 * is missing stops binding with an exception that names its resource. The root LinearLayout is
 * kept twice: as the private rootView that getRoot returns and as the public contentLayout.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoRowsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView captionText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final LinearLayout rowOne;

  @NonNull
  public final LinearLayout rowThree;

  @NonNull
  public final LinearLayout rowTwo;

  /**
   * Same object as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final MTextView headerText;

  @NonNull
  public final AppCompatImageView rowsImage;

  @NonNull
  public final MTextView valueText;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final AppCompatImageView swipeIcon;

  @NonNull
  public final LinearLayout displyOnlyPhonenumber;

  @NonNull
  public final LinearLayout displyContactNamePhonenumber;

  /**
   * Every argument is stored unchanged; the caller must pass the root twice, first as rootView and
   * again as contentLayout.
   */
  private InfoRowsBinding(@NonNull LinearLayout rootView, @NonNull MTextView captionText,
      @NonNull AppCompatImageView iconImage, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowTwo,
      @NonNull LinearLayout contentLayout, @NonNull MTextView headerText,
      @NonNull AppCompatImageView rowsImage, @NonNull MTextView valueText,
      @NonNull MTextView titleText,
      @NonNull AppCompatImageView swipeIcon,
      @NonNull LinearLayout displyOnlyPhonenumber,
      @NonNull LinearLayout displyContactNamePhonenumber) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.iconImage = iconImage;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.rowsImage = rowsImage;
    this.valueText = valueText;
    this.titleText = titleText;
    this.swipeIcon = swipeIcon;
    this.displyOnlyPhonenumber = displyOnlyPhonenumber;
    this.displyContactNamePhonenumber = displyContactNamePhonenumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoRowsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoRowsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root takes its layout params; attaching happens on the next
    // lines instead of inside inflate.
    View root = inflater.inflate(R.layout.info_rows, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException, so callers
      // that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoRowsBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it holds the id of the view that was
    // missing.
    missingId: {
      id = R.id.captionText;
      MTextView captionText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.iconImage;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.rowOne;
      LinearLayout rowOne = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowOne == null) {
        break missingId;
      }

      id = R.id.rowThree;
      LinearLayout rowThree = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowThree == null) {
        break missingId;
      }

      id = R.id.rowTwo;
      LinearLayout rowTwo = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowTwo == null) {
        break missingId;
      }

      // The root itself serves as contentLayout, so this step needs no lookup and can't fail; the
      // cast assumes the layout's top view is a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.headerText;
      MTextView headerText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.rowsImage;
      AppCompatImageView rowsImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rowsImage == null) {
        break missingId;
      }

      id = R.id.valueText;
      MTextView valueText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      id = R.id.titleText;
      // From here on, the generic findChildViewById infers the view type from the variable, so no
      // explicit cast is needed.
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.swipeIcon;
      AppCompatImageView swipeIcon = ViewBindings.findChildViewById(rootView, id);
      if (swipeIcon == null) {
        break missingId;
      }

      id = R.id.displyOnlyPhonenumber;
      LinearLayout displyOnlyPhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (displyOnlyPhonenumber == null) {
        break missingId;
      }

      id = R.id.displyContactNamePhonenumber;
      LinearLayout displyContactNamePhonenumber = ViewBindings.findChildViewById(rootView, id);
      if (displyContactNamePhonenumber == null) {
        break missingId;
      }


      // The root appears twice, first as rootView and then as contentLayout, matching the
      // constructor's parameter order.
      return new InfoRowsBinding(contentLayout, captionText, iconImage, rowOne, rowThree, rowTwo,
          contentLayout, headerText, rowsImage, valueText, titleText, swipeIcon,
          displyOnlyPhonenumber, displyContactNamePhonenumber);
    }
    // Turns the missing numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
