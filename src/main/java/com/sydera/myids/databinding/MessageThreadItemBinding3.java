/*
 * Binds one message-thread row: it collects the row's views into fifteen slots, hands them to the
 * parent binding and copies three strings from a MessageSingleThreadModel into four text views.
 * setMessageThread, or setVariable with id 6, stores the model, sets dirty bit 0x1 and asks for a
 * rebind. invalidateAll replaces the flags with the full-rebind bit 0x2. executeBindings takes a
 * copy of the flags and clears them, reads each getter once and writes the texts. The flags are
 * shared between setters and the binding pass, and every read or write of them holds the lock on
 * this object.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.views.MTextView;

public class MessageThreadItemBinding3 extends MessageThreadItemBinding2 {

    /**
     * No included layouts, so mapBindings fills slots only from tags and from viewIdsMap.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Filled once in the static block before any instance is built; mapBindings looks up each id
     * here to find its slot index.
     */
    @Nullable
    private static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.message_badge_layout, 5);
        viewIdsMap.put(R.id.message_badge_text, 6);
        viewIdsMap.put(R.id.message_circular_icon, 7);
        viewIdsMap.put(R.id.message_edit_icon, 8);
        viewIdsMap.put(R.id.message_name_layout, 9);
        viewIdsMap.put(R.id.message_preview_icon, 10);
        viewIdsMap.put(R.id.accessory_image, 11);
        viewIdsMap.put(R.id.ivOffline, 12);
        viewIdsMap.put(R.id.textMessageCount, 13);
        viewIdsMap.put(R.id.ivCheck, 14);
    }

    /**
     * Starts with every bit set, so any pending-bindings check reports true until the first
     * binding pass clears the flags.
     */
    private long dirtyFlags = -1L;

    public MessageThreadItemBinding3(@Nullable DataBindingComponent bindingComponent,
                                     @androidx.annotation.NonNull View root) {
        // There are fifteen slots. Tagged views fill 0 to 4 and the ten mapped ids fill 5 to 14.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIdsMap));
    }

    private MessageThreadItemBinding3(DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // Argument order must match the parent constructor; slot 0 is the root ConstraintLayout,
        // passed second, and the local field count is 0 because no observable fields are tracked,
        // matching onFieldChange returning false.
        super(bindingComponent, root, 0,
                (MTextView) bindings[3],
                (ConstraintLayout) bindings[0],
                (CircularImageView) bindings[7],
                (ImageView) bindings[10],
                (CircularImageView) bindings[6],
                (ImageView) bindings[8],
                (RelativeLayout) bindings[5],
                (MTextView) bindings[11],
                (MTextView) bindings[4],
                (MTextView) bindings[1],
                (RelativeLayout) bindings[9],
                (MTextView) bindings[2],
                (ImageView) bindings[12],
                (MTextView) bindings[13],
                (ImageView) bindings[14]
        );
        // These five views were found through their layout tags; clearing the tags removes those
        // markers from the views.
        this.senderText.setTag(null);
        this.contentLayout.setTag(null);
        this.titleText.setTag(null);
        this.previewText.setTag(null);
        this.badgeText.setTag(null);
        // Stores this binding on the root so it can be found from that view later.
        this.setRootTag(root);
        // Schedules a first pass; with no model yet set, all four texts are set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment, not OR: the flags become exactly the full-rebind bit, which the
            // 0x3 mask in executeBindings matches.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set; only executeBindings clears the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 6 is the same id that setMessageThread passes to notifyPropertyChanged; any other id
        // returns false so the caller knows it was not handled, and an object of another type here
        // throws ClassCastException.
        if (6 == variableId) {
            setMessageThread((MessageSingleThreadModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessageThread(@Nullable MessageSingleThreadModel messageThread) {
        this.messageThread = messageThread;
        synchronized (this) {
            // OR keeps a pending full-rebind bit, so a queued invalidateAll is not lost.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a setter that runs during the pass sets fresh
        // bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel messageThread = this.messageThread;
        java.lang.String messageThreadMessageCreatedOn = null;
        java.lang.String messageThreadDisplayName = null;
        java.lang.String messageThreadSnippetName = null;
        // Mask 0x3 covers the model bit and the full-rebind bit; for example, after
        // setMessageThread the flags are 0x1, 0x1 & 0x3 is 1, and the getters are read.
        long messageThreadDirty = dirtyFlags & 0x3L;
        if (messageThreadDirty != 0) {


            // With a null model the three strings stay null, so the views are cleared rather than
            // skipped.
            if (messageThread != null) {
                // read messageThread.messageCreatedOn
                messageThreadMessageCreatedOn = messageThread.getMessageCreatedOn();
                // read messageThread.display_name
                messageThreadDisplayName = messageThread.getDisplay_name();
                // read messageThread.snippetName
                messageThreadSnippetName = messageThread.getSnippetName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // titleText gets the created-on value, previewText and badgeText get the display name,
            // and senderText gets the snippet name.
            TextViewBindingAdapter.setText(this.senderText, messageThreadSnippetName);
            TextViewBindingAdapter.setText(this.titleText, messageThreadMessageCreatedOn);
            TextViewBindingAdapter.setText(this.previewText, messageThreadDisplayName);
            TextViewBindingAdapter.setText(this.badgeText, messageThreadDisplayName);
        }
    }
}
