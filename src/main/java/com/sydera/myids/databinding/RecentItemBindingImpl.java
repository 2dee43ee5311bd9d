/*
 * Implements the recent-call row binding. It finds the row's views once, keeps a set of dirty
 * bits, and copies text from the bound RecentDataModel onto the row in executeBindings.
 * setRecentData and invalidateAll mark bits and request a rebind. executeBindings later takes and
 * clears the bits under the lock and, if either bit is set, writes the model's time, display name
 * and contact label. Fields inside the model are not observed, so later changes to the same model
 * appear only after another set or invalidate.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public class RecentItemBindingImpl extends RecentItemBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: slots 5 to 13 are found through this
        // table, and slots 0 to 4 are not listed in it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootLayout, 5);
        sViewsWithIds.put(R.id.left_actions, 6);
        sViewsWithIds.put(R.id.right_actions, 7);
        sViewsWithIds.put(R.id.contactAvatar, 8);
        sViewsWithIds.put(R.id.photoView, 9);
        sViewsWithIds.put(R.id.iconStart, 10);
        sViewsWithIds.put(R.id.callTypeIcon, 11);
        sViewsWithIds.put(R.id.statusIcon, 12);
        sViewsWithIds.put(R.id.detailsLayout, 13);
    }
    /**
     * A fifth text view reached only inside this class; it shows the same time string as timeView.
     */
    @NonNull
    private final MTextView durationView;

    public RecentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 14 slots, one for each index from 0 to 13 that the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private RecentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.sydera.myids.settings.util.MCustomExpandableLayout) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (com.sydera.myids.views.MTextView) bindings[1]
            , (com.sydera.myids.views.MTextView) bindings[2]
            , (com.sydera.myids.views.MTextView) bindings[3]
            );
        this.expandableLayout.setTag(null);
        this.durationView = (com.sydera.myids.views.MTextView) bindings[4];
        this.durationView.setTag(null);
        this.displayNameView.setTag(null);
        this.contactLabelView.setTag(null);
        this.timeView.setTag(null);
        // setRootTag stores this binding on the root view, so it can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first pass, so the row shows empty text until a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. executeBindings tests bits 0x1 and 0x2 together, so 0x2
                // alone, 0x1 alone or both lead to the same full write.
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
        // Accepts only the variable id that this class also announces in notifyPropertyChanged;
        // any other id returns false and leaves the row unchanged.
        if (9 == variableId) {
            setRecentData((com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecentData(@Nullable com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel RecentData) {
        this.mRecentData = RecentData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the new model before the rebind is requested; the texts themselves
        // change only when executeBindings runs.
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
            // Reading and zeroing the flags under the lock means a set that arrives during this
            // pass marks new bits and triggers its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String recentDataContactLabel = null;
        java.lang.String recentDataTime = null;
        java.lang.String recentDataDisplayName = null;
        com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel recentData = mRecentData;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all three strings stay null, and the setText calls below then
                // empty the views.
                if (recentData != null) {
                    // read recentData.time
                    recentDataTime = recentData.getTime();
                    // read recentData.displayName
                    recentDataDisplayName = recentData.getDisplayName();
                    // read recentData.contactLabel
                    recentDataContactLabel = recentData.getContactLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationView, recentDataTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.displayNameView, recentDataDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contactLabelView, recentDataContactLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, recentDataTime);
        }
    }
    /**
     * Starts with every bit set, so a pass run before invalidateAll would still write the views;
     * the constructor replaces it with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): recentData
        flag 1 (0x2L): null
    flag mapping end*/
}
