/*
 * Builds the concrete binding for activity_e911_base from an array of views collected by
 * ViewDataBinding.mapBindings. It then tracks a single dirty bit under the instance lock.
 * Construction sets the bit through invalidateAll, which also asks for a rebind.
 * hasPendingBindings reports true until executeBindings clears the bit.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;

/**
 * Binding for R.layout.activity_e911_base with no variables or observed fields, so executing bindings
 * only clears the dirty flag.
 */
public class FrameLayoutBindingImpl extends FrameLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the mapBindings array; slot 0 is read as the root, and
        // the 4 passed to mapBindings is the array size, slots 0 to 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.footer_binding, 1);
        sViewsWithIds.put(R.id.header_layout, 2);
        sViewsWithIds.put(R.id.frame_container, 3);
    }
    @NonNull
    private final ConstraintLayout rootLayout;
    // Set by invalidateAll, cleared by executeBindings.
    private long mDirtyFlags = -1L;

    public FrameLayoutBindingImpl(@Nullable DataBindingComponent _bindingComponent, @NonNull View view) {
        this(_bindingComponent, view, ViewDataBinding.mapBindings(_bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private FrameLayoutBindingImpl(DataBindingComponent _bindingComponent, View view, Object[] objs) {
        // An absent header or footer view yields a null binding instead of calling bind on null;
        // frame_container is cast directly, so a missing container arrives as null.
        super(_bindingComponent, view, 0
            , (objs[2] != null) ? ProgressHeaderBinding.bind((View) objs[2]) : null
            , (FrameLayout) objs[3]
            , (objs[1] != null) ? AppBarBinding.bind((View) objs[1]) : null
            );
        this.rootLayout = (ConstraintLayout) objs[0];
        // The root's tag is cleared before setRootTag(view) records this binding on the root view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x1, the only flag this binding uses, replacing the -1 the field starts
                // with.
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule a rebind, which later runs executeBindings and clears
        // the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, @Nullable Object variable) {
        // There are no variables to store, yet true is returned for every id and the value is not
        // kept.
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
