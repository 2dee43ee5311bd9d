/*
 * Wraps the search_bar layout. inflate creates the view tree, and bind finds four child views by
 * id, throwing with the resource name of the first one absent. The constructor stores these views
 * under field names that differ from the ids they were found by, so its parameter-to-field mapping
 * shows which view each field holds.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.views.NorrizoCopyEditText;

public final class SearchBarBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final ImageButton btnSend;

    @androidx.annotation.NonNull
    public final ImageView backButton;

    @androidx.annotation.NonNull
    public final ImageView optionsButton;

    @androidx.annotation.NonNull
    public final NorrizoCopyEditText norrizoEditText;

    /**
     * Parameters keep the id-based names while the fields use others: close_button becomes
     * btnSend, left_icon becomes backButton, right_icon becomes optionsButton and searchInput
     * becomes norrizoEditText.
     */
    private SearchBarBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
            @androidx.annotation.NonNull ImageButton closeButton,
            @androidx.annotation.NonNull ImageView leftIcon, @androidx.annotation.NonNull ImageView rightIcon,
            @androidx.annotation.NonNull NorrizoCopyEditText searchInput) {
        this.rootLayout = rootLayout;
        this.btnSend = closeButton;
        this.backButton = leftIcon;
        this.optionsButton = rightIcon;
        this.norrizoEditText = searchInput;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static SearchBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent for layout params.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SearchBarBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater itself never attaches. A true attachToParent with a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static SearchBarBinding bind(@androidx.annotation.NonNull View rootView) {
        int id;
        // Each lookup records its id first, so a null result breaks out with that id left for the
        // message. The remaining lookups are skipped, and a view of the wrong type fails the
        // assignment with ClassCastException.
        missingId: {
            id = R.id.close_button;
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.searchInput;
            NorrizoCopyEditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            // Reached only when all four views were found; the root must be a ConstraintLayout.
            return new SearchBarBinding((ConstraintLayout) rootView, closeButton, leftIcon, rightIcon,
                    searchInput);
        }
        // Resource name of the first id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
