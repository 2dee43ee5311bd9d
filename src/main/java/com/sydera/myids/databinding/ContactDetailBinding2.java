/*
 * Holds typed references to the activity_contact_detail layout's nine views: two MaterialButtons,
 * an inner ConstraintLayout, a CircularImageView, four MTextViews and an icon. inflate always
 * inflates without attaching, adds the root to the parent if asked, then calls bind. bind resolves
 * the children by id one after another and either builds the binding with all of them or throws
 * naming the first one missing. The fields are final and set once in the private constructor, so a
 * binding never changes which views it points at.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class ContactDetailBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final CircularImageView avatar;

    @NonNull
    public final MTextView nameText;

    @NonNull
    public final MTextView phoneText;

    @NonNull
    public final MTextView emailText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final MTextView addressText;

    /**
     * The layout's top view, kept private and exposed only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Argument order is root, the two buttons, container, then avatar and the text and icon views.
     * This differs from the field order above, so match arguments by position against this list,
     * not against the declarations.
     */
    private ContactDetailBinding2(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton,
                                  @NonNull MaterialButton secondaryButton, @NonNull ConstraintLayout container,
                                  @NonNull CircularImageView avatar, @NonNull MTextView nameText,
                                  @NonNull MTextView phoneText, @NonNull MTextView emailText, @NonNull ImageView iconImage,
                                  @NonNull MTextView addressText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.container = container;
        this.avatar = avatar;
        this.nameText = nameText;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.iconImage = iconImage;
        this.addressText = addressText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactDetailBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_* attributes are not applied and the
        // caller must attach the view itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactDetailBinding2 inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. When attachToParent is true the root is added
        // afterwards, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_contact_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactDetailBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported
        int id;
        missingId:
        {
            // Lookups run top to bottom, so if several views are absent the exception names only
            // the first one reached; primaryButton is checked before any other.
            id = R.id.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = R.id.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = R.id.container;
            ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = 2131296965;
            CircularImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.nameText;
            MTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.phoneText;
            MTextView phoneText = ViewBindings.findChildViewById(rootView, id);
            if (phoneText == null) {
                break missingId;
            }

            id = R.id.emailText;
            MTextView emailText = ViewBindings.findChildViewById(rootView, id);
            if (emailText == null) {
                break missingId;
            }

            id = R.id.iconImage;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.addressText;
            MTextView addressText = ViewBindings.findChildViewById(rootView, id);
            if (addressText == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout. A layout with a different root type fails here
            // with ClassCastException rather than the missing-view exception.
            return new ContactDetailBinding2((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    container, avatar, nameText, phoneText, emailText, iconImage, addressText);
        }
        // Only reached via break. id still holds the lookup that failed, and getResourceName makes
        // it readable for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
