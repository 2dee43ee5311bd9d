/*
 * Holds typed references to the views of one inflated contact-form layout: three buttons, several
 * containers and rows, six text inputs, two icons, an avatar and a progress bar. Both inflate
 * overloads create the layout from a fixed resource id and hand the root to bind. bind looks up
 * each required child by id, checks it for null and only then calls the private constructor. As
 * bind is the only caller of that constructor, every public field of a returned object is
 * non-null, and a missing child ends binding with a NullPointerException naming that view's
 * resource.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.NorrizoGenricEditText;

public final class ContactFormBinding2 implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind passes the same object here and as secondContainer,
   * so both refer to one view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final LinearLayout firstContainer;

  @NonNull
  public final LinearLayout secondContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  @NonNull
  public final LinearLayout thirdContainer;

  @NonNull
  public final NorrizoGenricEditText firstNameInput;

  @NonNull
  public final NorrizoGenricEditText lastNameInput;

  @NonNull
  public final NorrizoGenricEditText emailInput;

  @NonNull
  public final NorrizoGenricEditText phoneInput;

  @NonNull
  public final NorrizoGenricEditText addressInput;

  @NonNull
  public final NorrizoGenricEditText notesInput;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final CircularImageView avatarImage;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Stores the views exactly as bind found them, with no checks of its own; being private, it only
   * runs after every lookup in bind has succeeded.
   */
  private ContactFormBinding2(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull Button thirdButton, @NonNull LinearLayout firstContainer,
      @NonNull LinearLayout secondContainer, @NonNull RelativeLayout relativeContainer,
      @NonNull LinearLayout thirdContainer, @NonNull NorrizoGenricEditText firstNameInput,
      @NonNull NorrizoGenricEditText lastNameInput, @NonNull NorrizoGenricEditText emailInput,
      @NonNull NorrizoGenricEditText phoneInput, @NonNull NorrizoGenricEditText addressInput,
      @NonNull NorrizoGenricEditText notesInput, @NonNull ImageView firstIcon,
      @NonNull ImageView secondIcon, @NonNull LinearLayout firstRow, @NonNull LinearLayout secondRow,
      @NonNull LinearLayout thirdRow, @NonNull LinearLayout fourthRow, @NonNull CircularImageView avatarImage,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstContainer = firstContainer;
    this.secondContainer = secondContainer;
    this.relativeContainer = relativeContainer;
    this.thirdContainer = thirdContainer;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.emailInput = emailInput;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.notesInput = notesInput;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.avatarImage = avatarImage;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root is neither attached nor given layout parameters built
   * against a parent; the caller must add it somewhere itself.
   */
  @NonNull
  public static ContactFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout parameters for the root; attaching is
    // left to the addView call below so it happens only when asked.
    View root = inflater.inflate(2131492936, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactFormBinding2 bind(@NonNull View rootView) {
    // id always holds the resource id of the lookup in progress, so after a break it still names
    // the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block to the single error path after it;
    // reaching the return inside the block means all views were found.
    missingId: {
      id = 2131296471;
      // findChildViewById returns null when no descendant has the id; its generic result is cast
      // to the declared type here, so a view of another class throws ClassCastException rather
      // than yielding null.
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131296472;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = 2131296473;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = 2131296598;
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      // The root view is also exposed as a named container
      LinearLayout secondContainer = (LinearLayout) rootView;

      // The root was cast before this lookup, so a root that is not a LinearLayout has already
      // thrown ClassCastException before any of the checks below run.
      id = 2131296671;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = 2131296728;
      LinearLayout thirdContainer = ViewBindings.findChildViewById(rootView, id);
      if (thirdContainer == null) {
        break missingId;
      }

      // Inputs are checked in this fixed order and the first failure stops the block, so if both
      // the email and notes inputs are absent, id holds the email input's id and only that one is
      // reported.
      id = 2131296842;
      NorrizoGenricEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = 2131296843;
      NorrizoGenricEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = 2131296844;
      NorrizoGenricEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = 2131296845;
      NorrizoGenricEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = 2131296846;
      NorrizoGenricEditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = 2131296847;
      NorrizoGenricEditText notesInput = ViewBindings.findChildViewById(rootView, id);
      if (notesInput == null) {
        break missingId;
      }

      id = 2131296951;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = 2131297042;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = 2131297074;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = 2131297172;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = 2131297173;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = 2131297175;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = 2131297577;
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = 2131297578;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast root is passed twice, once as the binding root and once as the secondContainer
      // field.
      return new ContactFormBinding2(secondContainer, firstButton, secondButton, thirdButton,
          firstContainer, secondContainer, relativeContainer, thirdContainer, firstNameInput, lastNameInput,
          emailInput, phoneInput, addressInput, notesInput, firstIcon, secondIcon, firstRow,
          secondRow, thirdRow, fourthRow, avatarImage, progressBar);
    }
    // Runs only after a break; getResourceName turns id into its package:type/entry form, so the
    // message names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
