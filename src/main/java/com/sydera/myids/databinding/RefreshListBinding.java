/*
 * Gives typed access to a list screen whose root is a SwipeRefreshLayout holding text views, a
 * scroll view, a recycler view, a constraint Group and two included sections. inflate creates the
 * view tree and passes its root to bind. bind looks up each child by id in a fixed order, wraps
 * the two included sections in their own binding classes and either builds the binding or throws
 * on the first absent view. The root is stored twice, as the private field behind getRoot and as
 * the public refreshLayout, so both give the same object.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {
  /**
   * Returned by getRoot; refreshLayout holds the same instance.
   */
  @androidx.annotation.NonNull
  private final SwipeRefreshLayout rootView;

  @androidx.annotation.NonNull
  public final MTextView captionText;

  @androidx.annotation.NonNull
  public final Group contentGroup;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final MTextView firstLabel;

  @androidx.annotation.NonNull
  public final MTextView footerText;

  /**
   * footerSection and headerSection hold nested binding objects rather than views, so the included
   * layouts' children are reached through those bindings.
   */
  @androidx.annotation.NonNull
  public final ProgressLayoutBinding footerSection;

  @androidx.annotation.NonNull
  public final ProgressHeaderBinding headerSection;

  /**
   * Filled from the view with id imageView2, so errors about this view use that resource name.
   */
  @androidx.annotation.NonNull
  public final ImageView avatarImage;

  /**
   * Not looked up as a child: bind takes it from the root itself, so it is always the object
   * getRoot returns.
   */
  @androidx.annotation.NonNull
  public final SwipeRefreshLayout refreshLayout;

  @androidx.annotation.NonNull
  public final NestedScrollView scrollView;

  @androidx.annotation.NonNull
  public final LinearLayout toolbarLayout;

  @androidx.annotation.NonNull
  public final MTextView secondLabel;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final MTextView subtitleText;

  @androidx.annotation.NonNull
  public final MTextView thirdLabel;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  /**
   * Both SwipeRefreshLayout parameters receive the root. Many other parameters share the MTextView
   * type, so the call in bind must keep this exact order or the text fields would be silently
   * swapped.
   */
  private RefreshListBinding(@androidx.annotation.NonNull SwipeRefreshLayout rootView,
      @androidx.annotation.NonNull MTextView captionText,
      @androidx.annotation.NonNull Group contentGroup,
      @androidx.annotation.NonNull ConstraintLayout contentLayout,
      @androidx.annotation.NonNull MTextView firstLabel, @androidx.annotation.NonNull MTextView footerText,
      @androidx.annotation.NonNull ProgressLayoutBinding footerSection,
      @androidx.annotation.NonNull ProgressHeaderBinding headerSection,
      @androidx.annotation.NonNull ImageView avatarImage,
      @androidx.annotation.NonNull SwipeRefreshLayout refreshLayout,
      @androidx.annotation.NonNull NestedScrollView scrollView,
      @androidx.annotation.NonNull LinearLayout toolbarLayout, @androidx.annotation.NonNull MTextView secondLabel,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull MTextView subtitleText, @androidx.annotation.NonNull MTextView thirdLabel,
      @androidx.annotation.NonNull MTextView titleText) {
    this.rootView = rootView;
    this.captionText = captionText;
    this.contentGroup = contentGroup;
    this.contentLayout = contentLayout;
    this.firstLabel = firstLabel;
    this.footerText = footerText;
    this.footerSection = footerSection;
    this.headerSection = headerSection;
    this.avatarImage = avatarImage;
    this.refreshLayout = refreshLayout;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
    this.secondLabel = secondLabel;
    this.recyclerView = recyclerView;
    this.subtitleText = subtitleText;
    this.thirdLabel = thirdLabel;
    this.titleText = titleText;
  }

  @Override
  @androidx.annotation.NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static RefreshListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent and false leave the inflated view detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RefreshListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes LayoutInflater return the layout's own root, which bind needs;
    // parent still supplies layout params.
    View root = inflater.inflate(2131493002, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RefreshListBinding bind(@androidx.annotation.NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The normal path always returns from inside this block; only a break reaches the exception
    // lines after it.
    missingId: {
      // The lookup order differs from the field order, so the first missing view in this sequence
      // is the one reported, even if a later view is also absent.
      id = R.id.captionText;
      MTextView captionText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.firstLabel;
      MTextView firstLabel = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.footerText;
      MTextView footerText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.secondLabel;
      MTextView secondLabel = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.footerSection;
      // The included section is found as a plain View, and its binding is built only after the
      // null check, so ProgressLayoutBinding.bind never receives null.
      View footerSection = ViewBindings.findChildViewById(rootView, id);
      if (footerSection == null) {
        break missingId;
      }
      ProgressLayoutBinding binding_footerSection = ProgressLayoutBinding.bind(footerSection);

      id = R.id.toolbarLayout;
      LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      // The root is cast here, partway through the lookups. A root of another type fails with a
      // ClassCastException once the lookups above have succeeded, before the header lookup runs.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      id = R.id.headerSection;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // As with the footer, the nested binding is created only from a view already confirmed
      // present.
      ProgressHeaderBinding binding_headerSection = ProgressHeaderBinding.bind(headerSection);

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MTextView subtitleText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.thirdLabel;
      MTextView thirdLabel = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = R.id.titleText;
      MTextView titleText = (MTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast root appears once as rootView and again through refreshLayout, which is why both
      // fields name one object.
      return new RefreshListBinding((SwipeRefreshLayout) rootView, captionText, contentGroup,
          contentLayout, firstLabel, footerText, binding_footerSection, binding_headerSection,
          avatarImage, refreshLayout, scrollView, toolbarLayout, secondLabel, recyclerView,
          subtitleText, thirdLabel, titleText);
    }
    // For example, if every view up to contentGroup is found but imageView2 is not, id holds
    // R.id.imageView2 at the break. The message then ends with that resource name, and none of the
    // later views are looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
