/*
 * Binds the views of a swipe-to-refresh contacts screen so callers use typed fields instead of
 * lookups. inflate always inflates the layout detached, adds it to the parent when asked, and
 * hands the root to bind. bind resolves each required child by id in a fixed order and wraps the
 * two included layouts in their own bindings. The root itself serves as the swipeRefresh field.
 * The first missing id stops the process with a NullPointerException that names it.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

public final class SwipeRefreshScreenBinding implements ViewBinding {

  @androidx.annotation.NonNull
  private final SwipeRefreshLayout rootLayout;

  @androidx.annotation.NonNull
  public final CircularImageView avatarImage;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout headerLayout;

  @androidx.annotation.NonNull
  public final MaterialButton primaryButton;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
  @androidx.annotation.NonNull
  public final Group emptyGroup;

  @androidx.annotation.NonNull
  public final MTextView titleText;

  /**
   * Not a raw view: ProgressLayoutBinding.bind builds it from the view found under
   * included_header.
   */
  @androidx.annotation.NonNull
  public final ProgressLayoutBinding includedHeader;

  @androidx.annotation.NonNull
  public final Button secondaryButton;

  @androidx.annotation.NonNull
  public final MaterialButton actionButton;

  @androidx.annotation.NonNull
  public final ProgressBar progressBar;

  @androidx.annotation.NonNull
  public final MTextView subtitleText;

  @androidx.annotation.NonNull
  public final LinearLayout chipContainer;

  @androidx.annotation.NonNull
  public final HorizontalScrollView chipScroll;

  /**
   * Built by ProgressHeaderBinding.bind from the view found under included_footer, so its children
   * are reached through this object.
   */
  @androidx.annotation.NonNull
  public final ProgressHeaderBinding includedFooter;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final CircularImageView secondaryAvatar;

  /**
   * Never looked up by id; bind casts the root view to this type, so this field cannot be reported
   * as missing.
   */
  @androidx.annotation.NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @androidx.annotation.NonNull
  public final MaterialSwitch toggleSwitch;

  @androidx.annotation.NonNull
  public final ConstraintLayout detailsLayout;

  @androidx.annotation.NonNull
  public final MTextView detailsTitle;

  @androidx.annotation.NonNull
  public final FrameLayout overlayFrame;

  @androidx.annotation.NonNull
  public final MTextView labelOne;

  @androidx.annotation.NonNull
  public final MTextView labelTwo;

  @androidx.annotation.NonNull
  public final MTextView labelThree;

  @androidx.annotation.NonNull
  public final MTextView labelFour;

  @androidx.annotation.NonNull
  public final MTextView labelFive;

  @androidx.annotation.NonNull
  public final ConstraintLayout footerLayout;

  @androidx.annotation.NonNull
  public final Group footerGroup;

  @androidx.annotation.NonNull
  public final MaterialButton allContactsButton;

  @androidx.annotation.NonNull
  public final MaterialButton galContactsButton;

  @androidx.annotation.NonNull
  public final MaterialButton favoriteButton;

  @androidx.annotation.NonNull
  public final Button deletedContactsButton;

  @androidx.annotation.NonNull
  public final Button copySearchButton;

  @androidx.annotation.NonNull
  public final Button restoreButton;

  @androidx.annotation.NonNull
  public final ConstraintLayout contactsContent;

  @androidx.annotation.NonNull
  public final ConstraintLayout syncLayout;

  @androidx.annotation.NonNull
  public final Group restoreGroup;

  @androidx.annotation.NonNull
  public final Group searchHeaderGroup;

  @androidx.annotation.NonNull
  public final MTextView searchInfoText;

  @androidx.annotation.NonNull
  public final MTextView searchResultCount;

  @androidx.annotation.NonNull
  public final MTextView noResultsView;

  private SwipeRefreshScreenBinding(@androidx.annotation.NonNull SwipeRefreshLayout rootLayout,
      @androidx.annotation.NonNull CircularImageView avatarImage,
      @androidx.annotation.NonNull ConstraintLayout contentLayout,
      @androidx.annotation.NonNull ConstraintLayout headerLayout,
      @androidx.annotation.NonNull MaterialButton primaryButton,
      @androidx.annotation.NonNull Group emptyGroup, @androidx.annotation.NonNull MTextView titleText,
      @androidx.annotation.NonNull ProgressLayoutBinding includedHeader,
      @androidx.annotation.NonNull Button secondaryButton,
      @androidx.annotation.NonNull MaterialButton actionButton,
      @androidx.annotation.NonNull ProgressBar progressBar,
      @androidx.annotation.NonNull MTextView subtitleText,
      @androidx.annotation.NonNull LinearLayout chipContainer,
      @androidx.annotation.NonNull HorizontalScrollView chipScroll,
      @androidx.annotation.NonNull ProgressHeaderBinding includedFooter,
      @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull CircularImageView secondaryAvatar,
      @androidx.annotation.NonNull SwipeRefreshLayout swipeRefresh,
      @androidx.annotation.NonNull MaterialSwitch toggleSwitch,
      @androidx.annotation.NonNull ConstraintLayout detailsLayout,
      @androidx.annotation.NonNull MTextView detailsTitle,
      @androidx.annotation.NonNull FrameLayout overlayFrame,
      @androidx.annotation.NonNull MTextView labelOne, @androidx.annotation.NonNull MTextView labelTwo,
      @androidx.annotation.NonNull MTextView labelThree, @androidx.annotation.NonNull MTextView labelFour,
      @androidx.annotation.NonNull MTextView labelFive,
      @androidx.annotation.NonNull ConstraintLayout footerLayout,
      @androidx.annotation.NonNull Group footerGroup,
      @androidx.annotation.NonNull MaterialButton allContactsButton,
      @androidx.annotation.NonNull MaterialButton galContactsButton,
      @androidx.annotation.NonNull MaterialButton favoriteButton,
      @androidx.annotation.NonNull Button deletedContactsButton,
      @androidx.annotation.NonNull Button copySearchButton,
      @androidx.annotation.NonNull Button restoreButton,
      @androidx.annotation.NonNull ConstraintLayout contactsContent,
      @androidx.annotation.NonNull ConstraintLayout syncLayout,
      @androidx.annotation.NonNull Group restoreGroup,
      @androidx.annotation.NonNull Group searchHeaderGroup,
      @androidx.annotation.NonNull MTextView searchInfoText,
      @androidx.annotation.NonNull MTextView searchResultCount,
      @androidx.annotation.NonNull MTextView noResultsView) {
    // Only stores references. The parameter order must match the argument list in bind exactly,
    // because many neighbouring parameters share a type, such as the MTextView labels and the
    // Group fields, and a swap would still compile but bind the wrong view.
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.primaryButton = primaryButton;
    this.emptyGroup = emptyGroup;
    this.titleText = titleText;
    this.includedHeader = includedHeader;
    this.secondaryButton = secondaryButton;
    this.actionButton = actionButton;
    this.progressBar = progressBar;
    this.subtitleText = subtitleText;
    this.chipContainer = chipContainer;
    this.chipScroll = chipScroll;
    this.includedFooter = includedFooter;
    this.recyclerView = recyclerView;
    this.secondaryAvatar = secondaryAvatar;
    this.swipeRefresh = swipeRefresh;
    this.toggleSwitch = toggleSwitch;
    this.detailsLayout = detailsLayout;
    this.detailsTitle = detailsTitle;
    this.overlayFrame = overlayFrame;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.footerLayout = footerLayout;
    this.footerGroup = footerGroup;
    this.allContactsButton = allContactsButton;
    this.galContactsButton = galContactsButton;
    this.favoriteButton = favoriteButton;
    this.deletedContactsButton = deletedContactsButton;
    this.copySearchButton = copySearchButton;
    this.restoreButton = restoreButton;
    this.contactsContent = contactsContent;
    this.syncLayout = syncLayout;
    this.restoreGroup = restoreGroup;
    this.searchHeaderGroup = searchHeaderGroup;
    this.searchInfoText = searchInfoText;
    this.searchResultCount = searchResultCount;
    this.noResultsView = noResultsView;
  }

  @androidx.annotation.NonNull
  @Override
  public SwipeRefreshLayout getRoot() {
    // Returns the inflated root, which is also swipeRefresh; callers add this to a parent or set
    // it as content.
    return rootLayout;
  }

  @androidx.annotation.NonNull
  public static SwipeRefreshScreenBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root element's layout_ attributes into
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static SwipeRefreshScreenBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent still supplies LayoutParams even though attach is false; attaching is done
    // by the addView below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.swipe_refresh_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // addView runs before bind, so if bind throws, the root has already been added to the parent.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static SwipeRefreshScreenBinding bind(@androidx.annotation.NonNull View rootView) {
    // id holds the view being looked up; it is reported if that view is missing.
    int id;
    // Each lookup sets id before searching, so a break leaves the failing id for the message
    // below; when several views are missing, this order decides which one is reported.
    missingId: {
      id = R.id.avatar_image;
      // findChildViewById returns a generic type, so a view of another class with this id throws
      // ClassCastException at this assignment instead of breaking out.
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.title_text;
      MTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.included_header;
      // Only the included view's presence is checked here, so it is fetched as a plain View.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // ProgressLayoutBinding.bind checks the included layout's own children, and if one is
      // missing its own exception ends this bind before any later lookup runs.
      ProgressLayoutBinding binding_includedHeader = ProgressLayoutBinding.bind(includedHeader);

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      MTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.chip_container;
      // A missing chip container is reported before chip_scroll is searched, even though both are
      // probably needed together.
      LinearLayout chipContainer = ViewBindings.findChildViewById(rootView, id);
      if (chipContainer == null) {
        break missingId;
      }

      id = R.id.chip_scroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.included_footer;
      // Same pattern as included_header: presence is checked first, then the included layout is
      // bound.
      View includedFooter = ViewBindings.findChildViewById(rootView, id);
      if (includedFooter == null) {
        break missingId;
      }
      // Failure inside ProgressHeaderBinding.bind propagates out of this method unchanged, with
      // that binding's own message.
      ProgressHeaderBinding binding_includedFooter = ProgressHeaderBinding.bind(includedFooter);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.secondary_avatar;
      CircularImageView secondaryAvatar = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAvatar == null) {
        break missingId;
      }

      // The root is taken directly because findChildViewById never matches rootView itself; the
      // cast throws ClassCastException if the layout root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.toggle_switch;
      MaterialSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.details_layout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.details_title;
      MTextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.overlay_frame;
      // Found as a FrameLayout, so a different container type under overlay_frame fails with
      // ClassCastException.
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      id = R.id.label_one;
      // The five labels are looked up one by one, so the first missing label is the one named in
      // the exception.
      MTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      MTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      MTextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      MTextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      MTextView labelFive = ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.footer_group;
      // Like the other Group lookups, a Group is found by id just like an ordinary child view.
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = R.id.all_contacts_button;
      MaterialButton allContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (allContactsButton == null) {
        break missingId;
      }

      id = R.id.gal_contacts_button;
      MaterialButton galContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (galContactsButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      MaterialButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.deleted_contacts_button;
      // Several buttons here are typed as plain Button rather than MaterialButton, so the view
      // under each id only has to be a Button.
      Button deletedContactsButton = ViewBindings.findChildViewById(rootView, id);
      if (deletedContactsButton == null) {
        break missingId;
      }

      id = R.id.copy_search_button;
      Button copySearchButton = ViewBindings.findChildViewById(rootView, id);
      if (copySearchButton == null) {
        break missingId;
      }

      id = R.id.restore_button;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.contacts_content;
      ConstraintLayout contactsContent = ViewBindings.findChildViewById(rootView, id);
      if (contactsContent == null) {
        break missingId;
      }

      id = R.id.sync_layout;
      ConstraintLayout syncLayout = ViewBindings.findChildViewById(rootView, id);
      if (syncLayout == null) {
        break missingId;
      }

      id = R.id.restore_group;
      // The restore_group lookup comes after the restore button, so a missing button is reported
      // first.
      Group restoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (restoreGroup == null) {
        break missingId;
      }

      id = R.id.search_header_group;
      Group searchHeaderGroup = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderGroup == null) {
        break missingId;
      }

      id = R.id.search_info_text;
      MTextView searchInfoText = ViewBindings.findChildViewById(rootView, id);
      if (searchInfoText == null) {
        break missingId;
      }

      id = R.id.search_result_count;
      MTextView searchResultCount = ViewBindings.findChildViewById(rootView, id);
      if (searchResultCount == null) {
        break missingId;
      }

      id = R.id.no_results_view;
      // Last lookup; passing it means every required child was found and the binding can be built.
      MTextView noResultsView = ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      // rootView is passed twice, first as the private root and later as swipeRefresh, and the
      // included bindings are passed instead of the raw views found above.
      return new SwipeRefreshScreenBinding((SwipeRefreshLayout) rootView, avatarImage, contentLayout,
          headerLayout, primaryButton, emptyGroup, titleText, binding_includedHeader,
          secondaryButton, actionButton, progressBar, subtitleText, chipContainer, chipScroll,
          binding_includedFooter, recyclerView, secondaryAvatar, swipeRefresh, toggleSwitch,
          detailsLayout, detailsTitle, overlayFrame, labelOne, labelTwo, labelThree, labelFour,
          labelFive, footerLayout, footerGroup, allContactsButton, galContactsButton, favoriteButton, deletedContactsButton, copySearchButton, restoreButton, contactsContent, syncLayout, restoreGroup, searchHeaderGroup, searchInfoText, searchResultCount, noResultsView);
    }
    // getResourceName turns the numeric id into the full package:type/name form, so a missing
    // restore_button, for example, is reported by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked NullPointerException passes through both inflate overloads to the caller
    // without any throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
