/*
 * Binds a screen layout whose ConstraintLayout root holds a MaterialButton, an included progress
 * header, a RecyclerView and a SwipeRefreshLayout. inflate builds the tree unattached, optionally
 * adds it to the parent, and passes it to bind. bind resolves the four children in order and
 * returns a binding only when each is present. The included layout is exposed as its own
 * ProgressHeaderBinding rather than a plain view, so its children are reached through
 * includedLayout.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class RecyclerRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  /**
   * Nested binding whose root is the included view. It is created by ProgressHeaderBinding.bind
   * during this class's bind, so it shares the same view tree.
   */
  @NonNull
  public final ProgressHeaderBinding includedLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private RecyclerRefreshBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ProgressHeaderBinding includedLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.button = button;
    this.includedLayout = includedLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true with a null parent fails at addView, so callers that attach must supply
    // the parent.
    View root = inflater.inflate(2131492989, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRefreshBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296494;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = 2131297177;
      // The include is first found as a plain View by its ID and checked for null like the others,
      // then wrapped. A missing include is thus reported here with its own resource name.
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Lookups inside the included layout belong to ProgressHeaderBinding.bind, not to this
      // method. If that call throws, the list and refresh-layout lookups never run.
      ProgressHeaderBinding binding_includedLayout = ProgressHeaderBinding.bind(includedLayout);

      id = 2131297516;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131297649;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new RecyclerRefreshBinding((ConstraintLayout) rootView, button, binding_includedLayout,
          recyclerView, refreshLayout);
    }
    // id holds the resource of whichever lookup failed first. For example, if the RecyclerView is
    // absent, the button and include were found, and the message names the list's ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
