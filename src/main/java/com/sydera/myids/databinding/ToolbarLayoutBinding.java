/*
 * Holds the seven child views of the toolbar_layout layout, whose root is a LinearLayout. inflate
 * creates the tree, optionally adds it to a parent, and passes it to bind. bind resolves each view
 * by id in a fixed order and builds the instance only when all are found; otherwise it throws,
 * naming the first missing id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.myids.R;

public final class ToolbarLayoutBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final LinearLayout rootView;

    @androidx.annotation.NonNull
    public final AppBarLayout appBar;

    @androidx.annotation.NonNull
    public final ImageView icon;

    @androidx.annotation.NonNull
    public final TextView titleText;

    /**
     * The appcompat Toolbar class; a view of another class at the toolbar id makes bind fail with
     * ClassCastException.
     */
    @androidx.annotation.NonNull
    public final Toolbar toolbar;

    @androidx.annotation.NonNull
    public final TextView subtitleText;

    @androidx.annotation.NonNull
    public final ImageView actionIcon;

    @androidx.annotation.NonNull
    public final LinearLayout contentContainer;

    /**
     * Private, so an instance exists only once bind has every view.
     */
    private ToolbarLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView,
            @androidx.annotation.NonNull AppBarLayout appBar, @androidx.annotation.NonNull ImageView icon,
            @androidx.annotation.NonNull TextView titleText, @androidx.annotation.NonNull Toolbar toolbar,
            @androidx.annotation.NonNull TextView subtitleText,
            @androidx.annotation.NonNull ImageView actionIcon,
            @androidx.annotation.NonNull LinearLayout contentContainer) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.icon = icon;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.actionIcon = actionIcon;
        this.contentContainer = contentContainer;
    }

    @Override
    @androidx.annotation.NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ToolbarLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached and with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ToolbarLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching happens below only when asked.
        // attachToParent true with a null parent throws a NullPointerException.
        View root = inflater.inflate(R.layout.toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ToolbarLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // id is set before every lookup, so after a break it holds the id that returned null, and
        // later lookups do not run. For example, a missing title_text stops the search before
        // toolbar, subtitle_text, action_icon and content_container.
        missingId: {
            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.action_icon;
            ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionIcon == null) {
                break missingId;
            }

            id = R.id.content_container;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            // All seven views were found; the root cast to LinearLayout is the last check.
            return new ToolbarLayoutBinding((LinearLayout) rootView, appBar, icon, titleText, toolbar,
                    subtitleText, actionIcon, contentContainer);
        }
        // Converts the missing id to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
