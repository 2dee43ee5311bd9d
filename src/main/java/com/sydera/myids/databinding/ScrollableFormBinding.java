/*
 * Binds the layout_scrollable_form layout to typed fields. The root is a ConstraintLayout, and the
 * fields are a progress bar, a NestedScrollView, a content container, a radio option group and
 * three MTextView texts. bind checks seven ids in a fixed order, then either builds the binding or
 * throws naming the first missing view. The inflate methods create the layout and delegate to
 * bind. getRadioGroup is a second accessor for optionGroup.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;

public final class ScrollableFormBinding implements ViewBinding {
    @androidx.annotation.NonNull
    public final LinearLayout contentLayout;

    @androidx.annotation.NonNull
    public final MTextView footerText;

    @androidx.annotation.NonNull
    public final MTextView headerText;

    /**
     * Read directly or through getRadioGroup; both yield this same reference.
     */
    @androidx.annotation.NonNull
    public final RadioGroup optionGroup;

    /**
     * The only private field, reached only via getRoot; it is the rootView bind received, cast to
     * ConstraintLayout.
     */
    @androidx.annotation.NonNull
    private final ConstraintLayout rootLayout;

    @androidx.annotation.NonNull
    public final ProgressBar progressBar;

    @androidx.annotation.NonNull
    public final NestedScrollView scrollView;

    @androidx.annotation.NonNull
    public final MTextView summaryText;

    /**
     * headerText, summaryText and footerText are all MTextView. The compiler does not catch a swap
     * of those three arguments in bind.
     */
    private ScrollableFormBinding(@androidx.annotation.NonNull final ConstraintLayout rootLayout, @androidx.annotation.NonNull final ProgressBar progressBar,
                                  @androidx.annotation.NonNull final LinearLayout contentLayout, @androidx.annotation.NonNull final MTextView headerText,
                                  @androidx.annotation.NonNull final RadioGroup optionGroup,
                                  @androidx.annotation.NonNull final NestedScrollView scrollView,
                                  @androidx.annotation.NonNull final MTextView summaryText,
                                  @androidx.annotation.NonNull final MTextView footerText) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.contentLayout = contentLayout;
        this.headerText = headerText;
        this.optionGroup = optionGroup;
        this.scrollView = scrollView;
        this.summaryText = summaryText;
        this.footerText = footerText;
    }

    @androidx.annotation.NonNull
    public static ScrollableFormBinding bind(@androidx.annotation.NonNull final View rootView) {
        // Id of the view being looked up; reported if that view is missing
        int id = R.id.progress_bar;
        // Missing views are reported in this order: progress_bar, form_content_layout,
        // header_text, option_group, scroll_view, summary_text, footer_text.
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
        if (progressBar != null) {
            id = R.id.form_content_layout;
            // contentLayout is filled from the form_content_layout id.
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.form_content_layout);
            if (contentLayout != null) {
                id = R.id.header_text;
                MTextView headerText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.header_text);
                if (headerText != null) {
                    id = R.id.option_group;
                    RadioGroup optionGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, R.id.option_group);
                    if (optionGroup != null) {
                        id = R.id.scroll_view;
                        NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_view);
                        if (scrollView != null) {
                            id = R.id.summary_text;
                            MTextView summaryText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.summary_text);
                            if (summaryText != null) {
                                id = R.id.footer_text;
                                MTextView footerText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.footer_text);
                                if (footerText != null) {
                                    // rootView must be a ConstraintLayout or this cast throws
                                    // ClassCastException. The cast is reached only after all seven
                                    // views are found.
                                    return new ScrollableFormBinding((ConstraintLayout) rootView, progressBar, contentLayout, headerText, optionGroup, scrollView, summaryText, footerText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id is the id of the lookup that returned null, set just before that lookup.
        String resourceName = rootView.getResources().getResourceName(id);
        // Example: if progress_bar through option_group are found but scroll_view is not, the
        // message ends with scroll_view's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @androidx.annotation.NonNull
    public static ScrollableFormBinding inflate(@androidx.annotation.NonNull final LayoutInflater inflater) {
        // No parent is given, so the root gets no container LayoutParams and stays detached.
        return ScrollableFormBinding.inflateWithParent(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ScrollableFormBinding inflateWithParent(@androidx.annotation.NonNull final LayoutInflater inflater,
                                                          @androidx.annotation.Nullable final ViewGroup parent,
                                                          final boolean attachToParent) {
        // The attach flag is always false, so the inflater returns the form root, which bind
        // casts. When parent is non-null, it still supplies that root's LayoutParams.
        View view = inflater.inflate(R.layout.layout_scrollable_form, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true. The view is added before bind,
            // so a bind failure leaves it in parent.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    @androidx.annotation.NonNull
    public ConstraintLayout getRoot() {
        // Same object as the rootView given to bind.
        return rootLayout;
    }

    /** Callers name the option group radioGroup. */
    @androidx.annotation.NonNull
    public RadioGroup getRadioGroup() {
        // Returns the optionGroup field itself, so changes made through either name affect the
        // same RadioGroup.
        return optionGroup;
    }
}
