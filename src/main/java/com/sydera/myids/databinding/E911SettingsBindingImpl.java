/*
 * Binds an E911 personal info view model to two text views of its layout through data binding.
 * setViewModel stores the model and sets a dirty bit, and observers of the two address LiveData
 * objects set their own bits when those values change. executeBindings, run by the data binding
 * runtime after requestRebind, reads and clears the bits under the lock. It then re-reads and
 * writes only the address lines whose bits call for it.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.sydera.myids.R;
import com.sydera.myids.settings.settingstab.e911.presentation.viewmodels.E911PersonalInfoDetailViewModel;
import com.sydera.myids.views.MTextView;

public class E911SettingsBindingImpl extends E911Binding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

    @androidx.annotation.Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(R.id.scroll_view, 3);
        VIEWS_WITH_IDS.put(R.id.list_title_text, 4);
        VIEWS_WITH_IDS.put(R.id.secondary_description, 5);
        VIEWS_WITH_IDS.put(R.id.details_layout, 6);
    }

    // views
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits start set, so hasPendingBindings is true from construction. invalidateAll in the
     * constructor then narrows the flags to 0x8.
     */
    private long dirtyFlags = -1L;


    public E911SettingsBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 slots: the root, the two tagged text views and the four id entries above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private E911SettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed local fields, matching the registration slots 0 and 1 used
        // for the two address LiveData objects.
        super(bindingComponent, root, 2
            , (MTextView) bindings[5]
            , (ScrollView) bindings[3]
            , (MTextView) bindings[4]
            , (MTextView) bindings[2]
            , (LinearLayout) bindings[6]
            , (MTextView) bindings[1]
            );
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tags mapBindings used to find these views. setRootTag then attaches this
        // binding to the root view.
        rootLayout.setTag(null);
        thirdText.setTag(null);
        fourthText.setTag(null);
        setRootTag(root);
        // Invalidate all
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is the invalidate-all bit. It lies inside both masks 0xd and 0xe in
            // executeBindings, so both texts are re-read on the next pass.
            dirtyFlags = 0x8;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int viewModelId, Object obid, int fieldId) {
        switch(viewModelId) {
            case 0 :
                return onFirstValueChanged((LiveData<String>) obid, fieldId);
            case 1 :
                return onSecondValueChanged((LiveData<String>) obid, fieldId);
        }
        return false;
    }
    private boolean onSecondValueChanged(LiveData<String> SecondValue, int fieldId) {
        // Only fieldId 0 sets the bit. Other field ids return false, and the runtime rebinds only
        // on true.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onFirstValueChanged(LiveData<String> FirstValue, int fieldId) {
        // Same rule as above, for bit 0x1 of the first address.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // 11 is the only variable id handled, the same id setViewModel reports through
        // notifyPropertyChanged. A value of another type throws ClassCastException at the cast.
        if (11 == variableId) {
            setViewModel((E911PersonalInfoDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable E911PersonalInfoDetailViewModel viewModel) {
        // The model is stored before the bit is set, so the rebind that follows sees the new
        // model. Bit 0x4 lies in both masks, so a new model, or null, refreshes both address
        // lines.
        this.mViewModel = viewModel;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        // Schedules executeBindings instead of running it now, so several changes can share one
        // pass.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock. Bits set by observers while this method runs
        // are then kept for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String addressLine2Get = null;
        androidx.lifecycle.LiveData<String> addressLine2 = null;
        E911PersonalInfoDetailViewModel viewModel = this.mViewModel;
        java.lang.String viewModelAddressLine1Get = null;
        androidx.lifecycle.LiveData<String> addressLine1 = null;

        // 0xf is the union of all four bits; with none set, nothing is read.
        if ((dirtyFlags & 0xfL) != 0) {



            // 0xd is bits 0x1, 0x4 and 0x8: the first address changed, the model changed, or
            // everything was invalidated. With flags 0x2, 0x2 & 0xd is 0, so this block is skipped
            // when only the second address fired.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressLine1
                        addressLine1 = viewModel.getAddressLine1LiveData();
                    }
                    // Runs even when addressLine1 is null. Slot 0 then observes the current object
                    // or nothing, so a LiveData from a replaced model stops triggering rebinds.
                    updateLiveDataRegistration(0, addressLine1);


                    if (addressLine1 != null) {
                        // read viewModel.addressLine1.getValue()
                        viewModelAddressLine1Get = addressLine1.getValue();
                    }
            }
            // 0xe is bits 0x2, 0x4 and 0x8: the same test for the second address.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.addressLine2
                        addressLine2 = viewModel.getAddressLine2LiveData();
                    }
                    updateLiveDataRegistration(1, addressLine2);


                    if (addressLine2 != null) {
                        // read viewModel.addressLine2.getValue()
                        addressLine2Get = addressLine2.getValue();
                    }
            }
        }
        // Views are written with the same masks, so an untouched line keeps its text. A null from
        // a missing model or LiveData is passed to setText as it is.
        if ((dirtyFlags & 0xeL) != 0) {

            // thirdText gets the second address line; the first line goes to fourthText below.
            TextViewBindingAdapter.setText(this.thirdText, addressLine2Get);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.fourthText, viewModelAddressLine1Get);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.addressLine1.getValue()
        flag 1 (0x2L): viewModel.addressLine2.getValue()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
