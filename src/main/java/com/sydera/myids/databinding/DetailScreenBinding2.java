/*
 * Concrete data binding for the panel layout that SettingsPanelBinding2 declares. The public
 * constructor maps the inflated view tree into a 29-slot array, and the private one hands those
 * slots to the base class as typed views plus an included ProgressBinding. The layout binds no
 * variables or expressions, so the dirty-flag cycle only sets and clears one bit: invalidateAll
 * sets it and requests a rebind, hasPendingBindings reports it, and executeBindings clears it.
 * Every access to the flags goes through synchronized(this).
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.views.MTextView;

public class DetailScreenBinding2 extends SettingsPanelBinding2  {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 (the root) and slot 1
        // (frameContainer) are absent because mapBindings finds them by tag. For example, the view
        // with id 2131296333 lands in slot 21 and is passed on as contentLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297177, 2);
        sViewsWithIds.put(2131297193, 3);
        sViewsWithIds.put(2131297413, 4);
        sViewsWithIds.put(2131296719, 5);
        sViewsWithIds.put(2131296718, 6);
        sViewsWithIds.put(2131297613, 7);
        sViewsWithIds.put(2131296701, 8);
        sViewsWithIds.put(2131297811, 9);
        sViewsWithIds.put(2131297812, 10);
        sViewsWithIds.put(2131297810, 11);
        sViewsWithIds.put(2131297485, 12);
        sViewsWithIds.put(2131297951, 13);
        sViewsWithIds.put(2131297479, 14);
        sViewsWithIds.put(2131297196, 15);
        sViewsWithIds.put(2131297481, 16);
        sViewsWithIds.put(2131297480, 17);
        sViewsWithIds.put(2131297192, 18);
        sViewsWithIds.put(2131297635, 19);
        sViewsWithIds.put(2131296771, 20);
        sViewsWithIds.put(2131296333, 21);
        sViewsWithIds.put(2131296454, 22);
        sViewsWithIds.put(2131296455, 23);
        sViewsWithIds.put(2131296453, 24);
        sViewsWithIds.put(2131296457, 25);
        sViewsWithIds.put(2131296529, 26);
        sViewsWithIds.put(2131296773, 27);
        sViewsWithIds.put(2131297519, 28);
    }
    // Bindings that still have to be executed, one bit each
    private long mDirtyFlags = 0xffffffffffffffffL;

    public DetailScreenBinding2(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 29 is the length of the bindings array, indices 0 to 28, which matches the highest
        // slot used in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private DetailScreenBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional and must follow the base constructor's parameter order. Several
        // of them share a type, such as the ConstraintLayouts and the CheckBoxes, so a swapped
        // slot still compiles but wires the wrong view. Slot 2 holds the included layout's root,
        // which is wrapped with ProgressBinding.bind only when it was found.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[21]
            , (MTextView) bindings[24]
            , (LinearLayout) bindings[22]
            , (ImageView) bindings[23]
            , (SeekBar) bindings[25]
            , (MaterialButton) bindings[26]
            , (CheckBox) bindings[8]
            , (CheckBox) bindings[6]
            , (LinearLayout) bindings[5]
            , (MaterialButton) bindings[20]
            , (MaterialButton) bindings[27]
            , (FrameLayout) bindings[1]
            , (bindings[2] != null) ? ProgressBinding.bind((View) bindings[2]) : null
            , (MaterialButton) bindings[18]
            , (ConstraintLayout) bindings[3]
            , (MTextView) bindings[15]
            , (LinearLayout) bindings[4]
            , (ConstraintLayout) bindings[14]
            , (ImageButton) bindings[17]
            , (MTextView) bindings[16]
            , (ImageView) bindings[12]
            , (MaterialButton) bindings[28]
            , (CheckBox) bindings[7]
            , (ImageButton) bindings[19]
            , (MTextView) bindings[11]
            , (LinearLayout) bindings[9]
            , (ImageView) bindings[10]
            , (SeekBar) bindings[13]
            );
        // mapBindings located the root and frameContainer through their tags, so those tags are
        // cleared once the views are held in fields. setRootTag then records this binding on the
        // root view.
        this.frameContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the single dirty bit set, so a first executeBindings pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs, so the all-ones field initializer is reduced to bit
                // 0x1 here.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings has cleared the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variables are declared for this layout, so the id and value are ignored and the method
     * reports true.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
