/*
 * Binds a small layout whose LinearLayout root holds one custom edit text, exposing the root both
 * through getRoot and as container. bind looks up only the edit text by id and throws
 * NullPointerException with its resource name when it is absent. The root is cast without any
 * lookup.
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

import com.sydera.myids.R;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NorrizoGenricEditText textInput;

  @NonNull
  public final LinearLayout container;

  private TextInputBinding(@NonNull LinearLayout rootView, @NonNull NorrizoGenricEditText textInput,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.textInput = textInput;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only; attaching is a separate addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131492935, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.generic_edit_text;
      NorrizoGenricEditText textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // The root itself serves as the container, so a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      LinearLayout container = (LinearLayout) rootView;

      return new TextInputBinding((LinearLayout) rootView, textInput, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
