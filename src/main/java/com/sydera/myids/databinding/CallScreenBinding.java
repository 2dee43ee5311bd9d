/*
 * Binds the views of the call_screen layout to typed fields, so screen code can reach each view
 * without calling findViewById itself. A caller gets an instance from inflate or
 * inflateWithParent, which inflate the layout and then bind it, or from ensureViewBinding, which
 * binds a tree that already exists. ensureViewBinding looks up every required id below the root.
 * It first works through a flat run that stops at the first null, then through a nested chain. It
 * then passes the views by position to the private constructor, which stores them in public final
 * fields. A missing id ends in a NullPointerException that names that id, so a returned binding
 * holds no null views.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.sydera.myids.R;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;
import com.sydera.myids.views.NorrizoCopyEditText;

/**
 * Implements ViewBinding and meets its getRoot contract by returning the ConstraintLayout handed
 * in as the root. The constructor is private, so instances come only from the static factory
 * methods. Every field is final, so a binding never changes which view objects it points to,
 * although the views themselves stay mutable and are shared with the live tree. Whoever holds a
 * binding also keeps every bound view reachable, and through their parent links the rest of the
 * tree.
 */
public final class CallScreenBinding implements ViewBinding {
    /**
     * This is the only private field, and it is exposed only through getRoot. It is the same
     * object as the rootView passed to ensureViewBinding, cast to ConstraintLayout. When the
     * binding comes from inflate or inflateWithParent, it is the top view of call_screen, never
     * the parent ViewGroup passed in.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;
    /**
     * avatarImage is the first view of the nested lookup chain, which starts only after the flat
     * run from addCallButton to cardviewCall has found all of its views. If avatarImage is absent
     * but every flat-run view is present, the thrown message ends with the avatarImage id name.
     */
    @androidx.annotation.NonNull
    public final ImageView avatarImage;
    /**
     * Declared as MTextView, so the view with this id must be an MTextView or a subclass of it. A
     * view of another class with this id makes the generic lookup's assignment throw
     * ClassCastException, not the NullPointerException that a missing id gives. The same
     * requirement holds for every MTextView field below.
     */
    @androidx.annotation.NonNull
    public final MTextView titleText;
    /**
     * Looked up right after titleText in the nested chain. Each level tests only its own result,
     * so a layout that lacks both titleText and subtitleText reports titleText, the first one
     * reached. subtitleText shows up only on the next run, once titleText exists.
     */
    @androidx.annotation.NonNull
    public final MTextView subtitleText;
    /**
     * descriptionText is the fifth constructor parameter, after rootLayout, avatarImage, titleText
     * and subtitleText. Several neighbours share the MTextView type, so moving an argument by one
     * slot in the return call still compiles but stores the wrong view in this field.
     */
    @androidx.annotation.NonNull
    public final MTextView descriptionText;
    /**
     * Must be a LinearLayout or a subclass. A ConstraintLayout or FrameLayout carrying this id
     * compiles without complaint but fails at runtime with ClassCastException inside
     * ensureViewBinding. That exception stops the method before any later view is looked up.
     */
    @androidx.annotation.NonNull
    public final LinearLayout headerLayout;
    /**
     * Typed only as ImageView, so the layout may hold any ImageView subclass at this id,
     * AppCompatImageView included, without a cast failure. The wider type makes this field
     * indifferent to which LayoutInflater produced the tree.
     */
    @androidx.annotation.NonNull
    public final ImageView iconImage;
    /**
     * This is the one field typed as plain TextView rather than MTextView, so any TextView
     * subclass is accepted at this id. Code that reads it sees only the TextView API unless it
     * casts the view itself.
     */
    @androidx.annotation.NonNull
    public final TextView labelText;
    @androidx.annotation.NonNull
    public final ImageView arrowImage;
    /**
     * This group is looked up in the order avatarImage, titleText, subtitleText, descriptionText,
     * headerLayout, iconImage, labelText, arrowImage, valueText, detailsLayout. For example, if a
     * layout lacks both arrowImage and valueText, only arrowImage is reported, and valueText
     * appears in the message only after arrowImage is added.
     */
    @androidx.annotation.NonNull
    public final MTextView valueText;
    @androidx.annotation.NonNull
    public final LinearLayout detailsLayout;
    /**
     * Fields typed ConstraintLayout, such as this one, need the androidx ConstraintLayout or a
     * subclass at their id. That is the same class the root is cast to. MotionLayout extends
     * ConstraintLayout, so it would also pass this check.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout firstItemLayout;
    @androidx.annotation.NonNull
    public final ImageView firstItemIcon;
    @androidx.annotation.NonNull
    public final ConstraintLayout secondItemLayout;
    @androidx.annotation.NonNull
    public final ImageView secondItemIcon;
    @androidx.annotation.NonNull
    public final ConstraintLayout thirdItemLayout;
    /**
     * Looked up after thirdItemLayout but on its own. Every findChildViewById call searches from
     * rootView again, so thirdItemRow is found wherever it sits below the root. Nothing here
     * checks that it lies inside thirdItemLayout.
     */
    @androidx.annotation.NonNull
    public final LinearLayout thirdItemRow;
    @androidx.annotation.NonNull
    public final ImageView thirdItemIcon;
    /**
     * Must be an androidx CardView or a subclass. MaterialCardView extends CardView and is
     * accepted. A plain FrameLayout is not accepted, even though CardView itself extends
     * FrameLayout, because the cast goes down the hierarchy, not up.
     */
    @androidx.annotation.NonNull
    public final CardView thirdItemCard;
    /**
     * Typed AppCompatImageView, which is narrower than the ImageView fields, so the view object at
     * this id must really be that class. When a layout uses a plain ImageView tag, AppCompat's
     * inflater factory swaps it for AppCompatImageView and a bare LayoutInflater does not. With a
     * bare inflater, this lookup therefore throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final AppCompatImageView thirdItemImage;
    /**
     * The five rowLayout fields are separate required lookups, each with its own R.id constant.
     * The layout must hold all of them, whether or not some are hidden at runtime.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout rowLayoutOne;
    @androidx.annotation.NonNull
    public final ConstraintLayout rowLayoutTwo;
    @androidx.annotation.NonNull
    public final ConstraintLayout rowLayoutThree;
    @androidx.annotation.NonNull
    public final ConstraintLayout rowLayoutFour;
    @androidx.annotation.NonNull
    public final ConstraintLayout rowLayoutFive;
    /**
     * Each rowIcon lookup adds one more nesting level, and the chain for this group runs from One
     * to Ten in order. For example, a layout that has only rowIconOne to rowIconFour fails with a
     * message naming rowIconFive.
     */
    @androidx.annotation.NonNull
    public final ImageView rowIconOne;
    @androidx.annotation.NonNull
    public final ImageView rowIconTwo;
    @androidx.annotation.NonNull
    public final ImageView rowIconThree;
    @androidx.annotation.NonNull
    public final ImageView rowIconFour;
    @androidx.annotation.NonNull
    public final ImageView rowIconFive;
    @androidx.annotation.NonNull
    public final ImageView rowIconSix;
    @androidx.annotation.NonNull
    public final ImageView rowIconSeven;
    @androidx.annotation.NonNull
    public final ImageView rowIconEight;
    @androidx.annotation.NonNull
    public final ImageView rowIconNine;
    @androidx.annotation.NonNull
    public final ImageView rowIconTen;
    /**
     * backIcon and searchIcon come just before inputField in the chain. A wrong class at
     * inputField therefore raises its ClassCastException only after both of these were found.
     */
    @androidx.annotation.NonNull
    public final ImageView backIcon;
    @androidx.annotation.NonNull
    public final ImageView searchIcon;
    /**
     * inputField has the app's own NorrizoCopyEditText type, so the view at this id must be that
     * class or a subclass, not any other EditText.
     */
    @androidx.annotation.NonNull
    public final NorrizoCopyEditText inputField;
    /**
     * A FrameLayout or a subclass. CardView and MaterialCardView both extend FrameLayout, so
     * either would also satisfy this field's type.
     */
    @androidx.annotation.NonNull
    public final FrameLayout contentFrame;
    /**
     * Unlike rootLayout, this view is found below the root as an ordinary descendant. The screen's
     * root is therefore a ConstraintLayout with a CoordinatorLayout somewhere inside it, not the
     * other way round.
     */
    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;
    @androidx.annotation.NonNull
    public final ImageView toolbarIcon;
    @androidx.annotation.NonNull
    public final MTextView titleLabel;
    /**
     * Must be a MaterialButton. A Button that is not a MaterialButton makes the lookup throw
     * ClassCastException. The class a plain Button tag ends up with depends on the inflater, in
     * the same way as described for thirdItemImage.
     */
    @androidx.annotation.NonNull
    public final MaterialButton primaryButton;
    /**
     * Checked after primaryButton. Both fields are MaterialButton, so their constructor arguments
     * can be swapped without a compile error, which would leave each field pointing at the other
     * button.
     */
    @androidx.annotation.NonNull
    public final MaterialButton secondaryButton;
    @androidx.annotation.NonNull
    public final MTextView messageText;
    @androidx.annotation.NonNull
    public final ConstraintLayout actionLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout buttonLayout;
    /**
     * Declared with the app's CircularImageView type, so the view at this id must be that class or
     * a subclass. firstAvatarImage, secondAvatarImage and bottomAvatar carry the same requirement.
     */
    @androidx.annotation.NonNull
    public final CircularImageView profileImage;
    @androidx.annotation.NonNull
    public final MTextView nameText;
    @androidx.annotation.NonNull
    public final ConstraintLayout contactLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout infoLayout;
    @androidx.annotation.NonNull
    public final MTextView phoneText;
    @androidx.annotation.NonNull
    public final MTextView emailText;
    @androidx.annotation.NonNull
    public final CircularImageView firstAvatarImage;
    @androidx.annotation.NonNull
    public final CircularImageView secondAvatarImage;
    @androidx.annotation.NonNull
    public final MTextView statusText;
    @androidx.annotation.NonNull
    public final MTextView timeText;
    /**
     * This is an AppCompatImageView field, ahead of the five ImageView fields actionIconOne to
     * actionIconFive, which accept any ImageView subclass. Of these six, only this one depends on
     * which inflater built the tree.
     */
    @androidx.annotation.NonNull
    public final AppCompatImageView actionIcon;
    @androidx.annotation.NonNull
    public final ImageView actionIconOne;
    @androidx.annotation.NonNull
    public final ImageView actionIconTwo;
    @androidx.annotation.NonNull
    public final ImageView actionIconThree;
    @androidx.annotation.NonNull
    public final ImageView actionIconFour;
    @androidx.annotation.NonNull
    public final ImageView actionIconFive;
    @androidx.annotation.NonNull
    public final MTextView durationText;
    @androidx.annotation.NonNull
    public final ConstraintLayout controlsLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout bottomLayout;
    /**
     * The twelve optionLayout fields are looked up from One to Twelve, each one nesting a level
     * deeper. A layout that has the first eleven but lacks optionLayoutTwelve reports it only
     * after those eleven, and everything before them, were found.
     */
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutOne;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutTwo;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutThree;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutFour;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutFive;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutSix;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutSeven;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutEight;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutNine;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutTen;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutEleven;
    @androidx.annotation.NonNull
    public final LinearLayout optionLayoutTwelve;
    /**
     * footerLayout opens the footer group, which runs to footerBar. Every member is found by its
     * own search from the root's children. The lookups do not require any of them to sit inside
     * footerLayout.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout footerLayout;
    /**
     * Typed ConstraintLayout, not CardView, despite the name. A CardView at this id fails the cast
     * in the nested chain.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout footerCard;
    @androidx.annotation.NonNull
    public final ImageView footerIcon;
    @androidx.annotation.NonNull
    public final MTextView footerText;
    @androidx.annotation.NonNull
    public final MTextView footerTitle;
    @androidx.annotation.NonNull
    public final ImageView footerImage;
    @androidx.annotation.NonNull
    public final MTextView footerSubtitle;
    @androidx.annotation.NonNull
    public final MTextView footerValue;
    @androidx.annotation.NonNull
    public final ImageView footerArrow;
    @androidx.annotation.NonNull
    public final MTextView footerLabel;
    /**
     * Must be a LinearLayout or a subclass. It is the last footer-named view, and bottomText
     * follows it in the chain.
     */
    @androidx.annotation.NonNull
    public final LinearLayout footerBar;
    @androidx.annotation.NonNull
    public final MTextView bottomText;
    @androidx.annotation.NonNull
    public final MTextView bottomLabel;
    @androidx.annotation.NonNull
    public final CircularImageView bottomAvatar;
    /**
     * The type here is CardView, unlike footerCard and cardviewCall, which are ConstraintLayout.
     * The card-named fields therefore need different classes in the layout.
     */
    @androidx.annotation.NonNull
    public final CardView bottomCard;
    @androidx.annotation.NonNull
    public final ConstraintLayout bottomContainer;
    @androidx.annotation.NonNull
    public final ImageView bottomIcon;
    @androidx.annotation.NonNull
    public final MTextView bottomTitle;
    @androidx.annotation.NonNull
    public final ImageView bottomImage;
    @androidx.annotation.NonNull
    public final MTextView bottomDetail;
    @androidx.annotation.NonNull
    public final ImageView bottomArrow;
    /**
     * bottomValue is the last view of the nested chain. Control reaches the constructor call and
     * the root cast only after this view is found.
     */
    @androidx.annotation.NonNull
    public final MTextView bottomValue;
    /**
     * The fields from addCallButton on are the in-call screen's controls, keypad, caller texts,
     * avatars and panels. They are looked up one after another before the nested chain below, and a
     * missing one ends the lookup at the same NullPointerException.
     */
    @androidx.annotation.NonNull
    public final ImageView addCallButton;
    /**
     * In the flat run, each miss jumps with a break straight to the throw. audioOutputButton is
     * therefore reported whenever addCallButton exists and this id does not, no matter which later
     * ids are also absent.
     */
    @androidx.annotation.NonNull
    public final ImageView audioOutputButton;
    @androidx.annotation.NonNull
    public final ImageView conferenceButton;
    @androidx.annotation.NonNull
    public final ImageView holdButton;
    @androidx.annotation.NonNull
    public final ImageView keypadButton;
    @androidx.annotation.NonNull
    public final ImageView mergeButton;
    @androidx.annotation.NonNull
    public final ImageView messageButton;
    @androidx.annotation.NonNull
    public final ImageView muteButton;
    @androidx.annotation.NonNull
    public final ImageView speakerButton;
    /**
     * speakerButton and speakerSecondaryButton are both ImageView and sit next to each other in
     * the fields, the parameters, the assignments and the argument list. Mixing them up in any one
     * of those places compiles and quietly swaps the two fields.
     */
    @androidx.annotation.NonNull
    public final ImageView speakerSecondaryButton;
    @androidx.annotation.NonNull
    public final ImageView swapButton;
    @androidx.annotation.NonNull
    public final ImageView transferButton;
    @androidx.annotation.NonNull
    public final ImageView recordButton;
    @androidx.annotation.NonNull
    public final ImageView ivrButton;
    @androidx.annotation.NonNull
    public final ImageView callIcon;
    /**
     * callOneEndBtn and callTwoEndBtn are separate ids, each required. The flat run asks for both
     * no matter how many calls the screen shows at runtime.
     */
    @androidx.annotation.NonNull
    public final ImageView callOneEndBtn;
    @androidx.annotation.NonNull
    public final ImageView callTwoEndBtn;
    /**
     * hangupButton, pickupButton and rejectButton are all required ImageView lookups. A view
     * hidden with GONE or INVISIBLE is still found and bound; only a view that is absent from the
     * tree fails.
     */
    @androidx.annotation.NonNull
    public final ImageView hangupButton;
    @androidx.annotation.NonNull
    public final ImageView pickupButton;
    @androidx.annotation.NonNull
    public final ImageView rejectButton;
    /**
     * The LinearLayout group from mute to muteCall2 follows the ImageView buttons, and every
     * member must be a LinearLayout or a subclass. Each field reads the R.id constant of the same
     * name, so renaming one of these ids in the layout removes that constant and this file stops
     * compiling until the name here changes too.
     */
    @androidx.annotation.NonNull
    public final LinearLayout mute;
    @androidx.annotation.NonNull
    public final LinearLayout reset;
    /**
     * speaker is a LinearLayout field distinct from speakerButton, which is an ImageView. The two
     * are found through different ids, and a change made through one does not touch the other.
     */
    @androidx.annotation.NonNull
    public final LinearLayout speaker;
    @androidx.annotation.NonNull
    public final LinearLayout swap1;
    @androidx.annotation.NonNull
    public final LinearLayout swapCall;
    @androidx.annotation.NonNull
    public final LinearLayout muteCall;
    /**
     * holdCall, holdCall1 and holdCall2 are three distinct ids, looked up at separate places in
     * the flat run. All three are required, and since they share a type, their argument positions
     * must line up with their parameters.
     */
    @androidx.annotation.NonNull
    public final LinearLayout holdCall;
    @androidx.annotation.NonNull
    public final LinearLayout holdCall1;
    @androidx.annotation.NonNull
    public final LinearLayout mergeCalls;
    @androidx.annotation.NonNull
    public final LinearLayout swapCall1;
    @androidx.annotation.NonNull
    public final LinearLayout handUpCall;
    @androidx.annotation.NonNull
    public final LinearLayout endCall2;
    @androidx.annotation.NonNull
    public final LinearLayout holdCall2;
    @androidx.annotation.NonNull
    public final LinearLayout muteCall2;
    /**
     * The keypad keys are MTextView fields, looked up with zero first, then one through nine, then
     * star and hash. For example, if a layout lacks both the key for 5 and the hash key, the
     * message names five.
     */
    @androidx.annotation.NonNull
    public final MTextView zero;
    @androidx.annotation.NonNull
    public final MTextView one;
    @androidx.annotation.NonNull
    public final MTextView two;
    @androidx.annotation.NonNull
    public final MTextView three;
    @androidx.annotation.NonNull
    public final MTextView four;
    @androidx.annotation.NonNull
    public final MTextView five;
    @androidx.annotation.NonNull
    public final MTextView six;
    @androidx.annotation.NonNull
    public final MTextView seven;
    @androidx.annotation.NonNull
    public final MTextView eight;
    @androidx.annotation.NonNull
    public final MTextView nine;
    @androidx.annotation.NonNull
    public final MTextView star;
    @androidx.annotation.NonNull
    public final MTextView hash;
    /**
     * Typed AppCompatEditText. A plain EditText tag becomes AppCompatEditText only through
     * AppCompat's inflater, so this field is sensitive to the inflater in the same way as the
     * AppCompatImageView fields.
     */
    @androidx.annotation.NonNull
    public final AppCompatEditText dialedNumberText;
    @androidx.annotation.NonNull
    public final MTextView confirmTransferText;
    @androidx.annotation.NonNull
    public final MTextView firstCallLabel;
    @androidx.annotation.NonNull
    public final MTextView firstCallStatus;
    @androidx.annotation.NonNull
    public final MTextView icsCallStatus;
    /**
     * icsContactNumberAndName is one MTextView field with one id. Whatever split of name and
     * number the screen shows is decided by code that sets its text, not by this binding.
     */
    @androidx.annotation.NonNull
    public final MTextView icsContactNumberAndName;
    @androidx.annotation.NonNull
    public final MTextView icsOtherName;
    @androidx.annotation.NonNull
    public final MTextView icsOtherNameTwo;
    @androidx.annotation.NonNull
    public final MTextView icsOtherStatus;
    @androidx.annotation.NonNull
    public final MTextView icsOtherStatusTwo;
    /**
     * newIncomingContactName, newIncomingContactNumber and newIncomingContactPhoto are all
     * required, even when no second call is ringing. The lookup asks only whether they are
     * present, not whether they are visible.
     */
    @androidx.annotation.NonNull
    public final MTextView newIncomingContactName;
    @androidx.annotation.NonNull
    public final MTextView newIncomingContactNumber;
    @androidx.annotation.NonNull
    public final MTextView primaryText;
    @androidx.annotation.NonNull
    public final MTextView secondCallStatus;
    @androidx.annotation.NonNull
    public final MTextView secondaryText;
    /**
     * icsCallDuration and mergeCallDuration are separate MTextView ids. The flat run looks them up
     * one after the other, with icsCallDuration first.
     */
    @androidx.annotation.NonNull
    public final MTextView icsCallDuration;
    @androidx.annotation.NonNull
    public final MTextView mergeCallDuration;
    @androidx.annotation.NonNull
    public final ImageView icsContactIcon;
    @androidx.annotation.NonNull
    public final ImageView icsOtherProfile;
    @androidx.annotation.NonNull
    public final ImageView icsOtherProfileTwo;
    @androidx.annotation.NonNull
    public final ImageView newIncomingContactPhoto;
    /**
     * The four ivIdentifier image fields are plain ImageView, so any ImageView subclass at these
     * ids is accepted. They are checked in the order ivIdentifierIcon, One, Two, IncomingIcon.
     */
    @androidx.annotation.NonNull
    public final ImageView ivIdentifierIcon;
    @androidx.annotation.NonNull
    public final ImageView ivIdentifierIconOne;
    @androidx.annotation.NonNull
    public final ImageView ivIdentifierIconTwo;
    @androidx.annotation.NonNull
    public final ImageView ivIdentifierIncomingIcon;
    /**
     * badConnectionError, badConnectionErrorMerge and badNetworkErrorLayout are three LinearLayout
     * ids. Each has its own R constant and its own lookup, and all three must be present for the
     * binding to succeed.
     */
    @androidx.annotation.NonNull
    public final LinearLayout badConnectionError;
    @androidx.annotation.NonNull
    public final LinearLayout badConnectionErrorMerge;
    @androidx.annotation.NonNull
    public final LinearLayout badNetworkErrorLayout;
    /**
     * callScreenButtonsLayout and callScreenKeypadLayout are looked up after the buttons and keys.
     * The order affects only which absent id is reported first; nothing checks that the buttons or
     * keys sit inside these containers.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout callScreenButtonsLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout callScreenKeypadLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout callerInfoLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout icsOtherCallInfo;
    @androidx.annotation.NonNull
    public final ConstraintLayout icsOtherCallInfoTwo;
    /**
     * The ten layout-prefixed LinearLayout fields run from layoutAdd to layoutSwap and are checked
     * in the order they are declared here. A missing layoutBluetooth, for example, is reported
     * only when layoutAdd is present.
     */
    @androidx.annotation.NonNull
    public final LinearLayout layoutAdd;
    @androidx.annotation.NonNull
    public final LinearLayout layoutBluetooth;
    @androidx.annotation.NonNull
    public final LinearLayout layoutConfirmTransfer;
    @androidx.annotation.NonNull
    public final LinearLayout layoutHold;
    @androidx.annotation.NonNull
    public final LinearLayout layoutKeypad;
    @androidx.annotation.NonNull
    public final LinearLayout layoutMessage;
    @androidx.annotation.NonNull
    public final LinearLayout layoutSpeaker;
    @androidx.annotation.NonNull
    public final LinearLayout layoutTransfer;
    @androidx.annotation.NonNull
    public final LinearLayout layoutMerge;
    @androidx.annotation.NonNull
    public final LinearLayout layoutSwap;
    /**
     * newIncomingCallLayout and newIncomingLayout are two distinct ConstraintLayout ids. Both are
     * required, and they sit next to each other in the argument list with the same type.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout newIncomingCallLayout;
    @androidx.annotation.NonNull
    public final ConstraintLayout newIncomingLayout;
    /**
     * Named like a card but typed ConstraintLayout. It is the last view of the flat run, and once
     * it is found, control continues inside the labelled block into the nested chain at
     * avatarImage.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout cardviewCall;

    /**
     * Only stores its arguments and performs no checks of its own. The NonNull markers document a
     * contract that ensureViewBinding meets through its null tests; the markers themselves enforce
     * nothing at runtime. Parameters and fields follow one shared order, which differs from the
     * lookup order: nested-chain views come first and flat-run views second. Adding a view means
     * adding a field, a parameter at the matching place, an assignment, a lookup and an argument
     * in the return call.
     */
    private CallScreenBinding(@androidx.annotation.NonNull ConstraintLayout rootLayout,
            @androidx.annotation.NonNull ImageView avatarImage,
            @androidx.annotation.NonNull MTextView titleText,
            @androidx.annotation.NonNull MTextView subtitleText,
            @androidx.annotation.NonNull MTextView descriptionText,
            @androidx.annotation.NonNull LinearLayout headerLayout,
            @androidx.annotation.NonNull ImageView iconImage,
            @androidx.annotation.NonNull TextView labelText,
            @androidx.annotation.NonNull ImageView arrowImage,
            @androidx.annotation.NonNull MTextView valueText,
            @androidx.annotation.NonNull LinearLayout detailsLayout,
            @androidx.annotation.NonNull ConstraintLayout firstItemLayout,
            @androidx.annotation.NonNull ImageView firstItemIcon,
            @androidx.annotation.NonNull ConstraintLayout secondItemLayout,
            @androidx.annotation.NonNull ImageView secondItemIcon,
            @androidx.annotation.NonNull ConstraintLayout thirdItemLayout,
            @androidx.annotation.NonNull LinearLayout thirdItemRow,
            @androidx.annotation.NonNull ImageView thirdItemIcon,
            @androidx.annotation.NonNull CardView thirdItemCard,
            @androidx.annotation.NonNull AppCompatImageView thirdItemImage,
            @androidx.annotation.NonNull ConstraintLayout rowLayoutOne,
            @androidx.annotation.NonNull ConstraintLayout rowLayoutTwo,
            @androidx.annotation.NonNull ConstraintLayout rowLayoutThree,
            @androidx.annotation.NonNull ConstraintLayout rowLayoutFour,
            @androidx.annotation.NonNull ConstraintLayout rowLayoutFive,
            @androidx.annotation.NonNull ImageView rowIconOne,
            @androidx.annotation.NonNull ImageView rowIconTwo,
            @androidx.annotation.NonNull ImageView rowIconThree,
            @androidx.annotation.NonNull ImageView rowIconFour,
            @androidx.annotation.NonNull ImageView rowIconFive,
            @androidx.annotation.NonNull ImageView rowIconSix,
            @androidx.annotation.NonNull ImageView rowIconSeven,
            @androidx.annotation.NonNull ImageView rowIconEight,
            @androidx.annotation.NonNull ImageView rowIconNine,
            @androidx.annotation.NonNull ImageView rowIconTen,
            @androidx.annotation.NonNull ImageView backIcon,
            @androidx.annotation.NonNull ImageView searchIcon,
            @androidx.annotation.NonNull NorrizoCopyEditText inputField,
            @androidx.annotation.NonNull FrameLayout contentFrame,
            @androidx.annotation.NonNull CoordinatorLayout coordinatorLayout,
            @androidx.annotation.NonNull ImageView toolbarIcon,
            @androidx.annotation.NonNull MTextView titleLabel,
            @androidx.annotation.NonNull MaterialButton primaryButton,
            @androidx.annotation.NonNull MaterialButton secondaryButton,
            @androidx.annotation.NonNull MTextView messageText,
            @androidx.annotation.NonNull ConstraintLayout actionLayout,
            @androidx.annotation.NonNull ConstraintLayout buttonLayout,
            @androidx.annotation.NonNull CircularImageView profileImage,
            @androidx.annotation.NonNull MTextView nameText,
            @androidx.annotation.NonNull ConstraintLayout contactLayout,
            @androidx.annotation.NonNull ConstraintLayout infoLayout,
            @androidx.annotation.NonNull MTextView phoneText,
            @androidx.annotation.NonNull MTextView emailText,
            @androidx.annotation.NonNull CircularImageView firstAvatarImage,
            @androidx.annotation.NonNull CircularImageView secondAvatarImage,
            @androidx.annotation.NonNull MTextView statusText,
            @androidx.annotation.NonNull MTextView timeText,
            @androidx.annotation.NonNull AppCompatImageView actionIcon,
            @androidx.annotation.NonNull ImageView actionIconOne,
            @androidx.annotation.NonNull ImageView actionIconTwo,
            @androidx.annotation.NonNull ImageView actionIconThree,
            @androidx.annotation.NonNull ImageView actionIconFour,
            @androidx.annotation.NonNull ImageView actionIconFive,
            @androidx.annotation.NonNull MTextView durationText,
            @androidx.annotation.NonNull ConstraintLayout controlsLayout,
            @androidx.annotation.NonNull ConstraintLayout bottomLayout,
            @androidx.annotation.NonNull LinearLayout optionLayoutOne,
            @androidx.annotation.NonNull LinearLayout optionLayoutTwo,
            @androidx.annotation.NonNull LinearLayout optionLayoutThree,
            @androidx.annotation.NonNull LinearLayout optionLayoutFour,
            @androidx.annotation.NonNull LinearLayout optionLayoutFive,
            @androidx.annotation.NonNull LinearLayout optionLayoutSix,
            @androidx.annotation.NonNull LinearLayout optionLayoutSeven,
            @androidx.annotation.NonNull LinearLayout optionLayoutEight,
            @androidx.annotation.NonNull LinearLayout optionLayoutNine,
            @androidx.annotation.NonNull LinearLayout optionLayoutTen,
            @androidx.annotation.NonNull LinearLayout optionLayoutEleven,
            @androidx.annotation.NonNull LinearLayout optionLayoutTwelve,
            @androidx.annotation.NonNull ConstraintLayout footerLayout,
            @androidx.annotation.NonNull ConstraintLayout footerCard,
            @androidx.annotation.NonNull ImageView footerIcon,
            @androidx.annotation.NonNull MTextView footerText,
            @androidx.annotation.NonNull MTextView footerTitle,
            @androidx.annotation.NonNull ImageView footerImage,
            @androidx.annotation.NonNull MTextView footerSubtitle,
            @androidx.annotation.NonNull MTextView footerValue,
            @androidx.annotation.NonNull ImageView footerArrow,
            @androidx.annotation.NonNull MTextView footerLabel,
            @androidx.annotation.NonNull LinearLayout footerBar,
            @androidx.annotation.NonNull MTextView bottomText,
            @androidx.annotation.NonNull MTextView bottomLabel,
            @androidx.annotation.NonNull CircularImageView bottomAvatar,
            @androidx.annotation.NonNull CardView bottomCard,
            @androidx.annotation.NonNull ConstraintLayout bottomContainer,
            @androidx.annotation.NonNull ImageView bottomIcon,
            @androidx.annotation.NonNull MTextView bottomTitle,
            @androidx.annotation.NonNull ImageView bottomImage,
            @androidx.annotation.NonNull MTextView bottomDetail,
            @androidx.annotation.NonNull ImageView bottomArrow,
            @androidx.annotation.NonNull MTextView bottomValue,
            @androidx.annotation.NonNull ImageView addCallButton,
            @androidx.annotation.NonNull ImageView audioOutputButton,
            @androidx.annotation.NonNull ImageView conferenceButton,
            @androidx.annotation.NonNull ImageView holdButton,
            @androidx.annotation.NonNull ImageView keypadButton,
            @androidx.annotation.NonNull ImageView mergeButton,
            @androidx.annotation.NonNull ImageView messageButton,
            @androidx.annotation.NonNull ImageView muteButton,
            @androidx.annotation.NonNull ImageView speakerButton,
            @androidx.annotation.NonNull ImageView speakerSecondaryButton,
            @androidx.annotation.NonNull ImageView swapButton,
            @androidx.annotation.NonNull ImageView transferButton,
            @androidx.annotation.NonNull ImageView recordButton,
            @androidx.annotation.NonNull ImageView ivrButton,
            @androidx.annotation.NonNull ImageView callIcon,
            @androidx.annotation.NonNull ImageView callOneEndBtn,
            @androidx.annotation.NonNull ImageView callTwoEndBtn,
            @androidx.annotation.NonNull ImageView hangupButton,
            @androidx.annotation.NonNull ImageView pickupButton,
            @androidx.annotation.NonNull ImageView rejectButton,
            @androidx.annotation.NonNull LinearLayout mute,
            @androidx.annotation.NonNull LinearLayout reset,
            @androidx.annotation.NonNull LinearLayout speaker,
            @androidx.annotation.NonNull LinearLayout swap1,
            @androidx.annotation.NonNull LinearLayout swapCall,
            @androidx.annotation.NonNull LinearLayout muteCall,
            @androidx.annotation.NonNull LinearLayout holdCall,
            @androidx.annotation.NonNull LinearLayout holdCall1,
            @androidx.annotation.NonNull LinearLayout mergeCalls,
            @androidx.annotation.NonNull LinearLayout swapCall1,
            @androidx.annotation.NonNull LinearLayout handUpCall,
            @androidx.annotation.NonNull LinearLayout endCall2,
            @androidx.annotation.NonNull LinearLayout holdCall2,
            @androidx.annotation.NonNull LinearLayout muteCall2,
            @androidx.annotation.NonNull MTextView zero,
            @androidx.annotation.NonNull MTextView one,
            @androidx.annotation.NonNull MTextView two,
            @androidx.annotation.NonNull MTextView three,
            @androidx.annotation.NonNull MTextView four,
            @androidx.annotation.NonNull MTextView five,
            @androidx.annotation.NonNull MTextView six,
            @androidx.annotation.NonNull MTextView seven,
            @androidx.annotation.NonNull MTextView eight,
            @androidx.annotation.NonNull MTextView nine,
            @androidx.annotation.NonNull MTextView star,
            @androidx.annotation.NonNull MTextView hash,
            @androidx.annotation.NonNull AppCompatEditText dialedNumberText,
            @androidx.annotation.NonNull MTextView confirmTransferText,
            @androidx.annotation.NonNull MTextView firstCallLabel,
            @androidx.annotation.NonNull MTextView firstCallStatus,
            @androidx.annotation.NonNull MTextView icsCallStatus,
            @androidx.annotation.NonNull MTextView icsContactNumberAndName,
            @androidx.annotation.NonNull MTextView icsOtherName,
            @androidx.annotation.NonNull MTextView icsOtherNameTwo,
            @androidx.annotation.NonNull MTextView icsOtherStatus,
            @androidx.annotation.NonNull MTextView icsOtherStatusTwo,
            @androidx.annotation.NonNull MTextView newIncomingContactName,
            @androidx.annotation.NonNull MTextView newIncomingContactNumber,
            @androidx.annotation.NonNull MTextView primaryText,
            @androidx.annotation.NonNull MTextView secondCallStatus,
            @androidx.annotation.NonNull MTextView secondaryText,
            @androidx.annotation.NonNull MTextView icsCallDuration,
            @androidx.annotation.NonNull MTextView mergeCallDuration,
            @androidx.annotation.NonNull ImageView icsContactIcon,
            @androidx.annotation.NonNull ImageView icsOtherProfile,
            @androidx.annotation.NonNull ImageView icsOtherProfileTwo,
            @androidx.annotation.NonNull ImageView newIncomingContactPhoto,
            @androidx.annotation.NonNull ImageView ivIdentifierIcon,
            @androidx.annotation.NonNull ImageView ivIdentifierIconOne,
            @androidx.annotation.NonNull ImageView ivIdentifierIconTwo,
            @androidx.annotation.NonNull ImageView ivIdentifierIncomingIcon,
            @androidx.annotation.NonNull LinearLayout badConnectionError,
            @androidx.annotation.NonNull LinearLayout badConnectionErrorMerge,
            @androidx.annotation.NonNull LinearLayout badNetworkErrorLayout,
            @androidx.annotation.NonNull ConstraintLayout callScreenButtonsLayout,
            @androidx.annotation.NonNull ConstraintLayout callScreenKeypadLayout,
            @androidx.annotation.NonNull ConstraintLayout callerInfoLayout,
            @androidx.annotation.NonNull ConstraintLayout icsOtherCallInfo,
            @androidx.annotation.NonNull ConstraintLayout icsOtherCallInfoTwo,
            @androidx.annotation.NonNull LinearLayout layoutAdd,
            @androidx.annotation.NonNull LinearLayout layoutBluetooth,
            @androidx.annotation.NonNull LinearLayout layoutConfirmTransfer,
            @androidx.annotation.NonNull LinearLayout layoutHold,
            @androidx.annotation.NonNull LinearLayout layoutKeypad,
            @androidx.annotation.NonNull LinearLayout layoutMessage,
            @androidx.annotation.NonNull LinearLayout layoutSpeaker,
            @androidx.annotation.NonNull LinearLayout layoutTransfer,
            @androidx.annotation.NonNull LinearLayout layoutMerge,
            @androidx.annotation.NonNull LinearLayout layoutSwap,
            @androidx.annotation.NonNull ConstraintLayout newIncomingCallLayout,
            @androidx.annotation.NonNull ConstraintLayout newIncomingLayout,
            @androidx.annotation.NonNull ConstraintLayout cardviewCall) {
        // These assignments copy references, not views. The binding and the view tree share the
        // same objects, so a change made through a field shows on screen. A view later removed
        // from the tree stays referenced here, and its field does not become null.
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.arrowImage = arrowImage;
        this.valueText = valueText;
        this.detailsLayout = detailsLayout;
        this.firstItemLayout = firstItemLayout;
        this.firstItemIcon = firstItemIcon;
        this.secondItemLayout = secondItemLayout;
        this.secondItemIcon = secondItemIcon;
        this.thirdItemLayout = thirdItemLayout;
        this.thirdItemRow = thirdItemRow;
        this.thirdItemIcon = thirdItemIcon;
        this.thirdItemCard = thirdItemCard;
        this.thirdItemImage = thirdItemImage;
        this.rowLayoutOne = rowLayoutOne;
        this.rowLayoutTwo = rowLayoutTwo;
        this.rowLayoutThree = rowLayoutThree;
        this.rowLayoutFour = rowLayoutFour;
        this.rowLayoutFive = rowLayoutFive;
        this.rowIconOne = rowIconOne;
        this.rowIconTwo = rowIconTwo;
        this.rowIconThree = rowIconThree;
        this.rowIconFour = rowIconFour;
        this.rowIconFive = rowIconFive;
        this.rowIconSix = rowIconSix;
        this.rowIconSeven = rowIconSeven;
        this.rowIconEight = rowIconEight;
        this.rowIconNine = rowIconNine;
        this.rowIconTen = rowIconTen;
        this.backIcon = backIcon;
        this.searchIcon = searchIcon;
        this.inputField = inputField;
        this.contentFrame = contentFrame;
        this.coordinatorLayout = coordinatorLayout;
        this.toolbarIcon = toolbarIcon;
        this.titleLabel = titleLabel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
        this.actionLayout = actionLayout;
        this.buttonLayout = buttonLayout;
        // profileImage is stored exactly as the lookup cast it, as a CircularImageView. Callers
        // get that type without a cast of their own.
        this.profileImage = profileImage;
        this.nameText = nameText;
        this.contactLayout = contactLayout;
        this.infoLayout = infoLayout;
        this.phoneText = phoneText;
        this.emailText = emailText;
        this.firstAvatarImage = firstAvatarImage;
        this.secondAvatarImage = secondAvatarImage;
        this.statusText = statusText;
        this.timeText = timeText;
        this.actionIcon = actionIcon;
        this.actionIconOne = actionIconOne;
        this.actionIconTwo = actionIconTwo;
        this.actionIconThree = actionIconThree;
        this.actionIconFour = actionIconFour;
        this.actionIconFive = actionIconFive;
        this.durationText = durationText;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.optionLayoutOne = optionLayoutOne;
        this.optionLayoutTwo = optionLayoutTwo;
        this.optionLayoutThree = optionLayoutThree;
        this.optionLayoutFour = optionLayoutFour;
        this.optionLayoutFive = optionLayoutFive;
        this.optionLayoutSix = optionLayoutSix;
        this.optionLayoutSeven = optionLayoutSeven;
        this.optionLayoutEight = optionLayoutEight;
        this.optionLayoutNine = optionLayoutNine;
        this.optionLayoutTen = optionLayoutTen;
        this.optionLayoutEleven = optionLayoutEleven;
        this.optionLayoutTwelve = optionLayoutTwelve;
        this.footerLayout = footerLayout;
        this.footerCard = footerCard;
        this.footerIcon = footerIcon;
        this.footerText = footerText;
        this.footerTitle = footerTitle;
        this.footerImage = footerImage;
        this.footerSubtitle = footerSubtitle;
        this.footerValue = footerValue;
        this.footerArrow = footerArrow;
        this.footerLabel = footerLabel;
        this.footerBar = footerBar;
        this.bottomText = bottomText;
        this.bottomLabel = bottomLabel;
        this.bottomAvatar = bottomAvatar;
        this.bottomCard = bottomCard;
        this.bottomContainer = bottomContainer;
        this.bottomIcon = bottomIcon;
        this.bottomTitle = bottomTitle;
        this.bottomImage = bottomImage;
        this.bottomDetail = bottomDetail;
        this.bottomArrow = bottomArrow;
        this.bottomValue = bottomValue;
        // From here on, the assignments cover the views the flat run found. Their order follows
        // the parameter list, not the order in which each view was looked up.
        this.addCallButton = addCallButton;
        this.audioOutputButton = audioOutputButton;
        this.conferenceButton = conferenceButton;
        this.holdButton = holdButton;
        this.keypadButton = keypadButton;
        this.mergeButton = mergeButton;
        this.messageButton = messageButton;
        this.muteButton = muteButton;
        this.speakerButton = speakerButton;
        this.speakerSecondaryButton = speakerSecondaryButton;
        this.swapButton = swapButton;
        this.transferButton = transferButton;
        this.recordButton = recordButton;
        this.ivrButton = ivrButton;
        this.callIcon = callIcon;
        this.callOneEndBtn = callOneEndBtn;
        this.callTwoEndBtn = callTwoEndBtn;
        this.hangupButton = hangupButton;
        this.pickupButton = pickupButton;
        this.rejectButton = rejectButton;
        // mute, reset and speaker are LinearLayout fields bound to the ids of the same names.
        // Storing them does not change their state.
        this.mute = mute;
        this.reset = reset;
        this.speaker = speaker;
        this.swap1 = swap1;
        this.swapCall = swapCall;
        this.muteCall = muteCall;
        this.holdCall = holdCall;
        this.holdCall1 = holdCall1;
        this.mergeCalls = mergeCalls;
        this.swapCall1 = swapCall1;
        this.handUpCall = handUpCall;
        this.endCall2 = endCall2;
        this.holdCall2 = holdCall2;
        this.muteCall2 = muteCall2;
        // Each keypad field from zero to hash keeps the view whose id matches its name. For
        // example, text set through field five lands on the view with R.id.five, provided the
        // constructor arguments stay in order.
        this.zero = zero;
        this.one = one;
        this.two = two;
        this.three = three;
        this.four = four;
        this.five = five;
        this.six = six;
        this.seven = seven;
        this.eight = eight;
        this.nine = nine;
        this.star = star;
        this.hash = hash;
        // dialedNumberText keeps its AppCompatEditText type. Callers can read its Editable text
        // directly through this field.
        this.dialedNumberText = dialedNumberText;
        this.confirmTransferText = confirmTransferText;
        this.firstCallLabel = firstCallLabel;
        this.firstCallStatus = firstCallStatus;
        this.icsCallStatus = icsCallStatus;
        this.icsContactNumberAndName = icsContactNumberAndName;
        this.icsOtherName = icsOtherName;
        this.icsOtherNameTwo = icsOtherNameTwo;
        this.icsOtherStatus = icsOtherStatus;
        this.icsOtherStatusTwo = icsOtherStatusTwo;
        this.newIncomingContactName = newIncomingContactName;
        this.newIncomingContactNumber = newIncomingContactNumber;
        this.primaryText = primaryText;
        this.secondCallStatus = secondCallStatus;
        this.secondaryText = secondaryText;
        this.icsCallDuration = icsCallDuration;
        this.mergeCallDuration = mergeCallDuration;
        this.icsContactIcon = icsContactIcon;
        this.icsOtherProfile = icsOtherProfile;
        this.icsOtherProfileTwo = icsOtherProfileTwo;
        this.newIncomingContactPhoto = newIncomingContactPhoto;
        this.ivIdentifierIcon = ivIdentifierIcon;
        this.ivIdentifierIconOne = ivIdentifierIconOne;
        this.ivIdentifierIconTwo = ivIdentifierIconTwo;
        this.ivIdentifierIncomingIcon = ivIdentifierIncomingIcon;
        // The three error layouts are stored like every other view, with no visibility change.
        // Whatever they show when the binding is created is whatever the layout set.
        this.badConnectionError = badConnectionError;
        this.badConnectionErrorMerge = badConnectionErrorMerge;
        this.badNetworkErrorLayout = badNetworkErrorLayout;
        this.callScreenButtonsLayout = callScreenButtonsLayout;
        this.callScreenKeypadLayout = callScreenKeypadLayout;
        this.callerInfoLayout = callerInfoLayout;
        this.icsOtherCallInfo = icsOtherCallInfo;
        this.icsOtherCallInfoTwo = icsOtherCallInfoTwo;
        this.layoutAdd = layoutAdd;
        this.layoutBluetooth = layoutBluetooth;
        this.layoutConfirmTransfer = layoutConfirmTransfer;
        this.layoutHold = layoutHold;
        this.layoutKeypad = layoutKeypad;
        this.layoutMessage = layoutMessage;
        this.layoutSpeaker = layoutSpeaker;
        this.layoutTransfer = layoutTransfer;
        this.layoutMerge = layoutMerge;
        this.layoutSwap = layoutSwap;
        this.newIncomingCallLayout = newIncomingCallLayout;
        this.newIncomingLayout = newIncomingLayout;
        // cardviewCall is the last parameter and the last assignment. A view appended to the end
        // of the parameter list must also go after cardviewCall in the return call, or every later
        // argument shifts.
        this.cardviewCall = cardviewCall;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout. Callers such as
     * setContentView(binding.getRoot()) get the concrete class without casting, and the same root
     * object comes back on every call.
     */
    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent. With a null parent, LayoutInflater creates no LayoutParams for the
     * root, so layout_ attributes on call_screen's top tag are dropped, and the container that
     * later receives the root supplies its own params.
     */
    @androidx.annotation.NonNull
    public static CallScreenBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes false for attachToParent because the parent is null. With true, inflateWithParent
        // would reach parent.addView on a null parent.
        return inflateWithParent(inflater, null, false);
    }

