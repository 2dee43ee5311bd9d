/*
 * Declares the binding contract for one recent-call row: typed references to the row's views plus
 * a bindable RecentDataModel variable. RecentItemBindingImpl does the concrete work of turning
 * that model into text on the row. Every inflate and bind overload here routes to ViewDataBinding
 * with the same layout id and casts the result to this type. The model is written through the
 * abstract setRecentData and read back through getRecentData.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.datacalls.recentstabs.datalayer.data.RecentDataModel;
import com.sydera.myids.settings.util.MCustomExpandableLayout;
import com.sydera.myids.views.MTextView;

public abstract class RecentItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CircularImageView contactAvatar;

  @NonNull
  public final RelativeLayout leftActions;

  @NonNull
  public final MTextView displayNameView;

  @NonNull
  public final MTextView contactLabelView;

  @NonNull
  public final MTextView timeView;

  @NonNull
  public final MCustomExpandableLayout expandableLayout;

  @NonNull
  public final ImageView callTypeIcon;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final CircularImageView photoView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final RelativeLayout rightActions;

  /**
   * Stays null until RecentItemBindingImpl.setRecentData assigns it, and getRecentData returns it
   * unchanged.
   */
  @Bindable
  protected RecentDataModel mRecentData;

  /**
   * The view parameters come in a different order from the field declarations, so a subclass must
   * pass each view in this parameter order: expandableLayout second and the three text views last.
   */
  protected RecentItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, MCustomExpandableLayout expandableLayout,
      ImageView callTypeIcon, CircularImageView contactAvatar, ImageView iconStart,
      ImageView statusIcon, CircularImageView photoView, LinearLayout detailsLayout,
      RelativeLayout leftActions, RelativeLayout rightActions, MTextView displayNameView,
      MTextView contactLabelView, MTextView timeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.expandableLayout = expandableLayout;
    this.callTypeIcon = callTypeIcon;
    this.contactAvatar = contactAvatar;
    this.iconStart = iconStart;
    this.statusIcon = statusIcon;
    this.photoView = photoView;
    this.detailsLayout = detailsLayout;
    this.leftActions = leftActions;
    this.rightActions = rightActions;
    this.displayNameView = displayNameView;
    this.contactLabelView = contactLabelView;
    this.timeView = timeView;
  }

  public abstract void setRecentData(@Nullable RecentDataModel recentData);

  @Nullable
  public RecentDataModel getRecentData() {
    return mRecentData;
  }

  @NonNull
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot) {
    // Supplies the default DataBindingComponent, which is null unless one has been set through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds its binding; the cast holds only when that
    // layout's binding is a RecentItemBinding.
    return ((RecentItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, 2131493140, root, attachToRoot, component));
  }

  @NonNull
  @Deprecated
  public static RecentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable
      Object dataBindingComponent) {
    // Always inflates detached, with no parent.
    return ((RecentItemBinding)ViewDataBinding.<ViewDataBinding>inflateInternal(inflater, 2131493140, null, false, dataBindingComponent));
  }

  public static RecentItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecentItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view instead of inflating one; the view must come from this row's
    // layout.
    return ((RecentItemBinding)ViewDataBinding.bind(component, view, 2131493140));
  }
}
