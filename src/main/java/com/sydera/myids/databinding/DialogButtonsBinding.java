/*
 * Wraps the dialog_buttons layout. inflate builds the view tree, and bind resolves six child views
 * by id: four buttons, a guideline and a message text. If any view is absent, bind throws an
 * exception naming its resource, so a returned instance always has every field set.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class DialogButtonsBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final MaterialButton firstButton;

    @androidx.annotation.NonNull
    public final MaterialButton secondButton;

    @androidx.annotation.NonNull
    public final Guideline guideline;

    @androidx.annotation.NonNull
    public final MTextView messageText;

    @androidx.annotation.NonNull
    public final MaterialButton closeButton;

    @androidx.annotation.NonNull
    public final MaterialButton grantButton;

    /**
     * Private, so instances come only from bind after all six lookups succeed.
     */
    private DialogButtonsBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
            @androidx.annotation.NonNull MaterialButton firstButton,
            @androidx.annotation.NonNull MaterialButton secondButton, @androidx.annotation.NonNull Guideline guideline,
            @androidx.annotation.NonNull MTextView messageText,
            @androidx.annotation.NonNull MaterialButton closeButton,
            @androidx.annotation.NonNull MaterialButton grantButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.guideline = guideline;
        this.messageText = messageText;
        this.closeButton = closeButton;
        this.grantButton = grantButton;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent to take layout params from.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static DialogButtonsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches; the parent only supplies layout params. attachToParent true
        // with a null parent makes addView throw a NullPointerException.
        View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static DialogButtonsBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is updated before each lookup, so when a lookup returns null the break leaves the id
        // of that view for the message below. Later lookups are then skipped.
        missingId: {
            id = R.id.first_button;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.guideline;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.message_text;
            MTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.close_button;
            MaterialButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.grant_button;
            MaterialButton grantButton = ViewBindings.findChildViewById(rootView, id);
            if (grantButton == null) {
              break missingId;
            }

            // Runs only when all six views were found; a root of another class fails the cast with
            // ClassCastException.
            return new DialogButtonsBinding((ConstraintLayout) rootView, firstButton, secondButton,
                    guideline, messageText, closeButton, grantButton);
        }
        // The resource name makes the failing id readable in the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
