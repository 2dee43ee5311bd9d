/*
 * Binds the contact_fragment layout, whose RelativeLayout root holds a header, a count label, a
 * content container and a RecyclerView. bind finds each child by id and wraps the header view in
 * its own ToolbarLayoutBinding. It throws naming the first missing view. The inflate methods
 * create the layout and delegate to bind.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

public final class ContactListBinding implements ViewBinding {
    /**
     * A nested binding over the header view, not a view itself; the header's root is reached
     * through its getRoot.
     */
    @androidx.annotation.NonNull
    public final ToolbarLayoutBinding headerBinding;

    @androidx.annotation.NonNull
    public final TextView countText;

    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final RecyclerView list;

    @androidx.annotation.NonNull
    private final RelativeLayout rootLayout;

    private ContactListBinding(@androidx.annotation.NonNull final RelativeLayout rootLayout, @androidx.annotation.NonNull final ToolbarLayoutBinding headerBinding,
                               @androidx.annotation.NonNull final TextView countText, @androidx.annotation.NonNull final LinearLayout contentLayout,
                               @androidx.annotation.NonNull final RecyclerView list) {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.countText = countText;
        this.contentLayout = contentLayout;
        this.list = list;
    }

    @androidx.annotation.NonNull
    public static ContactListBinding bind(@androidx.annotation.NonNull final View rootView) {
        // Id of the view being looked up; reported if that view is missing
        int id = R.id.contact_list_header;
        View headerBinding = ViewBindings.findChildViewById(rootView, R.id.contact_list_header);
        if (headerBinding != null) {
            // The header is bound as soon as it is found, before count_text is looked up. Any
            // exception from ToolbarLayoutBinding.bind therefore propagates ahead of a missing
            // top-level view.
            ToolbarLayoutBinding headerBinding2 = ToolbarLayoutBinding.bind(headerBinding);
            id = R.id.count_text;
            // Missing views are reported in lookup order: contact_list_header, count_text,
            // contact_list_content, then list.
            TextView countText = (TextView) ViewBindings.findChildViewById(rootView, R.id.count_text);
            if (countText != null) {
                id = R.id.contact_list_content;
                LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.contact_list_content);
                if (contentLayout != null) {
                    id = R.id.list;
                    RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.list);
                    if (list != null) {
                        // rootView must be a RelativeLayout or this cast throws
                        // ClassCastException. The cast runs only after all four lookups succeed.
                        return new ContactListBinding((RelativeLayout) rootView, headerBinding2, countText, contentLayout, list);
                    }
                }
            }
        }
        // id names the top-level lookup that returned null. Views inside the header report through
        // their own binding.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @androidx.annotation.NonNull
    public static ContactListBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        return ContactListBinding.inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ContactListBinding inflateWithParent(@androidx.annotation.NonNull final LayoutInflater inflater,
                                                       @androidx.annotation.Nullable final ViewGroup parent,
                                                       final boolean attachToParent) {
        // The attach flag is always false so the inflated root is what reaches bind. A non-null
        // parent still supplies the root's LayoutParams.
        View view = inflater.inflate(R.layout.contact_fragment, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind
            // runs, so a bind failure leaves it in parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @androidx.annotation.NonNull
    public RelativeLayout getRoot() {
        // Same object as the rootView passed to bind.
        return rootLayout;
    }
}
