/*
 * Wraps a switch_item row, a LinearLayout root holding an MTextView and a MaterialSwitch, in final
 * typed fields. inflate passes the inflated root to bind, which finds the text view and then the
 * switch by ID and builds the binding. The same text and toggle IDs are used by
 * CheckBoxItemBinding2, where toggle resolves to a CheckBox, so each binding has to be used with
 * its own layout.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MTextView text;

  @NonNull
  public final MaterialSwitch toggle;

  private SwitchItemBinding(@NonNull LinearLayout rootView,
      @NonNull MTextView text, @NonNull MaterialSwitch toggle) {
    this.rootView = rootView;
    this.text = text;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; addView attaches the root afterwards, and
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchItemBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    missingId: {
      id = R.id.text;
      MTextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggle;
      // findChildViewById is generic, so the declared MaterialSwitch type sets the cast; a
      // different widget under toggle fails with ClassCastException rather than with the
      // missing-view exception.
      MaterialSwitch toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw even though both children were
      // found.
      return new SwitchItemBinding((LinearLayout) rootView, text, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
