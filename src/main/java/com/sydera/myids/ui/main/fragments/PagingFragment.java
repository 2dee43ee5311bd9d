/*
 * Runs the home screen's swipeable tabs (calls, messages and contacts, or only messages and
 * contacts when the app is messaging-only) and the connectivity switch that chooses between
 * minutes and data calling. onCreateView registers with EventBus, connects a ViewPager to the
 * inner TabPagerAdapter and a TabLayout, and then calls initCallMechSwitch to bind the switch
 * views and listeners; onDestroyView unregisters and closes the settings. EventBus handlers run on
 * the main thread and update tab badges and the theme. onResume rebuilds the switch state after a
 * 100 ms delay through refreshCallMechSwitch. The switch state is stored as the minutes mode in
 * AccountSettings, and handleE911 routes toggles either to E911 activation or to location checks,
 * based on the stored E911 status.
 */
package com.sydera.myids.ui.main.fragments;

import android.Manifest;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.messaging.ui.fragments.ThreadListFragment;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.setting.E911Activity;
import com.sydera.myids.ui.setting.RingtoneKey;
import com.sydera.myids.ui.setting.SettingsNavigator;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.ui.util.LocationPermissionHelper;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids_vvm.ui.view.VoicemailListView;
import com.sprint.multiline.R;

