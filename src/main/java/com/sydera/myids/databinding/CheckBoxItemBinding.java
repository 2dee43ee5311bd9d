/*
 * Data-binding base for a checkbox row. It holds the four views of one inflated layout and the
 * FaqModel bound to them, and leaves applying that model to a subclass's setItem. Every inflate
 * and bind overload funnels into ViewDataBinding with the same numeric layout id, using either an
 * explicit component or DataBindingUtil's default one. The data-binding library therefore picks
 * the concrete class that callers receive.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydera.myids.views.MTextView;

import faq.FaqModel;

public abstract class CheckBoxItemBinding extends ViewDataBinding {

  @androidx.annotation.NonNull
  public final MaterialCheckBox checkBox;

  @androidx.annotation.NonNull
  public final ConstraintLayout rootLayout;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  @androidx.annotation.NonNull
  public final MTextView subtitleText;

  @androidx.databinding.Bindable
  protected FaqModel item;

  /**
   * Only stores the views that the subclass has already resolved; the first three arguments go
   * straight to ViewDataBinding.
   */
  protected CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCheckBox checkBox, ConstraintLayout rootLayout, MTextView titleText,
      MTextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public abstract void setItem(@androidx.annotation.Nullable FaqModel item);

  @androidx.annotation.Nullable
  public FaqModel getItem() {
    return item;
  }

  @androidx.annotation.NonNull
  public static CheckBoxItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload with the default component, so both paths end in the
    // same inflateInternal call.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static CheckBoxItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // No parent and attach false, so the row is inflated detached; this layout id is repeated in
    // every inflate and bind overload, and changing the layout means changing each of them.
    return ViewDataBinding.inflateInternal(inflater, 2131493034, null, false, component);
  }

  @androidx.annotation.NonNull
  public static CheckBoxItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Per LayoutInflater rules, attachToRoot has an effect only when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static CheckBoxItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // Same layout id as the detached overload; root and attachToRoot are passed through unchanged
    // to the library.
    return ViewDataBinding.inflateInternal(inflater, 2131493034, root, attachToRoot, component);
  }

  public static CheckBoxItemBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CheckBoxItemBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast relies on the view having been inflated from this same layout.
    return (CheckBoxItemBinding)ViewDataBinding.bind(component, view, 2131493034);
  }
}
