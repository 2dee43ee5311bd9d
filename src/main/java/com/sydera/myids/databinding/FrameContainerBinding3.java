/*
 * Abstract data-binding base that exposes one FrameLayout, rootFrame, and static factories that
 * inflate or bind its layout through ViewDataBinding. The overloads without a component fetch
 * DataBindingUtil's default component and forward to the deprecated overloads. Those pass the
 * fixed layout id to inflateInternal or to ViewDataBinding.bind. SimpleFrameBinding supplies the
 * concrete view lookup.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class FrameContainerBinding3 extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout rootFrame;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; SimpleFrameBinding passes 0.
   */
  protected FrameContainerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout rootFrame) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
  }

  @androidx.annotation.NonNull
  public static FrameContainerBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Through the component overload, this ends in inflateInternal with no parent and attachToRoot
    // false, so the new view is not attached anywhere.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static FrameContainerBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FrameContainerBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131492910, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static FrameContainerBinding3 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131492910, null, false, component);
  }

  public static FrameContainerBinding3 bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FrameContainerBinding3 bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Returns the binding that ViewDataBinding resolves for this view and layout id, cast to this
    // type.
    return (FrameContainerBinding3)androidx.databinding.ViewDataBinding.bind(component, view, 2131492910);
  }
}
