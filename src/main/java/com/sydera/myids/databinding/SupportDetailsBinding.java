/*
 * Binds the support details screen: eight view slots are filled, seven views go to the parent
 * binding and the root ScrollView is kept here. setTitle and setSubtitle, or setVariable with ids
 * 7 and 10, store a string, set their own dirty bit (0x1 or 0x2) and request a rebind, while
 * invalidateAll sets 0x4. executeBindings copies and clears the flags under the lock on this
 * object and writes only to the text views whose mask matches.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public class SupportDetailsBinding extends ButtonTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        // Mapped ids take slots 3 to 7; slots 0 to 2 are the tagged root and the two text views.
        viewIdsMap.put(R.id.support_details_top_layout, 3);
        viewIdsMap.put(R.id.support_details_back_button, 4);
        viewIdsMap.put(R.id.support_details_cardview, 5);
        viewIdsMap.put(R.id.support_details_title_text, 6);
        viewIdsMap.put(R.id.support_details_compose_button, 7);
    }

    /**
     * The root at slot 0 is not among the parent's constructor arguments, so this class keeps it.
     */
    @NonNull
    private final ScrollView scrollView;
    /**
     * Every bit set at first, so pending bindings are reported until the first pass.
     */
    private long dirtyFlags = -1L;

    public SupportDetailsBinding(@Nullable DataBindingComponent bindingComponent,
                                 @androidx.annotation.NonNull View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, viewIdsMap));
    }

    private SupportDetailsBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // Local field count 0: no observable fields are tracked, consistent with onFieldChange
        // returning false.
        super(bindingComponent, root, 0,
                (MaterialButton) bindings[7],
                (ImageView) bindings[4],
                (ImageView) bindings[3],
                (ConstraintLayout) bindings[5],
                (MTextView) bindings[2],
                (MTextView) bindings[1],
                (MTextView) bindings[6]);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is inside both masks 0x5 and 0x6, so a full rebind writes both texts.
            dirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 7 and 10 are the ids that setTitle and setSubtitle pass to notifyPropertyChanged; other
        // ids return false.
        if (7 == variableId) {
            setTitle((String) variable);
        } else if (10 == variableId) {
            setSubtitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized (this) {
            // OR keeps any other pending bits, such as a queued full rebind.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setSubtitle(@Nullable String subtitle) {
        this.subtitle = subtitle;
        synchronized (this) {
            // Bit 0x2 is matched only by the 0x6 mask.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear together, so setters that run during the pass set bits for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String title = this.title;
        String subtitle = this.subtitle;
        // Mask 0x6 means subtitle or full rebind, and 0x5 means title or full rebind. After only
        // setTitle (flags 0x1), subtitleText updates and titleText is left unchanged.
        long subtitleDirty = dirtyFlags & 0x6L;
        long titleDirty = dirtyFlags & 0x5L;
        if (titleDirty != 0) {
            // subtitleText shows title, and titleText shows subtitle.
            TextViewBindingAdapter.setText(this.subtitleText, title);
        }
        // After only setSubtitle the flags are 0x2: 0x2 & 0x6 is 2, so titleText is written, and
        // 0x2 & 0x5 is 0, so subtitleText is left as it was.
        if (subtitleDirty != 0) {
            TextViewBindingAdapter.setText(this.titleText, subtitle);
        }
    }
}
