/*
 * Gives typed access to the children of a form layout whose root is a LinearLayout: eleven
 * NorrizoGenricEditText fields, five spinners, four nested LinearLayouts and two images. inflate
 * builds the view tree and hands its root to bind; bind looks up every child by resource id in a
 * fixed order and either builds the binding or throws. Because the constructor is private, bind is
 * the only way to get an instance, and every public field is guaranteed non-null once construction
 * succeeds. getRoot returns the same view that was passed to bind.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.sydera.myids.R;
import com.sydera.myids.views.NorrizoGenricEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class EditFormBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the view passed to bind, cast to
   * LinearLayout.
   */
  @androidx.annotation.NonNull
  private final LinearLayout rootLayout;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText firstEditText;

  @androidx.annotation.NonNull
  public final LinearLayout firstLayout;

  @androidx.annotation.NonNull
  public final Spinner firstSpinner;

  @androidx.annotation.NonNull
  public final Spinner secondSpinner;

  @androidx.annotation.NonNull
  public final ImageView firstImage;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText secondEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText thirdEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText fourthEditText;

  @androidx.annotation.NonNull
  public final ImageView secondImage;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText fifthEditText;

  @androidx.annotation.NonNull
  public final LinearLayout secondLayout;

  @androidx.annotation.NonNull
  public final Spinner thirdSpinner;

  @androidx.annotation.NonNull
  public final LinearLayout thirdLayout;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText sixthEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText seventhEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText eighthEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText ninthEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText tenthEditText;

  @androidx.annotation.NonNull
  public final NorrizoGenricEditText eleventhEditText;

  @androidx.annotation.NonNull
  public final Spinner fourthSpinner;

  @androidx.annotation.NonNull
  public final LinearLayout fourthLayout;

  @androidx.annotation.NonNull
  public final Spinner fifthSpinner;

  /**
   * Arguments are matched to fields by position, and eleven of them share the
   * NorrizoGenricEditText type. Swapping two of them in the bind call would still compile but
   * leave fields pointing at the wrong inputs, so the call and this list must keep the same order.
   */
  private EditFormBinding(@androidx.annotation.NonNull LinearLayout rootLayout,
      @androidx.annotation.NonNull NorrizoGenricEditText firstEditText,
      @androidx.annotation.NonNull LinearLayout firstLayout,
      @androidx.annotation.NonNull Spinner firstSpinner, @androidx.annotation.NonNull Spinner secondSpinner,
      @androidx.annotation.NonNull ImageView firstImage,
      @androidx.annotation.NonNull NorrizoGenricEditText secondEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText thirdEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText fourthEditText,
      @androidx.annotation.NonNull ImageView secondImage,
      @androidx.annotation.NonNull NorrizoGenricEditText fifthEditText,
      @androidx.annotation.NonNull LinearLayout secondLayout,
      @androidx.annotation.NonNull Spinner thirdSpinner, @androidx.annotation.NonNull LinearLayout thirdLayout,
      @androidx.annotation.NonNull NorrizoGenricEditText sixthEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText seventhEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText eighthEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText ninthEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText tenthEditText,
      @androidx.annotation.NonNull NorrizoGenricEditText eleventhEditText,
      @androidx.annotation.NonNull Spinner fourthSpinner, @androidx.annotation.NonNull LinearLayout fourthLayout,
      @androidx.annotation.NonNull Spinner fifthSpinner) {
    this.rootLayout = rootLayout;
    this.firstEditText = firstEditText;
    this.firstLayout = firstLayout;
    this.firstSpinner = firstSpinner;
    this.secondSpinner = secondSpinner;
    this.firstImage = firstImage;
    this.secondEditText = secondEditText;
    this.thirdEditText = thirdEditText;
    this.fourthEditText = fourthEditText;
    this.secondImage = secondImage;
    this.fifthEditText = fifthEditText;
    this.secondLayout = secondLayout;
    this.thirdSpinner = thirdSpinner;
    this.thirdLayout = thirdLayout;
    this.sixthEditText = sixthEditText;
    this.seventhEditText = seventhEditText;
    this.eighthEditText = eighthEditText;
    this.ninthEditText = ninthEditText;
    this.tenthEditText = tenthEditText;
    this.eleventhEditText = eleventhEditText;
    this.fourthSpinner = fourthSpinner;
    this.fourthLayout = fourthLayout;
    this.fifthSpinner = fifthSpinner;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received, not a copy or a child.
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static EditFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // With a null parent and false, the inflated view stays detached and gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static EditFormBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so LayoutInflater returns the layout's own root rather
    // than parent; parent is still used to build layout params. The root that bind needs would be
    // lost if the parent were returned instead.
    View root = inflater.inflate(2131492937, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the view has been added, so a missing child throws with the view already in
    // parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static EditFormBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The normal path always returns from inside this labeled block. Control reaches the lines
    // after it only through one of the breaks, which is what routes every missing view to the
    // single exception below.
    missingId: {
      // id is reassigned before each lookup, so at any break it holds the id of the view that was
      // not found.
      id = R.id.firstEditText;
      NorrizoGenricEditText firstEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEditText == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      // For example, if firstEditText and firstLayout are found but firstSpinner is not, the break
      // leaves id equal to R.id.firstSpinner. None of the later lookups run, and the exception
      // message ends with that spinner's resource name.
      id = R.id.firstSpinner;
      Spinner firstSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (firstSpinner == null) {
        break missingId;
      }

      id = R.id.secondSpinner;
      Spinner secondSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (secondSpinner == null) {
        break missingId;
      }

      // This image is found through R.id.first_image, so a missing-view message shows that
      // resource name rather than the field name firstImage.
      id = R.id.first_image;
      ImageView firstImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondEditText;
      NorrizoGenricEditText secondEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEditText == null) {
        break missingId;
      }

      id = R.id.thirdEditText;
      NorrizoGenricEditText thirdEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (thirdEditText == null) {
        break missingId;
      }

      id = R.id.fourthEditText;
      NorrizoGenricEditText fourthEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (fourthEditText == null) {
        break missingId;
      }

      // Likewise, R.id.second_image names secondImage in any error message.
      id = R.id.second_image;
      ImageView secondImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.fifthEditText;
      NorrizoGenricEditText fifthEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (fifthEditText == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.thirdSpinner;
      Spinner thirdSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (thirdSpinner == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.sixthEditText;
      NorrizoGenricEditText sixthEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (sixthEditText == null) {
        break missingId;
      }

      id = R.id.seventhEditText;
      NorrizoGenricEditText seventhEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (seventhEditText == null) {
        break missingId;
      }

      id = R.id.eighthEditText;
      NorrizoGenricEditText eighthEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (eighthEditText == null) {
        break missingId;
      }

      id = R.id.ninthEditText;
      NorrizoGenricEditText ninthEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (ninthEditText == null) {
        break missingId;
      }

      id = R.id.tenthEditText;
      NorrizoGenricEditText tenthEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (tenthEditText == null) {
        break missingId;
      }

      id = R.id.eleventhEditText;
      NorrizoGenricEditText eleventhEditText = (NorrizoGenricEditText) ViewBindings.findChildViewById(rootView, id);
      if (eleventhEditText == null) {
        break missingId;
      }

      id = R.id.fourthSpinner;
      Spinner fourthSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (fourthSpinner == null) {
        break missingId;
      }

      id = R.id.fourthLayout;
      LinearLayout fourthLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (fourthLayout == null) {
        break missingId;
      }

      id = R.id.fifthSpinner;
      Spinner fifthSpinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (fifthSpinner == null) {
        break missingId;
      }

      // rootView is cast only here, after all the lookups succeed. A root of another type
      // therefore fails with a ClassCastException rather than the missing-view message.
      return new EditFormBinding((LinearLayout) rootView, firstEditText, firstLayout, firstSpinner,
          secondSpinner, firstImage, secondEditText, thirdEditText, fourthEditText, secondImage,
          fifthEditText, secondLayout, thirdSpinner, thirdLayout, sixthEditText, seventhEditText,
          eighthEditText, ninthEditText, tenthEditText, eleventhEditText, fourthSpinner, fourthLayout,
          fifthSpinner);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means bind never returns a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
