/*
 * Binds a settings layout with a ConstraintLayout root and twenty required descendants: text
 * views, three MaterialSwitch toggles, layout containers, a divider and two inner
 * ConstraintLayouts. bind finds each one by id in a fixed order and builds the holder only when
 * all are present. The nine getters at the end return fields that are already public under other
 * names. Renaming or retyping a field in bind therefore changes what those getters return.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout box;

  /**
   * This is kept as a plain View, so the layout may use any view type for it without a cast
   * failing.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final MTextView heading;

  @NonNull
  public final MTextView label;

  @NonNull
  public final MTextView option;

  @NonNull
  public final MTextView panelTitle;

  @NonNull
  public final MTextView panelType;

  @NonNull
  public final MTextView placeholder;

  @NonNull
  public final MTextView staticText;

  @NonNull
  public final MTextView textLabel;

  @NonNull
  public final MTextView textTitle;

  @NonNull
  public final LinearLayout toggleGroup;

  @NonNull
  public final MaterialSwitch toggleOne;

  @NonNull
  public final MaterialSwitch toggleThree;

  @NonNull
  public final MaterialSwitch toggleTwo;

  /**
   * Unlike in the other screens here, toolbar is a raw ConstraintLayout found in the layout, not a
   * nested binding.
   */
  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MTextView toolbarLabel;

  @NonNull
  public final MTextView toolbarValue;

  @NonNull
  public final ConstraintLayout tool;

  @NonNull
  public final LinearLayout wrapper;

  /**
   * Many parameters share a type, such as twelve MTextViews and three MaterialSwitches. If the
   * argument order at the call in bind drifts from this list, the code still compiles but silently
   * swaps views. For example, toggleThree comes before toggleTwo here.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout box,
      @NonNull View divider, @NonNull MTextView heading, @NonNull MTextView label,
      @NonNull MTextView option, @NonNull MTextView panelTitle, @NonNull MTextView panelType,
      @NonNull MTextView placeholder, @NonNull MTextView staticText, @NonNull MTextView textLabel,
      @NonNull MTextView textTitle, @NonNull LinearLayout toggleGroup,
      @NonNull MaterialSwitch toggleOne, @NonNull MaterialSwitch toggleThree,
      @NonNull MaterialSwitch toggleTwo, @NonNull ConstraintLayout toolbar,
      @NonNull MTextView toolbarLabel, @NonNull MTextView toolbarValue,
      @NonNull ConstraintLayout tool, @NonNull LinearLayout wrapper) {
    this.rootView = rootView;
    this.box = box;
    this.divider = divider;
    this.heading = heading;
    this.label = label;
    this.option = option;
    this.panelTitle = panelTitle;
    this.panelType = panelType;
    this.placeholder = placeholder;
    this.staticText = staticText;
    this.textLabel = textLabel;
    this.textTitle = textTitle;
    this.toggleGroup = toggleGroup;
    this.toggleOne = toggleOne;
    this.toggleThree = toggleThree;
    this.toggleTwo = toggleTwo;
    this.toolbar = toolbar;
    this.toolbarLabel = toolbarLabel;
    this.toolbarValue = toolbarValue;
    this.tool = tool;
    this.wrapper = wrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. Attaching happens only through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(2131493019, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Twenty lookups run in field order, each storing its id first. The first absent view ends the
    // block, and no later view is searched. For example, a layout without heading fails there even
    // if wrapper is also missing.
    missingId: {
      id = R.id.box;
      LinearLayout box = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (box == null) {
        break missingId;
      }

      id = R.id.divider;
      // Unlike the other lookups, this one has no cast, because the field type is View.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.heading;
      MTextView heading = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = 2131297096;
      MTextView label = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.option;
      MTextView option = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      id = R.id.panel_title;
      MTextView panelTitle = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (panelTitle == null) {
        break missingId;
      }

      id = R.id.panel_type;
      MTextView panelType = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (panelType == null) {
        break missingId;
      }

      id = R.id.placeholder;
      MTextView placeholder = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.static_text;
      MTextView staticText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (staticText == null) {
        break missingId;
      }

      id = R.id.text_label;
      MTextView textLabel = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = R.id.text_title;
      MTextView textTitle = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toggle_group;
      LinearLayout toggleGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      id = R.id.toggle_one;
      MaterialSwitch toggleOne = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleOne == null) {
        break missingId;
      }

      id = R.id.toggle_three;
      MaterialSwitch toggleThree = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleThree == null) {
        break missingId;
      }

      id = R.id.toggle_two;
      MaterialSwitch toggleTwo = (MaterialSwitch) ViewBindings.findChildViewById(rootView, id);
      if (toggleTwo == null) {
        break missingId;
      }

      id = 2131297498;
      // A view with this id that is not a ConstraintLayout fails on the cast with
      // ClassCastException, not with the missing-id exception.
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_label;
      MTextView toolbarLabel = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLabel == null) {
        break missingId;
      }

      id = R.id.toolbar_value;
      MTextView toolbarValue = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarValue == null) {
        break missingId;
      }

      id = R.id.tool;
      ConstraintLayout tool = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tool == null) {
        break missingId;
      }

      id = R.id.wrapper;
      LinearLayout wrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (wrapper == null) {
        break missingId;
      }

      // The arguments must follow the constructor's order, with toggleThree before toggleTwo.
      // Swapping views of the same type would not be caught by the compiler.
      return new SettingsBinding((ConstraintLayout) rootView, box, divider, heading, label, option,
          panelTitle, panelType, placeholder, staticText, textLabel, textTitle, toggleGroup,
          toggleOne, toggleThree, toggleTwo, toolbar, toolbarLabel, toolbarValue, tool, wrapper);
    }
    // id holds the last id assigned before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /*
   * The views under the names the sound settings screen gives them: the rows that open the call,
   * SMS and voicemail tone lists, the texts showing the chosen tones, and the vibration switches.
   */
  @NonNull
  public LinearLayout getContainer() {
    // This returns the same object as the public box field and does no lookup.
    return box;
  }

  /**
   * This returns toggleGroup, which is also reachable directly as a field.
   */
  @NonNull
  public LinearLayout getSwitchGroup() {
    return toggleGroup;
  }

  /**
   * wrapper is returned under this name. Both paths reach the same view.
   */
  @NonNull
  public LinearLayout getFooterContainer() {
    return wrapper;
  }

  @NonNull
  public MTextView getSummaryText() {
    // The summary is the textLabel view, not the view named label.
    return textLabel;
  }

  @NonNull
  public MTextView getSubtitleText() {
    // This returns textTitle, not panelTitle or the heading view.
    return textTitle;
  }

  @NonNull
  public MTextView getActionText() {
    // This returns option, the same object as the public field.
    return option;
  }

  @NonNull
  public MaterialSwitch getSwitchOne() {
    // This maps to toggleOne.
    return toggleOne;
  }

  @NonNull
  public MaterialSwitch getSwitchTwo() {
    // This maps to toggleTwo, even though the constructor takes toggleThree before toggleTwo.
    return toggleTwo;
  }

  @NonNull
  public MaterialSwitch getSwitchThree() {
    // This maps to toggleThree. The three switch getters follow the field names, not the
    // constructor order.
    return toggleThree;
  }
}
