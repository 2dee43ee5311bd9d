/*
 * Holds typed references to the search_bar layout's ImageButton, ImageView and NorrizoCopyEditText
 * under a ConstraintLayout root. inflate creates the layout, optionally attaches it and calls
 * bind. bind looks the three views up by id in order and either builds the binding or throws
 * naming the first missing one.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.views.NorrizoCopyEditText;

public final class SearchBarBinding2 implements ViewBinding {
    @NonNull
    public final ImageButton btnSend;

    @NonNull
    public final ImageView ivAddButton;

    @NonNull
    public final NorrizoCopyEditText norrizoEditText;

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The parameter names differ from the fields: actionButton becomes btnSend, icon becomes
     * ivAddButton and input becomes norrizoEditText.
     */
    private SearchBarBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageButton actionButton,
                              @NonNull ImageView icon, @NonNull NorrizoCopyEditText input) {
        this.rootView = rootView;
        this.btnSend = actionButton;
        this.ivAddButton = icon;
        this.norrizoEditText = input;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding2 inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. attachToParent true adds the root afterwards and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchBarBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported
        int id;
        missingId:
        {
            id = 2131296490;
            ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131297035;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.input;
            // The input lookup runs last, so its absence is reported only when both earlier views
            // were found.
            NorrizoCopyEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            // Cast to ConstraintLayout; another root type fails here with ClassCastException.
            return new SearchBarBinding2((ConstraintLayout) rootView, actionButton, icon,
                    input);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