import engine.common.app.adapter.TabFragmentAdapter;
import engine.common.app.event.AlertEvent;
import engine.common.app.event.CallCountEvent;
import engine.common.app.event.ThemeChangeEvent;
import engine.common.app.event.ThreadCountEvent;
import engine.common.app.permission.request.AudioPermissionCodes;
import engine.common.app.permission.request.LocationPermissions;
import engine.common.app.settings.AccountSettings;
import engine.common.app.view.Refreshable;
import engine.common.base.ThemeColors;
import engine.common.base.util.Logger2;
import engine.common.voicemail.player.PlaybackView;
import engine.common.voicemail.player.VoicemailPlayer;
import engine.common.voicemail.state.SyncState;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PagingFragment extends Fragment {

    private static final String LOG_TAG = "PagingFragment";
    /**
     * One VoicemailPlayer shared by every instance; onPageSelected stops it when playback is
     * running as the user leaves a tab.
     */
    private static VoicemailPlayer sessionManager = VoicemailPlayer.getInstance();
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private TabPagerAdapter tabAdapter = null;
    /**
     * Index of the page last reported by onPageSelected. refreshFirstTab acts only while it is 0,
     * and onPageSelected reads it before overwriting it.
     */
    private int currentTab;
    /**
     * callBadgeClear and callBadgeVisible always hold opposite values. notifyCallCount flips them
     * only on a change between zero and nonzero, so the options menu is invalidated once per
     * change and not once per event.
     */
    private boolean callBadgeClear = true;
    /**
     * These follow the same opposite-pair rule as the call flags, driven by notifyThreadCount.
     */
    private boolean threadBadgeClear = true;
    private boolean callBadgeVisible = false;
    private boolean threadBadgeVisible = false;
    private AccountSettings prefs;
    /**
     * Replaced by ThemeUtils.getCurrentTheme() when a ThemeChangeEvent names a theme.
     */
    protected int themeResId = R.style.Theme_NoActionBarTheme;
    public LinearLayout dialerMechLayout;
    TextView dialerMechLabel;
    LinearLayout dialerSwitchLayout;
    TextView dialerSwitchText;
    public RelativeLayout connectivityTagLayout;
    private TextView connectivityTagLabel;
    /**
     * Set by the switch's touch listener, which fires before its click. handleE911 only opens the
     * E911 screen or shows its toast when this flag or the force flag is set, and then clears it.
     */
    private boolean touchPending;
    /**
     * Snapshot taken in initCallMechSwitch and reused by the click listener. refreshCallMechSwitch
     * uses its own local value instead.
     */
    private boolean hasActiveData;
    /**
     * Static flags set to true on a switch touch and in handleE911's location path; nothing in
     * this class sets them back to false.
     */
    public static boolean switchTouched;
    public static boolean locationRequested;
    private Refreshable currentFragment = null;
    /**
     * String resource ids in tab order, so indexOf on the list gives a tab's position. For
     * example, tab_messages is 1 in the full layout and 0 in tabTitlesAlt.
     */
    private Integer[] tabTitles = {R.string.tab_calls, R.string.tab_messages, R.string.tab_contacts};
    private Integer[] tabTitlesAlt = {R.string.tab_messages, R.string.tab_contacts};
    private PopupMenu popupMenu;
    /**
     * Set when selectTab moves away from page 0, passed to the first tab's onSearchStateChanged,
     * and cleared in onPageSelected.
     */
    private boolean pendingTabJump = false;


    private void noop() {

    }

    /**
     * Stores the requested page under "tabPosition"; onCreateView reads it back and passes it to
     * selectTab once the adapter is attached.
     */
    public static PagingFragment newInstance2(int tabPosition) {
        Logger2.verbose(LOG_TAG, "newInstance()");
        PagingFragment mInstance = new PagingFragment();
        Bundle args = new Bundle();
        args.putInt("tabPosition", tabPosition);
        mInstance.setArguments(args);
        return mInstance;
    }

    public PagingFragment() {
    }

    /**
     * The TabLayout's first child is the strip that holds one view per tab. Every tab is reset to
     * full opacity, then each tab except the one at position is dimmed to 0.5. For example,
     * position 1 dims tabs 0 and 2, and any position of 2 or more dims tabs 0 and 1. The
     * child-count guards cover the two-tab messaging-only layout.
     */
    private void updateTabAlpha(int position) {
        ViewGroup vg = ((ViewGroup) tabLayout.getChildAt(0));
        ((ViewGroup) vg.getChildAt(0)).setAlpha(1f);
        ((ViewGroup) vg.getChildAt(1)).setAlpha(1f);
        if (vg.getChildCount() > 2) ((ViewGroup) vg.getChildAt(2)).setAlpha(1f);
        switch (position) {
            case 0:
                ((ViewGroup) vg.getChildAt(1)).setAlpha(0.5f);
                if (vg.getChildCount() > 2) ((ViewGroup) vg.getChildAt(2)).setAlpha(0.5f);
                break;
            case 1:
                ((ViewGroup) vg.getChildAt(0)).setAlpha(0.5f);
                if (vg.getChildCount() > 2) ((ViewGroup) vg.getChildAt(2)).setAlpha(0.5f);
                break;
            default:
                ((ViewGroup) vg.getChildAt(0)).setAlpha(0.5f);
                ((ViewGroup) vg.getChildAt(1)).setAlpha(0.5f);
                break;
        }
    }

    /**
     * Fills a home_tab view: the label is tinted with the theme's accent color, and the count
     * badge is shown only when count is above 0, so 0 or a negative value hides it.
     */
    private void setTabLabel(View root, String label, int icon, int count) {
        if (root != null) {
            final TextView tvLabel = (TextView) root.findViewById(R.id.tab_label);
            if (tvLabel != null) {
                tvLabel.setText(label);
                tvLabel.setTextColor(ThemeUtils.getAccentColor(getActivity(), getActivity().getTheme()));
            }
            TextView tvCount = (TextView) root.findViewById(R.id.tab_count);
            tvCount.setVisibility((count > 0) ? View.VISIBLE : View.GONE);
            if (count > 0)
                tvCount.setText(String.valueOf(count));
        }
    }

    /**
     * Creates the adapter on first use so that onCreateView and later callers share one instance.
     */
    private TabPagerAdapter getTabAdapter() {
        if (tabAdapter == null) {
            tabAdapter = new TabPagerAdapter(getActivity(), getFragmentManager());
        }
        return tabAdapter;
    }

    /**
     * Only when the last selected page is 0, tells the first HomeFragment that its search state
     * changed, passing whether a jump away from page 0 is pending.
     */
    private void refreshFirstTab() {
        if (currentTab == 0) {
            HomeFragment firstFragment = tabAdapter.getFragment(0);
            if (firstFragment != null)
                firstFragment.onSearchStateChanged(true, pendingTabJump);
        }
    }

    /**
     * Re-applies the theme background and accent indicator to the tabs. It does nothing unless
     * both views exist, which in onCreateView means the adapter has already been created.
     */
    private void updateTabLayout() {
        Logger2.verbose(LOG_TAG, "createFragView()");
        if (tabLayout != null && viewPager != null) {
            int sdk = Build.VERSION.SDK_INT;
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
                tabLayout.setBackground(ThemeColors.getDrawable(ThemeColors.Element.ACTION_BAR));
            }
            final int primaryColor = ThemeUtils.getAccentColor(getActivity(), getActivity().getTheme());
            tabLayout.setSelectedTabIndicatorColor(primaryColor);

            tabAdapter.refreshTabs();
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                tabLayout.setElevation(0);
                viewPager.setElevation(0);
            }
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // Custom tab views are created only once. Later calls, such as a theme change,
                // just invalidate them, so badge counts already written into them are kept.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(tabAdapter.getTabView(i));
                } else
                    tab.getCustomView().invalidate();
            }
        }
    }

    /**
     * Fetches the current account's settings and also caches them in prefs, which onDestroyView
     * closes.
     */
    private AccountSettings loadPrefs() {
        prefs = MyIDsApplication.getAccountSettings();
        return prefs;
    }

    /**
     * Returns the filter text of the HomeFragment on the visible page, or null when the adapter
     * has no fragment there.
     */
    public String getCurrentTitle() {
        HomeFragment currentFragment = tabAdapter.getFragment(viewPager.getCurrentItem());
        if (currentFragment != null) {
            return currentFragment.getFilterText();
        }
        return null;
    }

    /**
     * Binds the dialer and connectivity views from rootView, sets their first visibility and label
     * from the stored settings (saving minutes mode where a rule forces it), and attaches the
     * switch listeners.
     */
    protected void initCallMechSwitch(View rootView) {
        Logger2.info(LOG_TAG, "initCallMechSwitch called");
        prefs = loadPrefs();
        if (rootView != null) {
            dialerMechLabel = (TextView) rootView.findViewById(R.id.dialer_mech_label);
            dialerMechLayout = (LinearLayout) rootView.findViewById(R.id.dialer_mech);

            connectivityTagLayout = (RelativeLayout) rootView.findViewById(R.id.parent_connectivity_tag);
            connectivityTagLabel = (TextView) rootView.findViewById(R.id.connectivity_tag_label);

            dialerSwitchLayout = (LinearLayout) rootView.findViewById(R.id.dialer_label_switch_forsmsonly);
            dialerSwitchText = (TextView) rootView.findViewById(R.id.dialer_label_switch_forsmsonly_text);

            // In messaging-only mode the switch row appears only for wifi-only accounts, with the
            // "message over wifi only" text; otherwise both dialer rows are hidden.
            if (MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) {
                dialerMechLabel.setVisibility(View.GONE);
                dialerSwitchLayout.setVisibility(View.VISIBLE);
                if (prefs.isWifiOnly()) {
                    dialerSwitchText.setText(getResources().getString(R.string.message_over_wifionly));
                } else {
                    dialerSwitchLayout.setVisibility(View.GONE);
                }
            } else {
                dialerSwitchLayout.setVisibility(View.GONE);
                dialerMechLayout.setVisibility(View.GONE);
            }

            if (connectivityTagLayout != null && prefs != null) {
                hasActiveData = MyIDsApplication.getSession().getDataSessionCount() > 0;

                // Wifi-only takes priority: the wifi-only label is shown and nothing is saved.
                if (prefs.isWifiOnly()) {
                    Logger2.info(LOG_TAG, "Wifi Is true setted");
                    connectivityTagLabel.setText(getResources().getString(R.string.dialer_show_wifi_only));
                } else {
                    Logger2.info(LOG_TAG, "Wifi is false");
                    // A call mode other than 2, or any active data session, fixes the label by
                    // call mode: mode 0 forces Minutes, and mode 1 forces Data only when the E911
                    // status is nonzero. Only call mode 2 with no data session reaches the E911
                    // rules below.
                    if (prefs.getCallMode() != 2 || hasActiveData) {

                        Logger2.info(LOG_TAG, "Disable Switch: " + prefs.getCallMode());
                        if (prefs.getCallMode() == 1) {
                            if (prefs.getE911Status() != 0) {
                                connectivityTagLayout.setAlpha(1);
                                connectivityTagLayout.setEnabled(false);
                                connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                prefs.setMinutesMode(false);
                                prefs.save(prefs.getId());
                            }
                        } else if (prefs.getCallMode() == 0) {
                            connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                            prefs.setMinutesMode(true);
                            prefs.save(prefs.getId());
                        }
                        connectivityTagLayout.setAlpha(1);
                    } else {

                        if (connectivityTagLayout != null && prefs != null) {

                            // With E911 supported, status 1 keeps Data when minutes mode is off,
                            // and any other status forces Minutes and saves it. Without E911
                            // support the label just mirrors the stored minutes mode, with no
                            // save.
                            if (MyIDsApplication.getAppConfig().getFeatures().isE911Supported()) {
                                if (prefs.getE911Status() == 1) {
                                    if (!prefs.isMinutesMode()) {
                                        connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                        prefs.setMinutesMode(false);
                                        prefs.save(prefs.getId());
                                    }
                                } else {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                                    prefs.setMinutesMode(true);
                                    prefs.save(prefs.getId());
                                }
                            } else {
                                if (!prefs.isMinutesMode()) {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                } else {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                                }
                            }
                        }
                    }
                }

                // Returning false lets the click listener still run; the touch marks the coming
                // click as user-initiated through touchPending.
                connectivityTagLayout.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        touchPending = true;
                        Logger2.debug(LOG_TAG, "Switch onTouch");
                        switchTouched = true;
                        return false;
                    }
                });

                // Settings are reloaded on every click so the lock check uses the current call
                // mode. A locked switch (call mode not 2, or data active) opens main settings
                // instead of toggling.
                connectivityTagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        prefs = loadPrefs();
                        if (prefs.getCallMode() != 2 || hasActiveData) {
                            Logger2.info(LOG_TAG, "Disable Switch");
                            refreshFirstTab();

                            SettingsNavigator.open(getActivity(), RingtoneKey.MainSettings, R.string.settings, true);
                            return;
                        }

                        // checkSelfPermission returns -1 (PERMISSION_DENIED) when RECORD_AUDIO is
                        // missing. In minutes mode this asks for it with request code 1127 and
                        // leaves the mode unchanged.
                        if ((!MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) && (prefs.isMinutesMode()) && ContextCompat.checkSelfPermission(MyIDsApplication.getAppContext(), Manifest.permission.RECORD_AUDIO) == -1) {
                            ActivityCompat.requestPermissions(getActivity(), AudioPermissionCodes.PERMISSIONS, 1127);
                        } else if (!MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) {
                            // Leaving minutes mode with E911 supported goes through handleE911
                            // with isChecked false. Otherwise the mode simply flips and is saved;
                            // for example, minutes on becomes off and the label reads Data.
                            if (MyIDsApplication.getAppConfig().getFeatures().isE911Supported() && prefs.isMinutesMode()) {
                                handleE911(!prefs.isMinutesMode(), true);
                            } else {
                                prefs.setMinutesMode((!prefs.isMinutesMode()));
                                if (prefs.isMinutesMode()) {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                                } else {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                }
                                prefs.save(prefs.getId());
                            }
                        }
                        // Cleared after every click path except the locked one, so a later
                        // programmatic handleE911 call is not treated as a touch.
                        touchPending = false;
                    }
                });
            }
        }
    }

    public boolean isCallBadgeVisible() {
        return callBadgeVisible;
    }

    public boolean isThreadBadgeVisible() {
        return threadBadgeVisible;
    }

    public boolean isCallBadgeClear() {
        return callBadgeClear;
    }

    public boolean isThreadBadgeClear() {
        return threadBadgeClear;
    }

    /**
     * Chooses what a switch change means from the stored E911 status and minutes mode. Each branch
     * also requires connectivityTagLabel, so nothing happens before initCallMechSwitch has run.
     * Settings are loaded only when prefs is null, and messaging-only apps return at once.
     */
    public void handleE911(boolean isChecked, boolean forceSwitchToE911) {

        if (prefs == null) {
            prefs = loadPrefs();
        }
        if (MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly())
            return;

        Logger2.info(LOG_TAG, "E911 status of Current Idnetity: " + prefs.getE911Status());
        int status = prefs.getE911Status();
        Logger2.info(LOG_TAG, "E911 Support feature is enabled");
        // Status 0 in minutes mode opens E911Activity with the requested state and a back-action
        // flag, but only for a touch or a forced switch.
        if (status == 0 && connectivityTagLabel != null && prefs.isMinutesMode()) {
            if (touchPending || forceSwitchToE911) {
                touchPending = false;
                Logger2.info(LOG_TAG, "E911 is Activation is going on.....");
                Intent intent = new Intent(getActivity(), E911Activity.class);
                intent.putExtra("ischecked", isChecked);
                intent.putExtra("backaction", true);
                startActivity(intent);

            }

        } else if (status == 2 && connectivityTagLabel != null && prefs.isMinutesMode()) {
            // Status 2 in minutes mode stores minutes mode as the opposite of isChecked. The toast
            // appears only when a real touch caused the change.
            Logger2.info(LOG_TAG, "E911 status is in Declined mode");
            if (touchPending || forceSwitchToE911) {
                prefs = loadPrefs();
                prefs.setMinutesMode(!isChecked);
                prefs.save(prefs.getId());
                if (touchPending) {
                    Toast.makeText(getActivity(), R.string.e911_service, Toast.LENGTH_SHORT).show();
                }
                touchPending = false;
            }
        } else if (status == 1 && connectivityTagLabel != null && (!prefs.isMinutesMode())
                && ContextCompat.checkSelfPermission(MyIDsApplication.getAppContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == -1) {
            // Status 1 outside minutes mode without coarse location asks for the location
            // permissions with request code 1114 and changes nothing else.
            ActivityCompat.requestPermissions(getActivity(), LocationPermissions.PERMISSIONS, 1114);
        } else if (status == 1 && connectivityTagLabel != null && (prefs.isMinutesMode()) && touchPending) {
            touchPending = false;
            locationRequested = true;
            switchTouched = true;
            boolean enabled = false;
            LocationManager lm = (LocationManager)
                    getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Any exception from the provider query leaves enabled false, so the GPS-off rule
            // below applies.
            try {
                enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception e) {
            }
            // With GPS off, the label and mode follow isChecked. With GPS on, the current minutes
            // mode is flipped, so minutes on becomes Data with minutes off.
            if (!enabled) {
                prefs = loadPrefs();
                if (isChecked) {
                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                    prefs.setMinutesMode(true);
                } else {
                    connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                    prefs.setMinutesMode(false);
                }
            } else {
                if (!prefs.isMinutesMode()) {
                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                    prefs.setMinutesMode(true);
                } else {
                    connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                    prefs.setMinutesMode(false);
                }
            }
            prefs.save(prefs.getId());
            // After saving, the location helper is asked to check the device's location settings
            // for this activity.
            LocationPermissionHelper.getInstance(getActivity()).checkLocationSettings(getActivity(), getActivity());
        }
    }

    /**
     * Returns the call badge flags to their cleared state so the next nonzero count invalidates
     * the menu again.
     */
    public void resetCallFlags() {
        callBadgeVisible = false;
        callBadgeClear = true;
    }

    /**
     * Same reset for the message badge flags.
     */
    public void resetThreadFlags() {
        threadBadgeVisible = false;
        threadBadgeClear = true;
    }

    /**
     * Ignored below API 16, where View.setBackground does not exist.
     */
    public void setTabBackground(Drawable drawable) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tabLayout.setBackground(drawable);
            tabLayout.invalidate();
        }
    }

    public void setCurrentPage(int currentPage) {
        Logger2.verbose(LOG_TAG, "Setting current page to " + currentPage);
        viewPager.setCurrentItem(currentPage);
    }

    public void setPopupMenu(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    /**
     * Shows notificationCount on the tab's badge using the red notification drawable.
     */
    public void setTabBadge(int tabIndex, int notificationCount) {
        this.setNotificationIcon2(tabIndex, R.drawable.notification_red, notificationCount);
    }

    /**
     * Does nothing until updateTabLayout has given the tab its custom view. A count of 0 or less
     * hides the badge text.
     */
    public void setNotificationIcon2(int tabIndex, int resourceId, int notificationCount) {
        Logger2.verbose(LOG_TAG, "setNotificationIcon(" + tabIndex + "," + notificationCount + ")");
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        if (tab != null) {
            View tabView = tab.getCustomView();
            if (tabView != null) {
                TextView tvCount = (TextView) tabView.findViewById(R.id.tab_count);
                tvCount.setVisibility((notificationCount > 0) ? View.VISIBLE : View.GONE);
                if (notificationCount > 0) {
                    tvCount.setText(String.valueOf(notificationCount));
                }
            }
        }
    }

    /**
     * Rebuilds the switch from the stored settings in several passes, where a later pass can
     * overwrite the label, alpha and minutes mode set by an earlier one. onResume is true when it
     * may jump to the E911 screen. Any exception is logged and the remaining passes are skipped.
     */
    public void refreshCallMechSwitch(boolean onResume) {
        try {
            prefs = loadPrefs();
            Logger2.info(LOG_TAG, "setOutBoundCallsSwitchFunctionality called");
            if (MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) {
                if (dialerMechLabel != null)
                    dialerMechLabel.setVisibility(View.GONE);
                if (dialerSwitchLayout != null) {
                    dialerSwitchLayout.setVisibility(View.VISIBLE);
                    if (prefs.isWifiOnly()) {
                        dialerSwitchText.setText(getResources().getString(R.string.message_over_wifionly));
                    } else {
                        dialerSwitchLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                if (dialerSwitchLayout != null)
                    dialerSwitchLayout.setVisibility(View.GONE);
            }

            // The connectivity rules below need the views bound by initCallMechSwitch.
            if (connectivityTagLayout == null || prefs == null) {
                return;
            }

            Logger2.info(LOG_TAG, "Call mechanism swtich status: " + prefs.isMinutesMode());

            if (connectivityTagLayout != null && prefs != null && getActivity() != null) {

                // With E911 supported, status 0 turns minutes mode on by both inner paths, whether
                // or not a registered number exists. The label then mirrors minutes mode and the
                // value is saved.
                if (MyIDsApplication.getAppConfig().getFeatures().isE911Supported()) {
                    Logger2.info(LOG_TAG, "E911 status of Current Idnetity is: " + prefs.getE911Status());
                    int status = prefs.getE911Status();
                    if (status == 0) {
                        if (!TextUtils.isEmpty(MyIDsApplication.getSession().getRegisteredNumber()) && status == 0 && !prefs.isMinutesMode()) {
                            prefs.setMinutesMode(true);
                            prefs.save(prefs.getId());
                        } else if (status == 0 && !prefs.isMinutesMode()) {
                            prefs.setMinutesMode(true);
                            prefs.save(prefs.getId());
                        }
                    }
                    if (prefs.isMinutesMode()) {
                        connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                        prefs.setMinutesMode(true);
                        prefs.save(prefs.getId());
                    } else {
                        connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                        prefs.setMinutesMode(false);
                        prefs.save(prefs.getId());
                    }
                    connectivityTagLayout.setAlpha(1);
                } else {
                    if (prefs.isMinutesMode()) {
                        connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                        prefs.setMinutesMode(true);
                        prefs.save(prefs.getId());
                    } else {
                        connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                        prefs.setMinutesMode(false);
                        prefs.save(prefs.getId());
                    }
                    connectivityTagLayout.setAlpha(1);
                }

            }
            // Recomputed here rather than taken from the field, so a data session that started
            // since init is seen.
            final boolean hasActiveData = MyIDsApplication.getSession().getDataSessionCount() > 0;
            // For wifi-only accounts the switch is always dimmed to 0.5. Call mode 0 also forces
            // minutes mode on and wifi-preferred off; other modes show the wifi-only label.
            if (prefs.isWifiOnly()) {
                Logger2.info(LOG_TAG, "Wifi is only true");
                if (prefs.getCallMode() == 0) {
                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                    prefs.setMinutesMode(true);
                    prefs.setWifiPreferred(false);
                    prefs.save(prefs.getId());
                    connectivityTagLayout.setAlpha(0.5f);
                } else {
                    connectivityTagLayout.setAlpha(0.5f);
                    connectivityTagLabel.setText(getResources().getString(R.string.dialer_show_wifi_only));
                }
            } else {
                Logger2.info(LOG_TAG, "Wifi is only false");
                // Call mode 2 with no data session first mirrors the stored mode. Then, if the
                // network is connected and a registered number exists, it forces Data, disabled
                // and dimmed; otherwise the switch is enabled at full opacity.
                if (prefs.getCallMode() == 2 && !hasActiveData) {
                    if (connectivityTagLayout != null && prefs != null) {
                        if (prefs.isMinutesMode()) {
                            connectivityTagLayout.setAlpha(1);
                            connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                            prefs.setMinutesMode(true);
                            prefs.save(prefs.getId());
                        } else {
                            connectivityTagLayout.setAlpha(1);
                            connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                            prefs.setMinutesMode(false);
                            prefs.save(prefs.getId());
                        }

                        if (MyIDsApplication.getAppConfig().getNetworkState().isConnected() && !TextUtils.isEmpty(MyIDsApplication.getSession().getRegisteredNumber())) {
                            if (connectivityTagLayout != null && prefs != null) {
                                connectivityTagLayout.setAlpha(0.5f);
                                connectivityTagLayout.setEnabled(false);
                                connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                prefs.setMinutesMode(false);
                                prefs.save(prefs.getId());
                            }
                        } else {
                            if (connectivityTagLayout != null && prefs != null) {
                                connectivityTagLayout.setAlpha(1);
                                connectivityTagLayout.setEnabled(true);
                                if (prefs.isMinutesMode()) {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                                    prefs.setMinutesMode(true);
                                    prefs.save(prefs.getId());
                                } else {
                                    connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                    prefs.setMinutesMode(false);
                                    prefs.save(prefs.getId());
                                }
                            }
                        }
                    }
                } else {
                    Logger2.info(LOG_TAG, "Disable Switch");
                    // Call mode 1 always ends with the Data label, minutes mode off and 0.5 alpha.
                    // When online and registered, with E911 status 0 and onResume true, it first
                    // passes to handleE911 with a forced switch.
                    if (prefs.getCallMode() == 1) {
                        if (MyIDsApplication.getAppConfig().getNetworkState().isConnected() && !TextUtils.isEmpty(MyIDsApplication.getSession().getRegisteredNumber())) {
                            if (prefs.getE911Status() == 0 && onResume) {
                                Logger2.info(LOG_TAG, "Go E911 T&C screen");
                                handleE911(true, true);
                            } else {
                                connectivityTagLayout.setEnabled(false);
                                connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                                prefs.setMinutesMode(false);
                                prefs.save(prefs.getId());
                            }

                        } else {
                            connectivityTagLayout.setEnabled(false);
                            connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                            prefs.setMinutesMode(false);
                            prefs.save(prefs.getId());
                        }

                        connectivityTagLabel.setText(getResources().getString(R.string.label_data));
                        prefs.setMinutesMode(false);
                        prefs.save(prefs.getId());
                        connectivityTagLayout.setAlpha(0.5f);
                    } else if (prefs.getCallMode() == 0) {
                        connectivityTagLabel.setText(getResources().getString(R.string.label_minutes));
                        prefs.setMinutesMode(true);
                        prefs.save(prefs.getId());
                        connectivityTagLayout.setAlpha(0.5f);
                    }
                    // Every path through this branch leaves the switch enabled, whatever the inner
                    // branches set.
                    connectivityTagLayout.setEnabled(true);
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "Exception  : " + e.getMessage());
        }
    }

    /**
     * Returns false only for a negative index or an unbound pager, and returns true even when the
     * page is already shown. Leaving page 0 marks a pending jump for refreshFirstTab.
     */
    public boolean selectTab(int pageIndex) {
        if (pageIndex >= 0 && viewPager != null) {
            if (viewPager.getCurrentItem() != pageIndex) {
                if (viewPager.getCurrentItem() == 0)
                    pendingTabJump = true;
                viewPager.setCurrentItem(pageIndex);
            }
            return true;
        }
        return false;
    }

    /**
     * The activity always updates its theme. Only a non-empty theme name re-applies the current
     * style, restyles the tabs and rebuilds the options menu.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotThemeChange(ThemeChangeEvent themeEvent) {
        Logger2.verbose(LOG_TAG, "Theme got changed");
        ((HomeActivity) getActivity()).updateTheme();
        if (themeEvent.themeName.length() > 0) {
            // a theme is really specified...
            themeResId = ThemeUtils.getCurrentTheme();
            getActivity().setTheme(themeResId);
            updateTabLayout();
            getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Ignores events for other identities and messaging-only apps. Example: with the badge clear,
     * a count of 3 shows it and invalidates the menu, a following 5 only updates the number, and 0
     * clears it and invalidates the menu again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyCallCount(CallCountEvent event) {
        try {
            if (event.identityId == MyIDsApplication.getCurrentIdentityId()) {
                if (!MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) {
                    // Modify the call count,
                    // index 0 is calls, 1 is text messages, and 2 for contacts...
                    setTabBadge(Arrays.asList(tabTitles).indexOf(R.string.tab_calls), event.count);
                    if (callBadgeClear && event.count != 0) {
                        callBadgeClear = false;
                        callBadgeVisible = true;
                        // Appear...
                        getActivity().invalidateOptionsMenu();
                    } else if (callBadgeVisible && event.count == 0) {
                        callBadgeVisible = false;
                        callBadgeClear = true;
                        // Disappear...
                        getActivity().invalidateOptionsMenu();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "notifyCallCount " + e.getMessage());
        }
    }

    /**
     * The messages tab is index 1 in the full layout and 0 when messaging-only. The flags flip
     * before the fragment check, so when no ThreadListFragment or activity is present the method
     * returns with the flags updated but no menu refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void notifyThreadCount(ThreadCountEvent event) {
        if (!isAdded())
            return;
        try {
            if (event.identityId == MyIDsApplication.getCurrentIdentityId()) {
                int tabIndex = (MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) ? Arrays.asList(tabTitlesAlt).indexOf(R.string.tab_messages) : Arrays.asList(tabTitles).indexOf(R.string.tab_messages);
                // Modify the msg count...
                setTabBadge(tabIndex, event.count);
                ThreadListFragment fr = (ThreadListFragment) getFragmentAt(tabIndex);
                if (threadBadgeClear && event.count != 0) {
                    threadBadgeClear = false;
                    threadBadgeVisible = true;
                    // Appear...
                    if (fr != null && fr.getActivity() != null)
                        fr.getActivity().invalidateOptionsMenu();
                    else
                        return;

                } else if (threadBadgeVisible && event.count == 0) {
                    threadBadgeVisible = false;
                    threadBadgeClear = true;
                    // Disappear...
                    if (fr != null && fr.getActivity() != null)
                        fr.getActivity().invalidateOptionsMenu();
                    else
                        return;

                }

            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "notifyThreadCount " + e.getMessage());
        }

    }

    /**
     * Shows the event's title and message only while attached to an activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertEvent(AlertEvent event) {
        Logger2.verbose(LOG_TAG, "Wifi or cellular network is not available.got an event");
        if (getActivity() != null)
            AppUtils.showAlert(getActivity(), event.title, event.message);
    }

    /**
     * Registers with EventBus before building the views, paired with unregister in onDestroyView.
     * The order matters: the adapter is attached before selectTab so the page exists,
     * setupWithViewPager creates the tabs before updateTabLayout gives them custom views, and
     * badges are written only after those views exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        EventBus.getDefault().register(this);

        View v = inflater.inflate(R.layout.home_fragment_layout, container, false);

        if (v != null) {

            viewPager = (ViewPager) v.findViewById(R.id.view_pager);
            //Tab Layout
            tabLayout = (com.google.android.material.tabs.TabLayout) v.findViewById(R.id.tab_layout);
            setHasOptionsMenu(true);
            if (viewPager != null) {

                // onPageScrolled fires repeatedly during a swipe. Each call dims the other tabs,
                // dismisses any open popup menus, and refreshes the visible page if it is
                // Refreshable; a failed cast is only logged.
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        updateTabAlpha(position);
                        if (getPopupMenu() != null) {
                            getPopupMenu().dismiss();
                            setPopupMenu(null);
                        }
                        if (HomeFragment.popupMenu != null) {
                            HomeFragment.popupMenu.dismiss();
                            HomeFragment.popupMenu = null;
                        }
                        try {
                            currentFragment = (Refreshable) getCurrentFragment();
                            if (currentFragment != null) {
                                currentFragment.refresh();
                            }

                        } catch (Exception e) {
                            Logger2.info(LOG_TAG, "Exception :" + e.getMessage());
                        }

                        getCurrentFragment();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        Logger2.debug(LOG_TAG, "onPageScrollStateChanged(): " + String.valueOf(state));
                    }

                    // refreshFirstTab runs before currentTab is updated, so it reacts to leaving
                    // page 0. The previous page's filter is then cleared and, unless the app is
                    // messaging-only, voicemail playback is paused and stopped.
                    @Override
                    public void onPageSelected(int position) {
                        Logger2.debug(LOG_TAG, "onPageSelected(): " + position);
                        int preTabPos = currentTab;
                        refreshFirstTab();
                        pendingTabJump = false;
                        currentTab = position;
                        HomeFragment homeFragment = tabAdapter.getFragment(preTabPos);
                        if (homeFragment != null) {
                            homeFragment.clearFilter();
                            if (!MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) {
                                PlaybackView playback = VoicemailListView.activePlayback;
                                if (playback != null)
                                    playback.pause();
                                if (VoicemailPlayer.isPlaying && sessionManager != null)
                                    sessionManager.stop();
                            }
                        }
                    }

                });

                //create Pager Adapter
                if (tabAdapter == null) {
                    tabAdapter = getTabAdapter();
                }
                viewPager.setAdapter(tabAdapter);

                // Arguments exist only when the fragment was created through newInstance2.
                if (getArguments() != null) {
                    selectTab(getArguments().getInt("tabPosition"));
                }

                //link TabLayout with Pager
                viewPager.setOffscreenPageLimit(2);
                if (tabLayout != null) {
                    tabLayout.setupWithViewPager(viewPager);
                }
            }

            updateTabLayout();

            // Only the calls slot gets an initial count, the missed-call total, which is 0 for
            // messaging-only apps. The loop writes every entry to the same tab, ending at i = 0,
            // so that tab is left showing notificationCount[0].
            int calls = (MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) ? 0 : ActivityState.getMissedCallCount();
            int[] notificationCount = new int[]{calls, 0, 0};
            for (int i = tabLayout.getTabCount() - 1; i >= 0; i--) {
                if (tabLayout.getTabAt(i) != null)
                    this.setNotificationIcon2((MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly()) ? Arrays.asList(tabTitlesAlt).indexOf(R.string.tab_messages) : Arrays.asList(tabTitles).indexOf(R.string.tab_calls), R.drawable.notification_red, notificationCount[i]);
            }
        }
        // initCallMechSwitch needs an attached activity for its resources and listeners.
        if (isAdded())
            initCallMechSwitch(v);
        return v;
    }

    /**
     * Unregisters so events stop reaching a fragment with no views, then closes the cached
     * settings.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

        if (prefs != null) {
            prefs.close();
        }
    }

    /**
     * The refresh is delayed by 100 ms and skipped if the fragment has detached by then. When
     * online and registered with a pending switch refresh, it runs with onResume false, so the
     * E911 jump is skipped, and the pending flag is cleared; in every other case it runs with
     * true.
     */
    @Override
    public void onResume() {
        super.onResume();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    if (MyIDsApplication.getAppConfig().getNetworkState().isConnected() && !TextUtils.isEmpty(MyIDsApplication.getSession().getRegisteredNumber()) && (SyncState.pendingSwitchRefresh)) {
                        refreshCallMechSwitch(false);
                        SyncState.pendingSwitchRefresh = false;
                    } else {
                        refreshCallMechSwitch(true);
                    }
                }
            }
        }, 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Pager adapter whose tab titles are chosen once in the constructor: tabTitles normally,
     * tabTitlesAlt when the app is messaging-only.
     */
    public class TabPagerAdapter extends TabFragmentAdapter {
        private Integer[] tabIds = tabTitles;
        private LayoutInflater inflater;

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(context, fm);
            inflater = (LayoutInflater) getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (MyIDsApplication.getAppConfig().getFeatures().isMessagingOnly())
                tabIds = tabTitlesAlt;
        }


        /**
         * Inflates one home_tab view. The label is skipped when the resolved string is empty or
         * reads "null". If inflation throws, the error is logged and null is returned, leaving
         * that tab without a custom view.
         */
        public View getTabView(int position) {
            View root = null;
            try {
                root = inflater.inflate(R.layout.home_tab, null, false);

                if (root != null) {
                    String str = getActivity().getString(tabIds[position]);
                    if (!(TextUtils.isEmpty(str) || str.equalsIgnoreCase("null")))
                        setTabLabel(root, str, R.drawable.notification_red, 0);
                }
            } catch (Exception e) {
                Logger2.error(LOG_TAG, "getTabView " + e.getMessage());
            }
            return root;
        }

    }

    /**
     * Returns null when the pager or adapter is not yet built, so onPageScrolled can call it
     * safely before setup completes.
     */
    public Fragment getCurrentFragment() {
        if (viewPager != null) {
            int currentItem = viewPager.getCurrentItem();
            PagingFragment.TabPagerAdapter adapter = tabAdapter;
            if (adapter != null) {
                return adapter.getFragment(currentItem);
            }
        }
        return null;
    }

    /**
     * Needs onCreateView to have bound the pager.
     */
    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public PopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Reads from the adapter directly, so it must not be called before onCreateView creates it.
     */
    public Fragment getFragmentAt(int position) {
        return tabAdapter.getFragment(position);
    }
}
