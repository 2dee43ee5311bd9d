/*
 * Wraps one inflated action_list layout and holds a typed reference to each child view the screen
 * code uses. inflate creates the view tree without attaching it, adds it to a parent only when
 * asked, and hands it to bind. bind looks up every required child by ID and wraps the two included
 * progress layouts in their own ProgressHeaderBinding objects. It builds the instance only when
 * all of them exist, and otherwise throws a NullPointerException naming the failed ID. The getters
 * at the end return the same view objects as the public fields, under other names.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

/**
 * Instances never change: every reference is set once by the private constructor, and only bind
 * calls that constructor.
 */
public final class ActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final RecyclerView approverList;

  /**
   * This is a nested binding rather than a View, so callers reach the included layout's children
   * through it.
   */
  @NonNull
  public final ProgressHeaderBinding includeHeader;

  @NonNull
  public final MaterialDivider itemDivider;

  @NonNull
  public final MTextView labelText;

  @NonNull
  public final MTextView linearName;

  @NonNull
  public final ImageView linearToggleIcon;

  @NonNull
  public final MTextView linearUserCode;

  /**
   * Bound from the view with ID prg, not from an ID named after this field.
   */
  @NonNull
  public final ProgressHeaderBinding progFooter;

  @NonNull
  public final LinearLayout progressContainer;

  private ActionListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull RecyclerView approverList, @NonNull ProgressHeaderBinding includeHeader,
      @NonNull MaterialDivider itemDivider, @NonNull MTextView labelText, @NonNull MTextView linearName,
      @NonNull ImageView linearToggleIcon, @NonNull MTextView linearUserCode,
      @NonNull ProgressHeaderBinding progFooter, @NonNull LinearLayout progressContainer) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.approverList = approverList;
    this.includeHeader = includeHeader;
    this.itemDivider = itemDivider;
    this.labelText = labelText;
    this.linearName = linearName;
    this.linearToggleIcon = linearToggleIcon;
    this.linearUserCode = linearUserCode;
    this.progFooter = progFooter;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the returned View the layout's own root; with true the inflater would
    // return parent instead, and bind would search the wrong tree. parent is still used to build
    // the root's layout params.
    View root = inflater.inflate(R.layout.action_list, parent, false);
    // If attachToParent is true and parent is null, this throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return ActionListBinding.bind(root);
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the exception below.
    int id;
    // Lookups run in a fixed order, and only the first absent view is reported, even when later
    // ones are missing too.
    missingId: {
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.approverList;
      RecyclerView approverList = ViewBindings.findChildViewById(rootView, id);
      if (approverList == null) {
        break missingId;
      }

      id = R.id.includeHeader;
      View includeHeader = ViewBindings.findChildViewById(rootView, id);
      if (includeHeader == null) {
        break missingId;
      }
      // The included view is bound at once, so anything ProgressHeaderBinding.bind throws surfaces
      // before the later IDs here are checked.
      ProgressHeaderBinding bindingIncludeHeader = ProgressHeaderBinding.bind(includeHeader);

      id = R.id.item_divider;
      MaterialDivider itemDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemDivider == null) {
        break missingId;
      }

      id = R.id.labelText;
      MTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.linearName;
      MTextView linearName = ViewBindings.findChildViewById(rootView, id);
      if (linearName == null) {
        break missingId;
      }

      id = R.id.linearToggleIcon;
      ImageView linearToggleIcon = ViewBindings.findChildViewById(rootView, id);
      if (linearToggleIcon == null) {
        break missingId;
      }

      id = R.id.linearUserCode;
      MTextView linearUserCode = ViewBindings.findChildViewById(rootView, id);
      if (linearUserCode == null) {
        break missingId;
      }

      id = R.id.prg;
      View progFooter = ViewBindings.findChildViewById(rootView, id);
      if (progFooter == null) {
        break missingId;
      }
      ProgressHeaderBinding bindingProgFooter = ProgressHeaderBinding.bind(progFooter);

      id = R.id.progress_container;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // The root cast runs only after every lookup succeeds, so a root that is not a
      // ConstraintLayout throws ClassCastException rather than the missing-view error.
      return new ActionListBinding((ConstraintLayout) rootView, actionButton, approverList,
          bindingIncludeHeader, itemDivider, labelText, linearName, linearToggleIcon,
          linearUserCode, bindingProgFooter, progressContainer);
    }
    // getResourceName yields the full package:type/entry form, so the message carries the whole
    // resource name rather than the bare entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /*
   * The views under the names the blocked-numbers screen gives them.
   */
  @NonNull
  public RecyclerView getItemList() {
    return approverList;
  }

  @NonNull
  public LinearLayout getMainLayout() {
    return progressContainer;
  }

  @NonNull
  public ProgressHeaderBinding getHeaderSection() {
    // The header and the footer are two distinct ProgressHeaderBinding instances, bound from
    // includeHeader and prg respectively.
    return includeHeader;
  }

  @NonNull
  public ProgressHeaderBinding getFooterSection() {
    return progFooter;
  }

  @NonNull
  public MaterialDivider getDividerLine() {
    return itemDivider;
  }

  @NonNull
  public ImageView getInfoIV() {
    return linearToggleIcon;
  }

  @NonNull
  public MTextView getInfoTextView() {
    return labelText;
  }

  /**
   * actionButton and linearUserCode have no alias getter; callers use the public fields for those.
   */
  @NonNull
  public MTextView getEmptyBlockNumberTextView() {
    return linearName;
  }
}
