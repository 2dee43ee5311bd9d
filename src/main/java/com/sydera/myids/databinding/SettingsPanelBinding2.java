/*
 * Abstract data-binding base for a panel layout. It holds final references to its views and to an
 * included ProgressBinding, all set once by the constructor. It also provides static inflate and
 * bind factories that resolve the concrete binding through ViewDataBinding. DetailScreenBinding2
 * is the subclass that maps the inflated view tree into slots and passes them to this constructor.
 * The factories without a component use DataBindingUtil's default component and forward to the
 * deprecated overloads that take the component explicitly.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.views.MTextView;

public abstract class SettingsPanelBinding2 extends androidx.databinding.ViewDataBinding {
  @androidx.annotation.NonNull
  public final LinearLayout actionLayout;

  @androidx.annotation.NonNull
  public final MaterialButton actionButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final CheckBox enableCheckBox;

  @androidx.annotation.NonNull
  public final FrameLayout frameContainer;

  /**
   * This is the binding of the included layout rather than a view, created by ProgressBinding.bind
   * on the include's root, and its children are reached through it.
   */
  @androidx.annotation.NonNull
  public final ProgressBinding includedHeader;

  @androidx.annotation.NonNull
  public final ImageView iconImage;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  @androidx.annotation.NonNull
  public final CheckBox checkBox;

  @androidx.annotation.NonNull
  public final CheckBox secondCheckBox;

  @androidx.annotation.NonNull
  public final LinearLayout footerLayout;

  @androidx.annotation.NonNull
  public final MaterialButton primaryButton;

  @androidx.annotation.NonNull
  public final MaterialButton secondaryButton;

  @androidx.annotation.NonNull
  public final ImageButton closeButton;

  @androidx.annotation.NonNull
  public final LinearLayout helpLayout;

  @androidx.annotation.NonNull
  public final ImageButton helpButton;

  @androidx.annotation.NonNull
  public final MTextView helpText;

  @androidx.annotation.NonNull
  public final ImageView helpIcon;

  @androidx.annotation.NonNull
  public final LinearLayout panelActions;

  @androidx.annotation.NonNull
  public final ConstraintLayout panelLayout;

  @androidx.annotation.NonNull
  public final MTextView panelTitle;

  @androidx.annotation.NonNull
  public final MaterialButton retryButton;

  @androidx.annotation.NonNull
  public final MaterialButton tertiaryButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout statusLayout;

  @androidx.annotation.NonNull
  public final ImageView statusIcon;

  @androidx.annotation.NonNull
  public final MTextView statusText;

  @androidx.annotation.NonNull
  public final SeekBar volumeSeekBar;

  @androidx.annotation.NonNull
  public final SeekBar seekBar;

  /**
   * The parameters come in a different order from the field declarations, and callers pass views
   * by position. Two arguments of the same type, such as two of the MaterialButtons or two of the
   * CheckBoxes, can therefore be swapped without a compile error.
   */
  protected SettingsPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, MTextView titleText, LinearLayout actionLayout,
      ImageView iconImage, SeekBar seekBar, MaterialButton actionButton, CheckBox checkBox,
      CheckBox secondCheckBox, LinearLayout footerLayout, MaterialButton primaryButton,
      MaterialButton secondaryButton, FrameLayout frameContainer,
      ProgressBinding includedHeader, MaterialButton tertiaryButton,
      ConstraintLayout panelLayout, MTextView panelTitle, LinearLayout panelActions,
      ConstraintLayout statusLayout, ImageButton closeButton, MTextView statusText,
      ImageView statusIcon, MaterialButton retryButton, CheckBox enableCheckBox,
      ImageButton helpButton, MTextView helpText, LinearLayout helpLayout, ImageView helpIcon,
      SeekBar volumeSeekBar) {
    // _localFieldCount is handed to ViewDataBinding unchanged; DetailScreenBinding2 passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned exactly once here, so pointing it at another view means
    // building a new binding.
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.iconImage = iconImage;
    this.seekBar = seekBar;
    this.actionButton = actionButton;
    this.checkBox = checkBox;
    this.secondCheckBox = secondCheckBox;
    this.footerLayout = footerLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.frameContainer = frameContainer;
    this.includedHeader = includedHeader;
    this.tertiaryButton = tertiaryButton;
    this.panelLayout = panelLayout;
    this.panelTitle = panelTitle;
    this.panelActions = panelActions;
    this.statusLayout = statusLayout;
    this.closeButton = closeButton;
    this.statusText = statusText;
    this.statusIcon = statusIcon;
    this.retryButton = retryButton;
    this.enableCheckBox = enableCheckBox;
    this.helpButton = helpButton;
    this.helpText = helpText;
    this.helpLayout = helpLayout;
    this.helpIcon = helpIcon;
    this.volumeSeekBar = volumeSeekBar;
  }

  @androidx.annotation.NonNull
  public static SettingsPanelBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // This delegates to inflate(inflater, component), which calls inflateInternal with no parent
    // and attachToRoot false.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static SettingsPanelBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. Passing attachToRoot true adds the new view to
    // root.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SettingsPanelBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // inflateInternal inflates the fixed layout id and returns the binding created for it, typed
    // here as SettingsPanelBinding2.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131493023, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static SettingsPanelBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131493023, null, false, component);
  }

  public static SettingsPanelBinding2 bind(@androidx.annotation.NonNull View view) {
    // Binds a view of this layout that is already inflated, using the default component.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SettingsPanelBinding2 bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes that the binding resolved for this view and layout id is of this type.
    return (SettingsPanelBinding2)androidx.databinding.ViewDataBinding.bind(component, view, 2131493023);
  }
}
