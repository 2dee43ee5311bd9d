/*
 * Gives typed, non-null access to the views of a contact form layout whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required child by id in a fixed order, stops at the first one that is absent, and
 * reports it by resource name. The included progress header is resolved through
 * ProgressHeaderBinding.bind, so its own required children are checked as well. Only bind calls
 * the private constructor, so every public field is set once and points into the one tree returned
 * by getRoot.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Holds view references only: it registers no listeners and reads no input values, so callers wire
 * behaviour through the public fields.
 */
public final class ContactFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextInputLayout textInputLayout;

  @NonNull
  public final MTextView titleView;

  @NonNull
  public final TextInputLayout secondaryInputLayout;

  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * Wraps the included header, so its title and indicator are reached as headerBinding.title and
   * headerBinding.progressIndicator.
   */
  @NonNull
  public final ProgressHeaderBinding headerBinding;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final TextInputEditText companyIdEdt;

  @NonNull
  public final TextInputEditText usernameEdt;

  @NonNull
  public final TextInputEditText passwordEdittext;

  /**
   * Reached only from bind, after every lookup has succeeded, which is what keeps the NonNull
   * annotations true.
   */
  private ContactFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText textInput, @NonNull TextInputLayout textInputLayout,
      @NonNull MTextView titleView, @NonNull TextInputLayout secondaryInputLayout,
      @NonNull LinearLayout itemsContainer, @NonNull ProgressHeaderBinding headerBinding,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout phoneInputLayout, @NonNull MaterialButton submitButton,
      @NonNull TextInputEditText companyIdEdt,
      @NonNull TextInputEditText usernameEdt,
      @NonNull TextInputEditText passwordEdittext) {
    this.rootView = rootView;
    this.textInput = textInput;
    this.textInputLayout = textInputLayout;
    this.titleView = titleView;
    this.secondaryInputLayout = secondaryInputLayout;
    this.itemsContainer = itemsContainer;
    this.headerBinding = headerBinding;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.phoneInputLayout = phoneInputLayout;
    this.submitButton = submitButton;
    this.companyIdEdt = companyIdEdt;
    this.usernameEdt = usernameEdt;
    this.passwordEdittext = passwordEdittext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the returned root is detached and the caller must add it
    // to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but always false for attaching, so the parent still supplies the root's
    // layout parameters while the binding is built first; attaching inside inflate would make it
    // return the parent instead of the form root.
    View root = inflater.inflate(2131492999, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFormBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this labelled block leaves id
    // on the first missing view. For example, if the first three views exist but
    // secondary_input_layout does not, the exception names that id and no later view is searched.
    missingId: {
      id = R.id.text_input;
      TextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      id = R.id.text_input_layout;
      TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = R.id.title_view;
      MTextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.secondary_input_layout;
      TextInputLayout secondaryInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryInputLayout == null) {
        break missingId;
      }

      id = R.id.items_container;
      LinearLayout itemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemsContainer == null) {
        break missingId;
      }

      id = R.id.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // Binds the header immediately; if its title or indicator is absent,
      // ProgressHeaderBinding.bind throws with that child's id instead.
      ProgressHeaderBinding binding_headerBinding = ProgressHeaderBinding.bind(headerBinding);

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.phone_input;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.phone_input_layout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.company_id_edt;
      TextInputEditText companyIdEdt = ViewBindings.findChildViewById(rootView, id);
      if (companyIdEdt == null) {
        break missingId;
      }

      id = R.id.username_edt;
      TextInputEditText usernameEdt = ViewBindings.findChildViewById(rootView, id);
      if (usernameEdt == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      TextInputEditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout; any other root throws
      // ClassCastException even when all children exist.
      return new ContactFormBinding((ConstraintLayout) rootView, textInput, textInputLayout,
          titleView, secondaryInputLayout, itemsContainer, binding_headerBinding, emailInput,
          phoneInput, phoneInputLayout, submitButton, companyIdEdt, usernameEdt, passwordEdittext);
    }
    // Turns the recorded numeric id into its resource name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
