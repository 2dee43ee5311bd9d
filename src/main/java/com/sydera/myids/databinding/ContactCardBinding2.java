/*
 * Holds direct references to the views of the contact_card layout so callers skip repeated
 * lookups. There are two ways in: either inflate creates the view tree and hands it to bind, or a
 * caller passes an already inflated root straight to bind. bind looks up nine child views by id,
 * throws if any is absent, and otherwise builds the instance through the private constructor.
 * Every field is final and set once, so an instance stays tied to the one view tree it was bound
 * to.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class ContactCardBinding2 implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final MTextView nameText;

    @androidx.annotation.NonNull
    public final CircularImageView avatarImage;

    @androidx.annotation.NonNull
    public final LinearLayout detailsContainer;

    @androidx.annotation.NonNull
    public final MTextView subtitleText;

    @androidx.annotation.NonNull
    public final ConstraintLayout infoContainer;

    @androidx.annotation.NonNull
    public final View divider;

    @androidx.annotation.NonNull
    public final MTextView statusText;

    @androidx.annotation.NonNull
    public final CircularImageView photoImage;

    @androidx.annotation.NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Private, so an instance exists only after bind has found every view.
     */
    private ContactCardBinding2(@androidx.annotation.NonNull ConstraintLayout rootView,
            @androidx.annotation.NonNull MTextView nameText,
            @androidx.annotation.NonNull CircularImageView avatarImage,
            @androidx.annotation.NonNull LinearLayout detailsContainer,
            @androidx.annotation.NonNull MTextView subtitleText,
            @androidx.annotation.NonNull ConstraintLayout infoContainer, @androidx.annotation.NonNull View divider,
            @androidx.annotation.NonNull MTextView statusText,
            @androidx.annotation.NonNull CircularImageView photoImage,
            @androidx.annotation.NonNull ConstraintLayout contentLayout) {
        this.rootView = rootView;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.detailsContainer = detailsContainer;
        this.subtitleText = subtitleText;
        this.infoContainer = infoContainer;
        this.divider = divider;
        this.statusText = statusText;
        this.photoImage = photoImage;
        this.contentLayout = contentLayout;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ContactCardBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ContactCardBinding2 inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false and attaches by hand below, while a non-null parent still supplies
        // layout params for the root. With attachToParent true and a null parent, addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.contact_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ContactCardBinding2 bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // The labeled block lets each failed lookup jump straight to the error path. id always
        // holds the id being searched, so after a break it names the missing view. Lookups run in
        // order and stop at the first miss: if avatar_image is absent, details_container and later
        // ids are never searched. A view found under an id but of another type fails the
        // assignment with ClassCastException.
        missingId: {
            id = R.id.name_text;
            MTextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.details_container;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = R.id.details_text;
            MTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.info_container;
            ConstraintLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
            if (infoContainer == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.status_text;
            MTextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = R.id.photo_image;
            CircularImageView photoImage = ViewBindings.findChildViewById(rootView, id);
            if (photoImage == null) {
                break missingId;
            }

            id = R.id.clContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned views. A root that is not a
            // ConstraintLayout fails here with ClassCastException.
            return new ContactCardBinding2((ConstraintLayout) rootView, nameText, avatarImage,
                    detailsContainer, subtitleText, infoContainer, divider, statusText, photoImage, contentLayout);
        }
        // Turns the numeric id into its resource name so the exception message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