    /**
     * Inflates call_screen, using parent only as the source of LayoutParams, optionally adds the
     * result to parent itself, then binds it. Precondition: parent must be non-null whenever
     * attachToParent is true. With a non-null parent and false, the root gets params matching the
     * parent's type but is not added, which suits adapters and fragments that attach the view
     * themselves.
     */
    @androidx.annotation.NonNull
    public static CallScreenBinding inflateWithParent(@androidx.annotation.NonNull LayoutInflater inflater,
            @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attaching, so inflate returns the layout's own root
        // rather than parent. ensureViewBinding needs that root, because it searches below it and
        // casts it. It also means call_screen's top tag cannot be merge, since LayoutInflater
        // rejects merge when attachToRoot is false.
        View root = inflater.inflate(R.layout.call_screen, parent, false);
        // The view is added before it is bound. If a required id is absent, the
        // NullPointerException from ensureViewBinding comes after root is already a child of
        // parent, and no binding is returned to the caller.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binds the freshly inflated root, so the returned fields refer only to views of this new
        // tree. Two calls give two independent trees with their own bindings.
        return ensureViewBinding(root);
    }

    /**
     * Binds an existing tree without inflating anything. rootView must itself be call_screen's
     * ConstraintLayout root, because every id is searched among its descendants and it is cast at
     * the end. A view that is not a ViewGroup makes the first lookup return null, so the call
     * throws naming addCallButton. Each call searches the tree again and returns a new binding;
     * nothing is kept between calls.
     */
    @androidx.annotation.NonNull
    public static CallScreenBinding ensureViewBinding(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the lookup in progress. Every lookup writes it before searching, so at
        // the throw it names the view that came back null: the flat run leaves it on the id that
        // caused the break, and the nested chain leaves it on the innermost id tried.
        int viewId;
        // A labelled block. break missingId in the flat run jumps to the statement after the
        // block, the throw, skipping the nested chain. The label lives in Java's label namespace,
        // so the String local named missingId after the block does not clash with it. Because the
        // block's first statement assigns viewId, the compiler treats viewId as definitely
        // assigned at the throw.
        missingId: {
        // The flat run begins with addCallButton. findChildViewById searches the root's children
        // and their subtrees, never rootView itself, so an id placed on the root tag is not found,
        // and the binding would throw on it.
        viewId = R.id.addCallButton;
        // The generic result is cast to ImageView at this assignment. If a view with this id
        // exists but is not an ImageView, ClassCastException is thrown here, and the
        // NullPointerException path is never reached.
        ImageView addCallButton = ViewBindings.findChildViewById(rootView, viewId);
        // A null result means no view below the root has this id. The break leaves the block at
        // once, so none of the later lookups run. Example: for a layout lacking both addCallButton
        // and holdButton, only addCallButton is reported.
        if (addCallButton == null) {
            break missingId;
        }
        viewId = R.id.audioOutputButton;
        ImageView audioOutputButton = ViewBindings.findChildViewById(rootView, viewId);
        if (audioOutputButton == null) {
            break missingId;
        }
        viewId = R.id.conferenceButton;
        ImageView conferenceButton = ViewBindings.findChildViewById(rootView, viewId);
        if (conferenceButton == null) {
            break missingId;
        }
        // If every earlier button is present and holdButton is absent, viewId is left at
        // R.id.holdButton. The exception text is then "Missing required view with ID: " followed
        // by the resource name ending in id/holdButton.
        viewId = R.id.holdButton;
        ImageView holdButton = ViewBindings.findChildViewById(rootView, viewId);
        if (holdButton == null) {
            break missingId;
        }
        viewId = R.id.keypadButton;
        ImageView keypadButton = ViewBindings.findChildViewById(rootView, viewId);
        if (keypadButton == null) {
            break missingId;
        }
        viewId = R.id.mergeButton;
        ImageView mergeButton = ViewBindings.findChildViewById(rootView, viewId);
        if (mergeButton == null) {
            break missingId;
        }
        viewId = R.id.messageButton;
        ImageView messageButton = ViewBindings.findChildViewById(rootView, viewId);
        if (messageButton == null) {
            break missingId;
        }
        // When two views below the root share an id, the search returns the first one met in
        // depth-first child order. The binding takes that one, and the other view with the same id
        // stays unbound without any error.
        viewId = R.id.muteButton;
        ImageView muteButton = ViewBindings.findChildViewById(rootView, viewId);
        if (muteButton == null) {
            break missingId;
        }
        viewId = R.id.speakerButton;
        ImageView speakerButton = ViewBindings.findChildViewById(rootView, viewId);
        if (speakerButton == null) {
            break missingId;
        }
        // The lookup goes by id, not by position in the layout. Moving speakerSecondaryButton to
        // another place in the tree keeps the binding working as long as it stays below the root.
        viewId = R.id.speakerSecondaryButton;
        ImageView speakerSecondaryButton = ViewBindings.findChildViewById(rootView, viewId);
        if (speakerSecondaryButton == null) {
            break missingId;
        }
        viewId = R.id.swapButton;
        ImageView swapButton = ViewBindings.findChildViewById(rootView, viewId);
        if (swapButton == null) {
            break missingId;
        }
        viewId = R.id.transferButton;
        ImageView transferButton = ViewBindings.findChildViewById(rootView, viewId);
        if (transferButton == null) {
            break missingId;
        }
        viewId = R.id.recordButton;
        ImageView recordButton = ViewBindings.findChildViewById(rootView, viewId);
        if (recordButton == null) {
            break missingId;
        }
        viewId = R.id.ivrButton;
        ImageView ivrButton = ViewBindings.findChildViewById(rootView, viewId);
        if (ivrButton == null) {
            break missingId;
        }
        // A view that lives only in an uninflated ViewStub is not in the tree yet, so a lookup
        // like this one returns null for it. Binding before such a view exists therefore throws.
        viewId = R.id.callIcon;
        ImageView callIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (callIcon == null) {
            break missingId;
        }
        viewId = R.id.callOneEndBtn;
        ImageView callOneEndBtn = ViewBindings.findChildViewById(rootView, viewId);
        if (callOneEndBtn == null) {
            break missingId;
        }
        viewId = R.id.callTwoEndBtn;
        ImageView callTwoEndBtn = ViewBindings.findChildViewById(rootView, viewId);
        if (callTwoEndBtn == null) {
            break missingId;
        }
        // An include tag's android:id replaces the id of the included layout's root. A view
        // brought in that way is found under the include's id, and an id given only inside the
        // included file is overridden.
        viewId = R.id.hangupButton;
        ImageView hangupButton = ViewBindings.findChildViewById(rootView, viewId);
        if (hangupButton == null) {
            break missingId;
        }
        viewId = R.id.pickupButton;
        ImageView pickupButton = ViewBindings.findChildViewById(rootView, viewId);
        if (pickupButton == null) {
            break missingId;
        }
        viewId = R.id.rejectButton;
        ImageView rejectButton = ViewBindings.findChildViewById(rootView, viewId);
        if (rejectButton == null) {
            break missingId;
        }
        // The lookups switch here from ImageView to LinearLayout. The declared local type decides
        // the cast, so an id that names an ImageView in the layout but a LinearLayout here fails
        // with ClassCastException.
        viewId = R.id.mute;
        LinearLayout mute = ViewBindings.findChildViewById(rootView, viewId);
        if (mute == null) {
            break missingId;
        }
        viewId = R.id.reset;
        LinearLayout reset = ViewBindings.findChildViewById(rootView, viewId);
        if (reset == null) {
            break missingId;
        }
        viewId = R.id.speaker;
        LinearLayout speaker = ViewBindings.findChildViewById(rootView, viewId);
        if (speaker == null) {
            break missingId;
        }
        // swap1 and swapCall1 are different ids that are close in spelling. Each R constant must
        // match its field, since both are LinearLayout and a mix-up compiles.
        viewId = R.id.swap1;
        LinearLayout swap1 = ViewBindings.findChildViewById(rootView, viewId);
        if (swap1 == null) {
            break missingId;
        }
        viewId = R.id.swapCall;
        LinearLayout swapCall = ViewBindings.findChildViewById(rootView, viewId);
        if (swapCall == null) {
            break missingId;
        }
        viewId = R.id.muteCall;
        LinearLayout muteCall = ViewBindings.findChildViewById(rootView, viewId);
        if (muteCall == null) {
            break missingId;
        }
        // The three hold ids are interleaved with other lookups: holdCall here, holdCall1 after
        // it, and holdCall2 further down. A layout lacking holdCall2 alone passes these two checks
        // and fails later.
        viewId = R.id.holdCall;
        LinearLayout holdCall = ViewBindings.findChildViewById(rootView, viewId);
        if (holdCall == null) {
            break missingId;
        }
        viewId = R.id.holdCall1;
        LinearLayout holdCall1 = ViewBindings.findChildViewById(rootView, viewId);
        if (holdCall1 == null) {
            break missingId;
        }
        viewId = R.id.mergeCalls;
        LinearLayout mergeCalls = ViewBindings.findChildViewById(rootView, viewId);
        if (mergeCalls == null) {
            break missingId;
        }
        viewId = R.id.swapCall1;
        LinearLayout swapCall1 = ViewBindings.findChildViewById(rootView, viewId);
        if (swapCall1 == null) {
            break missingId;
        }
        viewId = R.id.handUpCall;
        LinearLayout handUpCall = ViewBindings.findChildViewById(rootView, viewId);
        if (handUpCall == null) {
            break missingId;
        }
        viewId = R.id.endCall2;
        LinearLayout endCall2 = ViewBindings.findChildViewById(rootView, viewId);
        if (endCall2 == null) {
            break missingId;
        }
        viewId = R.id.holdCall2;
        LinearLayout holdCall2 = ViewBindings.findChildViewById(rootView, viewId);
        if (holdCall2 == null) {
            break missingId;
        }
        // muteCall2 is the last LinearLayout of this block. After it, the lookups move on to the
        // MTextView keypad keys.
        viewId = R.id.muteCall2;
        LinearLayout muteCall2 = ViewBindings.findChildViewById(rootView, viewId);
        if (muteCall2 == null) {
            break missingId;
        }
        // zero is the first keypad key searched. If any key lookup fails, the later keys are never
        // searched in this call.
        viewId = R.id.zero;
        MTextView zero = ViewBindings.findChildViewById(rootView, viewId);
        if (zero == null) {
            break missingId;
        }
        viewId = R.id.one;
        MTextView one = ViewBindings.findChildViewById(rootView, viewId);
        if (one == null) {
            break missingId;
        }
        viewId = R.id.two;
        MTextView two = ViewBindings.findChildViewById(rootView, viewId);
        if (two == null) {
            break missingId;
        }
        viewId = R.id.three;
        MTextView three = ViewBindings.findChildViewById(rootView, viewId);
        if (three == null) {
            break missingId;
        }
        viewId = R.id.four;
        MTextView four = ViewBindings.findChildViewById(rootView, viewId);
        if (four == null) {
            break missingId;
        }
        viewId = R.id.five;
        MTextView five = ViewBindings.findChildViewById(rootView, viewId);
        if (five == null) {
            break missingId;
        }
        viewId = R.id.six;
        MTextView six = ViewBindings.findChildViewById(rootView, viewId);
        if (six == null) {
            break missingId;
        }
        viewId = R.id.seven;
        MTextView seven = ViewBindings.findChildViewById(rootView, viewId);
        if (seven == null) {
            break missingId;
        }
        viewId = R.id.eight;
        MTextView eight = ViewBindings.findChildViewById(rootView, viewId);
        if (eight == null) {
            break missingId;
        }
        viewId = R.id.nine;
        MTextView nine = ViewBindings.findChildViewById(rootView, viewId);
        if (nine == null) {
            break missingId;
        }
        viewId = R.id.star;
        MTextView star = ViewBindings.findChildViewById(rootView, viewId);
        if (star == null) {
            break missingId;
        }
        // hash closes the keypad keys. Once it is found, all twelve key fields from zero to hash
        // are known to be present.
        viewId = R.id.hash;
        MTextView hash = ViewBindings.findChildViewById(rootView, viewId);
        if (hash == null) {
            break missingId;
        }
        // Cast to AppCompatEditText at this assignment. With a bare LayoutInflater, a plain
        // EditText tag stays an EditText and fails here with ClassCastException.
        viewId = R.id.dialedNumberText;
        AppCompatEditText dialedNumberText = ViewBindings.findChildViewById(rootView, viewId);
        if (dialedNumberText == null) {
            break missingId;
        }
        // confirmTransferText is looked up separately from layoutConfirmTransfer, which comes much
        // later in the flat run. Each is required on its own.
        viewId = R.id.confirmTransferText;
        MTextView confirmTransferText = ViewBindings.findChildViewById(rootView, viewId);
        if (confirmTransferText == null) {
            break missingId;
        }
        viewId = R.id.firstCallLabel;
        MTextView firstCallLabel = ViewBindings.findChildViewById(rootView, viewId);
        if (firstCallLabel == null) {
            break missingId;
        }
        viewId = R.id.firstCallStatus;
        MTextView firstCallStatus = ViewBindings.findChildViewById(rootView, viewId);
        if (firstCallStatus == null) {
            break missingId;
        }
        viewId = R.id.icsCallStatus;
        MTextView icsCallStatus = ViewBindings.findChildViewById(rootView, viewId);
        if (icsCallStatus == null) {
            break missingId;
        }
        // This lookup is independent of icsCallStatus just before it. Both must be present, and
        // this one is reached only if icsCallStatus was found.
        viewId = R.id.icsContactNumberAndName;
        MTextView icsContactNumberAndName = ViewBindings.findChildViewById(rootView, viewId);
        if (icsContactNumberAndName == null) {
            break missingId;
        }
        viewId = R.id.icsOtherName;
        MTextView icsOtherName = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherName == null) {
            break missingId;
        }
        viewId = R.id.icsOtherNameTwo;
        MTextView icsOtherNameTwo = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherNameTwo == null) {
            break missingId;
        }
        viewId = R.id.icsOtherStatus;
        MTextView icsOtherStatus = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherStatus == null) {
            break missingId;
        }
        viewId = R.id.icsOtherStatusTwo;
        MTextView icsOtherStatusTwo = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherStatusTwo == null) {
            break missingId;
        }
        // The new-incoming text lookups come before newIncomingContactPhoto, an ImageView looked
        // up later. If both the name and the photo are absent, the name is reported.
        viewId = R.id.newIncomingContactName;
        MTextView newIncomingContactName = ViewBindings.findChildViewById(rootView, viewId);
        if (newIncomingContactName == null) {
            break missingId;
        }
        viewId = R.id.newIncomingContactNumber;
        MTextView newIncomingContactNumber = ViewBindings.findChildViewById(rootView, viewId);
        if (newIncomingContactNumber == null) {
            break missingId;
        }
        viewId = R.id.primaryText;
        MTextView primaryText = ViewBindings.findChildViewById(rootView, viewId);
        if (primaryText == null) {
            break missingId;
        }
        viewId = R.id.secondCallStatus;
        MTextView secondCallStatus = ViewBindings.findChildViewById(rootView, viewId);
        if (secondCallStatus == null) {
            break missingId;
        }
        viewId = R.id.secondaryText;
        MTextView secondaryText = ViewBindings.findChildViewById(rootView, viewId);
        if (secondaryText == null) {
            break missingId;
        }
        // icsCallDuration and mergeCallDuration are looked up one after the other. A layout
        // lacking mergeCallDuration alone fails right after the icsCallDuration check passes.
        viewId = R.id.icsCallDuration;
        MTextView icsCallDuration = ViewBindings.findChildViewById(rootView, viewId);
        if (icsCallDuration == null) {
            break missingId;
        }
        viewId = R.id.mergeCallDuration;
        MTextView mergeCallDuration = ViewBindings.findChildViewById(rootView, viewId);
        if (mergeCallDuration == null) {
            break missingId;
        }
        // The image lookups for the call info start here and are cast to ImageView, so any
        // ImageView subclass passes.
        viewId = R.id.icsContactIcon;
        ImageView icsContactIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (icsContactIcon == null) {
            break missingId;
        }
        viewId = R.id.icsOtherProfile;
        ImageView icsOtherProfile = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherProfile == null) {
            break missingId;
        }
        viewId = R.id.icsOtherProfileTwo;
        ImageView icsOtherProfileTwo = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherProfileTwo == null) {
            break missingId;
        }
        viewId = R.id.newIncomingContactPhoto;
        ImageView newIncomingContactPhoto = ViewBindings.findChildViewById(rootView, viewId);
        if (newIncomingContactPhoto == null) {
            break missingId;
        }
        viewId = R.id.ivIdentifierIcon;
        ImageView ivIdentifierIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (ivIdentifierIcon == null) {
            break missingId;
        }
        viewId = R.id.ivIdentifierIconOne;
        ImageView ivIdentifierIconOne = ViewBindings.findChildViewById(rootView, viewId);
        if (ivIdentifierIconOne == null) {
            break missingId;
        }
        viewId = R.id.ivIdentifierIconTwo;
        ImageView ivIdentifierIconTwo = ViewBindings.findChildViewById(rootView, viewId);
        if (ivIdentifierIconTwo == null) {
            break missingId;
        }
        viewId = R.id.ivIdentifierIncomingIcon;
        ImageView ivIdentifierIncomingIcon = ViewBindings.findChildViewById(rootView, viewId);
        if (ivIdentifierIncomingIcon == null) {
            break missingId;
        }
        // The error-layout lookups are ordinary required lookups, not conditional ones. The error
        // views must exist in the layout even while hidden.
        viewId = R.id.badConnectionError;
        LinearLayout badConnectionError = ViewBindings.findChildViewById(rootView, viewId);
        if (badConnectionError == null) {
            break missingId;
        }
        viewId = R.id.badConnectionErrorMerge;
        LinearLayout badConnectionErrorMerge = ViewBindings.findChildViewById(rootView, viewId);
        if (badConnectionErrorMerge == null) {
            break missingId;
        }
        viewId = R.id.badNetworkErrorLayout;
        LinearLayout badNetworkErrorLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (badNetworkErrorLayout == null) {
            break missingId;
        }
        viewId = R.id.callScreenButtonsLayout;
        ConstraintLayout callScreenButtonsLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (callScreenButtonsLayout == null) {
            break missingId;
        }
        // callScreenKeypadLayout is looked up after zero to hash. The lookups do not check that
        // the keys sit inside it, so moving a key elsewhere in the tree still binds.
        viewId = R.id.callScreenKeypadLayout;
        ConstraintLayout callScreenKeypadLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (callScreenKeypadLayout == null) {
            break missingId;
        }
        viewId = R.id.callerInfoLayout;
        ConstraintLayout callerInfoLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (callerInfoLayout == null) {
            break missingId;
        }
        viewId = R.id.icsOtherCallInfo;
        ConstraintLayout icsOtherCallInfo = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherCallInfo == null) {
            break missingId;
        }
        viewId = R.id.icsOtherCallInfoTwo;
        ConstraintLayout icsOtherCallInfoTwo = ViewBindings.findChildViewById(rootView, viewId);
        if (icsOtherCallInfoTwo == null) {
            break missingId;
        }
        // layoutAdd starts the ten layout-prefixed lookups. Each runs only if every earlier lookup
        // found its view.
        viewId = R.id.layoutAdd;
        LinearLayout layoutAdd = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutAdd == null) {
            break missingId;
        }
        viewId = R.id.layoutBluetooth;
        LinearLayout layoutBluetooth = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutBluetooth == null) {
            break missingId;
        }
        viewId = R.id.layoutConfirmTransfer;
        LinearLayout layoutConfirmTransfer = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutConfirmTransfer == null) {
            break missingId;
        }
        viewId = R.id.layoutHold;
        LinearLayout layoutHold = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutHold == null) {
            break missingId;
        }
        viewId = R.id.layoutKeypad;
        LinearLayout layoutKeypad = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutKeypad == null) {
            break missingId;
        }
        viewId = R.id.layoutMessage;
        LinearLayout layoutMessage = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutMessage == null) {
            break missingId;
        }
        viewId = R.id.layoutSpeaker;
        LinearLayout layoutSpeaker = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutSpeaker == null) {
            break missingId;
        }
        viewId = R.id.layoutTransfer;
        LinearLayout layoutTransfer = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutTransfer == null) {
            break missingId;
        }
        viewId = R.id.layoutMerge;
        LinearLayout layoutMerge = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutMerge == null) {
            break missingId;
        }
        viewId = R.id.layoutSwap;
        LinearLayout layoutSwap = ViewBindings.findChildViewById(rootView, viewId);
        if (layoutSwap == null) {
            break missingId;
        }
        viewId = R.id.newIncomingCallLayout;
        ConstraintLayout newIncomingCallLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (newIncomingCallLayout == null) {
            break missingId;
        }
        viewId = R.id.newIncomingLayout;
        ConstraintLayout newIncomingLayout = ViewBindings.findChildViewById(rootView, viewId);
        if (newIncomingLayout == null) {
            break missingId;
        }
        // cardviewCall is the last lookup of the flat run. When it is found, the code runs on past
        // the if into the nested chain, still inside the labelled block.
        viewId = R.id.cardviewCall;
        ConstraintLayout cardviewCall = ViewBindings.findChildViewById(rootView, viewId);
        if (cardviewCall == null) {
            break missingId;
        }
        // The nested chain begins. Instead of using break, each level runs the next lookup only
        // when the current result is non-null. When any result is null, control falls out through
        // the closing braces to the end of the labelled block and then to the throw, with viewId
        // still holding the failed id, so callers see the same outcome as from a break.
        viewId = R.id.avatarImage;
        ImageView avatarImage = ViewBindings.findChildViewById(rootView, viewId);
        // If avatarImage is null, everything from here to the return is skipped. Example: a layout
        // with every flat-run view but no avatarImage throws with the message ending
        // id/avatarImage.
        if (avatarImage != null) {
            viewId = R.id.titleText;
            MTextView titleText = ViewBindings.findChildViewById(rootView, viewId);
            if (titleText != null) {
                viewId = R.id.subtitleText;
                MTextView subtitleText = ViewBindings.findChildViewById(rootView, viewId);
                if (subtitleText != null) {
                    viewId = R.id.descriptionText;
                    MTextView descriptionText = ViewBindings.findChildViewById(rootView, viewId);
                    if (descriptionText != null) {
                        viewId = R.id.headerLayout;
                        LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, viewId);
                        if (headerLayout != null) {
                            viewId = R.id.iconImage;
                            ImageView iconImage = ViewBindings.findChildViewById(rootView, viewId);
                            if (iconImage != null) {
                                viewId = R.id.labelText;
                                // The cast here is to plain TextView, the widest text type in this
                                // chain, so any TextView subclass at labelText passes.
                                TextView labelText = ViewBindings.findChildViewById(rootView, viewId);
                                if (labelText != null) {
                                    viewId = R.id.arrowImage;
                                    ImageView arrowImage = ViewBindings.findChildViewById(rootView, viewId);
                                    if (arrowImage != null) {
                                        viewId = R.id.valueText;
                                        MTextView valueText = ViewBindings.findChildViewById(rootView, viewId);
                                        if (valueText != null) {
                                            viewId = R.id.detailsLayout;
                                            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, viewId);
                                            if (detailsLayout != null) {
                                                viewId = R.id.firstItemLayout;
                                                ConstraintLayout firstItemLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                if (firstItemLayout != null) {
                                                    viewId = R.id.firstItemIcon;
                                                    ImageView firstItemIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (firstItemIcon != null) {
                                                        viewId = R.id.secondItemLayout;
                                                        ConstraintLayout secondItemLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (secondItemLayout != null) {
                                                            viewId = R.id.secondItemIcon;
                                                            ImageView secondItemIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (secondItemIcon != null) {
                                                                viewId = R.id.thirdItemLayout;
                                                                ConstraintLayout thirdItemLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                if (thirdItemLayout != null) {
                                                                    viewId = R.id.thirdItemRow;
                                                                    LinearLayout thirdItemRow = ViewBindings.findChildViewById(rootView, viewId);
                                                                    if (thirdItemRow != null) {
                                                                        viewId = R.id.thirdItemIcon;
                                                                        ImageView thirdItemIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                        if (thirdItemIcon != null) {
                                                                            viewId = R.id.thirdItemCard;
                                                                            // Cast to CardView. A ConstraintLayout at
                                                                            // thirdItemCard throws ClassCastException here
                                                                            // rather than falling through to the
                                                                            // NullPointerException.
                                                                            CardView thirdItemCard = ViewBindings.findChildViewById(rootView, viewId);
                                                                            if (thirdItemCard != null) {
                                                                                viewId = R.id.thirdItemImage;
                                                                                // Cast to AppCompatImageView. Whether this passes
                                                                                // for a plain ImageView tag depends on the inflater
                                                                                // that built the tree.
                                                                                AppCompatImageView thirdItemImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                if (thirdItemImage != null) {
                                                                                    viewId = R.id.rowLayoutOne;
                                                                                    ConstraintLayout rowLayoutOne = ViewBindings.findChildViewById(rootView, viewId);
                                                                                    if (rowLayoutOne != null) {
                                                                                        viewId = R.id.rowLayoutTwo;
                                                                                        ConstraintLayout rowLayoutTwo = ViewBindings.findChildViewById(rootView, viewId);
                                                                                        if (rowLayoutTwo != null) {
                                                                                            viewId = R.id.rowLayoutThree;
                                                                                            ConstraintLayout rowLayoutThree = ViewBindings.findChildViewById(rootView, viewId);
                                                                                            if (rowLayoutThree != null) {
                                                                                                viewId = R.id.rowLayoutFour;
                                                                                                ConstraintLayout rowLayoutFour = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                if (rowLayoutFour != null) {
                                                                                                    viewId = R.id.rowLayoutFive;
                                                                                                    ConstraintLayout rowLayoutFive = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                    if (rowLayoutFive != null) {
                                                                                                        // The rowIcon lookups run One to Ten, each nested
                                                                                                        // inside the previous one. The first absent icon
                                                                                                        // ends the chain at its level.
                                                                                                        viewId = R.id.rowIconOne;
                                                                                                        ImageView rowIconOne = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                        if (rowIconOne != null) {
                                                                                                            viewId = R.id.rowIconTwo;
                                                                                                            ImageView rowIconTwo = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                            if (rowIconTwo != null) {
                                                                                                                viewId = R.id.rowIconThree;
                                                                                                                ImageView rowIconThree = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                if (rowIconThree != null) {
                                                                                                                    viewId = R.id.rowIconFour;
                                                                                                                    ImageView rowIconFour = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                    if (rowIconFour != null) {
                                                                                                                        viewId = R.id.rowIconFive;
                                                                                                                        ImageView rowIconFive = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                        if (rowIconFive != null) {
                                                                                                                            viewId = R.id.rowIconSix;
                                                                                                                            ImageView rowIconSix = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                            if (rowIconSix != null) {
                                                                                                                                viewId = R.id.rowIconSeven;
                                                                                                                                ImageView rowIconSeven = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                if (rowIconSeven != null) {
                                                                                                                                    viewId = R.id.rowIconEight;
                                                                                                                                    ImageView rowIconEight = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                    if (rowIconEight != null) {
                                                                                                                                        viewId = R.id.rowIconNine;
                                                                                                                                        ImageView rowIconNine = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                        if (rowIconNine != null) {
                                                                                                                                            viewId = R.id.rowIconTen;
                                                                                                                                            ImageView rowIconTen = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                            if (rowIconTen != null) {
                                                                                                                                                viewId = R.id.backIcon;
                                                                                                                                                ImageView backIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                if (backIcon != null) {
                                                                                                                                                    viewId = R.id.searchIcon;
                                                                                                                                                    ImageView searchIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                    if (searchIcon != null) {
                                                                                                                                                        viewId = R.id.inputField;
                                                                                                                                                        // This cast requires NorrizoCopyEditText. An ordinary
                                                                                                                                                        // EditText with this id throws ClassCastException
                                                                                                                                                        // here.
                                                                                                                                                        NorrizoCopyEditText inputField = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                        if (inputField != null) {
                                                                                                                                                            // contentFrame is reached only after the inputField
                                                                                                                                                            // cast succeeded and its result was non-null.
                                                                                                                                                            viewId = R.id.contentFrame;
                                                                                                                                                            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                            if (contentFrame != null) {
                                                                                                                                                                viewId = R.id.coordinatorLayout;
                                                                                                                                                                CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                if (coordinatorLayout != null) {
                                                                                                                                                                    viewId = R.id.toolbarIcon;
                                                                                                                                                                    ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                    if (toolbarIcon != null) {
                                                                                                                                                                        viewId = R.id.titleLabel;
                                                                                                                                                                        MTextView titleLabel = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                        if (titleLabel != null) {
                                                                                                                                                                            viewId = R.id.primaryButton;
                                                                                                                                                                            // Cast to MaterialButton at this assignment. A
                                                                                                                                                                            // Button of another class throws ClassCastException
                                                                                                                                                                            // here.
                                                                                                                                                                            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                            if (primaryButton != null) {
                                                                                                                                                                                viewId = R.id.secondaryButton;
                                                                                                                                                                                MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                if (secondaryButton != null) {
                                                                                                                                                                                    viewId = R.id.messageText;
                                                                                                                                                                                    MTextView messageText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                    if (messageText != null) {
                                                                                                                                                                                        viewId = R.id.actionLayout;
                                                                                                                                                                                        ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                        if (actionLayout != null) {
                                                                                                                                                                                            viewId = R.id.buttonLayout;
                                                                                                                                                                                            ConstraintLayout buttonLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                            if (buttonLayout != null) {
                                                                                                                                                                                                viewId = R.id.profileImage;
                                                                                                                                                                                                // Cast to CircularImageView. The view at
                                                                                                                                                                                                // profileImage must be that class or a subclass for
                                                                                                                                                                                                // this lookup to pass.
                                                                                                                                                                                                CircularImageView profileImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                if (profileImage != null) {
                                                                                                                                                                                                    viewId = R.id.nameText;
                                                                                                                                                                                                    MTextView nameText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                    if (nameText != null) {
                                                                                                                                                                                                        viewId = R.id.contactLayout;
                                                                                                                                                                                                        ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                        if (contactLayout != null) {
                                                                                                                                                                                                            viewId = R.id.infoLayout;
                                                                                                                                                                                                            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                            if (infoLayout != null) {
                                                                                                                                                                                                                viewId = R.id.phoneText;
                                                                                                                                                                                                                MTextView phoneText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                if (phoneText != null) {
                                                                                                                                                                                                                    viewId = R.id.emailText;
                                                                                                                                                                                                                    MTextView emailText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                    if (emailText != null) {
                                                                                                                                                                                                                        viewId = R.id.firstAvatarImage;
                                                                                                                                                                                                                        CircularImageView firstAvatarImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                        if (firstAvatarImage != null) {
                                                                                                                                                                                                                            viewId = R.id.secondAvatarImage;
                                                                                                                                                                                                                            CircularImageView secondAvatarImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                            if (secondAvatarImage != null) {
                                                                                                                                                                                                                                viewId = R.id.statusText;
                                                                                                                                                                                                                                MTextView statusText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                if (statusText != null) {
                                                                                                                                                                                                                                    viewId = R.id.timeText;
                                                                                                                                                                                                                                    MTextView timeText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                    if (timeText != null) {
                                                                                                                                                                                                                                        viewId = R.id.actionIcon;
                                                                                                                                                                                                                                        // Cast to AppCompatImageView, the second such cast
                                                                                                                                                                                                                                        // in this chain after thirdItemImage.
                                                                                                                                                                                                                                        AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                        if (actionIcon != null) {
                                                                                                                                                                                                                                            viewId = R.id.actionIconOne;
                                                                                                                                                                                                                                            ImageView actionIconOne = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                            if (actionIconOne != null) {
                                                                                                                                                                                                                                                viewId = R.id.actionIconTwo;
                                                                                                                                                                                                                                                ImageView actionIconTwo = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                if (actionIconTwo != null) {
                                                                                                                                                                                                                                                    viewId = R.id.actionIconThree;
                                                                                                                                                                                                                                                    ImageView actionIconThree = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                    if (actionIconThree != null) {
                                                                                                                                                                                                                                                        viewId = R.id.actionIconFour;
                                                                                                                                                                                                                                                        ImageView actionIconFour = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                        if (actionIconFour != null) {
                                                                                                                                                                                                                                                            viewId = R.id.actionIconFive;
                                                                                                                                                                                                                                                            ImageView actionIconFive = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                            if (actionIconFive != null) {
                                                                                                                                                                                                                                                                viewId = R.id.durationText;
                                                                                                                                                                                                                                                                MTextView durationText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                if (durationText != null) {
                                                                                                                                                                                                                                                                    viewId = R.id.controlsLayout;
                                                                                                                                                                                                                                                                    ConstraintLayout controlsLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                    if (controlsLayout != null) {
                                                                                                                                                                                                                                                                        viewId = R.id.bottomLayout;
                                                                                                                                                                                                                                                                        ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                        if (bottomLayout != null) {
                                                                                                                                                                                                                                                                            // The optionLayout lookups run One through Twelve,
                                                                                                                                                                                                                                                                            // one level per id. Each is reached only if all
                                                                                                                                                                                                                                                                            // earlier lookups, flat and nested, found their
                                                                                                                                                                                                                                                                            // views.
                                                                                                                                                                                                                                                                            viewId = R.id.optionLayoutOne;
                                                                                                                                                                                                                                                                            LinearLayout optionLayoutOne = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                            if (optionLayoutOne != null) {
                                                                                                                                                                                                                                                                                viewId = R.id.optionLayoutTwo;
                                                                                                                                                                                                                                                                                LinearLayout optionLayoutTwo = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                if (optionLayoutTwo != null) {
                                                                                                                                                                                                                                                                                    viewId = R.id.optionLayoutThree;
                                                                                                                                                                                                                                                                                    LinearLayout optionLayoutThree = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                    if (optionLayoutThree != null) {
                                                                                                                                                                                                                                                                                        viewId = R.id.optionLayoutFour;
                                                                                                                                                                                                                                                                                        LinearLayout optionLayoutFour = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                        if (optionLayoutFour != null) {
                                                                                                                                                                                                                                                                                            viewId = R.id.optionLayoutFive;
                                                                                                                                                                                                                                                                                            LinearLayout optionLayoutFive = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                            if (optionLayoutFive != null) {
                                                                                                                                                                                                                                                                                                viewId = R.id.optionLayoutSix;
                                                                                                                                                                                                                                                                                                LinearLayout optionLayoutSix = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                if (optionLayoutSix != null) {
                                                                                                                                                                                                                                                                                                    viewId = R.id.optionLayoutSeven;
                                                                                                                                                                                                                                                                                                    LinearLayout optionLayoutSeven = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                    if (optionLayoutSeven != null) {
                                                                                                                                                                                                                                                                                                        viewId = R.id.optionLayoutEight;
                                                                                                                                                                                                                                                                                                        LinearLayout optionLayoutEight = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                        if (optionLayoutEight != null) {
                                                                                                                                                                                                                                                                                                            viewId = R.id.optionLayoutNine;
                                                                                                                                                                                                                                                                                                            LinearLayout optionLayoutNine = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                            if (optionLayoutNine != null) {
                                                                                                                                                                                                                                                                                                                viewId = R.id.optionLayoutTen;
                                                                                                                                                                                                                                                                                                                LinearLayout optionLayoutTen = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                if (optionLayoutTen != null) {
                                                                                                                                                                                                                                                                                                                    viewId = R.id.optionLayoutEleven;
                                                                                                                                                                                                                                                                                                                    LinearLayout optionLayoutEleven = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                    if (optionLayoutEleven != null) {
                                                                                                                                                                                                                                                                                                                        viewId = R.id.optionLayoutTwelve;
                                                                                                                                                                                                                                                                                                                        LinearLayout optionLayoutTwelve = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                        if (optionLayoutTwelve != null) {
                                                                                                                                                                                                                                                                                                                            viewId = R.id.footerLayout;
                                                                                                                                                                                                                                                                                                                            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                            if (footerLayout != null) {
                                                                                                                                                                                                                                                                                                                                // footerCard is cast to ConstraintLayout, so a
                                                                                                                                                                                                                                                                                                                                // CardView at this id throws ClassCastException
                                                                                                                                                                                                                                                                                                                                // here.
                                                                                                                                                                                                                                                                                                                                viewId = R.id.footerCard;
                                                                                                                                                                                                                                                                                                                                ConstraintLayout footerCard = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                if (footerCard != null) {
                                                                                                                                                                                                                                                                                                                                    viewId = R.id.footerIcon;
                                                                                                                                                                                                                                                                                                                                    ImageView footerIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                    if (footerIcon != null) {
                                                                                                                                                                                                                                                                                                                                        viewId = R.id.footerText;
                                                                                                                                                                                                                                                                                                                                        MTextView footerText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                        if (footerText != null) {
                                                                                                                                                                                                                                                                                                                                            viewId = R.id.footerTitle;
                                                                                                                                                                                                                                                                                                                                            MTextView footerTitle = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                            if (footerTitle != null) {
                                                                                                                                                                                                                                                                                                                                                viewId = R.id.footerImage;
                                                                                                                                                                                                                                                                                                                                                ImageView footerImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                if (footerImage != null) {
                                                                                                                                                                                                                                                                                                                                                    viewId = R.id.footerSubtitle;
                                                                                                                                                                                                                                                                                                                                                    MTextView footerSubtitle = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                    if (footerSubtitle != null) {
                                                                                                                                                                                                                                                                                                                                                        viewId = R.id.footerValue;
                                                                                                                                                                                                                                                                                                                                                        MTextView footerValue = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                        if (footerValue != null) {
                                                                                                                                                                                                                                                                                                                                                            viewId = R.id.footerArrow;
                                                                                                                                                                                                                                                                                                                                                            ImageView footerArrow = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                            if (footerArrow != null) {
                                                                                                                                                                                                                                                                                                                                                                viewId = R.id.footerLabel;
                                                                                                                                                                                                                                                                                                                                                                MTextView footerLabel = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                if (footerLabel != null) {
                                                                                                                                                                                                                                                                                                                                                                    viewId = R.id.footerBar;
                                                                                                                                                                                                                                                                                                                                                                    LinearLayout footerBar = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                    if (footerBar != null) {
                                                                                                                                                                                                                                                                                                                                                                        viewId = R.id.bottomText;
                                                                                                                                                                                                                                                                                                                                                                        MTextView bottomText = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                        if (bottomText != null) {
                                                                                                                                                                                                                                                                                                                                                                            viewId = R.id.bottomLabel;
                                                                                                                                                                                                                                                                                                                                                                            MTextView bottomLabel = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                            if (bottomLabel != null) {
                                                                                                                                                                                                                                                                                                                                                                                viewId = R.id.bottomAvatar;
                                                                                                                                                                                                                                                                                                                                                                                // bottomAvatar is another CircularImageView cast,
                                                                                                                                                                                                                                                                                                                                                                                // with the same requirement as profileImage and the
                                                                                                                                                                                                                                                                                                                                                                                // two avatar fields.
                                                                                                                                                                                                                                                                                                                                                                                CircularImageView bottomAvatar = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                if (bottomAvatar != null) {
                                                                                                                                                                                                                                                                                                                                                                                    viewId = R.id.bottomCard;
                                                                                                                                                                                                                                                                                                                                                                                    // bottomCard is cast to CardView, unlike footerCard
                                                                                                                                                                                                                                                                                                                                                                                    // before it.
                                                                                                                                                                                                                                                                                                                                                                                    CardView bottomCard = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                    if (bottomCard != null) {
                                                                                                                                                                                                                                                                                                                                                                                        viewId = R.id.bottomContainer;
                                                                                                                                                                                                                                                                                                                                                                                        ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                        if (bottomContainer != null) {
                                                                                                                                                                                                                                                                                                                                                                                            viewId = R.id.bottomIcon;
                                                                                                                                                                                                                                                                                                                                                                                            ImageView bottomIcon = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                            if (bottomIcon != null) {
                                                                                                                                                                                                                                                                                                                                                                                                viewId = R.id.bottomTitle;
                                                                                                                                                                                                                                                                                                                                                                                                MTextView bottomTitle = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                if (bottomTitle != null) {
                                                                                                                                                                                                                                                                                                                                                                                                    viewId = R.id.bottomImage;
                                                                                                                                                                                                                                                                                                                                                                                                    ImageView bottomImage = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                    if (bottomImage != null) {
                                                                                                                                                                                                                                                                                                                                                                                                        viewId = R.id.bottomDetail;
                                                                                                                                                                                                                                                                                                                                                                                                        MTextView bottomDetail = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                        if (bottomDetail != null) {
                                                                                                                                                                                                                                                                                                                                                                                                            viewId = R.id.bottomArrow;
                                                                                                                                                                                                                                                                                                                                                                                                            ImageView bottomArrow = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                            if (bottomArrow != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                // bottomValue is the last lookup. When it is
                                                                                                                                                                                                                                                                                                                                                                                                                // non-null, control reaches the constructor call;
                                                                                                                                                                                                                                                                                                                                                                                                                // when it is null, control falls out to the throw
                                                                                                                                                                                                                                                                                                                                                                                                                // with viewId set to R.id.bottomValue.
                                                                                                                                                                                                                                                                                                                                                                                                                viewId = R.id.bottomValue;
                                                                                                                                                                                                                                                                                                                                                                                                                MTextView bottomValue = ViewBindings.findChildViewById(rootView, viewId);
                                                                                                                                                                                                                                                                                                                                                                                                                if (bottomValue != null) {
                                                                                                                                                                                                                                                                                                                                                                                                                    // Reached only when every lookup in both runs
                                                                                                                                                                                                                                                                                                                                                                                                                    // returned a view. rootView is cast to
                                                                                                                                                                                                                                                                                                                                                                                                                    // ConstraintLayout here, after all searches, so a
                                                                                                                                                                                                                                                                                                                                                                                                                    // root of another class passes every child lookup
                                                                                                                                                                                                                                                                                                                                                                                                                    // and only then throws ClassCastException. Arguments
                                                                                                                                                                                                                                                                                                                                                                                                                    // go in parameter order: nested-chain views first,
                                                                                                                                                                                                                                                                                                                                                                                                                    // then flat-run views, the opposite of the order in
                                                                                                                                                                                                                                                                                                                                                                                                                    // which the two groups were found.
                                                                                                                                                                                                                                                                                                                                                                                                                    return new CallScreenBinding(
                                                                                                                                                                                                                                                                                                                                                                                                                            (ConstraintLayout) rootView,
                                                                                                                                                                                                                                                                                                                                                                                                                            avatarImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            titleText,
                                                                                                                                                                                                                                                                                                                                                                                                                            subtitleText,
                                                                                                                                                                                                                                                                                                                                                                                                                            descriptionText,
                                                                                                                                                                                                                                                                                                                                                                                                                            headerLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            iconImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            labelText,
                                                                                                                                                                                                                                                                                                                                                                                                                            arrowImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            valueText,
                                                                                                                                                                                                                                                                                                                                                                                                                            detailsLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            firstItemLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            firstItemIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            secondItemLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            secondItemIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            thirdItemLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            thirdItemRow,
                                                                                                                                                                                                                                                                                                                                                                                                                            thirdItemIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            thirdItemCard,
                                                                                                                                                                                                                                                                                                                                                                                                                            thirdItemImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowLayoutOne,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowLayoutTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowLayoutThree,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowLayoutFour,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowLayoutFive,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconOne,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconThree,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconFour,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconFive,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconSix,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconSeven,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconEight,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconNine,
                                                                                                                                                                                                                                                                                                                                                                                                                            rowIconTen,
                                                                                                                                                                                                                                                                                                                                                                                                                            backIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            searchIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            inputField,
                                                                                                                                                                                                                                                                                                                                                                                                                            contentFrame,
                                                                                                                                                                                                                                                                                                                                                                                                                            coordinatorLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            toolbarIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            titleLabel,
                                                                                                                                                                                                                                                                                                                                                                                                                            primaryButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            secondaryButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            messageText,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            buttonLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            profileImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            nameText,
                                                                                                                                                                                                                                                                                                                                                                                                                            contactLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            infoLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            phoneText,
                                                                                                                                                                                                                                                                                                                                                                                                                            emailText,
                                                                                                                                                                                                                                                                                                                                                                                                                            firstAvatarImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            secondAvatarImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            statusText,
                                                                                                                                                                                                                                                                                                                                                                                                                            timeText,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionIconOne,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionIconTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionIconThree,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionIconFour,
                                                                                                                                                                                                                                                                                                                                                                                                                            actionIconFive,
                                                                                                                                                                                                                                                                                                                                                                                                                            durationText,
                                                                                                                                                                                                                                                                                                                                                                                                                            controlsLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutOne,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutThree,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutFour,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutFive,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutSix,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutSeven,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutEight,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutNine,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutTen,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutEleven,
                                                                                                                                                                                                                                                                                                                                                                                                                            optionLayoutTwelve,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerCard,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerText,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerTitle,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerSubtitle,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerValue,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerArrow,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerLabel,
                                                                                                                                                                                                                                                                                                                                                                                                                            footerBar,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomText,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomLabel,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomAvatar,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomCard,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomContainer,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomTitle,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomImage,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomDetail,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomArrow,
                                                                                                                                                                                                                                                                                                                                                                                                                            bottomValue,
                                                                                                                                                                                                                                                                                                                                                                                                                            addCallButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            audioOutputButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            conferenceButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            holdButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            keypadButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            mergeButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            messageButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            muteButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            speakerButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            speakerSecondaryButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            swapButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            transferButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            recordButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            ivrButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            callIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            callOneEndBtn,
                                                                                                                                                                                                                                                                                                                                                                                                                            callTwoEndBtn,
                                                                                                                                                                                                                                                                                                                                                                                                                            hangupButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            pickupButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            rejectButton,
                                                                                                                                                                                                                                                                                                                                                                                                                            mute,
                                                                                                                                                                                                                                                                                                                                                                                                                            reset,
                                                                                                                                                                                                                                                                                                                                                                                                                            speaker,
                                                                                                                                                                                                                                                                                                                                                                                                                            swap1,
                                                                                                                                                                                                                                                                                                                                                                                                                            swapCall,
                                                                                                                                                                                                                                                                                                                                                                                                                            muteCall,
                                                                                                                                                                                                                                                                                                                                                                                                                            holdCall,
                                                                                                                                                                                                                                                                                                                                                                                                                            holdCall1,
                                                                                                                                                                                                                                                                                                                                                                                                                            mergeCalls,
                                                                                                                                                                                                                                                                                                                                                                                                                            swapCall1,
                                                                                                                                                                                                                                                                                                                                                                                                                            handUpCall,
                                                                                                                                                                                                                                                                                                                                                                                                                            endCall2,
                                                                                                                                                                                                                                                                                                                                                                                                                            holdCall2,
                                                                                                                                                                                                                                                                                                                                                                                                                            muteCall2,
                                                                                                                                                                                                                                                                                                                                                                                                                            zero,
                                                                                                                                                                                                                                                                                                                                                                                                                            one,
                                                                                                                                                                                                                                                                                                                                                                                                                            two,
                                                                                                                                                                                                                                                                                                                                                                                                                            three,
                                                                                                                                                                                                                                                                                                                                                                                                                            four,
                                                                                                                                                                                                                                                                                                                                                                                                                            five,
                                                                                                                                                                                                                                                                                                                                                                                                                            six,
                                                                                                                                                                                                                                                                                                                                                                                                                            seven,
                                                                                                                                                                                                                                                                                                                                                                                                                            eight,
                                                                                                                                                                                                                                                                                                                                                                                                                            nine,
                                                                                                                                                                                                                                                                                                                                                                                                                            star,
                                                                                                                                                                                                                                                                                                                                                                                                                            hash,
                                                                                                                                                                                                                                                                                                                                                                                                                            dialedNumberText,
                                                                                                                                                                                                                                                                                                                                                                                                                            confirmTransferText,
                                                                                                                                                                                                                                                                                                                                                                                                                            firstCallLabel,
                                                                                                                                                                                                                                                                                                                                                                                                                            firstCallStatus,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsCallStatus,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsContactNumberAndName,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherName,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherNameTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherStatus,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherStatusTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            newIncomingContactName,
                                                                                                                                                                                                                                                                                                                                                                                                                            newIncomingContactNumber,
                                                                                                                                                                                                                                                                                                                                                                                                                            primaryText,
                                                                                                                                                                                                                                                                                                                                                                                                                            secondCallStatus,
                                                                                                                                                                                                                                                                                                                                                                                                                            secondaryText,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsCallDuration,
                                                                                                                                                                                                                                                                                                                                                                                                                            mergeCallDuration,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsContactIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherProfile,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherProfileTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            newIncomingContactPhoto,
                                                                                                                                                                                                                                                                                                                                                                                                                            ivIdentifierIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            ivIdentifierIconOne,
                                                                                                                                                                                                                                                                                                                                                                                                                            ivIdentifierIconTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            ivIdentifierIncomingIcon,
                                                                                                                                                                                                                                                                                                                                                                                                                            badConnectionError,
                                                                                                                                                                                                                                                                                                                                                                                                                            badConnectionErrorMerge,
                                                                                                                                                                                                                                                                                                                                                                                                                            badNetworkErrorLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            callScreenButtonsLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            callScreenKeypadLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            callerInfoLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherCallInfo,
                                                                                                                                                                                                                                                                                                                                                                                                                            icsOtherCallInfoTwo,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutAdd,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutBluetooth,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutConfirmTransfer,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutHold,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutKeypad,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutMessage,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutSpeaker,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutTransfer,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutMerge,
                                                                                                                                                                                                                                                                                                                                                                                                                            layoutSwap,
                                                                                                                                                                                                                                                                                                                                                                                                                            newIncomingCallLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            newIncomingLayout,
                                                                                                                                                                                                                                                                                                                                                                                                                            cardviewCall
                                                                                                                                                                                                                                                                                                                                                                                                                    );
                                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                                }
                                                                                                                                                                                                                                            }
                                                                                                                                                                                                                                        }
                                                                                                                                                                                                                                    }
                                                                                                                                                                                                                                }
                                                                                                                                                                                                                            }
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        }
        // Reached from any break in the flat run and from any failed test in the nested chain.
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows a readable name of the form package:id/entry rather than a raw integer. The
        // resources used are those of rootView's context.
        String missingId = rootView.getResources().getResourceName(viewId);
        // No binding is returned on this path, and no partly filled binding exists. The exception
        // type is the same as any null dereference, so only the message text tells which view was
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
