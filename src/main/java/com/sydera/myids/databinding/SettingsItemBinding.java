/*
 * Gives typed access to the views of a settings item layout without data binding: a header, eight
 * row containers, seventeen option texts, two switches, a divider, a footer, an avatar image and
 * an included progress header. Instances come either from inflate or inflateAttached, which both
 * end in bind, or from calling bind on a view inflated elsewhere. bind finds each child by id and
 * stops with the name of the first missing one; only when all are found does it run the private
 * constructor, so every public field holds a real view once an instance exists. Three getters at
 * the end return some of the same fields under other names.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.views.MTextView;

/**
 * Final, and each field is assigned once in the constructor; the class keeps only view references,
 * with no model, listeners or other state.
 */
public final class SettingsItemBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout bottomLayout;

    @androidx.annotation.NonNull
    public final ImageView avatarImage;

    /**
     * A nested binding rather than a view: bind finds the root of the included layout and then
     * binds that layout's own children through ProgressHeaderBinding.bind.
     */
    @androidx.annotation.NonNull
    public final ProgressHeaderBinding includedStatus;

    @androidx.annotation.NonNull
    public final ConstraintLayout eighthRowLayout;

    @androidx.annotation.NonNull
    public final MaterialSwitch firstSwitch;

    @androidx.annotation.NonNull
    public final ConstraintLayout firstRowLayout;

    @androidx.annotation.NonNull
    public final MTextView footerText;

    @androidx.annotation.NonNull
    public final ConstraintLayout fourthRowLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout fifthRowLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout seventhRowLayout;

    @androidx.annotation.NonNull
    public final View dividerView;

    @androidx.annotation.NonNull
    public final ConstraintLayout headerLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout extraLayout;

    @androidx.annotation.NonNull
    public final MTextView optionText3;

    @androidx.annotation.NonNull
    public final MTextView optionText4;

    @androidx.annotation.NonNull
    public final MTextView optionText5;

    @androidx.annotation.NonNull
    public final MTextView optionText6;

    @androidx.annotation.NonNull
    public final MTextView optionText7;

    @androidx.annotation.NonNull
    public final MTextView optionText8;

    @androidx.annotation.NonNull
    public final MTextView optionText9;

    @androidx.annotation.NonNull
    public final MTextView optionText10;

    @androidx.annotation.NonNull
    public final MTextView optionText11;

    @androidx.annotation.NonNull
    public final MTextView optionText12;

    @androidx.annotation.NonNull
    public final MTextView optionText13;

    @androidx.annotation.NonNull
    public final MTextView optionText14;

    @androidx.annotation.NonNull
    public final MTextView optionText15;

    @androidx.annotation.NonNull
    public final MTextView optionText16;

    @androidx.annotation.NonNull
    public final MTextView optionText17;

    @androidx.annotation.NonNull
    public final MTextView optionText1;

    @androidx.annotation.NonNull
    public final MTextView optionText2;

    @androidx.annotation.NonNull
    public final MaterialSwitch secondSwitch;

    @androidx.annotation.NonNull
    public final ConstraintLayout secondRowLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout sixthRowLayout;

    @androidx.annotation.NonNull
    public final ConstraintLayout thirdRowLayout;

    @androidx.annotation.NonNull
    public final MTextView subtitleText;

    @androidx.annotation.NonNull
    public final MTextView titleText;

    /**
     * Private, so an instance can only be created by bind after every lookup has succeeded.
     * Arguments follow this parameter order, which differs from the field order and places
     * optionText1 and optionText2 after optionText17. With so many ConstraintLayout and MTextView
     * neighbours, a swapped pair still compiles and wires a field to the wrong view.
     */
    private SettingsItemBinding(@androidx.annotation.NonNull ConstraintLayout rootView, @androidx.annotation.NonNull ConstraintLayout bottomLayout, @androidx.annotation.NonNull ImageView avatarImage, @androidx.annotation.NonNull ProgressHeaderBinding includedStatus, @androidx.annotation.NonNull ConstraintLayout eighthRowLayout, @androidx.annotation.NonNull MaterialSwitch firstSwitch, @androidx.annotation.NonNull ConstraintLayout firstRowLayout, @androidx.annotation.NonNull MTextView footerText, @androidx.annotation.NonNull ConstraintLayout fourthRowLayout, @androidx.annotation.NonNull ConstraintLayout fifthRowLayout, @androidx.annotation.NonNull ConstraintLayout seventhRowLayout, @androidx.annotation.NonNull View dividerView, @androidx.annotation.NonNull ConstraintLayout headerLayout, @androidx.annotation.NonNull ConstraintLayout extraLayout, @androidx.annotation.NonNull MTextView optionText3, @androidx.annotation.NonNull MTextView optionText4, @androidx.annotation.NonNull MTextView optionText5, @androidx.annotation.NonNull MTextView optionText6, @androidx.annotation.NonNull MTextView optionText7, @androidx.annotation.NonNull MTextView optionText8, @androidx.annotation.NonNull MTextView optionText9, @androidx.annotation.NonNull MTextView optionText10, @androidx.annotation.NonNull MTextView optionText11, @androidx.annotation.NonNull MTextView optionText12, @androidx.annotation.NonNull MTextView optionText13, @androidx.annotation.NonNull MTextView optionText14, @androidx.annotation.NonNull MTextView optionText15, @androidx.annotation.NonNull MTextView optionText16, @androidx.annotation.NonNull MTextView optionText17, @androidx.annotation.NonNull MTextView optionText1, @androidx.annotation.NonNull MTextView optionText2, @androidx.annotation.NonNull MaterialSwitch secondSwitch, @androidx.annotation.NonNull ConstraintLayout secondRowLayout, @androidx.annotation.NonNull ConstraintLayout sixthRowLayout, @androidx.annotation.NonNull ConstraintLayout thirdRowLayout, @androidx.annotation.NonNull MTextView subtitleText, @androidx.annotation.NonNull MTextView titleText) {
        // The rootView parameter is stored under the name rootLayout, which getRoot returns.
        this.rootLayout = rootView;
        this.bottomLayout = bottomLayout;
        this.avatarImage = avatarImage;
        this.includedStatus = includedStatus;
        this.eighthRowLayout = eighthRowLayout;
        this.firstSwitch = firstSwitch;
        this.firstRowLayout = firstRowLayout;
        this.footerText = footerText;
        this.fourthRowLayout = fourthRowLayout;
        this.fifthRowLayout = fifthRowLayout;
        this.seventhRowLayout = seventhRowLayout;
        this.dividerView = dividerView;
        this.headerLayout = headerLayout;
        this.extraLayout = extraLayout;
        this.optionText3 = optionText3;
        this.optionText4 = optionText4;
        this.optionText5 = optionText5;
        this.optionText6 = optionText6;
        this.optionText7 = optionText7;
        this.optionText8 = optionText8;
        this.optionText9 = optionText9;
        this.optionText10 = optionText10;
        this.optionText11 = optionText11;
        this.optionText12 = optionText12;
        this.optionText13 = optionText13;
        this.optionText14 = optionText14;
        this.optionText15 = optionText15;
        this.optionText16 = optionText16;
        this.optionText17 = optionText17;
        this.optionText1 = optionText1;
        this.optionText2 = optionText2;
        this.secondSwitch = secondSwitch;
        this.secondRowLayout = secondRowLayout;
        this.sixthRowLayout = sixthRowLayout;
        this.thirdRowLayout = thirdRowLayout;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        // Returns the view that bind received, which is the item view inflate produced when one of
        // the inflate methods was used.
        return rootLayout;
    }

    @androidx.annotation.NonNull
    public static SettingsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Same as inflateAttached with no parent: the view gets no parent and no layout parameters
        // derived from a parent.
        return inflateAttached(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static SettingsItemBinding inflateAttached(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the new item view itself
        // rather than the parent. When a parent is given, the inflater still uses it to build the
        // item's layout parameters.
        View view = inflater.inflate(2131493004, parent, false);
        // Attaching is done by hand so that bind always receives the item view. The code calls
        // addView on parent in this branch, so parent must be non-null whenever attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(view);
        }
        // The order is inflate, then the optional addView, then bind, so by the time bind runs the
        // view may already be inside parent.
        return bind(view);
    }

    /**
     * Expects rootView to be the item's ConstraintLayout root; the cast at the end throws
     * ClassCastException for any other root type.
     */
    @androidx.annotation.NonNull
    public static SettingsItemBinding bind(@androidx.annotation.NonNull View rootView) {
        // Looks up every required child; the first one missing is reported by its resource name.
        int id;
        // A labelled block. A failed lookup breaks out of it while id still holds the id just
        // tried, and a full set of lookups returns from inside it, so the code after the block
        // runs only on failure.
        missingId: {
            // id is set before each lookup, never after, so a break always leaves the id of the
            // view that was not found. The ids are checked in ascending order, so when several
            // views are missing, the one with the lowest id is the one reported. For example, if
            // the header is present but the first row is absent, id is 2131296613 at the break.
            id = 2131296500;
            // ViewBindings.findChildViewById searches the children of rootView for the id and
            // returns null when no child has it. Null is the only result tested here.
            ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, 2131296500);
            if (headerLayout == null) {
                break missingId;
            }

            id = 2131296613;
            ConstraintLayout firstRowLayout = ViewBindings.findChildViewById(rootView, 2131296613);
            if (firstRowLayout == null) {
                break missingId;
            }

            id = 2131296615;
            ConstraintLayout secondRowLayout = ViewBindings.findChildViewById(rootView, 2131296615);
            if (secondRowLayout == null) {
                break missingId;
            }

            id = 2131296616;
            ConstraintLayout thirdRowLayout = ViewBindings.findChildViewById(rootView, 2131296616);
            if (thirdRowLayout == null) {
                break missingId;
            }

            id = 2131296620;
            ConstraintLayout fourthRowLayout = ViewBindings.findChildViewById(rootView, 2131296620);
            if (fourthRowLayout == null) {
                break missingId;
            }

            id = 2131296621;
            ConstraintLayout fifthRowLayout = ViewBindings.findChildViewById(rootView, 2131296621);
            if (fifthRowLayout == null) {
                break missingId;
            }

            id = 2131296622;
            ConstraintLayout sixthRowLayout = ViewBindings.findChildViewById(rootView, 2131296622);
            if (sixthRowLayout == null) {
                break missingId;
            }

            id = 2131296623;
            ConstraintLayout seventhRowLayout = ViewBindings.findChildViewById(rootView, 2131296623);
            if (seventhRowLayout == null) {
                break missingId;
            }

            id = 2131296627;
            ConstraintLayout eighthRowLayout = ViewBindings.findChildViewById(rootView, 2131296627);
            if (eighthRowLayout == null) {
                break missingId;
            }

            id = 2131296783;
            View dividerView = ViewBindings.findChildViewById(rootView, 2131296783);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131296785;
            ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, 2131296785);
            if (extraLayout == null) {
                break missingId;
            }

            id = 2131297062;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, 2131297062);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131297177;
            // Fetched as a plain View because only the included layout's root is needed at this
            // point; the children inside it are resolved by the nested bind call below.
            View includedStatus = ViewBindings.findChildViewById(rootView, 2131297177);
            if (includedStatus == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so the included layout is bound even if a later
            // lookup then fails and the method throws.
            ProgressHeaderBinding binding_includedStatus = ProgressHeaderBinding.bind(includedStatus);

            id = 2131297473;
            MTextView titleText = ViewBindings.findChildViewById(rootView, 2131297473);
            if (titleText == null) {
                break missingId;
            }

            id = 2131297474;
            MTextView subtitleText = ViewBindings.findChildViewById(rootView, 2131297474);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131297652;
            MaterialSwitch firstSwitch = ViewBindings.findChildViewById(rootView, 2131297652);
            if (firstSwitch == null) {
                break missingId;
            }

            id = 2131297653;
            MaterialSwitch secondSwitch = ViewBindings.findChildViewById(rootView, 2131297653);
            if (secondSwitch == null) {
                break missingId;
            }

            // optionText1 and optionText2 are checked before optionText3 to optionText17 because
            // their ids are lower. The order of checks only decides which view is reported when
            // several are missing.
            id = 2131297738;
            MTextView optionText1 = ViewBindings.findChildViewById(rootView, 2131297738);
            if (optionText1 == null) {
                break missingId;
            }

            id = 2131297747;
            MTextView optionText2 = ViewBindings.findChildViewById(rootView, 2131297747);
            if (optionText2 == null) {
                break missingId;
            }

            id = 2131297753;
            MTextView optionText3 = ViewBindings.findChildViewById(rootView, 2131297753);
            if (optionText3 == null) {
                break missingId;
            }

            id = 2131297761;
            MTextView optionText4 = ViewBindings.findChildViewById(rootView, 2131297761);
            if (optionText4 == null) {
                break missingId;
            }

            id = 2131297762;
            MTextView optionText5 = ViewBindings.findChildViewById(rootView, 2131297762);
            if (optionText5 == null) {
                break missingId;
            }

            id = 2131297763;
            MTextView optionText6 = ViewBindings.findChildViewById(rootView, 2131297763);
            if (optionText6 == null) {
                break missingId;
            }

            id = 2131297764;
            MTextView optionText7 = ViewBindings.findChildViewById(rootView, 2131297764);
            if (optionText7 == null) {
                break missingId;
            }

            id = 2131297765;
            MTextView optionText8 = ViewBindings.findChildViewById(rootView, 2131297765);
            if (optionText8 == null) {
                break missingId;
            }

            id = 2131297766;
            MTextView optionText9 = ViewBindings.findChildViewById(rootView, 2131297766);
            if (optionText9 == null) {
                break missingId;
            }

            id = 2131297767;
            MTextView optionText10 = ViewBindings.findChildViewById(rootView, 2131297767);
            if (optionText10 == null) {
                break missingId;
            }

            id = 2131297768;
            MTextView optionText11 = ViewBindings.findChildViewById(rootView, 2131297768);
            if (optionText11 == null) {
                break missingId;
            }

            id = 2131297772;
            MTextView optionText12 = ViewBindings.findChildViewById(rootView, 2131297772);
            if (optionText12 == null) {
                break missingId;
            }

            id = 2131297774;
            MTextView optionText13 = ViewBindings.findChildViewById(rootView, 2131297774);
            if (optionText13 == null) {
                break missingId;
            }

            id = 2131297775;
            MTextView optionText14 = ViewBindings.findChildViewById(rootView, 2131297775);
            if (optionText14 == null) {
                break missingId;
            }

            id = 2131297776;
            MTextView optionText15 = ViewBindings.findChildViewById(rootView, 2131297776);
            if (optionText15 == null) {
                break missingId;
            }

            id = 2131297777;
            MTextView optionText16 = ViewBindings.findChildViewById(rootView, 2131297777);
            if (optionText16 == null) {
                break missingId;
            }

            id = 2131297778;
            MTextView optionText17 = ViewBindings.findChildViewById(rootView, 2131297778);
            if (optionText17 == null) {
                break missingId;
            }

            id = 2131297781;
            MTextView footerText = ViewBindings.findChildViewById(rootView, 2131297781);
            if (footerText == null) {
                break missingId;
            }

            id = 2131297795;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, 2131297795);
            if (bottomLayout == null) {
                break missingId;
            }

            // Reached only when every lookup above has returned a view. The one step left that can
            // fail is the cast of rootView, which throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new SettingsItemBinding((ConstraintLayout) rootView, bottomLayout, avatarImage,
                    binding_includedStatus, eighthRowLayout, firstSwitch, firstRowLayout, footerText,
                    fourthRowLayout, fifthRowLayout, seventhRowLayout, dividerView, headerLayout,
                    extraLayout, optionText3, optionText4, optionText5, optionText6, optionText7,
                    optionText8, optionText9, optionText10, optionText11, optionText12, optionText13,
                    optionText14, optionText15, optionText16, optionText17, optionText1, optionText2,
                    secondSwitch, secondRowLayout, sixthRowLayout, thirdRowLayout, subtitleText,
                    titleText);
        }
        // Runs only after a break. The String named missingId does not clash with the block label
        // of the same name, because Java keeps labels in a separate namespace. getResourceName
        // turns the numeric id into its full package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, so callers that catch only other
        // exception types do not intercept it. The message is the fixed prefix followed by that
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @androidx.annotation.NonNull
    public static SettingsItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
        // Provides the usual three-argument inflate signature and delegates without change, so
        // parent must again be non-null when attachToParent is true.
        return inflateAttached(inflater, parent, attachToParent);
    }

    /*
     * The rows under the names the My Schedule screen gives them: the content shown once the
     * schedule is loaded, the business-hours row and the timezone row.
     */
    @androidx.annotation.NonNull
    public ConstraintLayout getConstraintLayoutCv() {
        // Returns the same object as the public bottomLayout field, so anything set through either
        // name affects the same view.
        return bottomLayout;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getBusinessHr() {
        // An alias of eighthRowLayout; whichever view holds that row's id in the layout is what
        // this getter returns.
        return eighthRowLayout;
    }

    @androidx.annotation.NonNull
    public ConstraintLayout getTimezone() {
        // An alias of extraLayout, the view found by the lookup that follows the divider.
        return extraLayout;
    }
}
