/*
 * Wraps the content_form layout in one object holding typed references to its button, check boxes,
 * inner layout, guidelines, list and two nested bindings. The inflate overloads build the view
 * tree from the layout resource and pass its root to bind, which finds each child by ID once.
 * Required views are checked in a fixed order, and the first one absent stops bind with a
 * NullPointerException that names it. Optional views are stored as found and may be null.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydera.myids.R;

public final class ContentFormBinding implements ViewBinding {
    @NonNull public final MaterialButton button;
    /**
     * May be null, because bind looks up R.id.checkBox without checking the result, so a layout
     * without it still binds.
     */
    @Nullable public final MaterialCheckBox checkBox;
    @Nullable public final CheckBox legacyCheckBox;
    @NonNull public final ConstraintLayout contentLayout;
    /**
     * Both guidelines are optional in the same way, so callers must null-check them before use.
     */
    @Nullable public final Guideline firstGuideline;
    @Nullable public final Guideline secondGuideline;
    /**
     * A nested binding built from the view with ID header_binding, not a view reference itself.
     */
    @NonNull public final ProgressHeaderBinding headerBinding;
    @NonNull public final RecyclerView recyclerView;
    @NonNull public final ChipGroupScrollBinding footerBinding;
    @NonNull private final ConstraintLayout root;

    private ContentFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton button,
            @Nullable MaterialCheckBox checkBox,
            @Nullable CheckBox legacyCheckBox,
            @NonNull ConstraintLayout contentLayout,
            @Nullable Guideline firstGuideline,
            @Nullable Guideline secondGuideline,
            @NonNull ProgressHeaderBinding headerBinding,
            @NonNull RecyclerView recyclerView,
            @NonNull ChipGroupScrollBinding footerBinding) {
        this.root = rootView;
        this.button = button;
        this.checkBox = checkBox;
        this.legacyCheckBox = legacyCheckBox;
        this.contentLayout = contentLayout;
        this.firstGuideline = firstGuideline;
        this.secondGuideline = secondGuideline;
        this.headerBinding = headerBinding;
        this.recyclerView = recyclerView;
        this.footerBinding = footerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ContentFormBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates detached even when attachToParent is true, so the parent can still supply
        // layout params, and addView then attaches the root. With attachToParent true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.content_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContentFormBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the required ID being checked. A null lookup breaks to the error code
        // with that ID. For example, if the button is found but content_layout is not, the error
        // names R.id.content_layout.
        missingId: {
            id = R.id.button;
            MaterialButton button = ViewBindings.findChildViewById(rootView, R.id.button);
            if (button != null) {
                // Optional lookups neither change id nor check for null, so their absence never
                // raises the error.
                MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, R.id.checkBox);
                CheckBox legacyCheckBox = ViewBindings.findChildViewById(rootView, R.id.legacy_check_box);
                id = R.id.content_layout;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
                if (contentLayout != null) {
                    Guideline firstGuideline = ViewBindings.findChildViewById(rootView, R.id.firstGuideline);
                    Guideline secondGuideline = ViewBindings.findChildViewById(rootView, R.id.secondGuideline);
                    id = R.id.header_binding;
                    View headerBinding = ViewBindings.findChildViewById(rootView, R.id.header_binding);
                    if (headerBinding != null) {
                        // The header is bound before the recycler view is checked, so any
                        // exception from ProgressHeaderBinding.bind surfaces first.
                        ProgressHeaderBinding headerBindingBinding = ProgressHeaderBinding.bind(headerBinding);
                        id = R.id.recyclerView;
                        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                        if (recyclerView != null) {
                            id = R.id.footer_binding;
                            View footerBinding = ViewBindings.findChildViewById(rootView, R.id.footer_binding);
                            if (footerBinding != null) {
                                ChipGroupScrollBinding footerBindingBinding = ChipGroupScrollBinding.bind(footerBinding);
                                // Reached only when all five required lookups succeeded. The cast
                                // throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                return new ContentFormBinding((ConstraintLayout) rootView, button, checkBox, legacyCheckBox, contentLayout, firstGuideline, secondGuideline, headerBindingBinding, recyclerView, footerBindingBinding);
                            }
                        }
                    }
                }
                break missingId;
            }
            break missingId;
        }
        // getResourceName gives the name in package:type/entry form, so the message ends with, for
        // example, id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
