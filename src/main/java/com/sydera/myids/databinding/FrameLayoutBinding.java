/*
 * Declares the typed fields and static factories for the data binding of
 * R.layout.activity_e911_base: an included progress header, a FrameLayout container and an
 * included app bar. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. Every bind overload ends in ViewDataBinding.bind. Where the caller gives no
 * component, DataBindingUtil's default component is supplied.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;

/**
 * Abstract data-binding type for R.layout.activity_e911_base, with FrameLayoutBindingImpl as the
 * concrete subclass.
 */
public abstract class FrameLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressHeaderBinding headerBinding;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final AppBarBinding footerBinding;

  /**
   * _localFieldCount is the number of observed local fields handed to ViewDataBinding; the
   * concrete subclass passes 0.
   */
  protected FrameLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressHeaderBinding headerBinding, FrameLayout frameContainer,
      AppBarBinding footerBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.frameContainer = frameContainer;
    this.footerBinding = footerBinding;
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded to the inflater, so the data-binding library does any attaching,
    // unlike the view-binding classes that add the view by hand.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_e911_base, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FrameLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_e911_base, null, false, component);
  }

  public static FrameLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so the view must come from activity_e911_base for the cast
    // to hold.
    return (FrameLayoutBinding)bind(component, view, R.layout.activity_e911_base);
  }
}
