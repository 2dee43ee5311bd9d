/*
 * Holds typed references to the views of the edit_form layout, found once by id. inflate creates
 * the layout and hands its root to bind. bind looks up fifteen required views in a fixed order and
 * wraps the error banner view in its own ProgressHeaderBinding. It then either builds the instance
 * or throws a NullPointerException naming the first id it could not find.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * All fields are final and set once in the constructor. rootView is private and reached only
 * through getRoot.
 */
public final class EditFormBinding2 implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final MaterialButton saveButton;

    @androidx.annotation.NonNull
    public final ConstraintLayout formLayout;

    @androidx.annotation.NonNull
    public final MTextView titleText;

    @androidx.annotation.NonNull
    public final TextInputEditText nameInput;

    @androidx.annotation.NonNull
    public final TextInputEditText emailInput;

    @androidx.annotation.NonNull
    public final TextInputEditText phoneInput;

    @androidx.annotation.NonNull
    public final TextInputEditText addressInput;

    @androidx.annotation.NonNull
    public final TextInputEditText cityInput;

    @androidx.annotation.NonNull
    public final TextInputEditText zipInput;

    @androidx.annotation.NonNull
    public final MTextView headerText;

    @androidx.annotation.NonNull
    public final MTextView footerText;

    /**
     * A nested binding rather than a view. Its root is the view found under error_banner.
     */
    @androidx.annotation.NonNull
    public final ProgressHeaderBinding errorBanner;

    @androidx.annotation.NonNull
    public final ConstraintLayout progressPanel;

    @androidx.annotation.NonNull
    public final MTextView noteText;

    @androidx.annotation.NonNull
    public final MTextView descriptionText;

    /**
     * Private, so instances come only from bind, which has already checked every argument for null
     * before calling it.
     */
    private EditFormBinding2(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull MaterialButton saveButton,
            @androidx.annotation.NonNull ConstraintLayout formLayout, @androidx.annotation.NonNull MTextView titleText,
            @androidx.annotation.NonNull TextInputEditText nameInput,
            @androidx.annotation.NonNull TextInputEditText emailInput,
            @androidx.annotation.NonNull TextInputEditText phoneInput,
            @androidx.annotation.NonNull TextInputEditText addressInput,
            @androidx.annotation.NonNull TextInputEditText cityInput,
            @androidx.annotation.NonNull TextInputEditText zipInput, @androidx.annotation.NonNull MTextView headerText,
            @androidx.annotation.NonNull MTextView footerText,
            @androidx.annotation.NonNull ProgressHeaderBinding errorBanner,
            @androidx.annotation.NonNull ConstraintLayout progressPanel,
            @androidx.annotation.NonNull MTextView noteText,
            @androidx.annotation.NonNull MTextView descriptionText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.formLayout = formLayout;
        this.titleText = titleText;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.addressInput = addressInput;
        this.cityInput = cityInput;
        this.zipInput = zipInput;
        this.headerText = headerText;
        this.footerText = footerText;
        this.errorBanner = errorBanner;
        this.progressPanel = progressPanel;
        this.noteText = noteText;
        this.descriptionText = descriptionText;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EditFormBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is left detached, and layout params that a
        // parent would supply are not applied.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static EditFormBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attachToParent is true, so the returned view is the
        // layout's own root and not the parent, and bind receives that root. The add happens on
        // the next line, and a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(R.layout.edit_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static EditFormBinding2 bind(@androidx.annotation.NonNull View rootView) {
        // Each required view is looked up in turn; a missing one leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.save_button;
            MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
            if (saveButton == null) {
                break missingId;
            }

            id = R.id.form_layout;
            ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            // This lookup uses a numeric id literal instead of an R.id constant. A missing view
            // still takes the same break and error path as the others.
            id = 2131296833;
            MTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.name_input;
            TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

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

            id = R.id.address_input;
            TextInputEditText addressInput = ViewBindings.findChildViewById(rootView, id);
            if (addressInput == null) {
                break missingId;
            }

            id = R.id.city_input;
            TextInputEditText cityInput = ViewBindings.findChildViewById(rootView, id);
            if (cityInput == null) {
                break missingId;
            }

            id = R.id.zip_input;
            TextInputEditText zipInput = ViewBindings.findChildViewById(rootView, id);
            if (zipInput == null) {
                break missingId;
            }

            id = R.id.header_text;
            MTextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            // Another numeric id literal. Its failure still leaves id set to this value for the
            // message below.
            id = 2131297093;
            MTextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.error_banner;
            View errorBanner = ViewBindings.findChildViewById(rootView, id);
            if (errorBanner == null) {
                break missingId;
            }
            // The raw banner view is not stored. The instance keeps only the ProgressHeaderBinding
            // built from it, and this happens before progressPanel, noteText and descriptionText
            // are looked up.
            ProgressHeaderBinding binding_errorBanner = ProgressHeaderBinding.bind(errorBanner);

            id = R.id.progress_panel;
            ConstraintLayout progressPanel = ViewBindings.findChildViewById(rootView, id);
            if (progressPanel == null) {
                break missingId;
            }

            id = R.id.note_text;
            MTextView noteText = ViewBindings.findChildViewById(rootView, id);
            if (noteText == null) {
                break missingId;
            }

            id = R.id.description_text;
            MTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed. A root of any other type than
            // ConstraintLayout throws ClassCastException in this cast.
            return new EditFormBinding2((ConstraintLayout) rootView, saveButton, formLayout, titleText,
                    nameInput, emailInput, phoneInput, addressInput, cityInput, zipInput, headerText,
                    footerText, binding_errorBanner, progressPanel, noteText, descriptionText);
        }
        // Reached only through a break, with id holding the lookup that failed. getResourceName
        // turns that id into the resource's name, so a missing zip_input puts zip_input in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
