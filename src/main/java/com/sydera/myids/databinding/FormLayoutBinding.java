/*
 * Holds direct references to the views of the form_layout resource, so callers need no
 * findViewById calls of their own. Both inflate overloads inflate that resource and pass the root
 * to bind. bind looks up each child by id, requires most of them to exist, wraps the included row
 * in its own AppBarBinding, and hands everything to the private constructor. Every reference is a
 * final field set once, and getRoot returns the LinearLayout at the top of the tree. When a
 * required view is absent, bind throws rather than returning a partly filled binding.
 */
package com.sydera.myids.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.materialswitch.MaterialSwitch;
import com.sydera.myids.R;
import com.sydera.myids.views.MTextView;
import com.sydera.myids.views.NorrizoCopyEditText;

import androidx.viewbinding.ViewBindings;

/**
 * Implements the ViewBinding contract, which here asks only for getRoot. All lookups happen once
 * in bind, so keeping an instance costs no further searching of the view tree.
 */
public final class FormLayoutBinding implements androidx.viewbinding.ViewBinding {
    /**
     * A binding object rather than a plain view. bind looks up only the include's root and then
     * delegates to AppBarBinding.bind, so the included layout's children are reached through this
     * object.
     */
    @androidx.annotation.NonNull
    public final AppBarBinding includedRow;

    @androidx.annotation.NonNull
    public final ConstraintLayout actionPanel;

    /**
     * Nullable because bind looks it up without a null check, so it is null whenever the inflated
     * tree has no view with R.id.headerImage, and callers must test it before use. The same holds
     * for filterSpinner and titleText, the only other nullable fields.
     */
    @androidx.annotation.Nullable
    public final ImageView headerImage;

    @androidx.annotation.NonNull
    public final ConstraintLayout bottomPanel;

    @androidx.annotation.NonNull
    public final MTextView counterText;

    @androidx.annotation.NonNull
    public final ImageView arrowIcon;

    @androidx.annotation.NonNull
    public final ImageView checkIcon;

    @androidx.annotation.NonNull
    public final CoordinatorLayout coordinatorLayout;

    @androidx.annotation.NonNull
    public final ImageView closeIcon;

    @androidx.annotation.NonNull
    public final ConstraintLayout detailPanel;

    @androidx.annotation.NonNull
    public final ConstraintLayout eighthPanel;

    @androidx.annotation.NonNull
    public final ImageView eighthIcon;

    @androidx.annotation.NonNull
    public final ConstraintLayout fifthPanel;

    @androidx.annotation.NonNull
    public final ImageView fifthIcon;

    @androidx.annotation.NonNull
    public final ConstraintLayout fourthPanel;

    @androidx.annotation.NonNull
    public final ImageView fourthIcon;

    @androidx.annotation.NonNull
    public final ConstraintLayout footerPanel;

    @androidx.annotation.Nullable
    public final Spinner filterSpinner;

    /**
     * The eight numbered panels and the ten numbered icons are all required. bind checks panels
     * first through eighth, then icons first through tenth, so the first missing one in that
     * sequence is the one named in the exception.
     */
    @androidx.annotation.NonNull
    public final ConstraintLayout firstPanel;

    @androidx.annotation.NonNull
    public final ImageView firstIcon;

    @androidx.annotation.NonNull
    public final CardView detailCard;

    /**
     * The first required view bind checks. If it is missing, the exception names summaryCard even
     * when later views are missing as well.
     */
    @androidx.annotation.NonNull
    public final CardView summaryCard;

    @androidx.annotation.NonNull
    public final MaterialSwitch enableSwitch;

    @androidx.annotation.NonNull
    public final MTextView hintText;

    /**
     * Typed as NorrizoCopyEditText, so the view with R.id.inputEdit must be that class or a
     * subclass. Otherwise the cast in bind fails with ClassCastException rather than the
     * missing-view exception, and the same applies to every other typed field here.
     */
    @androidx.annotation.NonNull
    public final NorrizoCopyEditText inputEdit;

    @androidx.annotation.NonNull
    public final MTextView labelText;

    @androidx.annotation.NonNull
    public final ConstraintLayout seventhPanel;

    @androidx.annotation.NonNull
    public final ImageView seventhIcon;

    @androidx.annotation.NonNull
    public final ConstraintLayout thirdPanel;

    @androidx.annotation.NonNull
    public final ImageView thirdIcon;

    @androidx.annotation.NonNull
    public final ConstraintLayout sixthPanel;

    @androidx.annotation.NonNull
    public final ImageView sixthIcon;

