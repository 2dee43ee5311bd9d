/*
 * Gives typed access to the list_layout resource: three included sub-layouts, each exposed as its
 * own binding object, plus a RecyclerView and a FrameLayout. inflate inflates the resource and
 * hands its root to bind. bind looks up every child in a fixed order, wraps the included roots
 * with their bindings' bind methods, and throws if any lookup fails. The private constructor only
 * stores what bind found, and getRoot returns the ConstraintLayout at the top.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.myids.R;

import androidx.viewbinding.ViewBindings;

public final class ListLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * A binding object, not a view: it is built by LinearLayoutBinding.bind on the view with
     * R.id.toolbarBinding, and that sub-layout's views are reached through it.
     */
    @androidx.annotation.NonNull
    public final LinearLayoutBinding toolbarBinding;

    @androidx.annotation.NonNull
    public final ProgressHeaderBinding sectionBinding;

    /**
     * Checked last in bind, so when it is missing, every nested binding has already been created
     * and is dropped.
     */
    @androidx.annotation.NonNull
    public final FrameLayout contentFrame;

    @androidx.annotation.NonNull
    public final RecyclerView recyclerView;

    @androidx.annotation.NonNull
    public final ContactCardBinding2 footerBinding;

    /**
     * The parameter order differs from the field declaration order: bind passes footerBinding
     * before recyclerView and contentFrame last. Keep both in step when adding a view, because the
     * arguments are positional.
     */
    private ListLayoutBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
                              @androidx.annotation.NonNull LinearLayoutBinding toolbarBinding,
                              @androidx.annotation.NonNull ProgressHeaderBinding sectionBinding,
                              @androidx.annotation.NonNull ContactCardBinding2 footerBinding,
                              @androidx.annotation.NonNull RecyclerView recyclerView,
                              @androidx.annotation.NonNull FrameLayout contentFrame) {
        this.rootLayout = rootView;
        this.toolbarBinding = toolbarBinding;
        this.sectionBinding = sectionBinding;
        this.footerBinding = footerBinding;
        this.recyclerView = recyclerView;
        this.contentFrame = contentFrame;
    }

    @androidx.annotation.NonNull
    public static ListLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ListLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                            @androidx.annotation.Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Inflates detached and attaches by hand, so the returned root is the layout's own
        // ConstraintLayout even when parent is given. parent must be non-null if attachToParent is
        // true.
        View root = inflater.inflate(R.layout.list_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ListLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        // Tracks which required view is being looked up, so the throw below can name it.
        int id;
        id = R.id.toolbarBinding;
        // Every lookup in this method is required; a null at any step skips the rest and ends at
        // the throw.
        View toolbarBinding = ViewBindings.findChildViewById(rootView, R.id.toolbarBinding);
        if (toolbarBinding != null) {
            // Wraps the included view in its own binding class. This happens before the later
            // lookups, so a view missing further on discards the nested bindings already made.
            LinearLayoutBinding toolbarLayoutBinding = LinearLayoutBinding.bind(toolbarBinding);
            id = R.id.sectionBinding;
            View sectionBinding = ViewBindings.findChildViewById(rootView, R.id.sectionBinding);
            if (sectionBinding != null) {
                ProgressHeaderBinding sectionLayoutBinding = ProgressHeaderBinding.bind(sectionBinding);
                id = R.id.footerBinding;
                View footerBinding = ViewBindings.findChildViewById(rootView, R.id.footerBinding);
                if (footerBinding != null) {
                    ContactCardBinding2 footerLayoutBinding = ContactCardBinding2.bind(footerBinding);
                    id = R.id.recyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recyclerView);
                    if (recyclerView != null) {
                        id = R.id.contentFrame;
                        FrameLayout contentFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.contentFrame);
                        if (contentFrame != null) {
                            // The cast requires the resource's top element to be a
                            // ConstraintLayout. Otherwise ClassCastException follows, after all
                            // lookups have succeeded.
                            return new ListLayoutBinding((ConstraintLayout) rootView,
                                    toolbarLayoutBinding,
                                    sectionLayoutBinding,
                                    footerLayoutBinding,
                                    recyclerView,
                                    contentFrame);
                        }
                    }
                }
            }
        }
        // Example: without contentFrame, id holds R.id.contentFrame and the message ends with
        // id/contentFrame.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    @androidx.annotation.NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;
}
