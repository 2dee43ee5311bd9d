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

/**
 * Holds the views of R.layout.profile_form. Every field is set once, in the constructor, from the
 * views that bind has already checked.
 */
public final class ProfileFormBinding implements E1.b_2 {
  @androidx.annotation.O_2
  private final ConstraintLayout rootView;

  @androidx.annotation.O_2
  public final LinearLayout buttonContainer;

  @androidx.annotation.O_2
  public final TextInputEditText firstEditText;

  @androidx.annotation.O_2
  public final TextInputLayout firstLayout;

  @androidx.annotation.O_2
  public final MTextView firstText;

  @androidx.annotation.O_2
  public final TextInputEditText fifthEditText;

  @androidx.annotation.O_2
  public final TextInputLayout fifthLayout;

  @androidx.annotation.O_2
  public final LinearLayout formContainer;

  @androidx.annotation.O_2
  public final ScrollView formScroll;

  @androidx.annotation.O_2
  public final TextInputEditText fourthEditText;

  @androidx.annotation.O_2
  public final TextInputLayout fourthLayout;

  /**
   * The included row is kept as its own ProgressHeaderBinding rather than a raw View, so its
   * children are reached through that binding.
   */
  @androidx.annotation.O_2
  public final ProgressHeaderBinding includedRow;

  @androidx.annotation.O_2
  public final AutoCompleteTextView dropdownField;

  @androidx.annotation.O_2
  public final TextInputLayout dropdownLayout;

  @androidx.annotation.O_2
  public final TextInputEditText secondEditText;

  @androidx.annotation.O_2
  public final TextInputLayout secondLayout;

  @androidx.annotation.O_2
  public final MaterialButton submitButton;

  @androidx.annotation.O_2
  public final TextInputEditText seventhEditText;

  @androidx.annotation.O_2
  public final TextInputLayout seventhLayout;

  @androidx.annotation.O_2
  public final MTextView secondText;

  @androidx.annotation.O_2
  public final TextInputEditText sixthEditText;

  @androidx.annotation.O_2
  public final TextInputLayout sixthLayout;

  @androidx.annotation.O_2
  public final TextInputEditText thirdEditText;

  @androidx.annotation.O_2
  public final TextInputLayout thirdLayout;

  @androidx.annotation.O_2
  public final MTextView thirdText;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Many parameters share a
   * type (seven TextInputEditText, eight TextInputLayout), so swapping two of them still compiles
   * but wires the wrong views.
   */
  private ProfileFormBinding(@androidx.annotation.O_2 ConstraintLayout rootView,
      @androidx.annotation.O_2 TextInputEditText firstEditText,
      @androidx.annotation.O_2 TextInputLayout firstLayout,
      @androidx.annotation.O_2 TextInputEditText secondEditText,
      @androidx.annotation.O_2 TextInputLayout secondLayout,
      @androidx.annotation.O_2 MTextView firstText,
      @androidx.annotation.O_2 LinearLayout formContainer,
      @androidx.annotation.O_2 TextInputEditText thirdEditText,
      @androidx.annotation.O_2 TextInputLayout thirdLayout,
      @androidx.annotation.O_2 TextInputEditText fourthEditText,
      @androidx.annotation.O_2 TextInputLayout fourthLayout,
      @androidx.annotation.O_2 MTextView secondText,
      @androidx.annotation.O_2 TextInputEditText fifthEditText,
      @androidx.annotation.O_2 TextInputLayout fifthLayout,
      @androidx.annotation.O_2 ProgressHeaderBinding includedRow,
      @androidx.annotation.O_2 LinearLayout buttonContainer,
      @androidx.annotation.O_2 MTextView thirdText,
      @androidx.annotation.O_2 MaterialButton submitButton,
      @androidx.annotation.O_2 ScrollView formScroll,
      @androidx.annotation.O_2 AutoCompleteTextView dropdownField,
      @androidx.annotation.O_2 TextInputLayout dropdownLayout,
      @androidx.annotation.O_2 TextInputEditText sixthEditText,
      @androidx.annotation.O_2 TextInputLayout sixthLayout,
      @androidx.annotation.O_2 TextInputEditText seventhEditText,
      @androidx.annotation.O_2 TextInputLayout seventhLayout) {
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
  @androidx.annotation.O_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.O_2
  public static ProfileFormBinding inflate(@androidx.annotation.O_2 LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.O_2
  public static ProfileFormBinding inflate(@androidx.annotation.O_2 LayoutInflater inflater,
      @androidx.annotation.Q_2 ViewGroup parent, boolean attachToParent) {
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

  @androidx.annotation.O_2
  public static ProfileFormBinding bind(@androidx.annotation.O_2 View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // A null result breaks out to the throw below, and id still holds the ID that failed. A
    // binding is returned only when the end of the block is reached. When several views are
    // missing, the message names the earliest one in this order, e.g. first_edit_text before
    // first_layout.
    missingId: {
      id = R.id.first_edit_text;
      TextInputEditText firstEditText = E1.c_2.a(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.first_layout;
      TextInputLayout firstLayout = E1.c_2.a(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      TextInputEditText secondEditText = E1.c_2.a(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.second_layout;
      TextInputLayout secondLayout = E1.c_2.a(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      MTextView firstText = E1.c_2.a(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.form_container;
      LinearLayout formContainer = E1.c_2.a(rootView, id);
      if (formContainer == null) {
        break missingId;
      }

      id = R.id.third_edit_text;
      TextInputEditText thirdEditText = E1.c_2.a(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.third_layout;
      TextInputLayout thirdLayout = E1.c_2.a(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.fourth_edit_text;
      TextInputEditText fourthEditText = E1.c_2.a(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      TextInputLayout fourthLayout = E1.c_2.a(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      MTextView secondText = E1.c_2.a(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.fifth_edit_text;
      TextInputEditText fifthEditText = E1.c_2.a(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      TextInputLayout fifthLayout = E1.c_2.a(rootView, id);
      if (fifthLayout == null) {
        break missingId;
      }

      // Only the presence of included_row is checked here; its own children are handled by
      // ProgressHeaderBinding.bind.
      id = R.id.included_row;
      View _included_row = E1.c_2.a(rootView, id);
      if (_included_row == null) {
        break missingId;
      }
      ProgressHeaderBinding includedRow = ProgressHeaderBinding.bind(_included_row);

      id = R.id.button_container;
      LinearLayout buttonContainer = E1.c_2.a(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.third_text;
      MTextView thirdText = E1.c_2.a(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = E1.c_2.a(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.form_scroll;
      ScrollView formScroll = E1.c_2.a(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      id = R.id.dropdown_field;
      AutoCompleteTextView dropdownField = E1.c_2.a(rootView, id);
      if (dropdownField == null) {
        break missingId;
      }

      id = R.id.dropdown_layout;
      TextInputLayout dropdownLayout = E1.c_2.a(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = R.id.sixth_edit_text;
      TextInputEditText sixthEditText = E1.c_2.a(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      TextInputLayout sixthLayout = E1.c_2.a(rootView, id);
      if (sixthLayout == null) {
        break missingId;
      }

      id = R.id.seventh_edit_text;
      TextInputEditText seventhEditText = E1.c_2.a(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      TextInputLayout seventhLayout = E1.c_2.a(rootView, id);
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
