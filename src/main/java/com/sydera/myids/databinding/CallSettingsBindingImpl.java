/*
 * Concrete binding for activity_call_settings. At construction, mapBindings walks the inflated
 * view tree once and fills an array of slots using the static id-to-slot table. Each slot is then
 * cast and passed by position to the parent constructor, and the root in slot 0 is also kept on
 * its own. A single dirty-flag word, read and written only under the instance lock, records
 * whether a binding pass is pending: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it. Setting the view model only stores the reference.
 */
package com.sydera.myids.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.R;

public class CallSettingsBindingImpl extends CallSettingsBinding {
  /**
   * Null, so mapBindings gets no include descriptors. The included progress header is mapped like
   * a plain view into slot 1 and wrapped afterwards by ProgressHeaderBinding.bind.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts emptyBindingSlot;

  /**
   * Filled once in the static initializer before any instance exists. Read by mapBindings to
   * choose the slot for each view it finds.
   */
  @Nullable
  private static final SparseIntArray viewIdsToIndex;

  static {
    emptyBindingSlot = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root and slots 1 to 51
    // are these ids. Adding a view needs a new slot here, a larger count in mapBindings and a
    // matching constructor argument.
    viewIdsToIndex = new SparseIntArray();
    viewIdsToIndex.put(R.id.included_binding, 1);
    viewIdsToIndex.put(R.id.app_bar, 2);
    viewIdsToIndex.put(R.id.toolbar, 3);
    viewIdsToIndex.put(R.id.scroll_container, 4);
    viewIdsToIndex.put(R.id.header_layout, 5);
    viewIdsToIndex.put(R.id.line_text, 6);
    viewIdsToIndex.put(R.id.note_text, 7);
    viewIdsToIndex.put(R.id.switch_third, 8);
    viewIdsToIndex.put(R.id.divider_three, 9);
    viewIdsToIndex.put(R.id.section_layout, 10);
    viewIdsToIndex.put(R.id.subtitle_text, 11);
    viewIdsToIndex.put(R.id.radio_group_second, 12);
    viewIdsToIndex.put(R.id.radio_button_third, 13);
    viewIdsToIndex.put(R.id.radio_button_second, 14);
    viewIdsToIndex.put(R.id.radio_button_sixth, 15);
    viewIdsToIndex.put(R.id.header_text, 16);
    viewIdsToIndex.put(R.id.divider_one, 17);
    viewIdsToIndex.put(R.id.call_layout, 18);
    viewIdsToIndex.put(R.id.summary_text, 19);
    viewIdsToIndex.put(R.id.radio_group_first, 20);
    viewIdsToIndex.put(R.id.radio_button_fourth, 21);
    viewIdsToIndex.put(R.id.radio_button_fifth, 22);
    viewIdsToIndex.put(R.id.radio_button_first, 23);
    viewIdsToIndex.put(R.id.divider_two, 24);
    viewIdsToIndex.put(R.id.footer_layout, 25);
    viewIdsToIndex.put(R.id.title_text, 26);
    viewIdsToIndex.put(R.id.info_text, 27);
    viewIdsToIndex.put(R.id.switch_second, 28);
    viewIdsToIndex.put(R.id.bottom_section, 29);
    viewIdsToIndex.put(R.id.value_text, 30);
    viewIdsToIndex.put(R.id.hint_text, 31);
    viewIdsToIndex.put(R.id.switch_first, 32);
    viewIdsToIndex.put(R.id.caption_text, 33);
    viewIdsToIndex.put(R.id.detail_text, 34);
    viewIdsToIndex.put(R.id.footer_text, 35);
    viewIdsToIndex.put(R.id.checkbox_inbound_data_only, 36);
    viewIdsToIndex.put(R.id.checkbox_inbound_data_then_minutes, 37);
    viewIdsToIndex.put(R.id.checkbox_inbound_minutes_only, 38);
    viewIdsToIndex.put(R.id.checkbox_outbound_data, 39);
    viewIdsToIndex.put(R.id.checkbox_outbound_data_or_minutes, 40);
    viewIdsToIndex.put(R.id.checkbox_outbound_minutes, 41);
    viewIdsToIndex.put(R.id.label_call_forwarding, 42);
    viewIdsToIndex.put(R.id.label_call_forwarding_status, 43);
    viewIdsToIndex.put(R.id.label_call_handling, 44);
    viewIdsToIndex.put(R.id.label_data_min_desc, 45);
    viewIdsToIndex.put(R.id.inboundcall_layout, 46);
    viewIdsToIndex.put(R.id.outboundcall_layout, 47);
    viewIdsToIndex.put(R.id.makecall_divider, 48);
    viewIdsToIndex.put(R.id.wifionly_divider, 49);
    viewIdsToIndex.put(R.id.scroll_layout, 50);
    viewIdsToIndex.put(R.id.teams_layout, 51);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  // variables
  private long dirtyFlags = -1L;

  /**
   * Entry point for the data binding library with an already inflated root. The mapping runs
   * inside the this(...) call because the parent constructor needs the mapped views as its
   * arguments.
   */
  public CallSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 52 is the array length: the root at index 0 plus 51 mapped ids, one more than the highest
    // index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 52, emptyBindingSlot, viewIdsToIndex));
  }
  /**
   * Each cast must match the runtime class of the view in that slot, or construction fails with
   * ClassCastException. The argument order must follow CallSettingsBinding's constructor
   * parameters, not its field order.
   */
  private CallSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields means no observable object is registered, so onFieldChange never receives
    // a change to handle.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[29]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[22]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[23]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[21]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[14]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[15]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[13]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
        , (com.sydera.myids.views.MTextView) bindings[33]
        , (com.sydera.myids.views.MTextView) bindings[34]
        , (com.sydera.myids.views.MTextView) bindings[35]
        , (com.sydera.myids.views.MTextView) bindings[16]
        , (com.sydera.myids.views.MTextView) bindings[31]
        , (com.sydera.myids.views.MTextView) bindings[27]
        , (com.sydera.myids.views.MTextView) bindings[6]
        , (com.sydera.myids.views.MTextView) bindings[7]
        , bindings[1] != null ? ProgressHeaderBinding.bind((android.view.View) bindings[1]) : null
        , (android.view.View) bindings[17]
        , (com.sydera.myids.views.MTextView) bindings[11]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
        , (android.widget.RadioGroup) bindings[20]
        , (android.widget.RadioGroup) bindings[12]
        , (android.view.View) bindings[24]
        , (com.sydera.myids.views.MTextView) bindings[19]
        , (androidx.core.widget.NestedScrollView) bindings[4]
        , (com.google.android.material.materialswitch.MaterialSwitch) bindings[32]
        , (com.sydera.myids.views.MTextView) bindings[26]
        , (com.google.android.material.materialswitch.MaterialSwitch) bindings[28]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[25]
        , (com.google.android.material.appbar.MaterialToolbar) bindings[3]
        , (com.sydera.myids.views.MTextView) bindings[30]
        , (com.google.android.material.materialswitch.MaterialSwitch) bindings[8]
        , (android.view.View) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[36]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[37]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[38]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[39]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[40]
        , (com.google.android.material.radiobutton.MaterialRadioButton) bindings[41]
        , (com.sydera.myids.views.MTextView) bindings[42]
        , (com.sydera.myids.views.MTextView) bindings[43]
        , (com.sydera.myids.views.MTextView) bindings[44]
        , (com.sydera.myids.views.MTextView) bindings[45]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[46]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
        , (android.view.View) bindings[48]
        , (android.view.View) bindings[49]
        , (androidx.core.widget.NestedScrollView) bindings[50]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[51]
        );
    // Slot 0 is the root view passed to mapBindings, cast to the root layout's class.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the root's plain tag now that the views are mapped.
    this.rootLayout.setTag(null);
    // Stores this binding on the root view under a keyed tag, so DataBindingUtil.getBinding can
    // return it later. A keyed tag is separate from the plain tag cleared just above.
    setRootTag(root);
    // Marks everything dirty and schedules the first binding pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial -1L with 0x2L. Any non-zero value counts as pending in
        // hasPendingBindings, and executeBindings resets it to 0.
        dirtyFlags = 0x2L;
    }
    // Called after the lock is released. The base class's rebind ends in executeBindings, which
    // takes the same lock to clear the flags.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true between invalidateAll and the next executeBindings. For example, right
        // after construction dirtyFlags is 0x2, so this reports pending work until the first pass
        // runs.
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returning false for any other id tells generic callers that this layout has no such
    // variable, so the value is not silently dropped.
    boolean variableSet = true;
    // 4 is the binding variable id of the view model
    if (4 == variableId) {
      setViewModel((com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.sydera.myids.settings.settingstab.callsettings.presentation.viewmodel.IdentityCallSettingsViewModel ViewModel) {
    // Only stores the reference: dirtyFlags is left as is and no rebind is requested by this call.
    this.mViewModel = ViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With no observable fields registered, no change callback can arrive, so this reports that
    // nothing needs rebinding.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flags under the lock is the whole pass, and afterwards hasPendingBindings
      // returns false until the next invalidateAll.
      this.dirtyFlags = 0;
    }
  }
}