    @androidx.annotation.Nullable
    public final MTextView titleText;

    /**
     * bind requires this view but sets no adapter or layout manager on it, so the caller must
     * supply both before any items are displayed.
     */
    @androidx.annotation.NonNull
    public final RecyclerView itemList;

    @androidx.annotation.NonNull
    public final ConstraintLayout secondPanel;

    @androidx.annotation.NonNull
    public final ImageView secondIcon;

    @androidx.annotation.NonNull
    public final MTextView subtitleText;

    @androidx.annotation.NonNull
    public final ImageView tenthIcon;

    @androidx.annotation.NonNull
    public final ImageView statusIcon;

    @androidx.annotation.NonNull
    public final ImageView ninthIcon;

    @androidx.annotation.NonNull
    public final ImageView menuIcon;

    /**
     * Private, so an instance comes only from bind, which has already checked every NonNull
     * argument; the constructor only stores references and performs no lookups. Parameters are
     * positional and many share the type ImageView or ConstraintLayout, so the argument list in
     * bind must keep exactly this order: a swap would still compile and silently bind the wrong
     * views.
     */
    private FormLayoutBinding(@androidx.annotation.NonNull LinearLayout rootView,
                              @androidx.annotation.NonNull AppBarBinding includedRow,
                              @androidx.annotation.NonNull ConstraintLayout actionPanel,
                              @androidx.annotation.Nullable ImageView headerImage,
                              @androidx.annotation.NonNull ConstraintLayout bottomPanel,
                              @androidx.annotation.NonNull MTextView counterText,
                              @androidx.annotation.NonNull ImageView arrowIcon,
                              @androidx.annotation.NonNull ImageView checkIcon,
                              @androidx.annotation.NonNull CoordinatorLayout coordinatorLayout,
                              @androidx.annotation.NonNull ImageView closeIcon,
                              @androidx.annotation.NonNull ConstraintLayout detailPanel,
                              @androidx.annotation.NonNull ConstraintLayout eighthPanel,
                              @androidx.annotation.NonNull ImageView eighthIcon,
                              @androidx.annotation.NonNull ConstraintLayout fifthPanel,
                              @androidx.annotation.NonNull ImageView fifthIcon,
                              @androidx.annotation.NonNull ConstraintLayout fourthPanel,
                              @androidx.annotation.NonNull ImageView fourthIcon,
                              @androidx.annotation.NonNull ConstraintLayout footerPanel,
                              @androidx.annotation.Nullable Spinner filterSpinner,
                              @androidx.annotation.NonNull ConstraintLayout firstPanel,
                              @androidx.annotation.NonNull ImageView firstIcon,
                              @androidx.annotation.NonNull CardView detailCard,
                              @androidx.annotation.NonNull CardView summaryCard,
                              @androidx.annotation.NonNull MaterialSwitch enableSwitch,
                              @androidx.annotation.NonNull MTextView hintText,
                              @androidx.annotation.NonNull NorrizoCopyEditText inputEdit,
                              @androidx.annotation.NonNull MTextView labelText,
                              @androidx.annotation.NonNull ConstraintLayout seventhPanel,
                              @androidx.annotation.NonNull ImageView seventhIcon,
                              @androidx.annotation.NonNull ConstraintLayout thirdPanel,
                              @androidx.annotation.NonNull ImageView thirdIcon,
                              @androidx.annotation.NonNull ConstraintLayout sixthPanel,
                              @androidx.annotation.NonNull ImageView sixthIcon,
                              @androidx.annotation.Nullable MTextView titleText,
                              @androidx.annotation.NonNull RecyclerView itemList,
                              @androidx.annotation.NonNull ConstraintLayout secondPanel,
                              @androidx.annotation.NonNull ImageView secondIcon,
                              @androidx.annotation.NonNull MTextView subtitleText,
                              @androidx.annotation.NonNull ImageView tenthIcon,
                              @androidx.annotation.NonNull ImageView statusIcon,
                              @androidx.annotation.NonNull ImageView ninthIcon,
                              @androidx.annotation.NonNull ImageView menuIcon) {
        // rootLayout is declared at the end of the class, but because it is final it must still be
        // assigned here along with every other field.
        this.rootLayout = rootView;
        this.includedRow = includedRow;
        this.actionPanel = actionPanel;
        this.headerImage = headerImage;
        this.bottomPanel = bottomPanel;
        this.counterText = counterText;
        this.arrowIcon = arrowIcon;
        this.checkIcon = checkIcon;
        this.coordinatorLayout = coordinatorLayout;
        this.closeIcon = closeIcon;
        this.detailPanel = detailPanel;
        this.eighthPanel = eighthPanel;
        this.eighthIcon = eighthIcon;
        this.fifthPanel = fifthPanel;
        this.fifthIcon = fifthIcon;
        this.fourthPanel = fourthPanel;
        this.fourthIcon = fourthIcon;
        this.footerPanel = footerPanel;
        this.filterSpinner = filterSpinner;
        this.firstPanel = firstPanel;
        this.firstIcon = firstIcon;
        this.detailCard = detailCard;
        this.summaryCard = summaryCard;
        this.enableSwitch = enableSwitch;
        this.hintText = hintText;
        this.inputEdit = inputEdit;
        this.labelText = labelText;
        this.seventhPanel = seventhPanel;
        this.seventhIcon = seventhIcon;
        this.thirdPanel = thirdPanel;
        this.thirdIcon = thirdIcon;
        this.sixthPanel = sixthPanel;
        this.sixthIcon = sixthIcon;
        this.titleText = titleText;
        this.itemList = itemList;
        this.secondPanel = secondPanel;
        this.secondIcon = secondIcon;
        this.subtitleText = subtitleText;
        this.tenthIcon = tenthIcon;
        this.statusIcon = statusIcon;
        this.ninthIcon = ninthIcon;
        this.menuIcon = menuIcon;
    }

