/*
 * Binds the views of the contact_item layout to typed final fields. The root is a LinearLayout,
 * and the fields are a title, an avatar, a details container and five labels. inflate and
 * inflateWithParent create the layout and hand its root to bind. bind looks up each child by id in
 * a fixed order, then either builds the binding or throws naming the first missing view. The
 * constructor is private, so an instance exists only after a successful bind.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;

public final class ContactItemBinding3 implements ViewBinding {
    @androidx.annotation.NonNull
    public final CircularImageView avatarImage;

    @androidx.annotation.NonNull
    public final LinearLayout detailsLayout;

    @androidx.annotation.NonNull
    public final TextView firstLabel;

    @androidx.annotation.NonNull
    public final TextView fifthLabel;

    @androidx.annotation.NonNull
    public final TextView fourthLabel;

    @androidx.annotation.NonNull
    public final TextView secondLabel;

    @androidx.annotation.NonNull
    public final TextView thirdLabel;

    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * The same view object that bind received, cast to LinearLayout; it is reached only through
     * getRoot.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;

    /**
     * Six of these parameters are TextView, so the compiler checks the argument order in bind only
     * by type. Swapping two labels there still compiles and wires the wrong view to a field.
     */
    private ContactItemBinding3(@androidx.annotation.NonNull final LinearLayout rootLayout, @androidx.annotation.NonNull final TextView titleText,
                               @androidx.annotation.NonNull final CircularImageView avatarImage, @androidx.annotation.NonNull final LinearLayout detailsLayout,
                               @androidx.annotation.NonNull final TextView firstLabel, @androidx.annotation.NonNull final TextView secondLabel,
                               @androidx.annotation.NonNull final TextView thirdLabel, @androidx.annotation.NonNull final TextView fourthLabel,
                               @androidx.annotation.NonNull final TextView fifthLabel) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.detailsLayout = detailsLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
    }

    /**
     * The nested checks stop at the first null lookup. When several views are missing, only the
     * earliest is reported, in the order title_text, avatar_image, details_layout, then first to
     * fifth label. A view found under the right id but of another class fails its cast with
     * ClassCastException instead.
     */
    @androidx.annotation.NonNull
    public static ContactItemBinding3 bind(@androidx.annotation.NonNull final View rootView) {
        // Id of the view being looked up; reported if that view is missing
        int id = R.id.title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText != null) {
            id = R.id.avatar_image;
            CircularImageView avatarImage = (CircularImageView) ViewBindings.findChildViewById(rootView, R.id.avatar_image);
            if (avatarImage != null) {
                id = R.id.details_layout;
                LinearLayout detailsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.details_layout);
                if (detailsLayout != null) {
                    id = R.id.first_label;
                    TextView firstLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.first_label);
                    if (firstLabel != null) {
                        id = R.id.second_label;
                        TextView secondLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.second_label);
                        if (secondLabel != null) {
                            id = R.id.third_label;
                            TextView thirdLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.third_label);
                            if (thirdLabel != null) {
                                id = R.id.fourth_label;
                                TextView fourthLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.fourth_label);
                                if (fourthLabel != null) {
                                    id = R.id.fifth_label;
                                    TextView fifthLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.fifth_label);
                                    if (fifthLabel != null) {
                                        // rootView must be a LinearLayout or this cast throws. The
                                        // cast is reached only after all eight lookups succeed, so
                                        // missing views are reported first.
                                        return new ContactItemBinding3((LinearLayout) rootView, titleText, avatarImage, detailsLayout, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id still holds that lookup's id, so the message
        // names the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        // Example: title_text and avatar_image are found but details_layout is not. id is then
        // R.id.details_layout, and the message ends with that view's full resource name, of the
        // form package:id/details_layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @androidx.annotation.NonNull
    public static ContactItemBinding3 inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        // No parent is given, so the root gets no LayoutParams from a container and stays
        // detached.
        return ContactItemBinding3.inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ContactItemBinding3 inflateWithParent(@androidx.annotation.NonNull final LayoutInflater inflater, @androidx.annotation.Nullable final ViewGroup parent, final boolean attachToParent) {
        // The attach flag is always false here, so the inflater returns the layout root itself,
        // which bind needs. A non-null parent still supplies LayoutParams for that root.
        View view = inflater.inflate(R.layout.contact_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true. addView runs before bind,
            // so a bind failure still leaves the view added to parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        // Returns the view bind was given, which is also the view inflateWithParent created.
        return rootLayout;
    }
}
