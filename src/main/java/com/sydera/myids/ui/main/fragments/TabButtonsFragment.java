/*
 * Drives the "#" and A-to-Z index strip beside a contact list. A touch on the strip is hit-tested
 * against its children, and an overlay shows the letter under the finger and moves with it. On up
 * or cancel the overlay hides, and registered ContactLoadListeners are told the touch ended and
 * are given the nearest tab, at or after the touched one, else before it, that has a contact for
 * the current account. Account settings are fetched in onCreate, used for every contact lookup and
 * closed in onDestroy.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.main.view.TabButtonsView;
import com.sprint.multiline.R;

import sdk.core.base.logging.Logger2;
import sdk.core.call.ui.ContactLoadListener;
import sdk.core.call.model.AccountSettings;

import java.util.ArrayList;
import java.util.List;

public class TabButtonsFragment extends Fragment implements View.OnTouchListener {

    public static final String TAG = "TabButtonsFragment";

    /**
     * Listeners are kept without duplicates because addListener checks membership first; they are
     * called in the order they were added.
     */
    private List<ContactLoadListener> listeners = new ArrayList<>();

    /**
     * Fetched in onCreate; its ID scopes every contact-by-initial lookup, and onDestroy closes it.
     */
    private AccountSettings identityManager;

    private RelativeLayout overlayLayout;
    private View rootView;
    private LinearLayout tabButtonsLayout;
    private TextView overlayText;

    /**
     * Child indexes from getTabIndexAt are used directly as indexes into this list, so the strip's
     * children must follow the same order: "#" first, then A to Z, 27 entries in all.
     */
    private List<TabButtonsView.TabButton> tabButtons;

    /**
     * "#" sits at index 0, so letter A is at index 1 and Z at index 26.
     */
    private void initTabButtons() {
        tabButtons = new ArrayList<>();

        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_27, "#"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_1, "A"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_2, "B"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_3, "C"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_4, "D"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_5, "E"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_6, "F"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_7, "G"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_8, "H"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_9, "I"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_10, "J"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_11, "K"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_12, "L"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_13, "M"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_14, "N"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_15, "O"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_16, "P"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_17, "Q"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_18, "R"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_19, "S"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_20, "T"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_21, "U"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_22, "V"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_23, "W"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_24, "X"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_25, "Y"));
        tabButtons.add(new TabButtonsView.TabButton(R.id.tab_button_26, "Z"));
    }

    // Returns the tab at aIndex if it has contacts, else the nearest following
    // one, else the nearest preceding one; null if none has contacts.
    private TabButtonsView.TabButton findNearestTab(int aIndex) {
        // Any exception, such as an index outside the list, is swallowed and ends in the null
        // return.
        TabButtonsView.TabButton selectedTabButton;
        try {
            selectedTabButton = tabButtons.get(aIndex);

            if (MyIDsApplication.getAppSettings()
                    .findContactByInitial(identityManager.getId(), selectedTabButton.label) != null) {
                return selectedTabButton;
            }

            for (int i = aIndex; i < tabButtons.size(); ++i) {
                selectedTabButton = tabButtons.get(i);

                if (MyIDsApplication.getAppSettings()
                        .findContactByInitial(identityManager.getId(), selectedTabButton.label) != null) {
                    return selectedTabButton;
                }

            }

            // The backward scan runs only after the forward one finds nothing; for example,
            // touching Z (26) with no Z contacts tries Y, X and so on down to "#".
            for (int i = aIndex - 1; i >= 0; --i) {
                selectedTabButton = tabButtons.get(i);

                if (MyIDsApplication.getAppSettings()
                        .findContactByInitial(identityManager.getId(), selectedTabButton.label) != null) {
                    return selectedTabButton;
                }
            }
        } catch (Exception e) {
        }

        return null;

    }

    /**
     * MotionEvent coordinates are relative to the strip, which is the same frame as each child's
     * getX and getY, so a point is compared directly with each child's box. Edges count as inside
     * and the loop stops at the first match, so a point on a shared edge goes to the earlier
     * child; -1 means no child was hit. Every child must be a TextView for the cast.
     */
    private int getTabIndexAt(final LinearLayout aTabButtonsLayout,
                              final float aX, final float aY) {
        int index = -1;
        for (int i = 0; i < aTabButtonsLayout.getChildCount(); i++) {
            final TextView tabButton = (TextView) aTabButtonsLayout
                    .getChildAt(i);
            if (tabButton != null) {
                final float startX = tabButton.getX();
                final float startY = tabButton.getY();
                final float boudariesX = tabButton.getWidth();
                final float boundariesY = tabButton.getHeight();
                boolean inRange = (aX >= startX && aX <= startX + boudariesX)
                        && (aY >= startY && aY <= startY + boundariesY);
                if (inRange) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Listeners hear that the touch ended even when the index is -1; a selection is sent only when
     * findNearestTab returns a tab.
     */
    private void handleUpEvent(final View aView, final int aIndex) {
        Logger2.debug(TAG, "handleUpEvent: " + aIndex);
        for (ContactLoadListener listener : listeners) {
            listener.onTabTouchEnded();
        }

        overlayLayout.setVisibility(View.GONE);
        if (aIndex != -1) {
            final TabButtonsView.TabButton selectedTabButton = findNearestTab(aIndex);
            if (selectedTabButton != null) {
                for (ContactLoadListener listener : listeners) {

                    listener.onTabSelected(aView, selectedTabButton);
                }

            }
        }
    }

    /**
     * The overlay moves vertically to the top of the first visible child that is either the
     * touched one or has an index above 21. For example, touching index 5 places it at child 5,
     * but touching index 25 places it at child 22 when that child is visible.
     */
    private void updateOverlay(final LinearLayout aTabButtonsLayout,
                               final int aIndex) {
        if (aIndex == -1) {
            return;
        }
        int overlayNewX = 0;
        boolean isNewPosSet = false;
        for (int i = 0; i < aTabButtonsLayout.getChildCount(); i++) {
            final TextView tabButton = (TextView) aTabButtonsLayout
                    .getChildAt(i);
            if (tabButton != null) {

                if (tabButton.getVisibility() == View.VISIBLE
                        && (i == aIndex || i > 21)) {
                    overlayNewX = tabButton.getTop();
                    isNewPosSet = true;
                    break;
                }
            }
        }
        if (isNewPosSet && overlayLayout != null) {
            overlayLayout.setTop(overlayNewX);

            // "A" is shown only when the list holds no entry at aIndex; otherwise the touched
            // tab's label is used.
            String overlabyTxt = "A";

            if (tabButtons != null && tabButtons.get(aIndex) != null) {
                overlabyTxt = tabButtons.get(aIndex).label;
            }

            if (overlayText != null) {
                overlayText.setText(overlabyTxt);
            }
        }
    }

    /**
     * Each listed button is looked up by ID in the root view and made visible; an ID that is
     * missing from the layout is skipped.
     */
    private void showTabButtons() {
        for (TabButtonsView.TabButton aButton : tabButtons) {
            final TextView tabButton = (TextView) rootView
                    .findViewById(aButton.id);
            if (tabButton != null) {
                tabButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void removeListener(ContactLoadListener aListener) {
        listeners.remove(aListener);
    }

    public void addListener(ContactLoadListener aListener) {
        if (!listeners.contains(aListener)) {
            listeners.add(aListener);
        }
    }

    /**
     * Returns the root inflated in onCreateView, so the result is null before that runs.
     */
    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.identityManager = MyIDsApplication.getAccountSettings();
        initTabButtons();
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                      Bundle aInstance) {
        Logger2.verbose(TAG, "onCreateView()");

        getArguments();
        Logger2.verbose(TAG, "onCreate()");
        setHasOptionsMenu(true);

        rootView = aInflater.inflate(R.layout.fragment_tab_buttons,
                aContainer, false);

        overlayLayout = (RelativeLayout) rootView
                .findViewById(R.id.tab_overlay);
        overlayLayout.setVisibility(View.GONE);

        tabButtonsLayout = (LinearLayout) rootView
                .findViewById(R.id.tab_buttons);
        // This fragment handles touches on the whole strip, not on the individual letter views.
        tabButtonsLayout.setOnTouchListener(this);

        tabButtonsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        overlayText = (TextView) rootView.findViewById(R.id.tab_overlay_text);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (this.identityManager != null) {
            this.identityManager.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showTabButtons();
    }

    /**
     * Every event, including moves, hit-tests and updates the overlay, so dragging changes the
     * letter shown. Returning true on ACTION_DOWN makes the strip the target for the rest of the
     * gesture, so later moves and the final up reach this method.
     */
    @Override
    public boolean onTouch(View aViwe, MotionEvent aETouchEvent) {
        boolean rv = false;

        int action = aETouchEvent.getAction();

        LinearLayout tabButtonsLayout = (LinearLayout) aViwe;
        final int tabIndex = getTabIndexAt((LinearLayout) aViwe,
                aETouchEvent.getX(), aETouchEvent.getY());
        if (tabIndex != -1) {
            Logger2.debug(TAG,
                    "Index: " + tabButtons.get(tabIndex).label);
            updateOverlay(tabButtonsLayout, tabIndex);
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                rv = true;

                for (ContactLoadListener listener : listeners) {
                    listener.onTabTouchStarted();
                }

                overlayLayout.setVisibility(View.VISIBLE);

                break;
            }

            // Cancel is treated like up, so an aborted gesture still hides the overlay and
            // notifies listeners; if the last position hit no child, the index is -1 and nothing
            // is selected.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                rv = true;
                Logger2.debug(TAG, "ACTION_UP - X: "
                        + aETouchEvent.getX() + "   Y: "
                        + aETouchEvent.getY());

                handleUpEvent(aViwe, tabIndex);

                break;
            }

        }
        return rv;
    }

    @Override
    public void onViewCreated(View aView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(aView, savedInstanceState);
    }
}
