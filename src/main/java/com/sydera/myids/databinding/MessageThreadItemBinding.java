/*
 * Abstract data-binding class for one message thread row: a ConstraintLayout container, a circular
 * avatar, a status icon, two MTextView labels for the display name and snippet, and one bindable
 * MessageSingleThreadModel variable. The static inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with one layout resource. They
 * substitute DataBindingUtil.getDefaultComponent() where no component is given.
 * MessageThreadItemBindingImpl implements setMessageThread and copies the model's strings into the
 * two labels when bindings execute.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.views.MTextView;

public abstract class MessageThreadItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircularImageView avatarView;

  @NonNull
  public final MTextView displayNameText;

  @NonNull
  public final ImageView statusIcon;

  /**
   * Written by setMessageThread in the subclass. getMessageThread returns it unchanged and yields
   * null before any model is set.
   */
  @Bindable
  protected MessageSingleThreadModel messageThread;

  @NonNull
  public final MTextView snippetText;

  /**
   * Arguments are assigned by name, so a subclass must pass views in this order: snippet,
   * container, avatar, status icon, display name.
   */
  protected MessageThreadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MTextView snippetText, ConstraintLayout container, CircularImageView avatarView,
      ImageView statusIcon, MTextView displayNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.snippetText = snippetText;
    this.container = container;
    this.avatarView = avatarView;
    this.statusIcon = statusIcon;
    this.displayNameText = displayNameText;
  }

  public abstract void setMessageThread(@Nullable MessageSingleThreadModel messageThread);

  @Nullable
  public MessageSingleThreadModel getMessageThread() {
    return messageThread;
  }

  @Deprecated
  @NonNull
  public static MessageThreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The layout resource here must match the one used by bind and the four-argument inflate, so
    // every path builds the same view tree.
    return ViewDataBinding.inflateInternal(inflater, 2131493035, null, false, component);
  }

  public static MessageThreadItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageThreadItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding created for this layout resource extending this class.
    return (MessageThreadItemBinding)ViewDataBinding.bind(component, view, 2131493035);
  }

  @NonNull
  public static MessageThreadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MessageThreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageThreadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (MessageThreadItemBinding)ViewDataBinding.inflateInternal(inflater, 2131493035, parent, attachToParent, component);
  }
}
