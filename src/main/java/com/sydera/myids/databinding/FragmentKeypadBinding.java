/*
 * Resolves the keypad layout into final typed fields once, then only hands them out. inflate
 * builds the tree from fragment_keypad and passes the root to bind. bind looks up 27 ids in a
 * fixed order, wraps the toolbar include in ToolbarLayoutBinding, and either returns an instance
 * with every reference set or throws, naming the first id it could not find. No field changes
 * after construction.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sydera.myids.R;

/**
 * View binding of R.layout.fragment_keypad (KeypadFragment): the toolbar, the dialled number, the contact
 * suggestions, the twelve dial-pad keys with backspace, the minutes switch and the call button in a
 * bottom sheet under a CoordinatorLayout root.
 */
public final class FragmentKeypadBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Not a raw view: the include's root is wrapped, and the toolbar's own views are reached through
   * this binding.
   */
  @NonNull
  public final ToolbarLayoutBinding toolbarContainer;

  @NonNull
  public final ConstraintLayout bottomSheet;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final AppCompatEditText dialerNumberText;

  @NonNull
  public final LinearLayout newContact;

  @NonNull
  public final TextView createContact;

  @NonNull
  public final TextView updateContact;

  /**
   * bind only finds this list; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerview;

  /**
   * The twelve keys are all FrameLayouts, in the order 1 to 9, star, zero, hash; because they
   * share a type, only the id used for each lookup in bind tells them apart.
   */
  @NonNull
  public final FrameLayout dialPadOne;

  @NonNull
  public final FrameLayout dialPadTwo;

  @NonNull
  public final FrameLayout dialPadThree;

  @NonNull
  public final FrameLayout dialPadFour;

  @NonNull
  public final FrameLayout dialPadFive;

  @NonNull
  public final FrameLayout dialPadSix;

  @NonNull
  public final FrameLayout dialPadSeven;

  @NonNull
  public final FrameLayout dialPadEight;

  @NonNull
  public final FrameLayout dialPadNine;

  @NonNull
  public final FrameLayout dialPadStar;

  @NonNull
  public final FrameLayout dialPadZero;

  @NonNull
  public final FrameLayout dialPadHash;

  @NonNull
  public final ImageView dialPadBackspace;

  @NonNull
  public final SwitchCompat dialerLabelSwitch;

  @NonNull
  public final TextView dialerMechLabelSwitch;

  @NonNull
  public final TextView wifiMinutesLabel;

  /**
   * Container, layout and button are each looked up on their own, so removing any of the three ids
   * from the layout makes bind throw.
   */
  @NonNull
  public final FrameLayout dialerCallContainer;

  @NonNull
  public final FrameLayout dialerCallLayout;

  @NonNull
  public final ImageView dialerCallButton;

  /**
   * Takes 28 positional arguments, fourteen of them FrameLayouts and five TextViews; swapping two
   * of the same type compiles but binds the wrong views, so this order, the field list and bind's
   * final call must match.
   */
  private FragmentKeypadBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarLayoutBinding toolbarContainer,
      @NonNull ConstraintLayout bottomSheet,
      @NonNull TextView countryName,
      @NonNull AppCompatEditText dialerNumberText,
      @NonNull LinearLayout newContact,
      @NonNull TextView createContact,
      @NonNull TextView updateContact,
      @NonNull RecyclerView recyclerview,
      @NonNull FrameLayout dialPadOne,
      @NonNull FrameLayout dialPadTwo,
      @NonNull FrameLayout dialPadThree,
      @NonNull FrameLayout dialPadFour,
      @NonNull FrameLayout dialPadFive,
      @NonNull FrameLayout dialPadSix,
      @NonNull FrameLayout dialPadSeven,
      @NonNull FrameLayout dialPadEight,
      @NonNull FrameLayout dialPadNine,
      @NonNull FrameLayout dialPadStar,
      @NonNull FrameLayout dialPadZero,
      @NonNull FrameLayout dialPadHash,
      @NonNull ImageView dialPadBackspace,
      @NonNull SwitchCompat dialerLabelSwitch,
      @NonNull TextView dialerMechLabelSwitch,
      @NonNull TextView wifiMinutesLabel,
      @NonNull FrameLayout dialerCallContainer,
      @NonNull FrameLayout dialerCallLayout,
      @NonNull ImageView dialerCallButton) {
    // Plain assignments with no checks; they rely on bind passing only views it has already found.
    this.rootView = rootView;
    this.toolbarContainer = toolbarContainer;
    this.bottomSheet = bottomSheet;
    this.countryName = countryName;
    this.dialerNumberText = dialerNumberText;
    this.newContact = newContact;
    this.createContact = createContact;
    this.updateContact = updateContact;
    this.recyclerview = recyclerview;
    this.dialPadOne = dialPadOne;
    this.dialPadTwo = dialPadTwo;
    this.dialPadThree = dialPadThree;
    this.dialPadFour = dialPadFour;
    this.dialPadFive = dialPadFive;
    this.dialPadSix = dialPadSix;
    this.dialPadSeven = dialPadSeven;
    this.dialPadEight = dialPadEight;
    this.dialPadNine = dialPadNine;
    this.dialPadStar = dialPadStar;
    this.dialPadZero = dialPadZero;
    this.dialPadHash = dialPadHash;
    this.dialPadBackspace = dialPadBackspace;
    this.dialerLabelSwitch = dialerLabelSwitch;
    this.dialerMechLabelSwitch = dialerMechLabelSwitch;
    this.wifiMinutesLabel = wifiMinutesLabel;
    this.dialerCallContainer = dialerCallContainer;
    this.dialerCallLayout = dialerCallLayout;
    this.dialerCallButton = dialerCallButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // The same view that was passed to bind, typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are not turned into layout params until the root
    // is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKeypadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_keypad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKeypadBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each step stores id before its lookup, so a break leaves id naming the view
    // that failed and skips every later lookup.
    missingId: {
      id = R.id.toolbar_container;
      // findChildViewById searches the whole tree below rootView, so views nested inside the
      // bottom sheet are found from the root as well.
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // The toolbar include is bound before anything else, so any failure inside
      // ToolbarLayoutBinding.bind surfaces before the lookups below run.
      ToolbarLayoutBinding binding_toolbarContainer = ToolbarLayoutBinding.bind(toolbarContainer);

      id = R.id.bottom_sheet;
      // Typed lookups rely on the view under each id being of the declared class; a view of
      // another type fails with ClassCastException at the assignment.
      ConstraintLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.country_name;
      TextView countryName = ViewBindings.findChildViewById(rootView, id);
      if (countryName == null) {
        break missingId;
      }

      id = R.id.dialer_number_text;
      AppCompatEditText dialerNumberText = ViewBindings.findChildViewById(rootView, id);
      if (dialerNumberText == null) {
        break missingId;
      }

      id = R.id.new_contact;
      LinearLayout newContact = ViewBindings.findChildViewById(rootView, id);
      if (newContact == null) {
        break missingId;
      }

      id = R.id.create_contact;
      TextView createContact = ViewBindings.findChildViewById(rootView, id);
      if (createContact == null) {
        break missingId;
      }

      id = R.id.update_contact;
      TextView updateContact = ViewBindings.findChildViewById(rootView, id);
      if (updateContact == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // Dial keys are checked one to nine, then star, zero and hash; if several are missing, only
      // the first in this order is reported.
      id = R.id.dial_pad_one;
      FrameLayout dialPadOne = ViewBindings.findChildViewById(rootView, id);
      if (dialPadOne == null) {
        break missingId;
      }

      id = R.id.dial_pad_two;
      FrameLayout dialPadTwo = ViewBindings.findChildViewById(rootView, id);
      if (dialPadTwo == null) {
        break missingId;
      }

      id = R.id.dial_pad_three;
      FrameLayout dialPadThree = ViewBindings.findChildViewById(rootView, id);
      if (dialPadThree == null) {
        break missingId;
      }

      id = R.id.dial_pad_four;
      FrameLayout dialPadFour = ViewBindings.findChildViewById(rootView, id);
      if (dialPadFour == null) {
        break missingId;
      }

      id = R.id.dial_pad_five;
      FrameLayout dialPadFive = ViewBindings.findChildViewById(rootView, id);
      if (dialPadFive == null) {
        break missingId;
      }

      id = R.id.dial_pad_six;
      FrameLayout dialPadSix = ViewBindings.findChildViewById(rootView, id);
      if (dialPadSix == null) {
        break missingId;
      }

      id = R.id.dial_pad_seven;
      FrameLayout dialPadSeven = ViewBindings.findChildViewById(rootView, id);
      if (dialPadSeven == null) {
        break missingId;
      }

      id = R.id.dial_pad_eight;
      FrameLayout dialPadEight = ViewBindings.findChildViewById(rootView, id);
      if (dialPadEight == null) {
        break missingId;
      }

      id = R.id.dial_pad_nine;
      FrameLayout dialPadNine = ViewBindings.findChildViewById(rootView, id);
      if (dialPadNine == null) {
        break missingId;
      }

      id = R.id.dial_pad_star;
      FrameLayout dialPadStar = ViewBindings.findChildViewById(rootView, id);
      if (dialPadStar == null) {
        break missingId;
      }

      id = R.id.dial_pad_zero;
      FrameLayout dialPadZero = ViewBindings.findChildViewById(rootView, id);
      if (dialPadZero == null) {
        break missingId;
      }

      id = R.id.dial_pad_hash;
      FrameLayout dialPadHash = ViewBindings.findChildViewById(rootView, id);
      if (dialPadHash == null) {
        break missingId;
      }

      id = R.id.dial_pad_backspace;
      ImageView dialPadBackspace = ViewBindings.findChildViewById(rootView, id);
      if (dialPadBackspace == null) {
        break missingId;
      }

      // Example: if dialer_label_switch is absent, every earlier lookup succeeds, id becomes
      // R.id.dialer_label_switch, the break skips the remaining five lookups, and the error names
      // that id.
      id = R.id.dialer_label_switch;
      SwitchCompat dialerLabelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialerLabelSwitch == null) {
        break missingId;
      }

      id = R.id.dialer_mech_label_switch;
      TextView dialerMechLabelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dialerMechLabelSwitch == null) {
        break missingId;
      }

      id = R.id.wifi_minutes_label;
      TextView wifiMinutesLabel = ViewBindings.findChildViewById(rootView, id);
      if (wifiMinutesLabel == null) {
        break missingId;
      }

      id = R.id.dialer_call_container;
      FrameLayout dialerCallContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallContainer == null) {
        break missingId;
      }

      id = R.id.dialer_call_layout;
      FrameLayout dialerCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallLayout == null) {
        break missingId;
      }

      id = R.id.dialer_call_button;
      ImageView dialerCallButton = ViewBindings.findChildViewById(rootView, id);
      if (dialerCallButton == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeed; the root must be a CoordinatorLayout, or this
      // cast throws.
      return new FragmentKeypadBinding((CoordinatorLayout) rootView, binding_toolbarContainer, bottomSheet, countryName, dialerNumberText, newContact, createContact, updateContact, recyclerview, dialPadOne, dialPadTwo, dialPadThree, dialPadFour, dialPadFive, dialPadSix, dialPadSeven, dialPadEight, dialPadNine, dialPadStar, dialPadZero, dialPadHash, dialPadBackspace, dialerLabelSwitch, dialerMechLabelSwitch, wifiMinutesLabel, dialerCallContainer, dialerCallLayout, dialerCallButton);
    }
    // getResourceName gives the id's full resource name, so the message names the missing view
    // instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
