/*
 * View binding for switch_field: a ConstraintLayout root with two text-input pairs, a
 * MaterialSwitch, an MTextView helper and an included layout bound as ProgressHeaderBinding.
 * inflate inflates without attaching, adds the view when asked, and hands it to bind. bind checks
 * seven children in a fixed order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first id not found.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText inputEditText;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final MaterialSwitch toggleSwitch;

  @NonNull
  public final MTextView helperText;

  /**
   * Holds the nested binding for the child whose id is R.id.progressHeader, not an id named
   * includedBinding.
   */
  @NonNull
  public final ProgressHeaderBinding includedBinding;

  @NonNull
  public final TextInputLayout addNumberLayout;

  @NonNull
  public final TextInputEditText addNumberEdttext;

  /**
   * Private, so instances exist only after bind has found every child.
   */
  private SwitchFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout,
      @NonNull MaterialSwitch toggleSwitch, @NonNull MTextView helperText,
      @NonNull ProgressHeaderBinding includedBinding,
      @NonNull TextInputLayout addNumberLayout,
      @NonNull TextInputEditText addNumberEdttext) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
    this.toggleSwitch = toggleSwitch;
    this.helperText = helperText;
    this.includedBinding = includedBinding;
    this.addNumberLayout = addNumberLayout;
    this.addNumberEdttext = addNumberEdttext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchFieldBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the ConstraintLayout itself for bind; attaching is
    // done by addView below.
    View root = inflater.inflate(R.layout.switch_field, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchFieldBinding bind(@NonNull View rootView) {
    // The id of the first missing required child is reported in the thrown exception.
    int id;
    missingId: {
      // Each id is set before its lookup, so a break reports exactly the child being checked; an
      // earlier failure skips every later check.
      id = R.id.inputEditText;
      TextInputEditText inputEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.inputEditText);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.inputLayout);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.toggleSwitch;
      MaterialSwitch toggleSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.toggleSwitch);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.helperText;
      MTextView helperText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.helperText);
      if (helperText == null) {
        break missingId;
      }

      // Here id is set only inside the failure branch; the reported id is still
      // R.id.progressHeader, as with the other checks.
      View includedBinding = ViewBindings.findChildViewById(rootView, R.id.progressHeader);
      if (includedBinding == null) {
        id = R.id.progressHeader;
        break missingId;
      }
      // ProgressHeaderBinding.bind checks its own children and can throw before addNumberLayout is
      // examined.
      ProgressHeaderBinding binding_includedBinding = ProgressHeaderBinding.bind(includedBinding);
      id = R.id.addNumberLayout;
      // findChildViewById is generic, so the type comes from the variable with no explicit cast; a
      // view of another type fails with ClassCastException at this assignment.
      TextInputLayout addNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (addNumberLayout == null) {
        break missingId;
      }

      id = R.id.addNumberEdttext;
      TextInputEditText addNumberEdttext = ViewBindings.findChildViewById(rootView, id);
      if (addNumberEdttext == null) {
        break missingId;
      }


      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new SwitchFieldBinding((ConstraintLayout) rootView, inputEditText, inputLayout,
          toggleSwitch, helperText, binding_includedBinding, addNumberLayout, addNumberEdttext);
    }
    // Only reached through a break, so id names the first child that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
