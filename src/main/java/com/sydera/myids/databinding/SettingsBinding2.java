/*
 * Gives typed access to the settings layout, whose root is a NestedScrollView holding buttons,
 * three MaterialSwitch toggles, five title texts, two RecyclerViews, containers and an included
 * progress layout. inflate builds the tree unattached, adds it to a parent only when asked, then
 * calls bind. bind looks up every child by ID, wraps the prg view in a ProgressHeaderBinding, and
 * constructs the instance only when all are found. Otherwise it throws a NullPointerException with
 * the full resource name of the ID that failed.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import android.widget.LinearLayout;

/**
 * Only bind calls the private constructor, so every instance holds twenty non-null references: the
 * root plus nineteen views.
 */
public final class SettingsBinding2 implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnApply;

  /**
   * Declared as a plain View, so whatever class sits under R.id.divider is accepted; the typed
   * fields would instead fail with ClassCastException on a mismatch.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView locationRecycler;

  @NonNull
  public final RelativeLayout locationsContainer;

  @NonNull
  public final AppCompatImageView notifyIcon;

  @NonNull
  public final MTextView notifyTitle;

  @NonNull
  public final MTextView notifyTitle2;

  @NonNull
  public final MTextView notifyTitle3;

  @NonNull
  public final MTextView notifyTitle4;

  @NonNull
  public final MTextView notifyTitle5;

  /**
   * A nested binding over the included prg view, not the view itself.
   */
  @NonNull
  public final ProgressHeaderBinding prg;

  /**
   * Typed as AppCompatButton rather than MaterialButton, so any AppCompatButton subclass under
   * settingsButton is accepted.
   */
  @NonNull
  public final AppCompatButton settingsButton;

  /**
   * themeSwitch, vibrateSwitch and notifySwitch share the MaterialSwitch type but are looked up by
   * three distinct IDs.
   */
  @NonNull
  public final MaterialSwitch themeSwitch;

  @NonNull
  public final MaterialSwitch vibrateSwitch;

  @NonNull
  public final MaterialSwitch notifySwitch;

  @NonNull
  public final MaterialButton addNumberBtn;

  @NonNull
  public final LinearLayout dragNumberLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Parameter order matches field order and the lookup order in bind, ending with actionButton.
   */
  private SettingsBinding2(@NonNull NestedScrollView rootView, @NonNull MaterialButton btnApply,
      @NonNull View divider, @NonNull RecyclerView locationRecycler,
      @NonNull RelativeLayout locationsContainer, @NonNull AppCompatImageView notifyIcon,
      @NonNull MTextView notifyTitle, @NonNull MTextView notifyTitle2, @NonNull MTextView notifyTitle3,
      @NonNull MTextView notifyTitle4, @NonNull MTextView notifyTitle5, @NonNull ProgressHeaderBinding prg,
      @NonNull AppCompatButton settingsButton, @NonNull MaterialSwitch themeSwitch,
      @NonNull MaterialSwitch vibrateSwitch,
      @NonNull MaterialSwitch notifySwitch,
      @NonNull MaterialButton addNumberBtn,
      @NonNull LinearLayout dragNumberLayout,
      @NonNull RecyclerView itemList,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.divider = divider;
    this.locationRecycler = locationRecycler;
    this.locationsContainer = locationsContainer;
    this.notifyIcon = notifyIcon;
    this.notifyTitle = notifyTitle;
    this.notifyTitle2 = notifyTitle2;
    this.notifyTitle3 = notifyTitle3;
    this.notifyTitle4 = notifyTitle4;
    this.notifyTitle5 = notifyTitle5;
    this.prg = prg;
    this.settingsButton = settingsButton;
    this.themeSwitch = themeSwitch;
    this.vibrateSwitch = vibrateSwitch;
    this.notifySwitch = notifySwitch;
    this.addNumberBtn = addNumberBtn;
    this.dragNumberLayout = dragNumberLayout;
    this.itemList = itemList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the root gets no layout params derived from a parent.
   */
  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false so that bind receives the settings layout's own root; parent only
    // supplies layout params, and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SettingsBinding2.bind(root);
  }

  @NonNull
  public static SettingsBinding2 bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to the exception below.
    int id;
    // Nineteen lookups in field order. id always holds the one being checked, so the exception
    // names the first that is absent.
    missingId: {
      id = R.id.btnApply;
      // The found view is cast to MaterialButton on assignment, so a view of another class under
      // btnApply throws ClassCastException instead of reaching the null check.
      MaterialButton btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.locationRecycler;
      RecyclerView locationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (locationRecycler == null) {
        break missingId;
      }

      id = R.id.locationsContainer;
      RelativeLayout locationsContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationsContainer == null) {
        break missingId;
      }

      id = R.id.notifyIcon;
      AppCompatImageView notifyIcon = ViewBindings.findChildViewById(rootView, id);
      if (notifyIcon == null) {
        break missingId;
      }

      id = R.id.notifyTitle;
      MTextView notifyTitle = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle == null) {
        break missingId;
      }

      id = R.id.notifyTitle2;
      MTextView notifyTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle2 == null) {
        break missingId;
      }

      id = R.id.notifyTitle3;
      MTextView notifyTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle3 == null) {
        break missingId;
      }

      id = R.id.notifyTitle4;
      MTextView notifyTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle4 == null) {
        break missingId;
      }

      id = R.id.notifyTitle5;
      MTextView notifyTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitle5 == null) {
        break missingId;
      }

      id = R.id.prg;
      // Looked up as a plain View because only its binding is kept; the raw view is not stored.
      View prg = ViewBindings.findChildViewById(rootView, id);
      if (prg == null) {
        break missingId;
      }
      // The included view is bound mid-sequence, so anything ProgressHeaderBinding.bind throws
      // surfaces before settingsButton and the later IDs are checked.
      ProgressHeaderBinding bindingPrg = ProgressHeaderBinding.bind(prg);

      id = R.id.settingsButton;
      AppCompatButton settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = R.id.themeSwitch;
      MaterialSwitch themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = R.id.vibrateSwitch;
      MaterialSwitch vibrateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (vibrateSwitch == null) {
        break missingId;
      }

      id = R.id.notifySwitch;
      MaterialSwitch notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.addNumberBtn;
      MaterialButton addNumberBtn = ViewBindings.findChildViewById(rootView, id);
      if (addNumberBtn == null) {
        break missingId;
      }

      id = R.id.dragNumberLayout;
      LinearLayout dragNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (dragNumberLayout == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The NestedScrollView cast runs only after all nineteen lookups pass, so a root of another
      // type surfaces as ClassCastException, not as a missing ID.
      return new SettingsBinding2((NestedScrollView) rootView, btnApply, divider, locationRecycler,
          locationsContainer, notifyIcon, notifyTitle, notifyTitle2, notifyTitle3, notifyTitle4,
          notifyTitle5, bindingPrg, settingsButton, themeSwitch, vibrateSwitch, notifySwitch,
          addNumberBtn, dragNumberLayout, itemList, actionButton);
    }
    // getResourceName turns the int ID into the package:type/entry name shown in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
