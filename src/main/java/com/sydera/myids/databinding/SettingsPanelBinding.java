/*
 * Binds a settings panel layout with a ConstraintLayout root. The root holds two included
 * sub-layouts, wrapped as ListScreenBinding and SearchBarBinding2, plus a plain ConstraintLayout
 * toolbar. bind resolves them in order (content, footer, toolbar) and delegates each included view
 * to its own bind. Errors from the nested binds therefore surface from here.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.myids.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds the binding built from the view with id content. The constructor receives it under
   * the parameter name content.
   */
  @NonNull
  public final ListScreenBinding layoutBaseChatScreen;

  @NonNull
  public final SearchBarBinding2 footer;

  @NonNull
  public final ConstraintLayout toolbar;

  private SettingsPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListScreenBinding content, @NonNull SearchBarBinding2 footer,
      @NonNull ConstraintLayout toolbar) {
    this.rootView = rootView;
    // The parameter content is stored under the field name layoutBaseChatScreen. There is no field
    // called content.
    this.layoutBaseChatScreen = content;
    this.footer = footer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params. A true attachToParent requires a non-null parent for
    // addView.
    View root = inflater.inflate(2131493018, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.content;
      // The included view is found as a plain View and passed to ListScreenBinding.bind. That call
      // runs before the footer is searched, so a failure inside it stops the whole bind.
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ListScreenBinding binding_content = ListScreenBinding.bind(content);

      id = R.id.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer gets the same treatment: its own bind call produces the nested object that the
      // field holds.
      SearchBarBinding2 binding_footer = SearchBarBinding2.bind(footer);

      id = 2131297181;
      // toolbar is kept as the raw ConstraintLayout, with no nested binding.
      ConstraintLayout toolbar = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SettingsPanelBinding((ConstraintLayout) rootView, binding_content, binding_footer,
          toolbar);
    }
    // The resource name of whichever id failed goes into the message. An exception thrown by a
    // nested bind never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
