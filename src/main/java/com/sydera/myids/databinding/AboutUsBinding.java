/*
 * Gives typed access to the views of the about-us layout and holds the bindable view model that a
 * subclass stores through setViewModel. The static inflate and bind factories all end in the
 * ViewDataBinding helpers for R.layout.activity_aboutus, using the default binding component when
 * none is passed. A shorter overload forwards to a longer one, so the layout id appears in just
 * three places.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;
import com.sydera.myids.settings.settingstab.aboutus.presentation.viewmodel.AboutUsViewModel;
import com.sydera.myids.views.MTextView;

/**
 * Base data binding for activity_aboutus. A concrete subclass implements setViewModel and the
 * binding pass.
 */
public abstract class AboutUsBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final MTextView nameText;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageView deleteImage;

  @NonNull
  public final ImageButton editButton;

  /**
   * Held as a nested binding object rather than a single view, so its views are reached through
   * its own fields.
   */
  @NonNull
  public final AppBarBinding contentBinding;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final MTextView versionText;

  @NonNull
  public final ImageButton shareButton;

  /**
   * Protected so the subclass's setViewModel can store it; it stays null until that setter runs,
   * and getViewModel then returns null.
   */
  @Bindable
  protected AboutUsViewModel viewModel;

  protected AboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, ImageView avatarImage, MTextView nameText,
      ImageButton backButton, ImageView deleteImage, ImageButton editButton,
      AppBarBinding contentBinding, ImageButton closeButton, MTextView versionText,
      ImageButton shareButton) {
    // The local field count goes to the base class, which sizes its table of observed fields from
    // it.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view field is final and set only here, so a binding keeps the same views for its whole
    // life.
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.backButton = backButton;
    this.deleteImage = deleteImage;
    this.editButton = editButton;
    this.contentBinding = contentBinding;
    this.closeButton = closeButton;
    this.versionText = versionText;
    this.shareButton = shareButton;
  }

  public abstract void setViewModel(@Nullable AboutUsViewModel viewModel);

  @Nullable
  public AboutUsViewModel getViewModel() {
    return viewModel;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the two-argument overload, which inflates with no parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the caller's parent and attach flag and only adds the default component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // The layout id fixes which layout is inflated; the component may be null.
    return ViewDataBinding.<AboutUsBinding>inflateInternal(inflater, R.layout.activity_aboutus, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflated root gets no layout params from a parent.
    return ViewDataBinding.<AboutUsBinding>inflateInternal(inflater, R.layout.activity_aboutus, null, false, component);
  }

  public static AboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutUsBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a ViewDataBinding for the given layout, so the cast narrows it to this
    // type.
    return (AboutUsBinding)bind(component, view, R.layout.activity_aboutus);
  }
}
