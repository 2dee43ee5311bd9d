/*
 * Wraps the view tree of R.layout.selector_form, a LinearLayout root with thirteen required
 * children, as typed public fields. The inflate overloads inflate the layout and hand its root to
 * bind. bind resolves the children one by one in a fixed order and builds the binding only when
 * all are present. Otherwise it throws a NullPointerException that names the first missing id.
 * Callers reach the top view through getRoot and the children through the fields.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sydera.myids.R;
import com.sydera.myids.messaging.util.HorizontalFlowAdapterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectorFormBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout; callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView itemList;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Bound from id selector_bottom_layout rather than bottom_layout, so it does not share an id
   * with the bottomLayout field of FormScreenBinding.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Spinner selectorSpinner;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Typed as HorizontalFlowAdapterView, so the flow_view child must be assignable to that class
   * for bind to succeed.
   */
  @NonNull
  public final HorizontalFlowAdapterView flowView;

  @NonNull
  public final ImageView leadingIcon;

  @NonNull
  public final ImageView trailingIcon;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  @NonNull
  public final TextView tertiaryText;

  /**
   * Bound from id selector_footer_layout, which differs from the footer_layout id that
   * FormScreenBinding uses.
   */
  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Private, so instances come only from bind after all thirteen children were found non-null,
   * which keeps the public fields non-null.
   */
  private SelectorFormBinding(@NonNull LinearLayout rootView, @NonNull ListView itemList,
      @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout,
      @NonNull Spinner selectorSpinner, @NonNull TextView labelText, @NonNull ScrollView scrollView,
      @NonNull HorizontalFlowAdapterView flowView, @NonNull ImageView leadingIcon,
      @NonNull ImageView trailingIcon, @NonNull TextView primaryText,
      @NonNull TextView secondaryText, @NonNull TextView tertiaryText,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.itemList = itemList;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.selectorSpinner = selectorSpinner;
    this.labelText = labelText;
    this.scrollView = scrollView;
    this.flowView = flowView;
    this.leadingIcon = leadingIcon;
    this.trailingIcon = trailingIcon;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectorFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_ attributes are not applied, and the view is returned
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectorFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done separately, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.selector_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectorFormBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first one missing, leave the block with its id.
    int id;
    missingId: {
      // Lookups follow field order and stop at the first null, so if item_list and
      // selector_footer_layout are both missing, only item_list is reported.
      ListView itemList = ViewBindings.findChildViewById(rootView, R.id.item_list);
      if (itemList == null) {
        id = R.id.item_list;
        break missingId;
      }

      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, R.id.top_layout);
      if (topLayout == null) {
        id = R.id.top_layout;
        break missingId;
      }

      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, R.id.selector_bottom_layout);
      if (bottomLayout == null) {
        id = R.id.selector_bottom_layout;
        break missingId;
      }

      // The result is cast to Spinner at this assignment, so a view with this id of another class
      // throws ClassCastException, not the missing-id error.
      Spinner selectorSpinner = ViewBindings.findChildViewById(rootView, R.id.selector_spinner);
      if (selectorSpinner == null) {
        id = R.id.selector_spinner;
        break missingId;
      }

      TextView labelText = ViewBindings.findChildViewById(rootView, R.id.label_text);
      if (labelText == null) {
        id = R.id.label_text;
        break missingId;
      }

      ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scroll_view);
      if (scrollView == null) {
        id = R.id.scroll_view;
        break missingId;
      }

      // The same cast rule holds for the app's HorizontalFlowAdapterView type.
      HorizontalFlowAdapterView flowView = ViewBindings.findChildViewById(rootView, R.id.flow_view);
      if (flowView == null) {
        id = R.id.flow_view;
        break missingId;
      }

      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, R.id.leading_icon);
      if (leadingIcon == null) {
        id = R.id.leading_icon;
        break missingId;
      }

      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, R.id.trailing_icon);
      if (trailingIcon == null) {
        id = R.id.trailing_icon;
        break missingId;
      }

      TextView primaryText = ViewBindings.findChildViewById(rootView, R.id.primary_text);
      if (primaryText == null) {
        id = R.id.primary_text;
        break missingId;
      }

      TextView secondaryText = ViewBindings.findChildViewById(rootView, R.id.secondary_text);
      if (secondaryText == null) {
        id = R.id.secondary_text;
        break missingId;
      }

      TextView tertiaryText = ViewBindings.findChildViewById(rootView, R.id.tertiary_text);
      if (tertiaryText == null) {
        id = R.id.tertiary_text;
        break missingId;
      }

      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, R.id.selector_footer_layout);
      if (footerLayout == null) {
        id = R.id.selector_footer_layout;
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException after all thirteen lookups succeed.
      return new SelectorFormBinding((LinearLayout) rootView, itemList, topLayout, bottomLayout,
          selectorSpinner, labelText, scrollView, flowView, leadingIcon, trailingIcon, primaryText,
          secondaryText, tertiaryText, footerLayout);
    }
    // getResourceName gives package:type/entry, for example "Missing required view with ID:
    // <package>:id/selector_spinner".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
