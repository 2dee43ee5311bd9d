/*
 * Binds the recycler_list layout for use when its views are placed straight into an existing
 * parent. inflate adds the views to that parent and then binds against the parent itself. bind
 * finds a recycler view, a TextView and a LinearLayout by ID. It fails with a NullPointerException
 * naming the first one absent.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

public final class RecyclerListBinding2 implements ViewBinding {
    /**
     * The view passed to bind. After inflate, this is the caller's parent, not a view from the
     * layout.
     */
    @NonNull private final View root;

    @NonNull public final RecyclerView recyclerView;

    @NonNull public final TextView emptyText;

    @NonNull public final LinearLayout listContainer;

    private RecyclerListBinding2(@NonNull View rootView, @NonNull RecyclerView recyclerView,
            @NonNull TextView emptyText, @NonNull LinearLayout listContainer) {
        this.root = rootView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.listContainer = listContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * There is only this overload, and parent is required, because the layout's views are attached
     * into it.
     */
    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated content to parent, so the IDs can then be
        // found under parent and no separate addView is needed.
        inflater.inflate(R.layout.recycler_list, parent);
        return bind(parent);
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The field recyclerView comes from R.id.items_recycler_view, not from an ID named
            // recyclerView.
            id = R.id.items_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.items_recycler_view);
            if (recyclerView != null) {
                id = R.id.emptyText;
                TextView emptyText = ViewBindings.findChildViewById(rootView, R.id.emptyText);
                if (emptyText != null) {
                    id = R.id.listContainer;
                    LinearLayout listContainer = ViewBindings.findChildViewById(rootView, R.id.listContainer);
                    if (listContainer != null) {
                        // rootView is stored without a cast, so any View type is accepted as the
                        // root.
                        return new RecyclerListBinding2(rootView, recyclerView, emptyText, listContainer);
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
