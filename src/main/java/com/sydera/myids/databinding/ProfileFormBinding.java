package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of R.layout.profile_form. Every field is set once, in the constructor, from the
 * views that bind has already checked.
 */
public final class ProfileFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  @NonNull
  public final TextInputEditText firstEditText;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final MTextView firstText;

  @NonNull
  public final TextInputEditText fifthEditText;

  @NonNull
  public final TextInputLayout fifthLayout;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ScrollView formScroll;

  @NonNull
  public final TextInputEditText fourthEditText;

  @NonNull
  public final TextInputLayout fourthLayout;

  /**
   * The included row is kept as its own ProgressHeaderBinding rather than a raw View, so its
   * children are reached through that binding.
   */
  @NonNull
  public final ProgressHeaderBinding includedRow;

  @NonNull
  public final AutoCompleteTextView dropdownField;

  @NonNull
  public final TextInputLayout dropdownLayout;

  @NonNull
  public final TextInputEditText secondEditText;

  @NonNull
  public final TextInputLayout secondLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText seventhEditText;

  @NonNull
  public final TextInputLayout seventhLayout;

  @NonNull
  public final MTextView secondText;

  @NonNull
  public final TextInputEditText sixthEditText;

  @NonNull
  public final TextInputLayout sixthLayout;

  @NonNull
  public final TextInputEditText thirdEditText;

  @NonNull
  public final TextInputLayout thirdLayout;

  @NonNull
  public final MTextView thirdText;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Many parameters share a
   * type (seven TextInputEditText, eight TextInputLayout), so swapping two of them still compiles
   * but wires the wrong views.
   */
  private ProfileFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText firstEditText,
      @NonNull TextInputLayout firstLayout,
      @NonNull TextInputEditText secondEditText,
      @NonNull TextInputLayout secondLayout,
      @NonNull MTextView firstText,
      @NonNull LinearLayout formContainer,
      @NonNull TextInputEditText thirdEditText,
      @NonNull TextInputLayout thirdLayout,
      @NonNull TextInputEditText fourthEditText,
      @NonNull TextInputLayout fourthLayout,
      @NonNull MTextView secondText,
      @NonNull TextInputEditText fifthEditText,
      @NonNull TextInputLayout fifthLayout,
      @NonNull ProgressHeaderBinding includedRow,
      @NonNull LinearLayout buttonContainer,
      @NonNull MTextView thirdText,
      @NonNull MaterialButton submitButton,
      @NonNull ScrollView formScroll,
      @NonNull AutoCompleteTextView dropdownField,
      @NonNull TextInputLayout dropdownLayout,
      @NonNull TextInputEditText sixthEditText,
      @NonNull TextInputLayout sixthLayout,
      @NonNull TextInputEditText seventhEditText,
      @NonNull TextInputLayout seventhLayout) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.firstEditText = firstEditText;
    this.firstLayout = firstLayout;
    this.firstText = firstText;
    this.fifthEditText = fifthEditText;
    this.fifthLayout = fifthLayout;
    this.formContainer = formContainer;
    this.formScroll = formScroll;
    this.fourthEditText = fourthEditText;
    this.fourthLayout = fourthLayout;
    this.includedRow = includedRow;
    this.dropdownField = dropdownField;
    this.dropdownLayout = dropdownLayout;
    this.secondEditText = secondEditText;
    this.secondLayout = secondLayout;
    this.submitButton = submitButton;
    this.seventhEditText = seventhEditText;
    this.seventhLayout = seventhLayout;
    this.secondText = secondText;
    this.sixthEditText = sixthEditText;
    this.sixthLayout = sixthLayout;
    this.thirdEditText = thirdEditText;
    this.thirdLayout = thirdLayout;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build layout params; attaching is done by
    // hand just below. When attachToParent is true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // A null result breaks out to the throw below, and id still holds the ID that failed. A
    // binding is returned only when the end of the block is reached. When several views are
    // missing, the message names the earliest one in this order, e.g. first_edit_text before
    // first_layout.
    missingId: {
      id = R.id.first_edit_text;
      TextInputEditText firstEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.first_layout;
      TextInputLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      TextInputEditText secondEditText = ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.second_layout;
      TextInputLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      MTextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = ViewBindings.findChildViewById(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.third_edit_text;
      TextInputEditText thirdEditText = ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.third_layout;
      TextInputLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_edit_text;
      TextInputEditText fourthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      TextInputLayout fourthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      MTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.fifth_edit_text;
      TextInputEditText fifthEditText = ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      TextInputLayout fifthLayout = ViewBindings.findChildViewById(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      // Only the presence of included_row is checked here; its own children are handled by
      // ProgressHeaderBinding.bind.
      id = R.id.included_row;
      View _included_row = ViewBindings.findChildViewById(rootView, id);
      if (_included_row == null) {
        break missingId;
      }
      ProgressHeaderBinding includedRow = ProgressHeaderBinding.bind(_included_row);

      id = R.id.button_container;
      LinearLayout buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.third_text;
      MTextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.form_scroll;
      ScrollView formScroll = ViewBindings.findChildViewById(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      id = R.id.dropdown_field;
      AutoCompleteTextView dropdownField = ViewBindings.findChildViewById(rootView, id);
      if (dropdownField == null) {
        break missingId;
      }

      id = R.id.dropdown_layout;
      TextInputLayout dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = R.id.sixth_edit_text;
      TextInputEditText sixthEditText = ViewBindings.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      TextInputLayout sixthLayout = ViewBindings.findChildViewById(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.seventh_edit_text;
      TextInputEditText seventhEditText = ViewBindings.findChildViewById(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      TextInputLayout seventhLayout = ViewBindings.findChildViewById(rootView, id);
      if (seventhLayout == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after every child check has passed, so a root of
      // another type fails here with ClassCastException.
      return new ProfileFormBinding((ConstraintLayout) rootView, firstEditText, firstLayout,
          secondEditText, secondLayout, firstText, formContainer, thirdEditText, thirdLayout,
          fourthEditText, fourthLayout, secondText, fifthEditText, fifthLayout, includedRow,
          buttonContainer, thirdText, submitButton, formScroll, dropdownField, dropdownLayout,
          sixthEditText, sixthLayout, seventhEditText, seventhLayout);
    }
    // The resource name, e.g. com.sydera.myids:id/submit_button, identifies the layout element
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
