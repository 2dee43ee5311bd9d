/*
 * Concrete data binding for a button layout whose views live in ButtonTextBinding. The constructor
 * maps the inflated tree into a seven-slot array, passes the button, icons and text views to the
 * base by slot, and schedules a first full bind. setTitle and setSubtitle store a string, set a
 * bit in mDirtyFlags, notify property observers and request a rebind. executeBindings later takes
 * and clears those bits and writes only the strings whose bit, or the full-rebind bit, is set. The
 * flag updates and the snapshot both lock this instance, so a bit set while a bind runs is kept
 * for the next pass.
 */
package com.sydera.myids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.R;

public class ButtonLabelBinding extends ButtonTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views found by id alone take slots 3 to 6, while slots 0 to 2 are the root and the two
        // bound text views, which is why the array size passed below is 7.
        sViewsWithIds.put(R.id.leftIcon, 3);
        sViewsWithIds.put(R.id.label_text, 4);
        sViewsWithIds.put(R.id.rightIcon, 5);
        sViewsWithIds.put(R.id.buttonButton, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    // dirty flags: 0x1 title, 0x2 subtitle, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ButtonLabelBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ButtonLabelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                               Object[] bindings) {
        // Each cast picks a view by slot: 6 is the button, 3 and 5 the icons, 2 and 1 the two text
        // views and 4 the label; the order must match the base constructor's parameters, and the
        // base's fourth view argument is given null.
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[6], (android.widget.ImageView) bindings[3], (android.widget.ImageView) bindings[5], null, (com.sydera.myids.views.MTextView) bindings[2],
                (com.sydera.myids.views.MTextView) bindings[1], (com.sydera.myids.views.MTextView) bindings[4]);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        // The root and the two bound text views carried layout tags so mapBindings could place
        // them; once placed, the tags are cleared.
        this.contentLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the text views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops any pending title or subtitle bit, because 0x4
            // alone already selects both branches in executeBindings.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the id of the title variable, 10 the id of the subtitle variable
        if (7 == variableId) {
            setTitle((String) variable);
        } else if (10 == variableId) {
            setSubtitle((String) variable);
        } else {
            // Returning false tells the caller this binding has no variable with that id.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Passes the same id that setVariable maps to the title, so observers of that property are
        // told it changed.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under one lock means a setter that runs during this bind either
            // lands in this snapshot or leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = title;
        java.lang.String Subtitle = subtitle;
        // 0x5 is the title bit 0x1 plus the full-rebind bit 0x4: after setTitle alone dirtyFlags
        // is 0x1 and 0x1 & 0x5 is 1, so this runs; after setSubtitle alone 0x2 & 0x5 is 0, so it
        // is skipped.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, Title);
        }
        // 0x6 is the subtitle bit 0x2 plus 0x4, so this runs after setSubtitle or invalidateAll
        // but not after setTitle alone, since 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, Subtitle);
        }
    }
}
