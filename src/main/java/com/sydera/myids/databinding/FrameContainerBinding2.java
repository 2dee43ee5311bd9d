/*
 * Resolves frame_container_2 into its included toolbar panel, wrapped in ToolbarLayoutBinding, and
 * the content frame below it. inflate passes the root to bind, which returns a complete instance
 * or throws, naming the first missing id.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;

/**
 * Binds R.layout.frame_container_2: the included toolbar panel over the content frame.
 */
public final class FrameContainerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ToolbarLayoutBinding panel;

  @NonNull
  public final FrameLayout content;

  private FrameContainerBinding2(@NonNull LinearLayout rootView, @NonNull ToolbarLayoutBinding panel,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.panel = panel;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameContainerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true the parent must be non-null for addView; otherwise the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.frame_container_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameContainerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // panel is looked up first, so a missing panel is the one reported even when content is
      // missing too.
      id = R.id.panel;
      View _panel = ViewBindings.findChildViewById(rootView, id);
      if (_panel == null) {
        break missingId;
      }
      // The found view becomes the root of the nested binding, and its own lookups run before
      // content is searched.
      ToolbarLayoutBinding panel = ToolbarLayoutBinding.bind(_panel);

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other type throws
      // ClassCastException.
      return new FrameContainerBinding2((LinearLayout) rootView, panel, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
