/*
 * Declares the data-binding type for fragment_existing_whatsapp_thread, exposing its LinearLayout
 * and the RecyclerView inside it, with no bindable variables. Every inflate and bind overload
 * funnels into ViewDataBinding.inflateInternal or bind with that layout id and casts the result to
 * this type. The shorter overloads supply DataBindingUtil.getDefaultComponent.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.myids.R;

/**
 * Data binding base for fragment_existing_whatsapp_thread; RecyclerListBindingImpl supplies the binding behaviour.
 */
public abstract class RecyclerListBinding extends ViewDataBinding {
  /**
   * The layout's root view, held in slot 0 by RecyclerListBindingImpl.
   */
  @NonNull
  public final LinearLayout listContainer;

  /**
   * Looked up by id in RecyclerListBindingImpl. This binding sets no adapter or layout manager on
   * it, so callers do that.
   */
  @NonNull
  public final RecyclerView recyclerView;

  protected RecyclerListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout listContainer, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listContainer = listContainer;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root unattached, so the caller adds it to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RecyclerListBinding>inflateInternal(inflater, R.layout.fragment_existing_whatsapp_thread, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<RecyclerListBinding>inflateInternal(inflater, R.layout.fragment_existing_whatsapp_thread, null, false, component);
  }

  /**
   * The view must already be inflated from this layout; the overload below explains why.
   */
  public static RecyclerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerListBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from fragment_existing_whatsapp_thread, since the binding class is chosen by
    // that layout id.
    return (RecyclerListBinding)bind(component, view, R.layout.fragment_existing_whatsapp_thread);
  }
}
