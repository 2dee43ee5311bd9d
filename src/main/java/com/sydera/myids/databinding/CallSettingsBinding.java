/*
 * Gives typed access to the views of the activity_call_settings layout, to the binding of its
 * included progress header, and to one bindable view model slot. The inflate and bind overloads
 * all lead into ViewDataBinding's inflateInternal or bind with the same layout resource. Those
 * library helpers create the concrete subclass, which finds each view and hands it to the
 * protected constructor here. The view fields are final and never change after construction. Only
 * mViewModel changes later, through the abstract setViewModel.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.sydera.myids.R;
import com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel;
import com.sydera.myids.views.MTextView;

/**
 * Data binding for the call settings screen: fifty view fields, the included progress header
 * and one IdentityCallSettingsViewModel variable. The concrete subclass shown is
 * CallSettingsBindingImpl.
 */
public abstract class CallSettingsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ConstraintLayout bottomSection;

  @NonNull
  public final ConstraintLayout callLayout;

  @NonNull
  public final MTextView captionText;

  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final MTextView detailText;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final MTextView footerText;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final MTextView headerText;

  @NonNull
  public final MTextView hintText;

  @Bindable
  protected IdentityCallSettingsViewModel mViewModel;

  /**
   * Binding of the included progress header, built from the included root view instead of being
   * kept as a plain view, so callers reach the header's children through its own fields.
   */
  @NonNull
  public final ProgressHeaderBinding includedBinding;

  @NonNull
  public final MTextView infoText;

  @NonNull
  public final MTextView lineText;

  @NonNull
  public final MTextView noteText;

  @NonNull
  public final MaterialRadioButton radioButtonFifth;

  @NonNull
  public final MaterialRadioButton radioButtonFirst;

  @NonNull
  public final MaterialRadioButton radioButtonFourth;

  @NonNull
  public final MaterialRadioButton radioButtonSecond;

  @NonNull
  public final MaterialRadioButton radioButtonSixth;

  @NonNull
  public final MaterialRadioButton radioButtonThird;

  /**
   * Filled from bindings[20], while radioGroupSecond comes from bindings[12], so the First and
   * Second suffixes do not follow slot order.
   */
  @NonNull
  public final RadioGroup radioGroupFirst;

  @NonNull
  public final RadioGroup radioGroupSecond;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ConstraintLayout sectionLayout;

  @NonNull
  public final MTextView subtitleText;

  @NonNull
  public final MaterialSwitch switchFirst;

  @NonNull
  public final MaterialSwitch switchSecond;

  @NonNull
  public final MaterialSwitch switchThird;

  @NonNull
  public final MTextView summaryText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MTextView titleText;

  @NonNull
  public final MTextView valueText;

  /**
   * Typed as MaterialRadioButton despite the checkbox prefix. The subclass casts bindings[36] to
   * that type, so the layout element must be a MaterialRadioButton or a subclass of it, as must
   * the other five checkbox fields.
   */
  @NonNull
  public final MaterialRadioButton checkboxInboundDataOnly;

  @NonNull
  public final MaterialRadioButton checkboxInboundDataThenMinutes;

  @NonNull
  public final MaterialRadioButton checkboxInboundMinutesOnly;

  @NonNull
  public final MaterialRadioButton checkboxOutboundData;

  @NonNull
  public final MaterialRadioButton checkboxOutboundDataOrMinutes;

  @NonNull
  public final MaterialRadioButton checkboxOutboundMinutes;

  @NonNull
  public final MTextView labelCallForwarding;

  @NonNull
  public final MTextView labelCallForwardingStatus;

  @NonNull
  public final MTextView labelCallHandling;

  @NonNull
  public final MTextView labelDataMinDesc;

  @NonNull
  public final ConstraintLayout inboundcallLayout;

  @NonNull
  public final ConstraintLayout outboundcallLayout;

  @NonNull
  public final View makecallDivider;

  @NonNull
  public final View wifionlyDivider;

  /**
   * A second NestedScrollView besides scrollContainer: this one is fed from slot 50,
   * scrollContainer from slot 4.
   */
  @NonNull
  public final NestedScrollView scrollLayout;

  @NonNull
  public final ConstraintLayout teamsLayout;

  /**
   * Parameters come in a different order from the field declarations. The subclass passes bindings
   * entries by position in exactly this parameter order; for example, the third argument is
   * radioButtonFifth, fed from bindings[22]. Adding or moving a parameter without moving the
   * matching cast in CallSettingsBindingImpl either gives a view to the wrong field or fails the
   * cast at runtime.
   */
  protected CallSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, ConstraintLayout bottomSection, MaterialRadioButton radioButtonFifth,
      MaterialRadioButton radioButtonFirst, MaterialRadioButton radioButtonFourth,
      MaterialRadioButton radioButtonSecond, MaterialRadioButton radioButtonSixth,
      MaterialRadioButton radioButtonThird, ConstraintLayout callLayout,
      MTextView captionText, MTextView detailText, MTextView footerText, MTextView headerText,
      MTextView hintText, MTextView infoText, MTextView lineText, MTextView noteText,
      ProgressHeaderBinding includedBinding, View dividerOne, MTextView subtitleText,
      ConstraintLayout sectionLayout, RadioGroup radioGroupFirst, RadioGroup radioGroupSecond,
      View dividerTwo, MTextView summaryText, NestedScrollView scrollContainer,
      MaterialSwitch switchFirst, MTextView titleText, MaterialSwitch switchSecond,
      ConstraintLayout footerLayout, MaterialToolbar toolbar, MTextView valueText,
      MaterialSwitch switchThird, View dividerThree, ConstraintLayout headerLayout,
      MaterialRadioButton checkboxInboundDataOnly,
      MaterialRadioButton checkboxInboundDataThenMinutes,
      MaterialRadioButton checkboxInboundMinutesOnly, MaterialRadioButton checkboxOutboundData,
      MaterialRadioButton checkboxOutboundDataOrMinutes,
      MaterialRadioButton checkboxOutboundMinutes, MTextView labelCallForwarding,
      MTextView labelCallForwardingStatus, MTextView labelCallHandling, MTextView labelDataMinDesc,
      ConstraintLayout inboundcallLayout, ConstraintLayout outboundcallLayout,
      View makecallDivider, View wifionlyDivider, NestedScrollView scrollLayout,
      ConstraintLayout teamsLayout) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // callbacks; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.bottomSection = bottomSection;
    this.radioButtonFifth = radioButtonFifth;
    this.radioButtonFirst = radioButtonFirst;
    this.radioButtonFourth = radioButtonFourth;
    this.radioButtonSecond = radioButtonSecond;
    this.radioButtonSixth = radioButtonSixth;
    this.radioButtonThird = radioButtonThird;
    this.callLayout = callLayout;
    this.captionText = captionText;
    this.detailText = detailText;
    this.footerText = footerText;
    this.headerText = headerText;
    this.hintText = hintText;
    this.infoText = infoText;
    this.lineText = lineText;
    this.noteText = noteText;
    this.radioGroupFirst = radioGroupFirst;
    this.radioGroupSecond = radioGroupSecond;
    this.sectionLayout = sectionLayout;
    this.subtitleText = subtitleText;
    this.summaryText = summaryText;
    this.titleText = titleText;
    this.valueText = valueText;
    this.dividerOne = dividerOne;
    this.dividerThree = dividerThree;
    this.dividerTwo = dividerTwo;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchThird = switchThird;
    this.toolbar = toolbar;
    this.scrollContainer = scrollContainer;
    this.includedBinding = includedBinding;
    this.checkboxInboundDataOnly = checkboxInboundDataOnly;
    this.checkboxInboundDataThenMinutes = checkboxInboundDataThenMinutes;
    this.checkboxInboundMinutesOnly = checkboxInboundMinutesOnly;
    this.checkboxOutboundData = checkboxOutboundData;
    this.checkboxOutboundDataOrMinutes = checkboxOutboundDataOrMinutes;
    this.checkboxOutboundMinutes = checkboxOutboundMinutes;
    this.labelCallForwarding = labelCallForwarding;
    this.labelCallForwardingStatus = labelCallForwardingStatus;
    this.labelCallHandling = labelCallHandling;
    this.labelDataMinDesc = labelDataMinDesc;
    this.inboundcallLayout = inboundcallLayout;
    this.outboundcallLayout = outboundcallLayout;
    this.makecallDivider = makecallDivider;
    this.wifionlyDivider = wifionlyDivider;
    this.scrollLayout = scrollLayout;
    this.teamsLayout = teamsLayout;
  }

  /**
   * The argument may be null, and then the stored reference becomes null.
   */
  public abstract void setViewModel(@Nullable IdentityCallSettingsViewModel viewModel);

  @Nullable
  public IdentityCallSettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates without a parent and without attaching, so the root takes no layout params from a
   * container. The component is handed on for any binding adapters it supplies.
   */
  @Deprecated
  @NonNull
  public static CallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CallSettingsBinding>inflateInternal(inflater, R.layout.activity_call_settings, null, false, component);
  }

  /**
   * Passes R.layout.activity_call_settings with the view, and the result is cast to CallSettingsBinding.
   */
  public static CallSettingsBinding bind(@NonNull View view) {
    // DataBindingUtil's default component is whatever was set with setDefaultComponent and is null
    // when none was set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CallSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The library resolves a binding for this layout resource on the given root, and the cast
    // assumes the root was inflated from activity_call_settings.
    return (CallSettingsBinding)bind(component, view, R.layout.activity_call_settings);
  }

  @NonNull
  public static CallSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload with the default component, so the result
    // has no parent and is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying a parent lets the inflated root take layout params from it even when
    // attachToParent is false.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CallSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // This call and the parentless deprecated overload both pass R.layout.activity_call_settings,
    // so a new layout id must be changed in both places.
    return ViewDataBinding.<CallSettingsBinding>inflateInternal(inflater, R.layout.activity_call_settings, parent, attachToParent, component);
  }
}
