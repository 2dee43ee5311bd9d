/*
 * Concrete binding for the message thread row that tracks pending work in a bit mask. Bit 0x1
 * marks a new model from setMessageThread, and bit 0x2 marks a full invalidation. The constructor
 * maps five views, clears their tags and calls invalidateAll, which sets the mask and requests a
 * rebind. executeBindings later takes and clears the mask under the object's lock. If either bit
 * was set, it reads the display name and snippet from the model and writes them to the two labels.
 * No observable fields are tracked, so only setMessageThread or invalidateAll cause updates.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel;
import com.sydera.myids.views.MTextView;

public class MessageThreadItemBindingImpl extends MessageThreadItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps two view IDs to slots 3 and 4 of the bindings array, which the constructor casts to the
   * avatar and status icon. Slots 0 to 2 are the container and the two labels.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sIncludes = null;
    sViewsWithIds.put(2131297067, 3);
        sViewsWithIds.put(2131297049, 4);
  }

  /**
   * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
   * invalidateAll narrows the mask to 0x2.
   */
  private long mDirtyFlags = -1L;

  public MessageThreadItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of five is the highest slot index used, 4, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MessageThreadItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (MTextView) bindings[2], (ConstraintLayout) bindings[0], (CircularImageView) bindings[3], (ImageView) bindings[4], (MTextView) bindings[1]
        );
    // Only the three views outside sViewsWithIds get their tags cleared; the avatar and icon are
    // reached by ID.
    this.snippetText.setTag(null);
    this.container.setTag(null);
    this.displayNameText.setTag(null);

    this.setRootTag(root);
        this.invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment rather than an OR, so a pending model bit is replaced. Since 0x2
        // lies within the 0x3 mask tested by executeBindings, both labels are still refreshed.
        this.mDirtyFlags = 0x2L;
    }
        this.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // ID 6 is the one routed to setMessageThread here, and the same number is announced by
      // notifyPropertyChanged. Any other ID returns false, telling the caller the variable was not
      // accepted.
      if (6 == variableId) {
          this.setMessageThread((MessageSingleThreadModel) variable);
      }
      else {
          variableSet = false;
      }
      return variableSet;
  }

    @Override
    public void setMessageThread(@Nullable MessageSingleThreadModel messageThread) {
        this.messageThread = messageThread;
        synchronized(this) {
            // Setting the bit under the lock keeps it from being lost while executeBindings swaps
            // the mask to zero.
            mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false reports that no change was handled; the local field count passed to super is
    // zero, so nothing is observed.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing inside the same synchronized block means a change made after this point sets a
      // fresh bit and schedules another pass instead of being dropped.
      mDirtyFlags = 0;
    }
    String javaLangStringMessageThreadSnippetName = null;
    String javaLangStringMessageThreadDisplay_name = null;
    MessageSingleThreadModel messageThread = this.messageThread;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model both strings stay null, so clearing the model blanks both labels
        // rather than leaving the old text.
        if (messageThread != null) {
            // read messageThread.display_name
            javaLangStringMessageThreadDisplay_name = messageThread.getDisplay_name();
            // read messageThread.snippetName
            javaLangStringMessageThreadSnippetName = messageThread.getSnippetName();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.snippetText, javaLangStringMessageThreadSnippetName);
      TextViewBindingAdapter.setText(this.displayNameText, javaLangStringMessageThreadDisplay_name);
    }
  }
}
