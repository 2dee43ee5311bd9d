/*
 * Holds typed references to the views of a scrollable layout whose root is a NestedScrollView: row
 * and section containers, two ConstraintLayout cards, a button, icon images, text views, a
 * circular avatar image and a switch. inflate and inflateAttached inflate the layout and pass the
 * root to bind. bind looks up each child by ID in a fixed order and returns an instance only when
 * all of them exist; otherwise it throws, naming the first missing ID. The private constructor
 * only copies its arguments into final fields, so an instance never changes after bind, and
 * getBattery alone searches the tree at call time.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.contacts.manage.presentation.ui.customviews.CircularImageView;
import com.sydera.myids.views.MTextView;

/**
 * Implements ViewBinding; getRoot narrows its return type to NestedScrollView, so callers receive
 * the scroll container without a cast. Because the constructor is private, instances come only
 * from bind, either directly or through the inflate methods.
 */
public final class ProfileBinding
implements ViewBinding {
    /**
     * Fourth lookup in bind. Every public field is non-null by construction: bind calls the
     * constructor only after each lookup has returned a view, so code reading these fields needs
     * no null checks.
     */
    @NonNull
    public final LinearLayout actionsContainer;
    /**
     * Ninth lookup in bind. bind casts the result to MaterialButton, so a view of another class
     * that carries this ID fails with ClassCastException rather than with the missing-view
     * message.
     */
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final LinearLayout buttonsRow;
    /**
     * summaryText, captionText and footerText are the last three of the thirteen consecutive
     * MTextView lookups, following labelSocial in that order.
     */
    @NonNull
    public final MTextView captionText;
    /**
     * Filled by a lookup made after the root cast, near the end of bind. The result is cast to
     * CircularImageView, a class from the contacts package, so the layout must use that class or a
     * subclass at this ID.
     */
    @NonNull
    public final CircularImageView avatarView;
    /**
     * cardLayout and infoCard come from the sixth and seventh lookups and are the only
     * ConstraintLayout fields; every container looked up before them is a LinearLayout.
     */
    @NonNull
    public final ConstraintLayout cardLayout;
    @NonNull
    public final ConstraintLayout infoCard;
    @NonNull
    public final LinearLayout contentContainer;
    @NonNull
    public final LinearLayout detailsContainer;
    /**
     * emailText is a separate view from labelEmail: it is found by one of the four late MTextView
     * lookups, after the switch, while labelEmail is found much earlier.
     */
    @NonNull
    public final MTextView emailText;
    /**
     * optionsRow and extraRow are the tenth and eleventh lookups, made right after actionButton
     * and before any icon image.
     */
    @NonNull
    public final LinearLayout extraRow;
    @NonNull
    public final MTextView footerText;
    @NonNull
    public final LinearLayout footerContainer;
    /**
     * First lookup in bind. If the root has no child with ID 2131296294, id still holds its
     * initial value, the first if fails, and the message names 2131296294.
     */
    @NonNull
    public final LinearLayout headerContainer;
    /**
     * The thirteen icon fields are filled by thirteen consecutive ImageView lookups in the
     * constructor's order: iconBack, iconShare, iconEdit, iconDelete, iconCall, iconMail,
     * iconChat, iconStar, iconLock, iconInfo, iconCheck, iconAdd, iconClose. That is not the
     * alphabetical order of these declarations, so the declaration order says nothing about which
     * missing icon gets reported first.
     */
    @NonNull
    public final ImageView iconAdd;
    @NonNull
    public final ImageView iconBack;
    @NonNull
    public final ImageView iconCall;
    @NonNull
    public final ImageView iconChat;
    @NonNull
    public final ImageView iconCheck;
    @NonNull
    public final ImageView iconClose;
    @NonNull
    public final ImageView iconDelete;
    @NonNull
    public final ImageView iconInfo;
    @NonNull
    public final ImageView iconEdit;
    @NonNull
    public final ImageView iconLock;
    @NonNull
    public final ImageView iconMail;
    @NonNull
    public final ImageView iconShare;
    @NonNull
    public final ImageView iconStar;
    /**
     * labelName, labelEmail, labelPhone, labelAddress, labelCompany, labelTitle, labelNotes,
     * labelBirthday, labelWebsite and labelSocial are assigned in that order from the first ten
     * MTextView lookups. Their declarations here are alphabetical, so match a label to its lookup
     * through the constructor, not through this list.
     */
    @NonNull
    public final MTextView labelAddress;
    @NonNull
    public final MTextView labelBirthday;
    @NonNull
    public final MTextView labelCompany;
    @NonNull
    public final MTextView labelEmail;
    @NonNull
    public final MTextView labelName;
    @NonNull
    public final MTextView labelNotes;
    @NonNull
    public final MTextView labelPhone;
    @NonNull
    public final MTextView labelWebsite;
    @NonNull
    public final MTextView labelSocial;
    @NonNull
    public final MTextView labelTitle;
    /**
     * Exposed publicly while root stays private. getNestedScrollView and getBattery read this
     * field and getRoot reads root, yet all three reach the same view.
     */
    @NonNull
    public final NestedScrollView scrollView;
    /**
     * Filled by the last lookup in bind, so the exception can name its ID only when every other
     * child was found.
     */
    @NonNull
    public final LinearLayout sectionEight;
    @NonNull
    public final LinearLayout sectionFive;
    @NonNull
    public final LinearLayout sectionFour;
    @NonNull
    public final LinearLayout sectionOne;
    @NonNull
    public final LinearLayout sectionSeven;
    @NonNull
    public final LinearLayout sectionSix;
    @NonNull
    public final LinearLayout sectionThree;
    @NonNull
    public final LinearLayout sectionTwo;
    /**
     * Found after avatarView and sectionSeven; the cast to MaterialSwitch requires that exact
     * class or a subclass at this ID.
     */
    @NonNull
    public final MaterialSwitch notificationSwitch;
    /**
     * nameText and labelName are distinct views with distinct IDs. nameText comes from the last
     * MTextView lookup in bind, just before sectionEight.
     */
    @NonNull
    public final MTextView nameText;
    @NonNull
    public final LinearLayout optionsRow;
    @NonNull
    public final MTextView phoneText;
    @NonNull
    public final MTextView statusText;
    @NonNull
    public final MTextView summaryText;
    /**
     * Private, and exposed only through getRoot as the ViewBinding interface requires.
     */
    @NonNull
    private final NestedScrollView root;

    /**
     * Copies each argument into its field and does nothing else: no lookups and no checks.
     * Arguments are matched by position, so this parameter order must stay in step with the single
     * call in bind. With so many parameters of the same type, swapping two LinearLayout or
     * MTextView arguments would still compile but would wire views to the wrong fields.
     */
    private ProfileBinding(@NonNull NestedScrollView nestedScrollView, @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull LinearLayout linearLayout4, @NonNull LinearLayout linearLayout5, @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout constraintLayout2, @NonNull LinearLayout linearLayout6, @NonNull MaterialButton materialButton, @NonNull LinearLayout linearLayout7, @NonNull LinearLayout linearLayout8, @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5, @NonNull ImageView imageView6, @NonNull ImageView imageView7, @NonNull ImageView imageView8, @NonNull ImageView imageView9, @NonNull ImageView imageView10, @NonNull ImageView imageView11, @NonNull ImageView imageView12, @NonNull ImageView imageView13, @NonNull MTextView mTextView, @NonNull MTextView mTextView2, @NonNull MTextView mTextView3, @NonNull MTextView mTextView4, @NonNull MTextView mTextView5, @NonNull MTextView mTextView6, @NonNull MTextView mTextView7, @NonNull MTextView mTextView8, @NonNull MTextView mTextView9, @NonNull MTextView mTextView10, @NonNull MTextView mTextView11, @NonNull MTextView mTextView12, @NonNull MTextView mTextView13, @NonNull LinearLayout linearLayout9, @NonNull LinearLayout linearLayout10, @NonNull LinearLayout linearLayout11, @NonNull LinearLayout linearLayout12, @NonNull LinearLayout linearLayout13, @NonNull NestedScrollView nestedScrollView2, @NonNull LinearLayout linearLayout14, @NonNull CircularImageView circularImageView, @NonNull LinearLayout linearLayout15, @NonNull MaterialSwitch materialSwitch, @NonNull MTextView mTextView15, @NonNull MTextView mTextView16, @NonNull MTextView mTextView17, @NonNull MTextView mTextView18, @NonNull LinearLayout linearLayout16) {
        this.root = nestedScrollView;
        this.headerContainer = linearLayout;
        this.contentContainer = linearLayout2;
        this.detailsContainer = linearLayout3;
        this.actionsContainer = linearLayout4;
        this.footerContainer = linearLayout5;
        this.cardLayout = constraintLayout;
        this.infoCard = constraintLayout2;
        this.buttonsRow = linearLayout6;
        this.actionButton = materialButton;
        this.optionsRow = linearLayout7;
        this.extraRow = linearLayout8;
        this.iconBack = imageView;
        this.iconShare = imageView2;
        this.iconEdit = imageView3;
        this.iconDelete = imageView4;
        this.iconCall = imageView5;
        this.iconMail = imageView6;
        this.iconChat = imageView7;
        this.iconStar = imageView8;
        this.iconLock = imageView9;
        this.iconInfo = imageView10;
        this.iconCheck = imageView11;
        this.iconAdd = imageView12;
        this.iconClose = imageView13;
        this.labelName = mTextView;
        this.labelEmail = mTextView2;
        this.labelPhone = mTextView3;
        this.labelAddress = mTextView4;
        this.labelCompany = mTextView5;
        this.labelTitle = mTextView6;
        this.labelNotes = mTextView7;
        this.labelBirthday = mTextView8;
        this.labelWebsite = mTextView9;
        this.labelSocial = mTextView10;
        this.summaryText = mTextView11;
        this.captionText = mTextView12;
        this.footerText = mTextView13;
        this.sectionOne = linearLayout9;
        this.sectionTwo = linearLayout10;
        this.sectionThree = linearLayout11;
        this.sectionFour = linearLayout12;
        this.sectionFive = linearLayout13;
        // nestedScrollView2 is the same object as the nestedScrollView assigned to root, because
        // bind passes its one cast root for both parameters.
        this.scrollView = nestedScrollView2;
        this.sectionSix = linearLayout14;
        this.avatarView = circularImageView;
        this.sectionSeven = linearLayout15;
        this.notificationSwitch = materialSwitch;
        // mTextView15 is the first of the four late MTextView parameters; at the call site it
        // receives bind's local mTextView14, the view found under 2131297896, so match these by
        // position rather than by number.
        this.statusText = mTextView15;
        this.emailText = mTextView16;
        this.phoneText = mTextView17;
        this.nameText = mTextView18;
        this.sectionEight = linearLayout16;
    }

    /**
     * Resolves each required child of view by ID and returns a binding only when all of them
     * exist. Each result is cast straight to its field's type, so a view that exists but has a
     * different class fails with ClassCastException instead of the missing-view message. The root
     * itself is cast partway through, not first.
     */
    @NonNull
    public static ProfileBinding bind(@NonNull View view) {
        // id always holds the ID of the lookup in progress. Each step sets it before calling
        // findChildViewById. When a lookup yields null, control falls out of the nested ifs and
        // the exception names that ID. Only the first missing view is reported; the lookups after
        // it never run.
        int id = 2131296294;
        // findChildViewById searches the children of view and their descendants but does not match
        // view itself, so an ID placed on the root would not satisfy any of these lookups.
        LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131296294);
        if (linearLayout != null) {
            id = 2131296401;
            // Trace: if headerContainer is found and contentContainer is not, id moves from
            // 2131296294 to 2131296401, this lookup returns null, every enclosing if is skipped,
            // and the message names 2131296401.
            LinearLayout linearLayout2 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296401);
            if (linearLayout2 != null) {
                id = 2131296435;
                LinearLayout linearLayout3 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296435);
                if (linearLayout3 != null) {
                    id = 2131296443;
                    LinearLayout linearLayout4 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296443);
                    if (linearLayout4 != null) {
                        id = 2131296503;
                        LinearLayout linearLayout5 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296503);
                        if (linearLayout5 != null) {
                            id = 2131296617;
                            // The two ConstraintLayout lookups, whose results become cardLayout
                            // and then infoCard.
                            ConstraintLayout constraintLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131296617);
                            if (constraintLayout != null) {
                                id = 2131296618;
                                ConstraintLayout constraintLayout2 = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131296618);
                                if (constraintLayout2 != null) {
                                    id = 2131296675;
                                    LinearLayout linearLayout6 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296675);
                                    if (linearLayout6 != null) {
                                        id = 2131296687;
                                        // The only MaterialButton lookup; its result becomes
                                        // actionButton.
                                        MaterialButton materialButton = (MaterialButton)ViewBindings.findChildViewById(view, 2131296687);
                                        if (materialButton != null) {
                                            id = 2131296810;
                                            LinearLayout linearLayout7 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296810);
                                            if (linearLayout7 != null) {
                                                id = 2131296931;
                                                LinearLayout linearLayout8 = (LinearLayout)ViewBindings.findChildViewById(view, 2131296931);
                                                if (linearLayout8 != null) {
                                                    id = 2131296993;
                                                    // Lookup order, not the numeric order of the IDs,
                                                    // decides which missing view is reported. 2131296993
                                                    // is tried before 2131296991, so if both are absent
                                                    // the message names 2131296993.
                                                    ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, 2131296993);
                                                    if (imageView != null) {
                                                        id = 2131296991;
                                                        ImageView imageView2 = (ImageView)ViewBindings.findChildViewById(view, 2131296991);
                                                        if (imageView2 != null) {
                                                            id = 2131296994;
                                                            ImageView imageView3 = (ImageView)ViewBindings.findChildViewById(view, 2131296994);
                                                            if (imageView3 != null) {
                                                                id = 2131296995;
                                                                ImageView imageView4 = (ImageView)ViewBindings.findChildViewById(view, 2131296995);
                                                                if (imageView4 != null) {
                                                                    id = 2131296996;
                                                                    ImageView imageView5 = (ImageView)ViewBindings.findChildViewById(view, 2131296996);
                                                                    if (imageView5 != null) {
                                                                        id = 2131296997;
                                                                        ImageView imageView6 = (ImageView)ViewBindings.findChildViewById(view, 2131296997);
                                                                        if (imageView6 != null) {
                                                                            id = 2131296998;
                                                                            ImageView imageView7 = (ImageView)ViewBindings.findChildViewById(view, 2131296998);
                                                                            if (imageView7 != null) {
                                                                                id = 2131296999;
                                                                                ImageView imageView8 = (ImageView)ViewBindings.findChildViewById(view, 2131296999);
                                                                                if (imageView8 != null) {
                                                                                    id = 2131297002;
                                                                                    ImageView imageView9 = (ImageView)ViewBindings.findChildViewById(view, 2131297002);
                                                                                    if (imageView9 != null) {
                                                                                        id = 2131297003;
                                                                                        ImageView imageView10 = (ImageView)ViewBindings.findChildViewById(view, 2131297003);
                                                                                        if (imageView10 != null) {
                                                                                            id = 2131297004;
                                                                                            ImageView imageView11 = (ImageView)ViewBindings.findChildViewById(view, 2131297004);
                                                                                            if (imageView11 != null) {
                                                                                                id = 2131297005;
                                                                                                ImageView imageView12 = (ImageView)ViewBindings.findChildViewById(view, 2131297005);
                                                                                                if (imageView12 != null) {
                                                                                                    id = 2131297006;
                                                                                                    // Last icon lookup; its result becomes iconClose.
                                                                                                    // The MTextView lookups start right after it.
                                                                                                    ImageView imageView13 = (ImageView)ViewBindings.findChildViewById(view, 2131297006);
                                                                                                    if (imageView13 != null) {
                                                                                                        id = 2131297080;
                                                                                                        // First of thirteen consecutive MTextView lookups
                                                                                                        // that fill labelName through footerText. Here too
                                                                                                        // lookup order is not ID order: 2131297080 is tried
                                                                                                        // before 2131297079, so with both absent the message
                                                                                                        // names 2131297080.
                                                                                                        MTextView mTextView = (MTextView)ViewBindings.findChildViewById(view, 2131297080);
                                                                                                        if (mTextView != null) {
                                                                                                            id = 2131297079;
                                                                                                            MTextView mTextView2 = (MTextView)ViewBindings.findChildViewById(view, 2131297079);
                                                                                                            if (mTextView2 != null) {
                                                                                                                id = 2131297081;
                                                                                                                MTextView mTextView3 = (MTextView)ViewBindings.findChildViewById(view, 2131297081);
                                                                                                                if (mTextView3 != null) {
                                                                                                                    id = 2131297082;
                                                                                                                    MTextView mTextView4 = (MTextView)ViewBindings.findChildViewById(view, 2131297082);
                                                                                                                    if (mTextView4 != null) {
                                                                                                                        id = 2131297086;
                                                                                                                        MTextView mTextView5 = (MTextView)ViewBindings.findChildViewById(view, 2131297086);
                                                                                                                        if (mTextView5 != null) {
                                                                                                                            id = 2131297087;
                                                                                                                            MTextView mTextView6 = (MTextView)ViewBindings.findChildViewById(view, 2131297087);
                                                                                                                            if (mTextView6 != null) {
                                                                                                                                id = 2131297092;
                                                                                                                                MTextView mTextView7 = (MTextView)ViewBindings.findChildViewById(view, 2131297092);
                                                                                                                                if (mTextView7 != null) {
                                                                                                                                    id = 2131297094;
                                                                                                                                    MTextView mTextView8 = (MTextView)ViewBindings.findChildViewById(view, 2131297094);
                                                                                                                                    if (mTextView8 != null) {
                                                                                                                                        id = 2131297099;
                                                                                                                                        MTextView mTextView9 = (MTextView)ViewBindings.findChildViewById(view, 2131297099);
                                                                                                                                        if (mTextView9 != null) {
                                                                                                                                            id = 2131297100;
                                                                                                                                            MTextView mTextView10 = (MTextView)ViewBindings.findChildViewById(view, 2131297100);
                                                                                                                                            if (mTextView10 != null) {
                                                                                                                                                id = 2131297106;
                                                                                                                                                MTextView mTextView11 = (MTextView)ViewBindings.findChildViewById(view, 2131297106);
                                                                                                                                                if (mTextView11 != null) {
                                                                                                                                                    id = 2131297108;
                                                                                                                                                    MTextView mTextView12 = (MTextView)ViewBindings.findChildViewById(view, 2131297108);
                                                                                                                                                    if (mTextView12 != null) {
                                                                                                                                                        id = 2131297119;
                                                                                                                                                        // Last of the thirteen consecutive MTextView
                                                                                                                                                        // lookups; its result becomes footerText.
                                                                                                                                                        MTextView mTextView13 = (MTextView)ViewBindings.findChildViewById(view, 2131297119);
                                                                                                                                                        if (mTextView13 != null) {
                                                                                                                                                            id = 2131297162;
                                                                                                                                                            // These five lookups fill sectionOne through
                                                                                                                                                            // sectionFive. sectionSix to sectionEight are looked
                                                                                                                                                            // up later, after the root cast, with the avatar,
                                                                                                                                                            // switch and text views in between.
                                                                                                                                                            LinearLayout linearLayout9 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297162);
                                                                                                                                                            if (linearLayout9 != null) {
                                                                                                                                                                id = 2131297164;
                                                                                                                                                                LinearLayout linearLayout10 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297164);
                                                                                                                                                                if (linearLayout10 != null) {
                                                                                                                                                                    id = 2131297180;
                                                                                                                                                                    LinearLayout linearLayout11 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297180);
                                                                                                                                                                    if (linearLayout11 != null) {
                                                                                                                                                                        id = 2131297319;
                                                                                                                                                                        LinearLayout linearLayout12 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297319);
                                                                                                                                                                        if (linearLayout12 != null) {
                                                                                                                                                                            id = 2131297321;
                                                                                                                                                                            LinearLayout linearLayout13 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297321);
                                                                                                                                                                            if (linearLayout13 != null) {
                                                                                                                                                                                // The root cast runs only after every earlier lookup
                                                                                                                                                                                // succeeded. As a result, a root of the wrong class
                                                                                                                                                                                // that also lacks an earlier child reports the
                                                                                                                                                                                // missing child through the NullPointerException,
                                                                                                                                                                                // and a wrong root type surfaces as
                                                                                                                                                                                // ClassCastException only when those children all
                                                                                                                                                                                // exist. The cast leaves id unchanged.
                                                                                                                                                                                NestedScrollView nestedScrollView = (NestedScrollView)view;
                                                                                                                                                                                id = 2131297436;
                                                                                                                                                                                LinearLayout linearLayout14 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297436);
                                                                                                                                                                                // sectionSix, found right after the root cast; the
                                                                                                                                                                                // constructor receives it between the second copy of
                                                                                                                                                                                // the root and avatarView.
                                                                                                                                                                                if (linearLayout14 != null) {
                                                                                                                                                                                    id = 2131297568;
                                                                                                                                                                                    CircularImageView circularImageView = (CircularImageView)ViewBindings.findChildViewById(view, 2131297568);
                                                                                                                                                                                    if (circularImageView != null) {
                                                                                                                                                                                        id = 2131297602;
                                                                                                                                                                                        LinearLayout linearLayout15 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297602);
                                                                                                                                                                                        if (linearLayout15 != null) {
                                                                                                                                                                                            id = 2131297646;
                                                                                                                                                                                            MaterialSwitch materialSwitch = (MaterialSwitch)ViewBindings.findChildViewById(view, 2131297646);
                                                                                                                                                                                            if (materialSwitch != null) {
                                                                                                                                                                                                id = 2131297896;
                                                                                                                                                                                                // mTextView14 through mTextView17 become statusText,
                                                                                                                                                                                                // emailText, phoneText and nameText, in that order,
                                                                                                                                                                                                // even though the constructor names these parameters
                                                                                                                                                                                                // mTextView15 through mTextView18.
                                                                                                                                                                                                MTextView mTextView14 = (MTextView)ViewBindings.findChildViewById(view, 2131297896);
                                                                                                                                                                                                if (mTextView14 != null) {
                                                                                                                                                                                                    id = 2131297897;
                                                                                                                                                                                                    MTextView mTextView15 = (MTextView)ViewBindings.findChildViewById(view, 2131297897);
                                                                                                                                                                                                    if (mTextView15 != null) {
                                                                                                                                                                                                        id = 2131297911;
                                                                                                                                                                                                        MTextView mTextView16 = (MTextView)ViewBindings.findChildViewById(view, 2131297911);
                                                                                                                                                                                                        if (mTextView16 != null) {
                                                                                                                                                                                                            id = 2131297912;
                                                                                                                                                                                                            MTextView mTextView17 = (MTextView)ViewBindings.findChildViewById(view, 2131297912);
                                                                                                                                                                                                            if (mTextView17 != null) {
                                                                                                                                                                                                                id = 2131297954;
                                                                                                                                                                                                                // Final lookup. If it returns null, id already holds
                                                                                                                                                                                                                // 2131297954, so the message names sectionEight's
                                                                                                                                                                                                                // ID.
                                                                                                                                                                                                                LinearLayout linearLayout16 = (LinearLayout)ViewBindings.findChildViewById(view, 2131297954);
                                                                                                                                                                                                                if (linearLayout16 != null) {
                                                                                                                                                                                                                    // Reached only when every lookup succeeded.
                                                                                                                                                                                                                    // nestedScrollView is passed twice, filling root and
                                                                                                                                                                                                                    // scrollView; every other local is passed once, in
                                                                                                                                                                                                                    // constructor order.
                                                                                                                                                                                                                    return new ProfileBinding(nestedScrollView, linearLayout, linearLayout2, linearLayout3, linearLayout4, linearLayout5, constraintLayout, constraintLayout2, linearLayout6, materialButton, linearLayout7, linearLayout8, imageView, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8, imageView9, imageView10, imageView11, imageView12, imageView13, mTextView, mTextView2, mTextView3, mTextView4, mTextView5, mTextView6, mTextView7, mTextView8, mTextView9, mTextView10, mTextView11, mTextView12, mTextView13, linearLayout9, linearLayout10, linearLayout11, linearLayout12, linearLayout13, nestedScrollView, linearLayout14, circularImageView, linearLayout15, materialSwitch, mTextView14, mTextView15, mTextView16, mTextView17, linearLayout16);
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
        // Falling out of any nested if lands here, with id naming the failed lookup.
        // getResourceName turns id into a readable resource name for the message. An ID unknown to
        // these resources would make this call throw Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        // The message joins the fixed prefix with the resource name that getResourceName returns
        // in package:type/entry form. A missing sectionEight, for example, yields the prefix
        // followed by the full name of 2131297954.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Passes no parent and no attachment, so the inflated root gets no layout params from a
     * container; the caller must attach getRoot itself for the view to appear.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return ProfileBinding.inflateAttached(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false even when attachToParent is true. viewGroup is passed only
     * so the inflater can build matching layout params, and addView then attaches the view. With
     * attachToParent true and viewGroup null, addView throws NullPointerException.
     */
    @NonNull
    public static ProfileBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(2131493017, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        // bind runs after addView, so when a child is missing the root is already inside viewGroup
        // when the exception is thrown, and it stays there.
        return ProfileBinding.bind(view);
    }

    /**
     * Returns the root stored by bind, the same object as scrollView.
     */
    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return this.root;
    }

    /**
     * Same as inflateAttached with identical arguments; attachToParent true likewise requires a
     * non-null viewGroup.
     */
    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return ProfileBinding.inflateAttached(layoutInflater, viewGroup, attachToParent);
    }

    /**
     * The scroll container, which is the root (scrollView).
     */
    @NonNull
    public NestedScrollView getNestedScrollView() {
        // Reads the stored field, so no tree search happens here, unlike getBattery.
        return this.scrollView;
    }

    /**
     * The battery-optimization row below the root; it has no field of its own.
     */
    @NonNull
    public LinearLayout getBattery() {
        // Searches beneath scrollView for R.id.battery on every call instead of reading a stored
        // field, so repeated calls repeat the search. Because the search does not match scrollView
        // itself, the ID must be on a descendant. The result is cast to LinearLayout, so a view of
        // another class at that ID throws ClassCastException.
        return (LinearLayout) ViewBindings.findChildViewById(this.scrollView, com.sydera.myids.R.id.battery);
    }
}
