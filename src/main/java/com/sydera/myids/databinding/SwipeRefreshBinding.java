/*
 * Binds the swipe_refresh layout to typed fields. inflate builds the tree, and bind looks up six
 * views by id under the root in a fixed order. bind wraps the progress header include in a
 * ProgressHeaderBinding, and the private constructor stores all of them. A missing view stops bind
 * with a NullPointerException naming that view; getRoot returns the ConstraintLayout root.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.myids.R;

/**
 * View binding of R.layout.swipe_refresh (RecentFragment): the title row with the all/missed filter button,
 * the recents list under pull-to-refresh, the empty state and the included progress header.
 */
public final class SwipeRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitleLayout;

  @NonNull
  public final TextView textView;

  /**
   * The pull-to-refresh container; recyclerView is looked up separately by its own id rather than
   * taken from it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The empty state, a view separate from the list; bind requires it to exist whatever the list
   * holds.
   */
  @NonNull
  public final ConstraintLayout constraintEmptyLayout;

  @NonNull
  public final ProgressHeaderBinding includedView;

  private SwipeRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llTitleLayout,
      @NonNull TextView textView,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView recyclerView,
      @NonNull ConstraintLayout constraintEmptyLayout,
      @NonNull ProgressHeaderBinding includedView) {
    this.rootView = rootView;
    this.llTitleLayout = llTitleLayout;
    this.textView = textView;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
    this.constraintEmptyLayout = constraintEmptyLayout;
    this.includedView = includedView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the root get layout params for that parent; with
    // attachToParent true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.swipe_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeRefreshBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so when any check breaks out of this block the exception
    // below names exactly that view.
    missingId: {
      id = R.id.ll_title_layout;
      LinearLayout llTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (llTitleLayout == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.constraint_empty_layout;
      ConstraintLayout constraintEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintEmptyLayout == null) {
        break missingId;
      }

      // The include is looked up last, so a layout missing both constraint_empty_layout and
      // included_view reports the empty layout, not the header.
      id = R.id.included_view;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      ProgressHeaderBinding binding_includedView = ProgressHeaderBinding.bind(includedView);

      // The cast requires the layout's root to be a ConstraintLayout, or a ClassCastException is
      // thrown here after all lookups succeeded.
      return new SwipeRefreshBinding((ConstraintLayout) rootView, llTitleLayout, textView, swipeRefresh, recyclerView, constraintEmptyLayout, binding_includedView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
