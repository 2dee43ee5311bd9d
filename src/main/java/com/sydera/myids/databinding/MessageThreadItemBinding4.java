/*
 * A data binding for a message-thread row that pushes a MessageSingleThreadModel's snippet name,
 * creation time and display name into four text views. The constructor maps the root's views into
 * a 40-slot array, hands them to MessageSingleThreadBinding by index, and marks the binding for a
 * full rebind. setMessageSingleThread stores the model, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets bit 0x2. executeBindings then takes and clears the flags under the
 * lock. When either bit was set, it reads the model and writes the text views.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.settings.util.MCustomExpandableLayout;
import com.sydera.myids.views.MTextView;

public class MessageThreadItemBinding4 extends MessageSingleThreadBinding {

    /**
     * Maps view ids to their slots in the bindings array. Only slots 5 to 39 are listed here;
     * slots 0 to 4 have no entry.
     */
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation. It is read and written only
     * inside synchronized (this) blocks, except for the constructor's first assignment.
     */
    private long mDirtyFlags;

    public MessageThreadItemBinding4(@Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 40 is the size of the bindings array, so slots 0–39 exist. A new view needs a larger
        // count and a matching entry in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }

    private MessageThreadItemBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives the views by position. Each index here must match both the slot
        // given in sViewsWithIds and the parameter's declared type, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0, (MTextView) bindings[3], (ConstraintLayout) bindings[5],
                (MCustomExpandableLayout) bindings[0], (ImageView) bindings[21], (CircularImageView) bindings[8],
                (ImageView) bindings[24], (ImageView) bindings[11], (ImageView) bindings[10],
                (ImageView) bindings[17], (CircularImageView) bindings[7], (ProgressBar) bindings[18],
                (ImageView) bindings[20], (LinearLayout) bindings[13], (FrameLayout) bindings[16],
                (RelativeLayout) bindings[6], (SeekBar) bindings[19], (MTextView) bindings[12],
                (MTextView) bindings[4], (MTextView) bindings[1], (RelativeLayout) bindings[9],
                (MTextView) bindings[2], (MTextView) bindings[15], (MTextView) bindings[25],
                (MTextView) bindings[14], (ImageView) bindings[22], (ImageView) bindings[23],
                (ImageView) bindings[26], (ImageView) bindings[27], (CircularImageView) bindings[28], (ImageView) bindings[29], (ImageView) bindings[30], (ImageView) bindings[31], (ImageView) bindings[32], (ProgressBar) bindings[33], (MTextView) bindings[34], (MTextView) bindings[35], (MTextView) bindings[36], (MTextView) bindings[37], (MTextView) bindings[38], (MTextView) bindings[39]);
        // Every bit is set here, but invalidateAll at the end of the constructor replaces the
        // value with 0x2.
        mDirtyFlags = -1L;
        // Resets the tags of these five views to null after mapping, so no tag value stays on them
        // once the binding is built.
        this.titleText.setTag(null);
        this.expandableLayout.setTag(null);
        this.dateText.setTag(null);
        this.nameText.setTag(null);
        this.readLabel.setTag(null);
        this.setRootTag(root);
        // Sets the flags to 0x2 and requests a rebind, so the first executeBindings writes the
        // text views even before any model is set. With no model, they get null text.
        this.invalidateAll();
    }

    static {
        // No included layouts are bound through this class.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131296572, 5);
        sViewsWithIds.put(2131297503, 6);
        sViewsWithIds.put(2131297067, 7);
        sViewsWithIds.put(2131297054, 8);
        sViewsWithIds.put(2131297757, 9);
        sViewsWithIds.put(2131297064, 10);
        sViewsWithIds.put(2131297062, 11);
        sViewsWithIds.put(2131297752, 12);
        sViewsWithIds.put(2131297158, 13);
        sViewsWithIds.put(2131297866, 14);
        sViewsWithIds.put(2131297794, 15);
        sViewsWithIds.put(2131297439, 16);
        sViewsWithIds.put(2131297066, 17);
        sViewsWithIds.put(2131297068, 18);
        sViewsWithIds.put(2131297566, 19);
        sViewsWithIds.put(2131297072, 20);
        sViewsWithIds.put(2131297050, 21);
        sViewsWithIds.put(2131297952, 22);
        sViewsWithIds.put(2131297953, 23);
        sViewsWithIds.put(2131297056, 24);
        sViewsWithIds.put(2131297829, 25);
        sViewsWithIds.put(com.sydera.myids.R.id.ivCall, 26);
        sViewsWithIds.put(com.sydera.myids.R.id.ivCheck, 27);
        sViewsWithIds.put(com.sydera.myids.R.id.ivProfile, 28);
        sViewsWithIds.put(com.sydera.myids.R.id.ivInfo, 29);
        sViewsWithIds.put(com.sydera.myids.R.id.ivVoicemailSpeaker, 30);
        sViewsWithIds.put(com.sydera.myids.R.id.ivPlay, 31);
        sViewsWithIds.put(com.sydera.myids.R.id.ivSpeaker, 32);
        sViewsWithIds.put(com.sydera.myids.R.id.ivProgress, 33);
        sViewsWithIds.put(com.sydera.myids.R.id.textMessageCount, 34);
        sViewsWithIds.put(com.sydera.myids.R.id.timeDuration, 35);
        sViewsWithIds.put(com.sydera.myids.R.id.tvCallbackNumber, 36);
        sViewsWithIds.put(com.sydera.myids.R.id.tvProgressInitialTime, 37);
        sViewsWithIds.put(com.sydera.myids.R.id.elapsedTime, 38);
        sViewsWithIds.put(com.sydera.myids.R.id.remainingTime, 39);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the writes below
        // sets fresh bits, which the next pass picks up.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageSingleThreadModel messageSingleThread = this.messageSingleThread;
        java.lang.String messageSingleThreadMessageCreatedOn = null;
        java.lang.String messageSingleThreadDisplay_name = null;
        java.lang.String messageSingleThreadSnippetName = null;

        // Both bit 0x1 (model set) and bit 0x2 (invalidateAll) pass this mask. For example, after
        // invalidateAll alone, 0x2 & 0x3 = 0x2, so the views are rewritten. With a null model the
        // three strings stay null, and all four text views are set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (messageSingleThread != null) {
                // read messageSingleThread.messageCreatedOn
                messageSingleThreadMessageCreatedOn = messageSingleThread.getMessageCreatedOn();
                // read messageSingleThread.display_name
                messageSingleThreadDisplay_name = messageSingleThread.getDisplay_name();
                // read messageSingleThread.snippetName
                messageSingleThreadSnippetName = messageSingleThread.getSnippetName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, messageSingleThreadSnippetName);
            TextViewBindingAdapter.setText(this.dateText, messageSingleThreadMessageCreatedOn);
            TextViewBindingAdapter.setText(this.nameText, messageSingleThreadDisplay_name);
            TextViewBindingAdapter.setText(this.readLabel, messageSingleThreadDisplay_name);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced. Both bits lead to the same
            // writes in executeBindings, so no update is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True whenever any flag bit is pending, that is, between a setter or invalidateAll
            // and the next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the binding variable id of messageSingleThread
        if (6 == variableId) {
            // A variable of another type throws ClassCastException here; null is accepted and
            // clears the model.
            setMessageSingleThread((com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageSingleThread(@Nullable com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel MessageSingleThread) {
        // Stored before the flag is set, so the rebind that follows reads this model.
        this.messageSingleThread = MessageSingleThread;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of the same variable id that setVariable uses that it changed, then
        // schedules executeBindings.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }
}
