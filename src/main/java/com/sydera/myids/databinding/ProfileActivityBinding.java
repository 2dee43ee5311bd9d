/*
 * Declares the data-binding class for profile_activity: public final fields for the app bar,
 * toolbar, images, info rows and texts, plus static entry points. It does no lookups itself.
 * inflate goes through ViewDataBinding.inflateInternal and bind through ViewDataBinding.bind, both
 * keyed by R.layout.profile_activity, and the object they return is a subclass that fills these
 * fields through the protected constructor. The overloads that take no component use
 * DataBindingUtil.getDefaultComponent.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

/**
 * The class is abstract, so instances come only from the inflate and bind methods below, never
 * from a direct new.
 */
public abstract class ProfileActivityBinding extends ViewDataBinding {
  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final ImageView avatarBadge;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final LinearLayout infoContainer;

  /**
   * A nested binding for the included section rather than a plain View.
   */
  @NonNull
  public final ProgressHeaderBinding includedSection;

  @NonNull
  public final ConstraintLayout rowOne;

  @NonNull
  public final ConstraintLayout rowTwo;

  @NonNull
  public final ConstraintLayout rowThree;

  @NonNull
  public final MTextView nameText;

  @NonNull
  public final MTextView emailText;

  @NonNull
  public final MTextView phoneText;

  @NonNull
  public final MTextView addressText;

  /**
   * Parameter order does not follow field order: nameText and emailText come first and phoneText
   * and addressText last, so subclasses must pass their arguments in exactly this sequence.
   */
  protected ProfileActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MTextView nameText, MTextView emailText, CoordinatorLayout coordinatorRoot,
      FrameLayout contentFrame, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      MaterialToolbar toolbar, ImageView backgroundImage, ImageView editImage,
      ImageView avatarBadge, CircularImageView avatarImage, LinearLayout infoContainer,
      ProgressHeaderBinding includedSection, ConstraintLayout rowOne, ConstraintLayout rowTwo,
      ConstraintLayout rowThree, MTextView phoneText, MTextView addressText) {
    // The three underscore-prefixed arguments go only to ViewDataBinding; none of them is stored
    // in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.emailText = emailText;
    this.coordinatorRoot = coordinatorRoot;
    this.contentFrame = contentFrame;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.backgroundImage = backgroundImage;
    this.editImage = editImage;
    this.avatarBadge = avatarBadge;
    this.avatarImage = avatarImage;
    this.infoContainer = infoContainer;
    this.includedSection = includedSection;
    this.rowOne = rowOne;
    this.rowTwo = rowTwo;
    this.rowThree = rowThree;
    this.phoneText = phoneText;
    this.addressText = addressText;
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the deprecated component overload, which inflates with a null root and attach
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Both overloads that are not deprecated supply the default component, so callers never pass
    // one themselves.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal is generic, so the return carries an implicit cast to
    // ProfileActivityBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.profile_activity, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProfileActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.profile_activity, null, false, component);
  }

  public static ProfileActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind returns the base type, so this cast is explicit and throws
    // ClassCastException if the result is of another binding class.
    return (ProfileActivityBinding)ViewDataBinding.bind(component, view, R.layout.profile_activity);
  }
}
