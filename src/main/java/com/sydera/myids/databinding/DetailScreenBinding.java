/*
 * Binds the detail_screen layout and exposes a nested button-row binding plus its text views, two
 * text inputs, an icon, a scroll view and a toolbar. inflate builds the view tree from the layout
 * resource and hands its root to bind. bind finds every child by ID and builds the object through
 * the private constructor. Every child is required: the first one missing stops bind with a
 * NullPointerException naming its resource, and no binding is returned.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class DetailScreenBinding implements ViewBinding {
    /**
     * A binding of the view with ID section_binding, produced by DialogButtonsBinding.bind rather
     * than a plain view reference.
     */
    @NonNull public final DialogButtonsBinding sectionBinding;
    @NonNull public final MTextView titleView;
    @NonNull public final MTextView subtitleView;
    @NonNull public final EditText inputField;
    @NonNull public final ImageView iconView;
    /**
     * labelFirst through labelFifth come from two_labels_tv_1 through two_labels_tv_5. valueFirst
     * through valueThird come from two_labels_tv_11, two_labels_tv_22 and two_labels_tv_33. A
     * field renamed or an ID changed in the layout must be matched in bind.
     */
    @NonNull public final MTextView labelFirst;
    @NonNull public final MTextView labelSecond;
    @NonNull public final MTextView labelThird;
    @NonNull public final MTextView labelFourth;
    @NonNull public final MTextView labelFifth;
    @NonNull public final MTextView valueFirst;
    @NonNull public final MTextView valueSecond;
    @NonNull public final MTextView valueThird;
    @NonNull public final ScrollView scrollView;
    @NonNull public final MaterialToolbar toolbar;
    /**
     * The last four fields are declared in a different order from the constructor parameters. Only
     * the constructor order matters to the call in bind.
     */
    @NonNull public final MTextView privacyPolicyClick;
    @NonNull public final EditText enterTestOrg;
    @NonNull public final MTextView notificationSubTitle;
    @NonNull public final MTextView notificationTitle;
    @NonNull private final ConstraintLayout root;

    /**
     * Parameters are matched by position with the single call in bind: enterTestOrg comes before
     * privacyPolicyClick, and notificationTitle before notificationSubTitle. Swapping two
     * MTextView arguments would still compile and silently cross the fields.
     */
    private DetailScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull DialogButtonsBinding sectionBinding,
            @NonNull MTextView titleView,
            @NonNull MTextView subtitleView,
            @NonNull EditText inputField,
            @NonNull ImageView iconView,
            @NonNull MTextView labelFirst,
            @NonNull MTextView labelSecond,
            @NonNull MTextView labelThird,
            @NonNull MTextView labelFourth,
            @NonNull MTextView labelFifth,
            @NonNull MTextView valueFirst,
            @NonNull MTextView valueSecond,
            @NonNull MTextView valueThird,
            @NonNull ScrollView scrollView,
            @NonNull MaterialToolbar toolbar,
            @NonNull EditText enterTestOrg,
            @NonNull MTextView privacyPolicyClick,
            @NonNull MTextView notificationTitle,
            @NonNull MTextView notificationSubTitle) {
        this.root = rootView;
        this.sectionBinding = sectionBinding;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.inputField = inputField;
        this.iconView = iconView;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.valueFirst = valueFirst;
        this.valueSecond = valueSecond;
        this.valueThird = valueThird;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.enterTestOrg = enterTestOrg;
        this.privacyPolicyClick = privacyPolicyClick;
        this.notificationTitle = notificationTitle;
        this.notificationSubTitle = notificationSubTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Always inflated detached, then attached with addView only when requested. attachToParent
        // true therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.detail_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailScreenBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets every failed lookup leave through one break to the shared error
        // code. id is set before each required lookup so the message names the view that was
        // absent.
        missingId: {
            id = R.id.section_binding;
            View sectionBinding = ViewBindings.findChildViewById(rootView, R.id.section_binding);
            if (sectionBinding != null) {
                // The included section is bound before any other lookup. An exception raised
                // inside DialogButtonsBinding.bind therefore comes ahead of a missing title or
                // input.
                DialogButtonsBinding sectionBindingBinding = DialogButtonsBinding.bind(sectionBinding);
                id = R.id.titleView;
                MTextView titleView = ViewBindings.findChildViewById(rootView, R.id.titleView);
                if (titleView != null) {
                    id = R.id.subTitleView;
                    // The field is subtitleView but the ID is R.id.subTitleView. The two differ in
                    // case and must not be confused when editing the layout.
                    MTextView subtitleView = ViewBindings.findChildViewById(rootView, R.id.subTitleView);
                    if (subtitleView != null) {
                        id = R.id.input_field;
                        EditText inputField = ViewBindings.findChildViewById(rootView, R.id.input_field);
                        if (inputField != null) {
                            id = R.id.iv_icon;
                            ImageView iconView = ViewBindings.findChildViewById(rootView, R.id.iv_icon);
                            if (iconView != null) {
                                // The label and value views are checked in strict order. If
                                // two_labels_tv_3 and two_labels_tv_22 were both absent, the error
                                // would name two_labels_tv_3, because it is checked first.
                                id = R.id.two_labels_tv_1;
                                MTextView labelFirst = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_1);
                                if (labelFirst != null) {
                                    id = R.id.two_labels_tv_2;
                                    MTextView labelSecond = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_2);
                                    if (labelSecond != null) {
                                        id = R.id.two_labels_tv_3;
                                        MTextView labelThird = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_3);
                                        if (labelThird != null) {
                                            id = R.id.two_labels_tv_4;
                                            MTextView labelFourth = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_4);
                                            if (labelFourth != null) {
                                                id = R.id.two_labels_tv_5;
                                                MTextView labelFifth = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_5);
                                                if (labelFifth != null) {
                                                    id = R.id.two_labels_tv_11;
                                                    // The value views follow all five labels. A missing
                                                    // value view is only reported after every label has
                                                    // been found.
                                                    MTextView valueFirst = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_11);
                                                    if (valueFirst != null) {
                                                        id = R.id.two_labels_tv_22;
                                                        MTextView valueSecond = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_22);
                                                        if (valueSecond != null) {
                                                            id = R.id.two_labels_tv_33;
                                                            MTextView valueThird = ViewBindings.findChildViewById(rootView, R.id.two_labels_tv_33);
                                                            if (valueThird != null) {
                                                                id = R.id.scrollView;
                                                                ScrollView scrollView = ViewBindings.findChildViewById(rootView, R.id.scrollView);
                                                                if (scrollView != null) {
                                                                    id = R.id.toolbar;
                                                                    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                                    if (toolbar != null) {
                                                                        id = R.id.enter_test_org;
                                                                        // From here, each lookup passes id itself instead of
                                                                        // repeating the constant and leaves by an early
                                                                        // break instead of nesting deeper. The outcome is
                                                                        // the same as the nested checks above: the last
                                                                        // assigned id is reported.
                                                                        EditText enterTestOrg = ViewBindings.findChildViewById(rootView, id);
                                                                        if (enterTestOrg == null) {
                                                                          break missingId;
                                                                        }

                                                                        id = R.id.privacy_policy_click;
                                                                        // privacyPolicyClick is an MTextView like the
                                                                        // titles. A layout using another type there fails at
                                                                        // this assignment with ClassCastException, not with
                                                                        // the missing-view error.
                                                                        MTextView privacyPolicyClick = ViewBindings.findChildViewById(rootView, id);
                                                                        if (privacyPolicyClick == null) {
                                                                          break missingId;
                                                                        }

                                                                        id = R.id.notification_title;
                                                                        MTextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
                                                                        if (notificationTitle == null) {
                                                                          break missingId;
                                                                        }

                                                                        id = R.id.notification_sub_title;
                                                                        // This is the last required lookup. Once it
                                                                        // succeeds, every child of the constructor has been
                                                                        // found.
                                                                        MTextView notificationSubTitle = ViewBindings.findChildViewById(rootView, id);
                                                                        if (notificationSubTitle == null) {
                                                                          break missingId;
                                                                        }

                                                                        // All twenty fields are non-null at this point. The
                                                                        // cast throws ClassCastException if the root is not
                                                                        // a ConstraintLayout.
                                                                        return new DetailScreenBinding((ConstraintLayout) rootView, sectionBindingBinding, titleView, subtitleView, inputField, iconView, labelFirst, labelSecond, labelThird, labelFourth, labelFifth, valueFirst, valueSecond, valueThird, scrollView, toolbar, enterTestOrg, privacyPolicyClick, notificationTitle, notificationSubTitle);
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
                // Reached when a nested check below sectionBinding failed. The break sends control
                // to the same error code, where the most recent id decides the message.
                break missingId;
            }
            // Reached only when section_binding itself is absent, so id is still
            // R.id.section_binding.
            break missingId;
        }
        // For example, if only the toolbar is absent, id is R.id.toolbar and the name ends in
        // id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers handling a layout that does not match must catch NullPointerException. No
        // partial binding exists afterwards.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
