/*
 * Declares the data-binding type for org_user_item_layout, holding its avatar, two text views and
 * container plus one bindable Account2 variable. Every static inflate and bind overload reaches
 * ViewDataBinding.inflateInternal or bind with that layout id and casts the result to this type.
 * The shorter overloads fill in DataBindingUtil.getDefaultComponent. Callers then pass an account
 * to setItem, which stores it and schedules the views to refresh.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

import users.Account2;

/**
 * Data binding base for org_user_item_layout. It exposes an Account2 item whose display name and number
 * feed titleText and subtitleText in the Impl.
 */
public abstract class ProfileHeaderBinding extends ViewDataBinding {
  @NonNull
  public final CircularImageView avatar;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final MTextView subtitleText;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Set by setItem in ProfileHeaderBindingImpl; stays null until the first call.
   */
  @Bindable
  protected Account2 mItem;

  protected ProfileHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircularImageView avatar, MTextView titleText, MTextView subtitleText,
      ConstraintLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatar = avatar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
  }

  /**
   * The implementation stores the item and schedules a rebind. Passing null sets both bound texts
   * to null on the next pass.
   */
  public abstract void setItem(@Nullable Account2 item);

  @Nullable
  public Account2 getItem() {
    return mItem;
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached and its layout_* attributes have no parent
    // to build params from.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates org_user_item_layout and returns the binding for that layout. The
    // cast relies on that binding being a ProfileHeaderBinding.
    return ViewDataBinding.<ProfileHeaderBinding>inflateInternal(inflater, R.layout.org_user_item_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileHeaderBinding>inflateInternal(inflater, R.layout.org_user_item_layout, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component; the overload below states the
   * layout requirement.
   */
  public static ProfileHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from org_user_item_layout, since the binding class is chosen by
    // that layout id.
    return (ProfileHeaderBinding)bind(component, view, R.layout.org_user_item_layout);
  }
}