    /**
     * Inflates with no parent, so the layout_ attributes on the root element are not applied. Use
     * the three-argument form when the view will live inside a known ViewGroup.
     */
    @androidx.annotation.NonNull
    public static FormLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true, because it is
     * dereferenced to add the view.
     */
    @androidx.annotation.NonNull
    public static FormLayoutBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
                                            @androidx.annotation.Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Always passes false as the attach flag, even when attachToParent is true, so parent is
        // used only to build the root's LayoutParams. This keeps the View returned by inflate the
        // layout's own root instead of parent, and attachment happens explicitly below.
        View root = inflater.inflate(R.layout.form_layout, parent, false);
        if (attachToParent) {
            // Adding the root before bind does not change any lookup, because bind searches only
            // below the layout's root.
            parent.addView(root);
        }
        // The binding keeps the same root object passed to bind, so getRoot gives the inflated
        // layout, never parent.
        return bind(root);
    }

    /**
     * Works on its own for a tree inflated elsewhere, provided that tree came from form_layout.
     * Each view is looked up once with ViewBindings.findChildViewById, which searches rootView's
     * children and their subtrees. The references are fixed afterwards, so views replaced later in
     * the hierarchy are not reflected.
     */
    @androidx.annotation.NonNull
    public static FormLayoutBinding bind(@androidx.annotation.NonNull View rootView) {
        // Holds the id of the required view currently being checked. Each required lookup assigns
        // it first, so that when a null sends control past the nested ifs, the throw at the end
        // can name the failing view.
        int id;
        // Optional, so it is looked up before id is first set and without a test; a null result
        // simply flows into the constructor.
        ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.headerImage);
        id = R.id.summaryCard;
        CardView summaryCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.summaryCard);
        // Each required lookup opens a nested block. Execution reaches the constructor call only
        // if every test passes, and any null falls through all the closing braces to the throw.
        if (summaryCard != null) {
            id = R.id.firstPanel;
            // Example: if the tree had summaryCard but no firstPanel, id now holds R.id.firstPanel
            // and the test below fails. The remaining lookups are skipped, and the message reads
            // Missing required view with ID: com.sydera.myids:id/firstPanel.
            ConstraintLayout firstPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.firstPanel);
            if (firstPanel != null) {
                id = R.id.secondPanel;
                ConstraintLayout secondPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.secondPanel);
                if (secondPanel != null) {
                    id = R.id.thirdPanel;
                    ConstraintLayout thirdPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.thirdPanel);
                    if (thirdPanel != null) {
                        id = R.id.fourthPanel;
                        ConstraintLayout fourthPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fourthPanel);
                        if (fourthPanel != null) {
                            id = R.id.fifthPanel;
                            ConstraintLayout fifthPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.fifthPanel);
                            if (fifthPanel != null) {
                                id = R.id.sixthPanel;
                                ConstraintLayout sixthPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.sixthPanel);
                                if (sixthPanel != null) {
                                    id = R.id.seventhPanel;
                                    ConstraintLayout seventhPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.seventhPanel);
                                    if (seventhPanel != null) {
                                        // titleText and filterSpinner are optional and sit inside
                                        // the seventhPanel block only because of their place in
                                        // the sequence. Their lookups never change id, and a null
                                        // for either does not stop binding.
                                        MTextView titleText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.titleText);
                                        Spinner filterSpinner = (Spinner) ViewBindings.findChildViewById(rootView, R.id.filterSpinner);
                                        id = R.id.eighthPanel;
                                        ConstraintLayout eighthPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.eighthPanel);
                                        if (eighthPanel != null) {
                                            id = R.id.firstIcon;
                                            // The icons are checked in numeric order, first
                                            // through tenth, right after the eight panels.
                                            ImageView firstIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.firstIcon);
                                            if (firstIcon != null) {
                                                id = R.id.secondIcon;
                                                ImageView secondIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.secondIcon);
                                                if (secondIcon != null) {
                                                    id = R.id.thirdIcon;
                                                    ImageView thirdIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.thirdIcon);
                                                    if (thirdIcon != null) {
                                                        id = R.id.fourthIcon;
                                                        ImageView fourthIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.fourthIcon);
                                                        if (fourthIcon != null) {
                                                            id = R.id.fifthIcon;
                                                            ImageView fifthIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.fifthIcon);
                                                            if (fifthIcon != null) {
                                                                id = R.id.sixthIcon;
                                                                ImageView sixthIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.sixthIcon);
                                                                if (sixthIcon != null) {
                                                                    id = R.id.seventhIcon;
                                                                    ImageView seventhIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.seventhIcon);
                                                                    if (seventhIcon != null) {
                                                                        id = R.id.eighthIcon;
                                                                        ImageView eighthIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.eighthIcon);
                                                                        if (eighthIcon != null) {
                                                                            id = R.id.ninthIcon;
                                                                            ImageView ninthIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.ninthIcon);
                                                                            if (ninthIcon != null) {
                                                                                id = R.id.tenthIcon;
                                                                                ImageView tenthIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.tenthIcon);
                                                                                if (tenthIcon != null) {
                                                                                    // The field actionPanel is filled from
                                                                                    // R.id.action_panel. Renaming that id in the layout
                                                                                    // means changing this line and the lookup below, not
                                                                                    // the field name.
                                                                                    id = R.id.action_panel;
                                                                                    ConstraintLayout actionPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.action_panel);
                                                                                    if (actionPanel != null) {
                                                                                        id = R.id.arrowIcon;
                                                                                        ImageView arrowIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.arrowIcon);
                                                                                        if (arrowIcon != null) {
                                                                                            id = R.id.checkIcon;
                                                                                            ImageView checkIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.checkIcon);
                                                                                            if (checkIcon != null) {
                                                                                                id = R.id.detailPanel;
                                                                                                ConstraintLayout detailPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.detailPanel);
                                                                                                if (detailPanel != null) {
                                                                                                    id = R.id.statusIcon;
                                                                                                    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.statusIcon);
                                                                                                    if (statusIcon != null) {
                                                                                                        id = R.id.detailCard;
                                                                                                        CardView detailCard = (CardView) ViewBindings.findChildViewById(rootView, R.id.detailCard);
                                                                                                        if (detailCard != null) {
                                                                                                            id = R.id.enableSwitch;
                                                                                                            MaterialSwitch enableSwitch = (MaterialSwitch) ViewBindings.findChildViewById(rootView, R.id.enableSwitch);
                                                                                                            if (enableSwitch != null) {
                                                                                                                id = R.id.labelText;
                                                                                                                MTextView labelText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.labelText);
                                                                                                                if (labelText != null) {
                                                                                                                    id = R.id.inputEdit;
                                                                                                                    NorrizoCopyEditText inputEdit = (NorrizoCopyEditText) ViewBindings.findChildViewById(rootView, R.id.inputEdit);
                                                                                                                    if (inputEdit != null) {
                                                                                                                        id = R.id.coordinatorLayout;
                                                                                                                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, R.id.coordinatorLayout);
                                                                                                                        if (coordinatorLayout != null) {
                                                                                                                            id = R.id.closeIcon;
                                                                                                                            ImageView closeIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.closeIcon);
                                                                                                                            if (closeIcon != null) {
                                                                                                                                id = R.id.menuIcon;
                                                                                                                                ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.menuIcon);
                                                                                                                                if (menuIcon != null) {
                                                                                                                                    id = R.id.footerPanel;
                                                                                                                                    ConstraintLayout footerPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.footerPanel);
                                                                                                                                    if (footerPanel != null) {
                                                                                                                                        id = R.id.itemList;
                                                                                                                                        RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.itemList);
                                                                                                                                        if (itemList != null) {
                                                                                                                                            id = R.id.subtitleText;
                                                                                                                                            MTextView subtitleText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.subtitleText);
                                                                                                                                            if (subtitleText != null) {
                                                                                                                                                id = R.id.hintText;
                                                                                                                                                MTextView hintText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.hintText);
                                                                                                                                                if (hintText != null) {
                                                                                                                                                    id = R.id.includedRow;
                                                                                                                                                    // Found as an untyped View and then wrapped rather
                                                                                                                                                    // than cast, because the field holds a binding
                                                                                                                                                    // object and not a widget. The include is still
                                                                                                                                                    // required: a null here ends at the throw like any
                                                                                                                                                    // other view.
                                                                                                                                                    View includedRowView = ViewBindings.findChildViewById(rootView, R.id.includedRow);
                                                                                                                                                    if (includedRowView != null) {
                                                                                                                                                        // The nested binding is created before bottomPanel
                                                                                                                                                        // and counterText are checked, so it is discarded if
                                                                                                                                                        // either of those is missing.
                                                                                                                                                        AppBarBinding includedRow = AppBarBinding.bind(includedRowView);
                                                                                                                                                        id = R.id.bottomPanel;
                                                                                                                                                        ConstraintLayout bottomPanel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bottomPanel);
                                                                                                                                                        if (bottomPanel != null) {
                                                                                                                                                            id = R.id.counterText;
                                                                                                                                                            MTextView counterText = (MTextView) ViewBindings.findChildViewById(rootView, R.id.counterText);
                                                                                                                                                            if (counterText != null) {
                                                                                                                                                                // The cast to LinearLayout is not checked at compile
                                                                                                                                                                // time. A root of another class throws
                                                                                                                                                                // ClassCastException here, after all lookups have
                                                                                                                                                                // already succeeded. Arguments follow the
                                                                                                                                                                // constructor's parameter order, not the order of
                                                                                                                                                                // the lookups.
                                                                                                                                                                return new FormLayoutBinding((LinearLayout) rootView,
                                                                                                                                                                        includedRow,
                                                                                                                                                                        actionPanel,
                                                                                                                                                                        headerImage,
                                                                                                                                                                        bottomPanel,
                                                                                                                                                                        counterText,
                                                                                                                                                                        arrowIcon,
                                                                                                                                                                        checkIcon,
                                                                                                                                                                        coordinatorLayout,
                                                                                                                                                                        closeIcon,
                                                                                                                                                                        detailPanel,
                                                                                                                                                                        eighthPanel,
                                                                                                                                                                        eighthIcon,
                                                                                                                                                                        fifthPanel,
                                                                                                                                                                        fifthIcon,
                                                                                                                                                                        fourthPanel,
                                                                                                                                                                        fourthIcon,
                                                                                                                                                                        footerPanel,
                                                                                                                                                                        filterSpinner,
                                                                                                                                                                        firstPanel,
                                                                                                                                                                        firstIcon,
                                                                                                                                                                        detailCard,
                                                                                                                                                                        summaryCard,
                                                                                                                                                                        enableSwitch,
                                                                                                                                                                        hintText,
                                                                                                                                                                        inputEdit,
                                                                                                                                                                        labelText,
                                                                                                                                                                        seventhPanel,
                                                                                                                                                                        seventhIcon,
                                                                                                                                                                        thirdPanel,
                                                                                                                                                                        thirdIcon,
                                                                                                                                                                        sixthPanel,
                                                                                                                                                                        sixthIcon,
                                                                                                                                                                        titleText,
                                                                                                                                                                        itemList,
                                                                                                                                                                        secondPanel,
                                                                                                                                                                        secondIcon,
                                                                                                                                                                        subtitleText,
                                                                                                                                                                        tenthIcon,
                                                                                                                                                                        statusIcon,
                                                                                                                                                                        ninthIcon,
                                                                                                                                                                        menuIcon);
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
        // Reached only when some required lookup returned null, with id still holding the id
        // assigned just before that lookup. getResourceName renders it as package:type/entry and
        // throws Resources.NotFoundException if the id has no resource entry.
        String missingResourceName = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning a binding with null fields keeps the NonNull
        // annotations true for every instance that bind returns.
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }

    /**
     * Returns the same LinearLayout object that bind received. This is the view a caller places on
     * screen, and every other field points into its subtree.
     */
    @androidx.annotation.NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Set only by the constructor from the cast rootView, so it is never null for an instance
     * produced by bind.
     */
    @androidx.annotation.NonNull
    private final LinearLayout rootLayout;
}
