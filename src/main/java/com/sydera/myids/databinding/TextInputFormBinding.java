/*
 * Binds a form layout with a ConstraintLayout root: an input field inside a TextInputLayout, a
 * helper label, an included progress header, a submit button and a second text field under the
 * deviceNumberEdt ID. inflate builds the tree unattached, optionally adds it to the parent, and
 * passes it to bind. bind looks up the six children in a fixed order and constructs the binding
 * only when all are found. Each reference is captured once into a final field, so callers reuse
 * these views without further lookups.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.myids.views.MTextView;

public final class TextInputFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView helperText;

  @NonNull
  public final TextInputEditText inputField;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Nested binding for the included progress header, produced by ProgressHeaderBinding.bind on the
   * include's root view.
   */
  @NonNull
  public final ProgressHeaderBinding includedLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText deviceNumberEdt;

  /**
   * bind must pass arguments in this order. Two parameters share the TextInputEditText type, so
   * swapping them would still type-check and silently bind the wrong field.
   */
  private TextInputFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout,
      @NonNull MTextView helperText, @NonNull ProgressHeaderBinding includedLayout,
      @NonNull MaterialButton submitButton,
      @NonNull TextInputEditText deviceNumberEdt) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.helperText = helperText;
    this.includedLayout = includedLayout;
    this.submitButton = submitButton;
    this.deviceNumberEdt = deviceNumberEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(2131492990, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order: input field, its layout, helper label, include, submit button,
      // then the device number field. The first one missing stops the rest.
      id = 2131296735;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = 2131296736;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = 2131297105;
      MTextView helperText = ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = 2131297177;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Child lookups inside the header belong to ProgressHeaderBinding.bind; this method only
      // checks that the include's root exists.
      ProgressHeaderBinding binding_includedLayout = ProgressHeaderBinding.bind(includedLayout);

      id = 2131297575;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // This ID is read from the app's R class rather than written as a number. The missing-view
      // path handles it like the rest.
      id = com.sydera.myids.R.id.deviceNumberEdt;
      TextInputEditText deviceNumberEdt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNumberEdt == null) {
        break missingId;
      }


      return new TextInputFormBinding((ConstraintLayout) rootView, inputField, inputLayout,
          helperText, binding_includedLayout, submitButton, deviceNumberEdt);
    }
    // id holds the resource of the first missing view, for example the submit button's when only
    // it is absent. getResourceName turns it into the name shown in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
