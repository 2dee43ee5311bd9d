/*
 * Binds a contact card layout: a LinearLayout root holding a name label, a circular avatar image,
 * a badge container and a count label. inflate creates the tree unattached, optionally adds it to
 * the given parent, then passes it to bind. bind looks up the four children in the order name,
 * avatar, badge, count and builds the binding only if all are present. getRoot returns the same
 * LinearLayout that bind received.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;

public final class ContactCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircularImageView avatarView;

  @NonNull
  public final RelativeLayout badgeLayout;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView nameText;

  /**
   * The parameter order differs from the field declaration order, but assignments match by name.
   * The call in bind must therefore pass arguments in exactly this order.
   */
  private ContactCardBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull CircularImageView avatarView, @NonNull RelativeLayout badgeLayout,
      @NonNull TextView countText) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.badgeLayout = badgeLayout;
    this.countText = countText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while attach stays false lets the inflater take layout params from the parent
    // without adding the view. The explicit addView below does the attaching, so a parent is
    // required when attachToParent is true.
    View root = inflater.inflate(2131492919, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its resource name can be reported.
    int id;
    missingId: {
      id = 2131296638;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131297047;
      // The lookup is typed by the variable, so the view at this ID must be a CircularImageView. A
      // different type fails with ClassCastException rather than the missing-view exception.
      CircularImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = 2131297416;
      RelativeLayout badgeLayout = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout == null) {
        break missingId;
      }

      id = 2131297856;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      return new ContactCardBinding((LinearLayout) rootView, nameText, avatarView, badgeLayout,
          countText);
    }
    // If, say, the badge lookup fails, id still holds the badge resource. The message names that
    // view, and the count lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
