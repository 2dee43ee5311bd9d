/*
 * Binds a recent-call detail model to a ConstraintLayout row, writing two of its display strings
 * into the inherited title and subtitle text views. setContact stores the model, sets a dirty bit
 * and asks for a rebind, and executeBindings later takes and clears the dirty bits under a lock
 * and rewrites both texts when a relevant bit is set. The dirty-bit word is the state that the
 * setters and executeBindings share through synchronized blocks.
 */
package com.sydera.myids.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class ContactDetailBinding extends ContactRecentItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The three image IDs go to fixed slots 3 to 5 of the array that mapBindings fills; the
        // constructor reads them back by those same indices, so the numbers here and there must
        // match.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.sydera.myids.R.id.call_img, 3);
        sViewsWithIds.put(com.sydera.myids.R.id.phone_img, 4);
        sViewsWithIds.put(com.sydera.myids.R.id.sms_img, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ContactDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns an array of 6 slots; slots 0 to 2, which are not listed in
        // sViewsWithIds, are read below as the root layout and the two MTextViews.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ContactDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, and onFieldChange
        // accordingly returns false for every call.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (com.sydera.myids.views.MTextView) bindings[1]
            , (com.sydera.myids.views.MTextView) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and the two text views are the slots not reached by ID; their tags are cleared
        // once they are mapped, and setRootTag then ties this binding to the root view.
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), replacing the all-ones start value. This way the first
                // pass of executeBindings writes both texts even before any detail is set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is accepted, the same id setContact passes to notifyPropertyChanged;
        // any other id returns false and changes nothing.
        if (9 == variableId) {
            setContact((com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContact(@Nullable com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel Detail) {
        this.contact = Detail;
        synchronized(this) {
            // Bit 0 marks the model as changed; OR keeps any bit already pending, so 0x2 left by
            // invalidateAll becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one synchronized step means a setContact that runs
            // during this pass sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String detailDisplayDataAndTimeAlias = null;
        com.sydera.myids.contactAndRecentDetail.datalayer.data.RecentDetailListModel detail = this.contact;
        java.lang.String detailDisplayDurationAndTypeAlias = null;

        // Mask 0x3 covers both bits, a new model (0x1) or invalidateAll (0x2). With a null model
        // both strings stay null and are passed to setText as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (detail != null) {
                    // read detail.displayDataAndTimeAlias
                    detailDisplayDataAndTimeAlias = detail.getDisplayDataAndTime();
                    // read detail.displayDurationAndTypeAlias
                    detailDisplayDurationAndTypeAlias = detail.getDisplayDurationAndType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, detailDisplayDataAndTimeAlias);
            TextViewBindingAdapter.setText(this.subtitleText, detailDisplayDurationAndTypeAlias);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): Detail
        flag 1 (0x2L): null
    flag mapping end*/
}
