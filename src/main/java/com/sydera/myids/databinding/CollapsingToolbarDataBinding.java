/*
 * Holds final references to the views of the recent-info screen for a subclass that passes them
 * in, and adds no behaviour beyond ViewDataBinding. The subclass maps the views and calls the
 * protected constructor once; after that the fields never change. progressHeader may be null,
 * while every other field is annotated non-null.
 */
package com.sydera.myids.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

/**
 * Data binding of activity_recent_info (concrete class CollapsingToolbarBinding2): a collapsing
 * profile header with three action rows over a content frame. It has no variables. Not the view
 * binding CollapsingToolbarBinding of collapsing_toolbar.
 */
public abstract class CollapsingToolbarDataBinding extends ViewDataBinding {
  @NonNull
  public final MTextView titleText;
  @NonNull
  public final MTextView subtitleText;
  @NonNull
  public final CoordinatorLayout coordinatorLayout;
  @NonNull
  public final FrameLayout contentFrame;
  @NonNull
  public final AppBarLayout appBar;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final MaterialToolbar toolbar;
  @NonNull
  public final ImageView firstActionImage;
  @NonNull
  public final ImageView secondActionImage;
  @NonNull
  public final ImageView thirdActionImage;
  @NonNull
  public final CircularImageView profileImage;
  @NonNull
  public final LinearLayout actionsLayout;
  /** The included progress header; null when the layout has none. */
  @Nullable
  public final ProgressHeaderBinding progressHeader;
  @NonNull
  public final ConstraintLayout secondActionLayout;
  @NonNull
  public final ConstraintLayout firstActionLayout;
  @NonNull
  public final ConstraintLayout thirdActionLayout;
  @NonNull
  public final MTextView nameText;
  @NonNull
  public final MTextView footerText;

  /**
   * All arguments are positional and many share a type: four MTextViews, three ImageViews and
   * three ConstraintLayouts. Swapping two of the same type still compiles but binds the wrong
   * views, so keep this order in step with the subclass. Note that the action layouts arrive in
   * the order second, first, third.
   */
  protected CollapsingToolbarDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MTextView titleText, MTextView subtitleText, CoordinatorLayout coordinatorLayout,
      FrameLayout contentFrame, AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbar,
      MaterialToolbar toolbar, ImageView firstActionImage, ImageView secondActionImage,
      ImageView thirdActionImage, CircularImageView profileImage, LinearLayout actionsLayout,
      ProgressHeaderBinding progressHeader, ConstraintLayout secondActionLayout,
      ConstraintLayout firstActionLayout, ConstraintLayout thirdActionLayout, MTextView nameText,
      MTextView footerText) {
    // _localFieldCount is passed unchanged to ViewDataBinding, which sizes its array of
    // observed-field listeners from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.coordinatorLayout = coordinatorLayout;
    this.contentFrame = contentFrame;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.toolbar = toolbar;
    this.firstActionImage = firstActionImage;
    this.secondActionImage = secondActionImage;
    this.thirdActionImage = thirdActionImage;
    this.profileImage = profileImage;
    this.actionsLayout = actionsLayout;
    // Assigned without a check, so a null passed by the subclass stays null here.
    this.progressHeader = progressHeader;
    this.secondActionLayout = secondActionLayout;
    this.firstActionLayout = firstActionLayout;
    this.thirdActionLayout = thirdActionLayout;
    this.nameText = nameText;
    this.footerText = footerText;
  }
}
