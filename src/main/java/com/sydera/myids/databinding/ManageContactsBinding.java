/*
 * Holds typed references to the views of the manage_contacts layout, whose root is a LinearLayout.
 * inflate creates the layout and passes its root to bind. bind looks up fifteen required views by
 * id in a fixed order, takes container as the root itself, and builds the instance. If any lookup
 * returns null, bind throws a NullPointerException naming that view's resource.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;

/**
 * All fields are final and set once. container and getRoot refer to the same LinearLayout.
 */
public final class ManageContactsBinding implements androidx.viewbinding.ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final RelativeLayout topPanel;

    @androidx.annotation.NonNull
    public final RelativeLayout leftPanel;

    @androidx.annotation.NonNull
    public final LinearLayout bottomPanel;

    @androidx.annotation.NonNull
    public final ImageButton backButton;

    @androidx.annotation.NonNull
    public final ImageButton closeButton;

    @androidx.annotation.NonNull
    public final CircularImageView avatarImage;

    /**
     * Not a child view: bind fills it with the root itself.
     */
    @androidx.annotation.NonNull
    public final LinearLayout container;

    @androidx.annotation.NonNull
    public final ListView listView;

    @androidx.annotation.NonNull
    public final ScrollView scrollView;

    @androidx.annotation.NonNull
    public final TextView titleText;

    @androidx.annotation.NonNull
    public final TextView valueText;

    @androidx.annotation.NonNull
    public final TextView labelText;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    @androidx.annotation.NonNull
    public final TextView detailText;

    @androidx.annotation.NonNull
    public final TextView footerText;

    @androidx.annotation.NonNull
    public final TextView hintText;

    /**
     * Private, so instances come only from bind. bind has checked each looked-up view for null and
     * takes container from the root.
     */
    private ManageContactsBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull RelativeLayout topPanel,
            @androidx.annotation.NonNull RelativeLayout leftPanel,
            @androidx.annotation.NonNull LinearLayout bottomPanel,
            @androidx.annotation.NonNull ImageButton backButton,
            @androidx.annotation.NonNull ImageButton closeButton,
            @androidx.annotation.NonNull CircularImageView avatarImage,
            @androidx.annotation.NonNull LinearLayout container, @androidx.annotation.NonNull ListView listView,
            @androidx.annotation.NonNull ScrollView scrollView, @androidx.annotation.NonNull TextView titleText,
            @androidx.annotation.NonNull TextView valueText, @androidx.annotation.NonNull TextView labelText,
            @androidx.annotation.NonNull TextView subtitleText, @androidx.annotation.NonNull TextView detailText,
            @androidx.annotation.NonNull TextView footerText, @androidx.annotation.NonNull TextView hintText) {
        this.rootView = rootView;
        this.topPanel = topPanel;
        this.leftPanel = leftPanel;
        this.bottomPanel = bottomPanel;
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.avatarImage = avatarImage;
        this.container = container;
        this.listView = listView;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.hintText = hintText;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ManageContactsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root is left detached, and layout params that a
        // parent would supply are not applied.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ManageContactsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false even when attaching is requested, so the returned view is the
        // layout's root rather than the parent. addView then attaches it, and it throws on a null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.manage_contacts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ManageContactsBinding bind(@androidx.annotation.NonNull View rootView) {
        // Each required view is looked up in turn; a missing one leaves the block with its id set.
        int id;
        missingId: {
            id = R.id.top_panel;
            RelativeLayout topPanel = ViewBindings.findChildViewById(rootView, id);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.left_panel;
            RelativeLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
            if (leftPanel == null) {
                break missingId;
            }

            id = R.id.bottom_panel;
            LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
            if (bottomPanel == null) {
                break missingId;
            }

            id = R.id.back_button;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            // container is not looked up: it is the root cast to LinearLayout. The cast throws
            // ClassCastException for a root of any other type, before the remaining lookups run.
            LinearLayout container = (LinearLayout) rootView;

            // The lookups resume after the cast. Views found up to this point are discarded if a
            // later one is missing.
            id = R.id.list_view;
            ListView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.value_text;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.label_text;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.detail_text;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            // The root cast repeats the one made for container, so it cannot fail here. The
            // constructor receives the root twice, once as rootView and once as container.
            return new ManageContactsBinding((LinearLayout) rootView, topPanel, leftPanel,
                    bottomPanel, backButton, closeButton, avatarImage, container, listView, scrollView,
                    titleText, valueText, labelText, subtitleText, detailText, footerText, hintText);
        }
        // Reached only through a break, with id set to the failed lookup. getResourceName turns it
        // into the resource's name, so a missing hint_text puts hint_text in the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
