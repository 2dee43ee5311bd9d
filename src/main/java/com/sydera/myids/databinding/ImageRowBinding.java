package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Holds the views of R.layout.image_row. rootView and container are separate fields of the same
 * type; container is resolved by its own ID rather than being taken as the root.
 */
public final class ImageRowBinding implements E1.b_2 {
  @androidx.annotation.O_2
  private final ConstraintLayout rootView;

  @androidx.annotation.O_2
  public final ConstraintLayout container;

  @androidx.annotation.O_2
  public final ImageView firstImage;

  @androidx.annotation.O_2
  public final MTextView label;

  @androidx.annotation.O_2
  public final ImageView secondImage;

  /**
   * The order here is firstImage, secondImage, label, which differs from the field order. Both
   * images are ImageView, so swapping them compiles.
   */
  private ImageRowBinding(@androidx.annotation.O_2 ConstraintLayout rootView,
      @androidx.annotation.O_2 ConstraintLayout container,
      @androidx.annotation.O_2 ImageView firstImage, @androidx.annotation.O_2 ImageView secondImage,
      @androidx.annotation.O_2 MTextView label) {
    this.rootView = rootView;
    this.container = container;
    this.firstImage = firstImage;
    this.label = label;
    this.secondImage = secondImage;
  }

  @Override
  @androidx.annotation.O_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.O_2
  public static ImageRowBinding inflate(@androidx.annotation.O_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.O_2
  public static ImageRowBinding inflate(@androidx.annotation.O_2 LayoutInflater inflater,
      @androidx.annotation.Q_2 ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.image_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.O_2
  public static ImageRowBinding bind(@androidx.annotation.O_2 View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in an exception naming its ID.
    int id;
    // Lookup order is container, first_image, second_image, label. The first null in that order is
    // the ID named in the exception.
    missingId: {
      id = R.id.container;
      ConstraintLayout container = E1.c_2.a(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = E1.c_2.a(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = E1.c_2.a(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.label;
      MTextView label = E1.c_2.a(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all four lookups succeed.
      return new ImageRowBinding((ConstraintLayout) rootView, container, firstImage, secondImage,
          label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
