package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Data binding of suggestion_address_list_item (concrete class CheckBoxItemBindingImpl2): one row
 * of the E911 address suggestions, a title, the address text and a selection check box. It has no
 * variables; SuggestionAddressAdapter fills the views.
 */
public abstract class SuggestionAddressListItemBinding extends ViewDataBinding {
  @NonNull
  public final MaterialCheckBox addressSelectionCheckBox;

  @NonNull
  public final MTextView title;

  @NonNull
  public final MTextView userInfoTextView;

  protected SuggestionAddressListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialCheckBox addressSelectionCheckBox, MTextView title,
      MTextView userInfoTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressSelectionCheckBox = addressSelectionCheckBox;
    this.title = title;
    this.userInfoTextView = userInfoTextView;
  }

  @NonNull
  public static SuggestionAddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<SuggestionAddressListItemBinding>inflateInternal(inflater,
        R.layout.suggestion_address_list_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
