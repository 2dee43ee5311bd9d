/*
 * Base data binding for contact_list_footer that holds a title text view and the binding of an
 * included layout. The static inflate and bind methods delegate to ViewDataBinding with this
 * layout's id. Unless a component is given, they use DataBindingUtil's default one.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Base for bindings of contact_list_footer; a concrete subclass supplies the views and the binding
 * logic.
 */
public abstract class SingleTextIncludeBinding extends ViewDataBinding {
  @NonNull
  public final MTextView titleText;

  /**
   * Nested binding for the included layout, so the included views are reached through this object
   * rather than as fields here.
   */
  @NonNull
  public final EmptyStateBinding includedLayout;

  /**
   * _localFieldCount is handed to ViewDataBinding, and both views are stored as given by the
   * subclass.
   */
  protected SingleTextIncludeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MTextView titleText, @NonNull EmptyStateBinding includedLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.includedLayout = includedLayout;
  }

  @NonNull
  public static SingleTextIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SingleTextIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SingleTextIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates the footer layout and returns its binding, adding it to parent when
    // attachToParent is true.
    return ViewDataBinding.<SingleTextIncludeBinding>inflateInternal(inflater, R.layout.contact_list_footer, parent, attachToParent, component);
  }

  @Deprecated
  @NonNull
  public static SingleTextIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is neither attached nor given layout params from one.
    return ViewDataBinding.<SingleTextIncludeBinding>inflateInternal(inflater, R.layout.contact_list_footer, null, false, component);
  }

  public static SingleTextIncludeBinding bind(@NonNull View view) {
    // Binds an already inflated view, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SingleTextIncludeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects the binding created for this layout to be of this type.
    return (SingleTextIncludeBinding)bind(component, view, R.layout.contact_list_footer);
  }
}
