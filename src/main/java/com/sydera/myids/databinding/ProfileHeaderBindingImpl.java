/*
 * Implements ProfileHeaderBinding. It maps the inflated views into four slots, keeps a dirty-flag
 * word, and copies the item's display name and number into titleText and subtitleText when
 * bindings run. setItem and invalidateAll only set flag bits and call requestRebind.
 * executeBindings later reads and clears the bits under the same lock and writes the texts if a
 * relevant bit was set.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProfileHeaderBindingImpl extends ProfileHeaderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the avatar is located by view id, going into slot 3. Slots 0 to 2 are the tagged
        // views whose tags the constructor clears.
        sViewsWithIds.put(2131297067, 3);
    }

    public ProfileHeaderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView) bindings[3]
            , (com.sydera.myids.views.MTextView) bindings[1]
            , (com.sydera.myids.views.MTextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // These tags were only needed to find the views. setRootTag then links the root back to
        // this binding.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because a full rebind covers any pending item change.
                // 0x2L alone still passes the 0x3L mask in executeBindings.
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
        // 8 is also the id setItem passes to notifyPropertyChanged. Any other id returns false,
        // and a value that is not an Account2 throws ClassCastException in the cast.
        if (8 == variableId) {
            setItem((users.Account2) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable users.Account2 Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means a setItem arriving during this
        // pass sets a bit for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        users.Account2 item = mItem;
        java.lang.String itemDisplayNameRaw = null;
        java.lang.String itemMmlNumberRaw = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item both strings stay null, so both text views are set to null
                // text.
                if (item != null) {
                    // read item.displayName
                    itemDisplayNameRaw = item.getDisplayName();
                    // read item.mmlNumber
                    itemMmlNumberRaw = item.getMmlNumber();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after the constructor the flags are 0x2, and a setItem before the first
            // pass makes them 0x3. The pass sees 0x3 & 0x3 nonzero, writes both texts and leaves
            // the flags at 0.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemDisplayNameRaw);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemMmlNumberRaw);
        }
    }
    // bit 0 (0x1L): item changed; bit 1 (0x2L): rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
