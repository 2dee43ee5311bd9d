/*
 * Concrete binding for the footer layout with no variables or expressions. The constructor maps
 * the tree into a three-slot array, wraps the included layout with EmptyStateBinding, and passes
 * both to the base before scheduling a bind. The dirty flag only records that a bind is pending,
 * and executeBindings just clears it.
 */
package com.sydera.myids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.R;

public class SingleTextLayoutBinding extends SingleTextIncludeBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.include_layout, 1);
        // With the root container in slot 0, these two ids fill the rest of the three-slot array.
        sViewsWithIds.put(R.id.titleText, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout container;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public SingleTextLayoutBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SingleTextLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Slot 1 holds the include's root view, which EmptyStateBinding.bind wraps; the ternary
        // avoids calling bind on a null view.
        super(bindingComponent, root, 0, (com.sydera.myids.views.MTextView) bindings[2], (bindings[1] != null) ? com.sydera.myids.databinding.EmptyStateBinding.bind((View) bindings[1]) : null);
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // With no variables, the bit 0x1 only marks that a bind is pending.
            mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to write to the views, so clearing the flag makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
}
