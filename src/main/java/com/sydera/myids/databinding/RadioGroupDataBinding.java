/*
 * Declares the typed view fields and static entry points for the fragment_availability layout,
 * built on the data-binding library rather than plain view binding. Every inflate and bind
 * overload ends in ViewDataBinding's own inflate or bind with that layout id and a binding
 * component. That component is the default one unless a caller passes its own. The model is kept
 * in mModel and read back through getModel.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;
import com.sydera.myids.util.AppConstants;
import com.sydera.myids.views.MTextView;

/**
 * Abstract data-binding class for fragment_availability. View fields arrive already resolved through the
 * constructor instead of being looked up here, and a subclass implements setModel.
 */
public abstract class RadioGroupDataBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final CardView topCard;

  @NonNull
  public final CardView bottomCard;

  @NonNull
  public final MTextView titleView;

  /**
   * The nested progress header arrives already wrapped in its own binding, unlike the plain views
   * beside it.
   */
  @NonNull
  public final ProgressHeaderBinding includedItem;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton option1;

  @NonNull
  public final RadioButton option2;

  @NonNull
  public final RadioButton option3;

  @NonNull
  public final MTextView label1;

  @NonNull
  public final MTextView label2;

  @Bindable
  protected AppConstants mModel;

  protected RadioGroupDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout topLayout, ConstraintLayout bottomLayout, CardView topCard,
      CardView bottomCard, MTextView titleView, ProgressHeaderBinding includedItem,
      RadioGroup optionGroup, RadioButton option1, RadioButton option2, RadioButton option3,
      MTextView label1, MTextView label2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.titleView = titleView;
    this.includedItem = includedItem;
    this.optionGroup = optionGroup;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.label1 = label1;
    this.label2 = label2;
  }

  public abstract void setModel(@Nullable AppConstants model);

  @Nullable
  public AppConstants getModel() {
    return mModel;
  }

  @NonNull
  public static RadioGroupDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the library's default component, which stays null unless one was set through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioGroupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates fragment_availability detached with no parent; the explicit type
    // argument sets the returned binding type.
    return ViewDataBinding.<RadioGroupDataBinding>inflateInternal(inflater, R.layout.fragment_availability, null, false, component);
  }

  @NonNull
  public static RadioGroupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RadioGroupDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same as the other component overload, but root and attachToRoot are forwarded so the library
    // can attach the view.
    return ViewDataBinding.<RadioGroupDataBinding>inflateInternal(inflater, R.layout.fragment_availability, root, attachToRoot, component);
  }

  public static RadioGroupDataBinding bind(@NonNull View view) {
    // Delegates with the default component, so both bind overloads reach the same layout-id
    // lookup.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RadioGroupDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to produce for view. The cast assumes view
    // was inflated from fragment_availability.
    return (RadioGroupDataBinding)bind(component, view, R.layout.fragment_availability);
  }

  @NonNull
  public static RadioGroupDataBinding inflateAttach(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Only forwards to the three-argument inflate, so it behaves exactly like calling that
    // directly.
    return inflate(inflater, root, attachToRoot);
  }

  /*
   * The views under the names the availability screen gives them: the start and end times and
   * the block holding them, shown for a weekly range.
   */
  @NonNull
  public MTextView getTextStartTime() {
    // Returns the label1 field itself, so changes made through getTextStartTime or label1 reach
    // the same view.
    return label1;
  }

  @NonNull
  public MTextView getTextEndTime() {
    // The same object as label2, not a copy.
    return label2;
  }

  @NonNull
  public ConstraintLayout getConstStartEndTime() {
    // The same object as bottomLayout, so hiding it through either name hides both times.
    return bottomLayout;
  }
}
