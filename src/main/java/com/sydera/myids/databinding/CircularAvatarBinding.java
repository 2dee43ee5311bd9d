/*
 * Data binding that fills the views declared in ContactItemBinding2. The constructor maps the view
 * tree into an eight-slot array, passes the circular images, image views, text views and layouts
 * to the base by slot, then schedules a bind. The model can be supplied through setVariable or
 * setModel, and it is kept in the base's model field. executeBindings only clears the pending
 * flag, so no view is written from the model here. The private mDirtyFlags is read and written
 * under this instance's lock.
 */
package com.sydera.myids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.R;

import users.Account2;

public class CircularAvatarBinding extends ContactItemBinding2 {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.letterLabel, 1);
        sViewsWithIds.put(R.id.editModeImage, 2);
        sViewsWithIds.put(R.id.editModeImageView, 3);
        sViewsWithIds.put(R.id.editLayout, 4);
        sViewsWithIds.put(R.id.deleteLayout, 5);
        sViewsWithIds.put(R.id.deleteText, 6);
        // Slots 1 to 7 hold views found by id and slot 0 is the root, so the array passed to
        // mapBindings has 8 slots.
        sViewsWithIds.put(R.id.editText, 7);
    }

    public CircularAvatarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private CircularAvatarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Slots 3 and 2 are the circular images, 5 and 4 the image views, 7 and 6 the text views,
        // 0 the root ConstraintLayout and 1 the RelativeLayout; the order must match the base
        // constructor's parameters.
        super(bindingComponent, root, 0, (com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView) bindings[3], (android.widget.ImageView) bindings[5],
                (com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView) bindings[2], (android.widget.ImageView) bindings[4], (com.sydera.myids.views.MTextView) bindings[7],
                (com.sydera.myids.views.MTextView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.RelativeLayout) bindings[1]);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit this class ever sets, and any non-zero value makes
            // hasPendingBindings return true.
            mDirtyFlags = 0x2L;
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
        // 8 is the id of the model variable
        if (8 == variableId) {
            setModel((Account2) variable);
        } else {
            // Any id other than 8 is reported back as not handled.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable Account2 Model) {
        this.model = Model;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole bind, and it makes hasPendingBindings return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
