/*
 * Abstract data-binding class for a recent-contact list item: three icons, two MTextView labels
 * and one bindable RecentDetailListModel variable. Every static factory funnels into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout resource. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent(). A concrete
 * subclass supplies setContact, while getContact only reads the stored field.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel;
import com.sydera.myids.views.MTextView;

public abstract class ContactRecentItemBinding extends ViewDataBinding {
  /**
   * Holds the model last given to a subclass's setContact. It is null until then, and getContact
   * returns it as is.
   */
  @Bindable
  protected RecentDetailListModel contact;

  @NonNull
  public final ImageView iconPrimary;

  @NonNull
  public final ImageView iconSecondary;

  @NonNull
  public final ImageView iconTertiary;

  @NonNull
  public final MTextView subtitleText;

  @NonNull
  public final MTextView titleText;

  protected ContactRecentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconPrimary, ImageView iconSecondary, ImageView iconTertiary, MTextView titleText,
      MTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconPrimary = iconPrimary;
    this.iconSecondary = iconSecondary;
    this.iconTertiary = iconTertiary;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  /**
   * Which views change, and when, is left to the implementing subclass; this class only declares
   * the setter.
   */
  public abstract void setContact(@Nullable RecentDetailListModel contact);

  @Nullable
  public RecentDetailListModel getContact() {
    return contact;
  }

  @Deprecated
  @NonNull
  public static ContactRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131493036, null, false, component);
  }

  public static ContactRecentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ContactRecentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout resource passed here selects the binding the library constructs. The cast relies
    // on that binding extending this class.
    return (ContactRecentItemBinding)ViewDataBinding.bind(component, view, 2131493036);
  }

  @NonNull
  public static ContactRecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ContactRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Delegates to the four-argument form with the default component. Both parent-taking overloads
    // therefore end in inflateInternal with the same layout and attach behaviour.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ContactRecentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (ContactRecentItemBinding)ViewDataBinding.inflateInternal(inflater, 2131493036, parent, attachToParent, component);
  }
}
