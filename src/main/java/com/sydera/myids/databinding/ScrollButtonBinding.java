/*
 * Concrete data binding for a scrollable button layout whose views live in ButtonTextBinding. The
 * constructor maps the tree into an eight-slot array, passes the button, icons, icon layout and
 * text views to the base by slot, keeps the root ScrollView itself, and schedules a full bind.
 * setTitle and setSubtitle store a string, set a bit in mDirtyFlags, notify observers and request
 * a rebind. executeBindings then takes and clears the bits under the same lock and writes only the
 * strings whose bit, or the full-rebind bit, is set.
 */
package com.sydera.myids.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.R;

public class ScrollButtonBinding extends ButtonTextBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rightIcon, 3);
        sViewsWithIds.put(R.id.leftIcon, 4);
        sViewsWithIds.put(R.id.iconsLayout, 5);
        sViewsWithIds.put(R.id.label_text, 6);
        // Views found by id alone take slots 3 to 7, while the root and the two bound text views
        // take slots 0 to 2, giving the array size 8 passed below.
        sViewsWithIds.put(R.id.buttonButton, 7);
    }
    // views
    @NonNull
    private final android.widget.ScrollView scrollView;
    // dirty flags: 0x1 title, 0x2 subtitle, 0x4 full rebind
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ScrollButtonBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ScrollButtonBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // Slot 7 is the button, 4 and 3 the icons, 5 the icon ConstraintLayout, 2 and 1 the bound
        // text views and 6 the label; the order must match the base constructor's parameters.
        super(bindingComponent, root, 0, (com.google.android.material.button.MaterialButton) bindings[7], (android.widget.ImageView) bindings[4],
                (android.widget.ImageView) bindings[3], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (com.sydera.myids.views.MTextView) bindings[2],
                (com.sydera.myids.views.MTextView) bindings[1], (com.sydera.myids.views.MTextView) bindings[6]);
        // Slot 0 is the root, kept privately here as a ScrollView; its layout tag is then cleared
        // along with those of the two text views.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Schedules the first bind, so the text views are filled even if no setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces any pending bits, because 0x4 alone selects
            // both branches in executeBindings.
            mDirtyFlags = 0x4L;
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
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 is the id of the title variable, 10 the id of the subtitle variable
        if (7 == variableId) {
            setTitle((String) variable);
        } else if (10 == variableId) {
            setSubtitle((String) variable);
        } else {
            // Any other id returns false, so the caller knows this binding has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable maps to the title, so property observers and
        // setVariable agree.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and reset share one lock, so a bit set by a setter during this bind
            // stays pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = title;
        java.lang.String Subtitle = subtitle;
        // Mask 0x5 is 0x1 plus 0x4: dirtyFlags 0x1 or 0x4 passes, while 0x2 alone gives 0x2 & 0x5
        // = 0 and skips this step.
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, Title);
        }
        // Mask 0x6 is 0x2 plus 0x4: dirtyFlags 0x2 or 0x4 passes, while 0x1 alone gives 0x1 & 0x6
        // = 0 and skips this step.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, Subtitle);
        }
    }
}
