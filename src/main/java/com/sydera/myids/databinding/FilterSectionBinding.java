/*
 * Concrete data binding for a layout with a radio group of three buttons, two cards and several
 * text views, built on RadioGroupDataBinding. The public constructor maps the view tree into a
 * 13-slot array, and the private one passes the typed views plus an included ProgressHeaderBinding
 * to the base class. The only binding expression writes "-" into titleView when dirty bit 0x2 is
 * set: invalidateAll sets that bit and requests a rebind, and executeBindings consumes it.
 * setVariable accepts variable id 1 as the AppConstants model, which is stored but drives no
 * expression.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.myids.util.AppConstants;
import com.sydera.myids.views.MTextView;

public class FilterSectionBinding extends RadioGroupDataBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    private static final SparseIntArray sViewsWithIds;

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root and slot 1 the
        // header (titleView); both are found by tag rather than by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297177, 2);
        sViewsWithIds.put(2131296629, 3);
        sViewsWithIds.put(2131297466, 4);
        sViewsWithIds.put(2131297475, 5);
        sViewsWithIds.put(2131297471, 6);
        sViewsWithIds.put(2131297472, 7);
        sViewsWithIds.put(2131296619, 8);
        sViewsWithIds.put(2131296706, 9);
        sViewsWithIds.put(2131297771, 10);
        sViewsWithIds.put(2131296705, 11);
        sViewsWithIds.put(2131297743, 12);
    }

    public FilterSectionBinding(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The 13 slots hold the root, the tagged titleView and the eleven id-mapped views in slots
        // 2 to 12.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FilterSectionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the included layout's root, wrapped by ProgressHeaderBinding.bind only when it
        // was found. Arguments are positional, and the three RadioButtons share a type, so their
        // order must match the base constructor's parameters.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[8]
            , (ConstraintLayout) bindings[3]
            , (CardView) bindings[11]
            , (CardView) bindings[9]
            , (MTextView) bindings[1]
            , (bindings[2] != null) ? ProgressHeaderBinding.bind((View) bindings[2]) : null
            , (RadioGroup) bindings[4]
            , (RadioButton) bindings[6]
            , (RadioButton) bindings[7]
            , (RadioButton) bindings[5]
            , (MTextView) bindings[12]
            , (MTextView) bindings[10]
            );
        // The tags that mapBindings used are cleared now that the header and the root are held in
        // fields.
        this.titleView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after the mDirtyFlags initializer, which Java executes right after the super
        // call returns, so the flags end as 0x2 rather than all ones.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the title bit; with it set, the next executeBindings writes "-" to
                // titleView.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the model variable, and any other id returns false so the caller knows the value
        // was not taken. A non-null value that is not an AppConstants fails the cast with a
        // ClassCastException.
        if (1 == variableId) {
            setModel((AppConstants) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@androidx.annotation.Nullable AppConstants Model) {
        // Stores the model in the inherited field only. No dirty bit is set, no rebind is
        // requested, and executeBindings does not read mModel.
        this.mModel = Model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock and applied outside it, so an
        // invalidateAll that arrives mid-pass sets bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // For example, after construction dirtyFlags is 0x2, so the title becomes "-". A later
        // pass with flags 0 leaves the text untouched.
        if ((dirtyFlags & 0x2L) != 0) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, "-");
        }
    }
    // Bindings that still have to be executed, one bit each
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
