/*
 * Abstract data-binding base for item_block_numbers_layout. It keeps four child views and a
 * bindable BlockListItem. All inflate overloads go through ViewDataBinding.inflateInternal with
 * that layout id, and both bind overloads go through ViewDataBinding.bind. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem;

/**
 * The concrete class that data binding supplies for item_block_numbers_layout (CardTextBinding)
 * implements setViewModel and applies the bindings.
 */
public abstract class ActionRowBinding extends ViewDataBinding {
  /**
   * The four view fields are assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final ImageButton actionButton;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final MTextView descriptionText;

  /**
   * Null until set; setViewModel is abstract here, so only a subclass writes this field.
   */
  @Bindable
  protected BlockListItem viewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable local fields the
   * binding tracks.
   */
  protected ActionRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton actionButton, Guideline guideline, MTextView titleText,
      MTextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.guideline = guideline;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public abstract void setViewModel(@Nullable BlockListItem viewModel);

  @Nullable
  public BlockListItem getViewModel() {
    return viewModel;
  }

  /**
   * Inflates with no parent and without attaching, using the default component.
   */
  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout parameters, and attachToRoot decides whether the inflated view is added
   * to it.
   */
  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The cast holds because inflateInternal creates the data-binding class registered for
    // R.layout.item_block_numbers_layout.
    return (ActionRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_block_numbers_layout, root, attachToRoot, component);
  }

  /**
   * Passes a null root and false, so the result is detached and has no parent layout parameters.
   */
  @Deprecated
  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return (ActionRowBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_block_numbers_layout, null, false, component);
  }

  /**
   * The view must already be an inflated item_block_numbers_layout layout.
   */
  public static ActionRowBinding bind(@NonNull View view) {
    // Uses the default component, like the one-argument inflate.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActionRowBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from R.layout.item_block_numbers_layout.
    return (ActionRowBinding) ViewDataBinding.bind(component, view, R.layout.item_block_numbers_layout);
  }
}
