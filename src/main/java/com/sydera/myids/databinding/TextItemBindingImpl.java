/*
 * Concrete binding for the recent_list_date_item layout that copies the text variable into its
 * MTextView. The public constructor maps the layout's two bound views into an array, stores them,
 * and schedules a full rebind. setText, either directly or through setVariable, records a dirty
 * bit and schedules a rebind. executeBindings later reads and clears the bits under the lock and
 * writes the text. mDirtyFlags is the state shared by these paths, and every access to it is
 * guarded by synchronizing on this.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydera.myids.views.MTextView;

public class TextItemBindingImpl extends TextItemBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * Slot 0 of the mapped bindings array, the root view, kept so that its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout containerLayout;
    // Bit 0: text changed; bit 1: full rebind requested.
    private long mDirtyFlags = -1L;

    public TextItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 is the number of slots in the bindings array: index 0 is the root ConstraintLayout and
        // index 1 is the MTextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MTextView) bindings[1]
            );
        this.containerLayout = (ConstraintLayout) bindings[0];
        // The tags are cleared after mapping. setRootTag then stores this binding on root, so a
        // later ViewDataBinding.bind on the same view can find it.
        this.containerLayout.setTag(null);
        this.textView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit, so the first executeBindings writes text, still null at that
        // point, into the view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                // Any set bit counts as pending. The initial -1 never survives construction,
                // because the constructor's invalidateAll replaces it with 0x2.
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR, so bit 0 is dropped. This loses nothing, because
                // executeBindings treats either bit the same way.
                mDirtyFlags = 0x2L;
            }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId,
            Object object, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so there is never
        // a field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 2 is accepted, the same id setText passes to notifyPropertyChanged. A
        // value that is not a String throws ClassCastException, and returning false tells the
        // caller the variable does not belong to this layout.
        if (2 == variableId) {
            setText((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setText(@Nullable java.lang.String Text) {
        this.text = Text;
        synchronized(this) {
            // Example: flags of 0 become 0x1, and the next executeBindings sees 0x1 & 0x3 != 0 and
            // writes the new text.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears in one locked step, so a setText that arrives during the write sets
            // a fresh bit and triggers its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String text = this.text;

        // 0x3 covers both bits, so a text change and a full rebind both write the text; with no
        // bit set, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.textView, text);
        }
    }
}
