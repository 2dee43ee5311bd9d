/*
 * Holds references to the views of a contact-row layout (two circular image views, two plain image
 * views, two text views and two containers) and one bindable Account2 model. Callers obtain
 * instances through the static inflate and bind methods, which pass a layout integer and a binding
 * component to ViewDataBinding. The overloads without a component substitute
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated ones. setModel is abstract,
 * so a concrete subclass decides how the model reaches the views, while getModel returns the
 * stored field.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

import users.Account2;

public abstract class ContactItemBinding2 extends ViewDataBinding {
  @NonNull
  public final CircularImageView ivProfile;

  @NonNull
  public final ImageView ivWhatsAppIcon;

  @NonNull
  public final CircularImageView ivCheck;

  @NonNull
  public final ImageView ivMultilineIdentifier;

  @NonNull
  public final MTextView nameText;

  @NonNull
  public final MTextView mtvUserNumber;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RelativeLayout container;

  /**
   * getModel returns this field directly; nothing in this class writes it, so it stays null until
   * a subclass assigns it.
   */
  @Bindable
  protected Account2 model;

  /**
   * Parameters map to fields by position and under different names: primaryAvatar becomes
   * ivProfile, primaryBadge ivWhatsAppIcon, secondaryAvatar ivCheck, secondaryBadge
   * ivMultilineIdentifier and phoneText mtvUserNumber. Because the two CircularImageView and two
   * ImageView parameters share types, swapping them would still compile but store the wrong view
   * in each field.
   */
  protected ContactItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView primaryAvatar, ImageView primaryBadge, CircularImageView secondaryAvatar,
      ImageView secondaryBadge, MTextView nameText, MTextView phoneText,
      ConstraintLayout contentLayout, RelativeLayout container) {
    // The base class receives the component, root and local field count before any view field is
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivProfile = primaryAvatar;
    this.ivWhatsAppIcon = primaryBadge;
    this.ivCheck = secondaryAvatar;
    this.ivMultilineIdentifier = secondaryBadge;
    this.nameText = nameText;
    this.mtvUserNumber = phoneText;
    this.contentLayout = contentLayout;
    this.container = container;
  }

  public abstract void setModel(@Nullable Account2 model);

  @Nullable
  public Account2 getModel() {
    return model;
  }

  @NonNull
  public static ContactItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then forwards to the deprecated four-argument overload,
    // which does the inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The layout integer here must match the ones in the other inflate and bind overloads, or the
    // overloads would disagree about which layout this binding describes.
    return ViewDataBinding.<ContactItemBinding2>inflateInternal(inflater, 2131492938, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ContactItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with a null parent and attachToRoot false, so the view comes back detached.
    return ViewDataBinding.<ContactItemBinding2>inflateInternal(inflater, 2131492938, null, false, bindingComponent);
  }

  public static ContactItemBinding2 bind(@NonNull View view) {
    // Looks up the default component first, so the two bind overloads differ only in which
    // component reaches ViewDataBinding.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactItemBinding2 bind(@NonNull View view, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ContactItemBinding2>bind(bindingComponent, view, 2131492938);
  }
}
