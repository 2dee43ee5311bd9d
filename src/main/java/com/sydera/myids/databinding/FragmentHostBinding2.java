/*
 * Binding for a host layout with no binding variables. The constructor maps the views, then passes
 * the container view and an optionally included app-bar binding to the superclass. The dirty-flag
 * code only sets and clears a single bit, because executeBindings writes nothing to the views.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public class FragmentHostBinding2 extends FragmentHostBinding {

    @androidx.annotation.Nullable
    private static final IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These two numeric view ids go into slots 1 and 2 of the three-slot array that
        // mapBindings fills, and slot 0 holds the root.
        sViewsWithIds.put(2131297806, 1);
        sViewsWithIds.put(2131297504, 2);
    }

    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout2;
    private long mDirtyFlags = -1L;

    public FragmentHostBinding2(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private FragmentHostBinding2(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot 1 is null when the include is absent, so AppBarBinding.bind runs only on a found
        // view and the superclass otherwise receives null.
        super(bindingComponent, view, 0, (FragmentContainerView) objects[2], objects[1] != null ? AppBarBinding.bind((View) objects[1]) : null);
        this.rootLayout2 = (ConstraintLayout) objects[0];
        this.rootLayout2.setTag(null);
        setRootTag(view);
        // Replaces the -1 initial value with bit 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        // Clearing the flag is the only work done, so hasPendingBindings reports false after the
        // first pass until invalidateAll runs again.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
