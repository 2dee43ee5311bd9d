/*
 * Copies a FaqModel onto the checkbox row. setItem stores the model, sets bit 1 in mDirtyFlags and
 * schedules a rebind. Later the library calls executeBindings, which snapshots and clears the
 * flags under the lock; if bit 1 or bit 2 was set, it reads the model's texts and expanded state
 * and writes them to the views. invalidateAll sets bit 2, so the first pass after construction
 * writes every view even when no item has been set.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

import faq.FaqModel;

public class CheckBoxItemBindingImpl extends CheckBoxItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // rootLayout carries no binding expression, so it is located by id and placed in slot 4 of
        // the array that mapBindings fills; the 5 passed below is that array's size, covering
        // slots 0 to 4.
        SparseIntArray arr = new SparseIntArray();
        sViewsWithIds = arr;
        arr.put(R.id.rootLayout, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout2;
    private long mDirtyFlags;

    public CheckBoxItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    private CheckBoxItemBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // Slot order is fixed: 0 is the root, 1 is subtitleText, 2 is checkBox, 3 is titleText and
        // 4 is rootLayout. A local field count of 0 means no observable fields are tracked, which
        // is why onFieldChange returns false.
        super(bindingComponent, view, 0, (MaterialCheckBox) objects[2], (ConstraintLayout) objects[4], (MTextView) objects[3], (MTextView) objects[1]);
        mDirtyFlags = -1L;
        // Tags are cleared once mapping is done, so the views no longer carry the markers
        // mapBindings read.
        checkBox.setTag(null);
        rootLayout2 = (ConstraintLayout) objects[0];
        rootLayout2.setTag(null);
        titleText.setTag(null);
        subtitleText.setTag(null);
        setRootTag(view);
        // Overwrites the -1 set above with bit 2 alone and requests the first rebind.
        invalidateAll();
    }

    @Override // com.sydera.myids.databinding.CheckBoxItemBinding
    public void setItem(@Nullable FaqModel item) {
        this.item = item;
        // The flag is changed under the same lock that executeBindings uses to read and clear it,
        // so a set bit is either seen by the pass in progress or left for the next one.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // 3 is the same variable id that setVariable accepts below.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assignment instead of OR: any pending bit 1 is replaced, which is harmless because
            // executeBindings treats bit 1 and bit 2 alike (mask 3).
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // Any other id is left unhandled and reported as false.
        if (3 == variableId) {
            setItem((FaqModel) variable);
            variableSet = true;
        } else variableSet = false;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and zeroed together, so a setItem arriving during this pass sets a
        // fresh bit and triggers another rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FaqModel item = this.item;
        String itemDescriptionText = null;
        String itemTitleText = null;
        boolean itemIsExpandedValue = false;
        int descriptionViewVISIBLEGONE = 0;
        boolean descriptionViewVISIBLE = false;
        // Trace after invalidateAll: flags are 2, and 2 & 3 = 2, so this branch runs; with a null
        // item the texts stay null and the expanded state is false.
        if ((dirtyFlags & 3) != 0) {
            if (item != null) {
                itemDescriptionText = item.getDescriptionText();
                itemIsExpandedValue = item.isExpandedValue();
                itemTitleText = item.getTitleText();
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= itemIsExpandedValue ? 8L : 4L;
            }
            // The expanded state drives both titleText's visibility and the checkbox. For example,
            // expanded true gives VISIBLE and checked, while false gives GONE and unchecked.
            descriptionViewVISIBLEGONE = itemIsExpandedValue ? View.VISIBLE : View.GONE;
            descriptionViewVISIBLE = itemIsExpandedValue;
        }
        if ((dirtyFlags & 3) != 0) {
            CompoundButtonBindingAdapter.setChecked(checkBox, descriptionViewVISIBLE);
            TextViewBindingAdapter.setText(titleText, itemDescriptionText);
            this.titleText.setVisibility(descriptionViewVISIBLEGONE);
            TextViewBindingAdapter.setText(subtitleText, itemTitleText);
        }
    }
}
