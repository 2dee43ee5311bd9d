/*
 * Keeps a block-list row's description text in step with its BlockListItem through a dirty-flag
 * cycle. setViewModel and invalidateAll each set a bit and request a rebind. executeBindings later
 * takes and clears the flags in one locked step and, if either bit was set, writes the item's
 * label. Every access to mDirtyFlags is synchronized on this, so a bit set between the read and
 * the reset is not lost.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

import com.sydera.myids.settings.settingstab.blocknumber.datalayer.model.BlockListItem;

/**
 * Concrete binding for item_block_numbers_layout (ActionRowBinding): writes the blocked number's
 * label into descriptionText. The title and the delete button are set by BlockListAdapter.
 */
public class CardTextBinding extends ActionRowBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root and slot 1 the tagged descriptionText; the rest are found by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_button, 2);
        sViewsWithIds.put(R.id.guideline, 3);
        sViewsWithIds.put(R.id.title_text, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    /** Bit 1: viewModel changed; bit 2: invalidateAll. */
    private long mDirtyFlags = -1L;

    public CardTextBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array from the root, using sViewsWithIds for slots 2 to 4;
        // sIncludes is null, so no included layout is bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CardTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (ImageButton) bindings[2]
            , (Guideline) bindings[3]
            , (MTextView) bindings[4]
            , (MTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the binding tags that the root and descriptionText carried for mapping.
        this.rootLayout.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes the label even before any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 11 is the binding variable id of viewModel
        if (11 == variableId) {
            // A value that is not a BlockListItem throws ClassCastException; null is accepted and
            // clears the label on the next pass.
            setViewModel((BlockListItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable BlockListItem viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners and schedules executeBindings; the text itself is not touched here.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BlockListItem item = this.viewModel;
        String label = null;
        // Mask 0x3 covers both bits. Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3
        // = 2, so the text is written; with a null item the label stays null and the text is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (item != null) {
                label = item.getLabel();
            }
            TextViewBindingAdapter.setText(this.descriptionText, label);
        }
    }
}
