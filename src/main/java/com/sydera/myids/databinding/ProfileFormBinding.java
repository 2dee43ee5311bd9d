/*
 * Gives typed access to a form layout made of eight TextInputLayout wrappers around seven
 * TextInputEditText fields and one AutoCompleteTextView, three MTextView headings, two
 * LinearLayout containers, a ScrollView, a MaterialButton and an included header that has its own
 * binding. inflate feeds the profile_form root into bind, which looks up all 24 children in a
 * fixed order and returns the binding only if every one is present. Field names and layout IDs do
 * not line up one to one, so the lookups in bind are the reference for which widget each field
 * holds.
 */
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

public final class ProfileFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonContainer;

  /**
   * Resolved from first_edit_text; its wrapper address1Layout comes from first_layout.
   */
  @NonNull
  public final TextInputEditText address1EditText;

  @NonNull
  public final TextInputLayout address1Layout;

  @NonNull
  public final MTextView firstText;

  /**
   * Resolved from fifth_edit_text, with lastNameLayout from fifth_layout.
   */
  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final LinearLayout formContainer;

  @NonNull
  public final ScrollView formScroll;

  /**
   * Resolved from fourth_edit_text, with firstNameLayout from fourth_layout.
   */
  @NonNull
  public final TextInputEditText firstNameEdiTtext;

  @NonNull
  public final TextInputLayout firstNameLayout;

  /**
   * A child binding built by ProgressHeaderBinding.bind from the view found under included_row,
   * not a plain view.
   */
  @NonNull
  public final ProgressHeaderBinding includedRow;

  /**
   * Resolved from dropdown_field; it is the one input that is an AutoCompleteTextView rather than
   * a TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView stateEditText;

  @NonNull
  public final TextInputLayout stateLayout;

  /**
   * Resolved from second_edit_text, with address2Layout from second_layout.
   */
  @NonNull
  public final TextInputEditText address2EditText;

  @NonNull
  public final TextInputLayout address2Layout;

  /**
   * Resolved from submit_button.
   */
  @NonNull
  public final MaterialButton proceedButton;

  /**
   * Resolved from seventh_edit_text, the last input looked up in bind.
   */
  @NonNull
  public final TextInputEditText zipEditText;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final MTextView secondText;

  /**
   * Resolved from sixth_edit_text, with unitLayout from sixth_layout.
   */
  @NonNull
  public final TextInputEditText unitEditText;

  @NonNull
  public final TextInputLayout unitLayout;

  /**
   * Resolved from third_edit_text, with cityLayout from third_layout.
   */
  @NonNull
  public final TextInputEditText cityEditText;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final MTextView thirdText;

  /**
   * bind passes 25 arguments in exactly this order; seven of them are TextInputEditText and eight
   * are TextInputLayout, so a swapped argument compiles and silently binds the wrong widget.
   */
  private ProfileFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText address1EditText,
      @NonNull TextInputLayout address1Layout,
      @NonNull TextInputEditText address2EditText,
      @NonNull TextInputLayout address2Layout,
      @NonNull MTextView firstText,
      @NonNull LinearLayout formContainer,
      @NonNull TextInputEditText cityEditText,
      @NonNull TextInputLayout cityLayout,
      @NonNull TextInputEditText firstNameEdiTtext,
      @NonNull TextInputLayout firstNameLayout,
      @NonNull MTextView secondText,
      @NonNull TextInputEditText lastNameEditText,
      @NonNull TextInputLayout lastNameLayout,
      @NonNull ProgressHeaderBinding includedRow,
      @NonNull LinearLayout buttonContainer,
      @NonNull MTextView thirdText,
      @NonNull MaterialButton proceedButton,
      @NonNull ScrollView formScroll,
      @NonNull AutoCompleteTextView stateEditText,
      @NonNull TextInputLayout stateLayout,
      @NonNull TextInputEditText unitEditText,
      @NonNull TextInputLayout unitLayout,
      @NonNull TextInputEditText zipEditText,
      @NonNull TextInputLayout zipLayout) {
    this.rootView = rootView;
    this.buttonContainer = buttonContainer;
    this.address1EditText = address1EditText;
    this.address1Layout = address1Layout;
    this.firstText = firstText;
    this.lastNameEditText = lastNameEditText;
    this.lastNameLayout = lastNameLayout;
    this.formContainer = formContainer;
    this.formScroll = formScroll;
    this.firstNameEdiTtext = firstNameEdiTtext;
    this.firstNameLayout = firstNameLayout;
    this.includedRow = includedRow;
    this.stateEditText = stateEditText;
    this.stateLayout = stateLayout;
    this.address2EditText = address2EditText;
    this.address2Layout = address2Layout;
    this.proceedButton = proceedButton;
    this.zipEditText = zipEditText;
    this.zipLayout = zipLayout;
    this.secondText = secondText;
    this.unitEditText = unitEditText;
    this.unitLayout = unitLayout;
    this.cityEditText = cityEditText;
    this.cityLayout = cityLayout;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the root is added to it by the explicit addView when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.profile_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileFormBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // The lookup order decides which ID is reported when several are absent: first_edit_text is
    // checked first and seventh_layout last, so a layout missing both reports first_edit_text.
    missingId: {
      id = R.id.first_edit_text;
      TextInputEditText address1EditText = ViewBindings.findChildViewById(rootView, id);
      if (address1EditText == null) {
        break missingId;
      }

      id = R.id.first_layout;
      TextInputLayout address1Layout = ViewBindings.findChildViewById(rootView, id);
      if (address1Layout == null) {
        break missingId;
      }

      id = R.id.second_edit_text;
      TextInputEditText address2EditText = ViewBindings.findChildViewById(rootView, id);
      if (address2EditText == null) {
        break missingId;
      }

      id = R.id.second_layout;
      TextInputLayout address2Layout = ViewBindings.findChildViewById(rootView, id);
      if (address2Layout == null) {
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
      TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.third_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.fourth_edit_text;
      TextInputEditText firstNameEdiTtext = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdiTtext == null) {
        break missingId;
      }

      id = R.id.fourth_layout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.second_text;
      MTextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.fifth_edit_text;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.fifth_layout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.included_row;
      // The included layout is found as a plain View first, so its absence is reported through the
      // missingId path under included_row.
      View _included_row = ViewBindings.findChildViewById(rootView, id);
      if (_included_row == null) {
        break missingId;
      }
      // Any exception thrown inside ProgressHeaderBinding.bind propagates directly and does not
      // pass through the missingId block.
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
      MaterialButton proceedButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedButton == null) {
        break missingId;
      }

      id = R.id.form_scroll;
      ScrollView formScroll = ViewBindings.findChildViewById(rootView, id);
      if (formScroll == null) {
        break missingId;
      }

      // The lookup type is AutoCompleteTextView here; a TextInputEditText under dropdown_field
      // would fail with ClassCastException, not with the missing-view exception.
      id = R.id.dropdown_field;
      AutoCompleteTextView stateEditText = ViewBindings.findChildViewById(rootView, id);
      if (stateEditText == null) {
        break missingId;
      }

      id = R.id.dropdown_layout;
      TextInputLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateLayout == null) {
        break missingId;
      }

      id = R.id.sixth_edit_text;
      TextInputEditText unitEditText = ViewBindings.findChildViewById(rootView, id);
      if (unitEditText == null) {
        break missingId;
      }

      id = R.id.sixth_layout;
      TextInputLayout unitLayout = ViewBindings.findChildViewById(rootView, id);
      if (unitLayout == null) {
        break missingId;
      }

      id = R.id.seventh_edit_text;
      TextInputEditText zipEditText = ViewBindings.findChildViewById(rootView, id);
      if (zipEditText == null) {
        break missingId;
      }

      id = R.id.seventh_layout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the lookup order above
      // rather than the order in which the fields are declared; the root must be a
      // ConstraintLayout for the cast.
      return new ProfileFormBinding((ConstraintLayout) rootView, address1EditText, address1Layout,
          address2EditText, address2Layout, firstText, formContainer, cityEditText, cityLayout,
          firstNameEdiTtext, firstNameLayout, secondText, lastNameEditText, lastNameLayout, includedRow,
          buttonContainer, thirdText, proceedButton, formScroll, stateEditText, stateLayout,
          unitEditText, unitLayout, zipEditText, zipLayout);
    }
    // The resource name, e.g. com.sydera.myids:id/submit_button, identifies the layout element
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
