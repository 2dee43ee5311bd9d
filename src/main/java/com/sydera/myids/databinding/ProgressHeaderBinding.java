/*
 * Binds a header layout whose LinearLayout root holds a text title and a circular progress
 * indicator; the other screen bindings use it as their included header. bind treats the root
 * itself as the container and looks up only the title and the indicator. It fails with the name of
 * the first of those two ids that is absent.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class ProgressHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MTextView title;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * The header's root, under the name the screens show and hide it by.
   */
  @NonNull
  public final LinearLayout llProgressBar;

  /**
   * The header's text, under the name the message details screen sets it by.
   */
  @NonNull
  public final MTextView pbText;

  /**
   * Only the root, the title and the indicator are distinct views. container and llProgressBar are
   * both the root, and pbText is the same view as title, so changing one alias changes what the
   * others show.
   */
  private ProgressHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull MTextView title, @NonNull CircularProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.progressIndicator = progressIndicator;
    this.llProgressBar = rootView;
    this.pbText = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only; a true attachToParent requires a non-null
    // parent for addView.
    View root = inflater.inflate(2131492933, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup is done for the container: the root is cast directly, so a root that is not a
      // LinearLayout throws ClassCastException before any id check.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.title;
      MTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.progress_indicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      return new ProgressHeaderBinding((LinearLayout) rootView, container, title, progressIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
