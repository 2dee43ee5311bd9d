/*
 * Wraps the view tree of R.layout.message, a ConstraintLayout root with one MTextView, as typed
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind either returns
 * the binding or throws when message_view is absent.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MTextView messageView;

  private MessageBinding(@NonNull ConstraintLayout rootView, @NonNull MTextView messageView) {
    this.rootView = rootView;
    this.messageView = messageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the view is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies only layout params; attaching happens on the next line, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageBinding bind(@NonNull View rootView) {
    // Look up the required child; if it is missing, leave the block with its id.
    int id;
    missingId: {
      // The found view is cast to MTextView, so a view with this id of another class throws
      // ClassCastException instead of the missing-id error.
      MTextView messageView = ViewBindings.findChildViewById(rootView, R.id.message_view);
      if (messageView == null) {
        id = R.id.message_view;
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout.
      return new MessageBinding((ConstraintLayout) rootView, messageView);
    }
    // The message reads, for example, "Missing required view with ID: <package>:id/message_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
