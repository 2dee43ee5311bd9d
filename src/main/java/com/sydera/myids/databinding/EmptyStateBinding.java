package com.sydera.myids.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding of empty_state, the "no contacts" block included in contact_list_footer. Its root
 * is the LinearLayout that the footer shows or hides (emptyViewLL).
 */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyViewLL;

  private EmptyStateBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout emptyViewLL) {
    this.rootView = rootView;
    this.emptyViewLL = emptyViewLL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    LinearLayout emptyViewLL = (LinearLayout) rootView;
    return new EmptyStateBinding((LinearLayout) rootView, emptyViewLL);
  }
}
