/*
 * Binds a collapsing-toolbar screen by mapping its views into a 19-slot array and passing them,
 * cast to their widget types, to the parent binding's constructor. The static table pairs view ids
 * with slot indexes, and slot 0 is read as the root ConstraintLayout. Slot 1, when present, is
 * wrapped in a ProgressHeaderBinding. A single long of dirty flags, guarded by synchronized(this),
 * tracks pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is non-zero.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public class CollapsingToolbarBinding2 extends CollapsingToolbarDataBinding  {

    /**
     * Null, so mapBindings gets no included-layout table; the constructor wraps slot 1 in
     * ProgressHeaderBinding itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // view ids mapped to their index in the bindings array
    static {
        sIncludes = null;
        // No entry maps to slot 0, which the constructor reads as the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297177, 1);
        sViewsWithIds.put(2131296686, 2);
        sViewsWithIds.put(2131296941, 3);
        sViewsWithIds.put(2131296942, 4);
        sViewsWithIds.put(2131297047, 5);
        sViewsWithIds.put(2131296943, 6);
        sViewsWithIds.put(2131297751, 7);
        sViewsWithIds.put(2131297163, 8);
        sViewsWithIds.put(2131297489, 9);
        sViewsWithIds.put(2131296987, 10);
        sViewsWithIds.put(2131296274, 11);
        sViewsWithIds.put(2131297488, 12);
        sViewsWithIds.put(2131296989, 13);
        sViewsWithIds.put(2131296275, 14);
        sViewsWithIds.put(2131297490, 15);
        sViewsWithIds.put(2131296986, 16);
        sViewsWithIds.put(2131297770, 17);
        sViewsWithIds.put(2131296894, 18);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public CollapsingToolbarBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the array size: slot 0 for the root plus the 18 table entries at indexes 1 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CollapsingToolbarBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are read in the order the parent constructor declares its parameters, not in slot
        // order; for example the first widget comes from slot 11 and the coordinator from slot 2.
        // If slot 1 is null, the header binding is passed as null instead of being bound. The 0 is
        // the count of observed local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0
            , (MTextView) bindings[11]
            , (MTextView) bindings[14]
            , (CoordinatorLayout) bindings[2]
            , (FrameLayout) bindings[18]
            , (AppBarLayout) bindings[3]
            , (CollapsingToolbarLayout) bindings[4]
            , (MaterialToolbar) bindings[6]
            , (ImageView) bindings[10]
            , (ImageView) bindings[13]
            , (ImageView) bindings[16]
            , (CircularImageView) bindings[5]
            , (LinearLayout) bindings[8]
            , bindings[1] != null ? ProgressHeaderBinding.bind((View) bindings[1]) : null
            , (ConstraintLayout) bindings[12]
            , (ConstraintLayout) bindings[9]
            , (ConstraintLayout) bindings[15]
            , (MTextView) bindings[7]
            , (MTextView) bindings[17]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the root's existing tag, then stores this binding on the root so it can be found
        // from that view.
        setRootTag(root);
        // Marks the binding dirty so the first rebind runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used; any non-zero value makes hasPendingBindings return true.
                mDirtyFlags = 0x1L;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no case matches and returning false never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, since no expressions are bound.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
