/*
 * Binds an image preview layout: a LinearLayout root holding a frame, a ShapeableImageView, an
 * info panel, a PinchImageView, a zoom FloatingActionButton and a nested app bar. bind looks the
 * children up in field order and stops at the first one it cannot find. The toolbar view is
 * wrapped in its own AppBarBinding, so callers reach its contents through that object. Every field
 * is final and non-null once bind returns.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.sydera.myids.R;
import com.sydera.myids.messaging.util.PinchImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ShapeableImageView image;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final PinchImageView photoView;

  /**
   * This holds a nested binding built from the toolbar view, not the view itself, so callers reach
   * its views through that object.
   */
  @NonNull
  public final AppBarBinding toolbar;

  @NonNull
  public final FloatingActionButton zoomButton;

  private ImagePreviewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout content,
      @NonNull FrameLayout frame, @NonNull ShapeableImageView image,
      @NonNull LinearLayout info, @NonNull PinchImageView photoView,
      @NonNull AppBarBinding toolbar, @NonNull FloatingActionButton zoomButton) {
    this.rootView = rootView;
    this.content = content;
    this.frame = frame;
    this.image = image;
    this.info = info;
    this.photoView = photoView;
    this.toolbar = toolbar;
    this.zoomButton = zoomButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. A true attachToParent needs a non-null parent for
    // the addView call.
    View root = inflater.inflate(2131492903, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // content and the returned rootView are the same object. The cast needs no lookup, so it
      // cannot trigger the missing-id error.
      LinearLayout content = (LinearLayout) rootView;

      // The lookups run in a fixed order: frame, image, info, photo view, toolbar, zoom button.
      // The error therefore names the earliest missing view. For example, if both info and
      // zoom_button are absent, only info is reported.
      id = 2131296709;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.image;
      ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.photo_view;
      PinchImageView photoView = (PinchImageView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = 2131297202;
      // The toolbar is fetched as a plain View and handed to AppBarBinding.bind. A failure inside
      // that call propagates out of this method unchanged, before the zoom button is ever
      // searched.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      AppBarBinding binding_toolbar = AppBarBinding.bind(toolbar);

      id = R.id.zoom_button;
      FloatingActionButton zoomButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (zoomButton == null) {
        break missingId;
      }

      return new ImagePreviewBinding((LinearLayout) rootView, content, frame, image, info,
          photoView, binding_toolbar, zoomButton);
    }
    // The id left by the last assignment before the break is the one that failed, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
