package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * The checkBox field is found under R.id.toggle, the same ID name SwitchItemBinding uses for its
 * MaterialSwitch; the field name and the ID name differ.
 */
public final class CheckBoxItemBinding2 implements E1.b_2 {
  @androidx.annotation.O_2
  private final LinearLayout rootView;

  @androidx.annotation.O_2
  public final CheckBox checkBox;

  @androidx.annotation.O_2
  public final MTextView text;

  /**
   * The constructor takes checkBox before text, the reverse of the lookup order in bind.
   */
  private CheckBoxItemBinding2(@androidx.annotation.O_2 LinearLayout rootView,
      @androidx.annotation.O_2 CheckBox checkBox, @androidx.annotation.O_2 MTextView text) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.text = text;
  }

  @Override
  @androidx.annotation.O_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.O_2
  public static CheckBoxItemBinding2 inflate(@androidx.annotation.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.O_2
  public static CheckBoxItemBinding2 inflate(@androidx.annotation.O_2 LayoutInflater inflater,
      @androidx.annotation.Q_2 ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.check_box_item_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.O_2
  public static CheckBoxItemBinding2 bind(@androidx.annotation.O_2 View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // text is checked before toggle, so when both are missing the message names text.
    missingId: {
      id = R.id.text;
      MTextView text = E1.c_2.a(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.toggle;
      CheckBox checkBox = E1.c_2.a(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      return new CheckBoxItemBinding2((LinearLayout) rootView, checkBox, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
