/*
 * Holds references to the views of one data-bound layout (an action button, left and right icons,
 * an optional container and three text views) plus two bindable strings, title and subtitle.
 * Callers get instances from the static inflate and bind methods, which hand a layout integer and
 * a binding component to ViewDataBinding. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. The class is
 * abstract: a concrete subclass must supply setTitle and setSubtitle, and the getters return
 * whatever the protected fields hold.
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

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.views.MTextView;

public abstract class ButtonTextBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * containerLayout is the only view reference here marked nullable, so callers must null-check it
   * before touching it.
   */
  @Nullable
  public final ConstraintLayout containerLayout;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final MTextView subtitleText;

  @NonNull
  public final MTextView footerText;

  /**
   * No code in this class assigns title or subtitle, so getTitle and getSubtitle return null until
   * a subclass stores a value.
   */
  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  protected ButtonTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton actionButton, ImageView leftIcon, ImageView rightIcon,
      ConstraintLayout containerLayout, MTextView titleText, MTextView subtitleText,
      MTextView footerText) {
    // The binding component, root and local field count pass unchanged to ViewDataBinding; the
    // final view fields are then set once and never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.containerLayout = containerLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setSubtitle(@Nullable String subtitle);

  @Nullable
  public String getSubtitle() {
    return subtitle;
  }

  @Deprecated
  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate and bind in this class passes the same layout integer, so changing it in one
    // place without the others would pair this binding with a different layout.
    return ViewDataBinding.<ButtonTextBinding>inflateInternal(inflater, 2131493003, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false leaves the inflated view detached for the caller to
    // place.
    return ViewDataBinding.<ButtonTextBinding>inflateInternal(inflater, 2131493003, null, false, bindingComponent);
  }

  public static ButtonTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ButtonTextBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ButtonTextBinding>bind(bindingComponent, view, 2131493003);
  }

  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Chains to the deprecated two-argument inflate, which ends in inflateInternal with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ButtonTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
