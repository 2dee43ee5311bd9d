/*
 * Maps the root and three views of a suggestion_address_list_item row into the base class's fields
 * and runs the usual dirty-flag cycle, although no value is ever written. Construction maps the
 * views once; invalidateAll sets bit 0x1 and requests a rebind, and executeBindings only clears
 * that bit.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Concrete binding for suggestion_address_list_item. No view takes a value from a variable, so
 * binding only tracks dirty state.
 */
public class CheckBoxItemBindingImpl2 extends SuggestionAddressListItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root; the three views are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.address_selection_check_box, 1);
    sViewsWithIds.put(R.id.title, 2);
    sViewsWithIds.put(R.id.user_info_text_view, 3);
  }

  @NonNull
  private final ConstraintLayout rootLayout;
  private long mDirtyFlags = -1L;

  public CheckBoxItemBindingImpl2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0, then the check box and the two texts at 1 to 3, found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CheckBoxItemBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (MaterialCheckBox) bindings[1]
        , (MTextView) bindings[2]
        , (MTextView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's mapping tag once the views are resolved.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // There are no variables, so every id is declined and the value is ignored.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Only resets the flags, so hasPendingBindings returns false after a pass.
      mDirtyFlags = 0;
    }
  }
}
