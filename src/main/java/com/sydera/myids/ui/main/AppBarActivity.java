package com.sydera.myids.ui.main;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.myids.app.CrashHandler;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.ui.util.ProfileIconProvider;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import shared.lib.base.ThemeColors;
import shared.lib.base.logging.Logger2;
import shared.lib.service.events.IdentityStatusEvent;
import shared.lib.service.events.ProfileIconChangeEvent;
import shared.lib.service.events.RegistrationStateEvent;
import shared.lib.service.events.ThemeChangeEvent;
import shared.lib.service.model.AccountSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity class for setting custom actionbar
 *
 */
public class AppBarActivity extends NorrizoGoodAppCompatActivity {

    private static final String LOG_TAG = "AppBarActivity";
    protected Context appContext;

    /**
     * The Toolbar managed by this activity
     */
    protected Toolbar toolbar;
    protected AppBarLayout appBarLayout;

    protected AccountSettings userProfile;
    protected ProfileIconProvider profileIconProvider;

    /**
     * Default until applyTheme replaces it with ThemeUtils.getCurrentTheme() in onCreate.
     */
    protected int themeResId = R.style.Theme_NoActionBarTheme;
    protected boolean profileIconEnabled = true;
    protected boolean subtitleEnabled = true;
    /**
     * When true, onResume skips updateTitle and theme change events are ignored entirely.
     */
    protected boolean suppressUpdates = false;
    protected boolean titleEnabled = true;

    /**
     * Must be set through setContentLayout, as a subclass constructor does, before onCreate runs,
     * because onCreate passes it straight to setContentView. Left at 0, that call throws and the
     * exception is only logged.
     */
    private int contentLayoutId;
    /**
     * Nothing in this class clears it. While set, updateNavigationIcon returns at once, which also
     * skips its action bar title update.
     */
    private boolean toolbarLocked;
    // Event bus registration object
    private BusRegistrar busRegistrar;

    /**
     * Get the identity profile for the current user
     *
     * @return IdentityProfile of current user
     */
    public AccountSettings getProfile() {
        if (userProfile == null) {
            userProfile=MyIDsApplication.loadCurrentIdentity();
        }
        return userProfile;
    }

    /**
     * Get the toolbar
     *
     * @return the toolbar for this activity. May be null if no toolbar has been created yet
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Declare content layout ID
     *
     * @param contentLayoutId id of the content layout
     */
    protected void setContentLayout(int contentLayoutId) {
        this.contentLayoutId = contentLayoutId;
    }

    /**
     * On Create
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All setup shares one try block. A failure is logged and the activity keeps running with
        // whatever was assigned so far, so toolbar, appBarLayout or profileIconProvider can stay
        // null.
        try {
            Logger2.debug(LOG_TAG,"onCreate() Called");


            super.onCreate(savedInstanceState);

            if (MyIDsApplication.initialized) {
                // Installed only once the application reports it is initialized. It replaces the
                // process-wide default handler.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            }

            // FLAG_SECURE is applied only in release builds. Each of the two policies can set it
            // on its own.
            if (Logger2.isReleaseBuild() && AppUtils2.isScreenCaptureBlocked()) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            // Block screenshots and screen recording for apps that are not managed
            if (Logger2.isReleaseBuild() && AppUtils2.isScreenCaptureBlockedWhenUnmanaged() && !IntuneHelper.isManaged(this)) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
            }

            appContext = this;
            // A second register call does nothing; onDestroy unregisters.
            busRegistrar = new BusRegistrar();
            busRegistrar.register();



            // Apply the current theme
            applyTheme();

            // Launcher large icon size in pixels, used as the profile icon size.
            int iconWidth = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getLauncherLargeIconSize();
            Logger2.info(LOG_TAG,"Line Icon size : " + iconWidth);

            // Must exist before updateNavigationIcon is first called, because that method draws
            // the icon through it.
            profileIconProvider = new ProfileIconProvider(appContext, iconWidth);


            // Runs after applyTheme so the inflated views use the current theme rather than the
            // manifest one.
            setContentView(contentLayoutId);

            // Assign actionbar if it's present in this view
            appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
            if (appBarLayout != null) {
                ColorDrawable cd = (ColorDrawable) ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR);
                if (cd != null) {
                    appBarLayout.setBackground(cd);
                }
            }

            // Assign toolbar if it's present in this view
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            if (toolbar != null) {
                // This runs before setSupportActionBar below, so the action bar title branch
                // inside updateNavigationIcon sees no toolbar-backed action bar yet. The title
                // itself is set later by updateTitle.
                updateNavigationIcon();
                toolbar.setBackground(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));

                setSupportActionBar(toolbar);
                int titleColor = ThemeUtils.getTitleColor(this, getTheme());
                toolbar.setTitleTextColor(titleColor);
            } else {
                Logger2.verbose(LOG_TAG, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! ~ No ToolBar!");
            }

            if (getToolbar() != null) {
                getToolbar().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Logger2.verbose(LOG_TAG,"onCreate() - mToolBar is not null");
                        onToolbarClicked();
                    }
                });
            }

            // Update the subtitle/phone number
            updateSubtitle();
        } catch (Exception e) {
            Logger2.error(LOG_TAG,"onCreate() - exception : " + e.getMessage());
        }
    }

    /**
     * Override this to do something when the toolbar is clicked. The default does nothing.
     */
    protected void onToolbarClicked() {
        // Default behavior: do nothing
    }

    @Override
    protected void onDestroy() {
        Logger2.debug(LOG_TAG,"onDestroy() Called");

        super.onDestroy();

        // Closes whichever profile is held last, whether it was loaded here or handed over by an
        // IdentityStatusEvent.
        if (userProfile!=null) {
            userProfile.close();
        }
        // Unregister event bus listeners
        if (busRegistrar != null && busRegistrar.isRegistered()) {
            busRegistrar.unregister();
        }
    }

    @Override
    protected void onResume() {
        Logger2.debug(LOG_TAG,"onResume() Called");
        try {
            super.onResume();

            // Only perform updates if allowed
            if (!suppressUpdates) {
                updateTitle();
            }
        } catch (Exception e) {
            Logger2.debug(LOG_TAG,"onResume() exception : " + e.getMessage());
        }


    }

    /**
     * Apply the appropriate theme. Call this before setContentView.
     */
    private void applyTheme() {
        try {
            // setTheme affects views inflated afterwards. When called from a theme change event,
            // the existing views are recoloured by hand in gotThemeChange.
            themeResId = ThemeUtils.getCurrentTheme();
            setTheme(themeResId);

            invalidateOptionsMenu();
        } catch (Exception e) {
            Logger2.error(LOG_TAG,"SetTheme Exception : " + e.getMessage());
        }
    }

    /**
     * Update the title and subtitle for the activity
     */
    public void updateTitle() {
        try {
            if (userProfile == null) {
                userProfile = getProfile();
            }

            if (userProfile != null) {
                // Use display name as activity name
                if (TextUtils.isEmpty(userProfile.getDefaultName())) {
                    userProfile.setDefaultName(getResources().getString(R.string.onboarding_fragment_work));
                    userProfile.saveById(userProfile.getId());
                }

                if (toolbar != null) {
                    // A stored name of "Work", "Trabaj" or "Trabalho", in any case, is shown as
                    // the localized work string, so it follows the current locale. When
                    // titleEnabled is false the title is blanked instead.
                    toolbar.setTitle(!titleEnabled ? "" : userProfile.getDefaultName().equalsIgnoreCase("Work") ||
                            userProfile.getDefaultName().equalsIgnoreCase("Trabaj") ||
                            userProfile.getDefaultName().equalsIgnoreCase("Trabalho") ?
                            getResources().getString(R.string.onboarding_fragment_work) :
                            userProfile.getDefaultName());
                    // updateNavigationIcon reloads userProfile, replacing the profile this method
                    // just used.
                    updateSubtitle();
                    updateNavigationIcon();
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG,"setNameAndTitle exception: " + e.getMessage());
        }
    }

    /**
     * Update the activity subtitle
     */
    private void updateSubtitle() {
        try {
            // With subtitles disabled, no profile or no phone number, the subtitle is cleared.
            if (subtitleEnabled) {
                if (userProfile != null) {
                    String phoneNumber = userProfile.getPhoneNumber();
                    if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber)) {
                        phoneNumber = PhoneUtils.formatPhoneNumber(phoneNumber);
                        if (toolbar != null) {
                            toolbar.setSubtitle(phoneNumber);

                            int titleColor = ThemeUtils.getTitleColor(this, getTheme());
                            toolbar.setSubtitleTextColor(titleColor);

                        }
                        return;
                    }
                }
            }
            if (toolbar != null) {
                toolbar.setSubtitle("");
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG,"setupSubTitle exception: " + e.getMessage());
        }
    }

    /**
     * Update the navigation icon to match the active identity profile. Called as
     * part of activity initialization and can be called by subclasses if needed
     * to show identity changes, etc.
     */
    protected void updateNavigationIcon() {
        if (toolbarLocked) {
            return;
        }
        try {
            if (toolbar != null) {
                // Reloaded on every call, so the icon reflects the identity that is current now
                // rather than the cached profile.
                AccountSettings previousProfile = userProfile;
                userProfile=MyIDsApplication.loadCurrentIdentity();
                if (previousProfile != null && previousProfile != userProfile) {
                    previousProfile.close();
                }

                if (toolbar != null) {
                    Drawable icon = null;

                    int connectivityType = ConnectivityReceiver.getConnectionType(MyIDsApplication.getAppContext());

                    // A Wi-Fi-only profile that is not on Wi-Fi gets 0 in place of the SIP
                    // registration state, whatever SipManager reports.
                    if (userProfile.isWifiOnly() && (connectivityType != ConnectivityManager.TYPE_WIFI)) {
                        icon = profileIconProvider.getDrawable(getTheme(), userProfile, 0);
                    } else {
                        icon = profileIconProvider.getDrawable(getTheme(), userProfile, SipManager.getRegistrationState());

                    }

                    // A null icon leaves the current navigation icon in place.
                    if (icon != null) {
                        toolbar.setNavigationIcon(icon);
                    }
                }
            }

            // This runs even when there is no toolbar and uses the profile loaded above. It
            // applies the same "Work"/"Trabaj"/"Trabalho" mapping as updateTitle.
            if (getSupportActionBar() != null) {
                if (userProfile.getDefaultName().equalsIgnoreCase("Work") ||
                        userProfile.getDefaultName().equalsIgnoreCase("Trabaj") ||
                        userProfile.getDefaultName().equalsIgnoreCase("Trabalho")) {

                    if (titleEnabled) {
                        getSupportActionBar().A0(getResources().getString(R.string.onboarding_fragment_work));
                    }
                } else {
                    if (!titleEnabled) {
                        return;
                    }
                    getSupportActionBar().A0(userProfile.getDefaultName());
                }
            }
        } catch (Exception e) {
            Logger2.error(LOG_TAG,"setNavigationIcon exception: " + e.getMessage());
        }
    }

    /**
     * Control whether the subtitle on the activity should be displayed.
     *
     * @param enabled true to show the subtitle
     */
    public void setSubtitleEnabled(boolean enabled) {
        subtitleEnabled = enabled;
    }

    /**
     * Control whether the activity title should be displayed
     *
     * @param enabled Toggle whether the title is visible
     */
    protected void setTitleEnabled(boolean enabled) {
        titleEnabled = enabled;
    }

    /**
     * Control whether this activity skips its own title updates on resume and on theme changes.
     *
     * @param suppressUpdates true to skip those updates
     */
    protected void setSuppressUpdates(boolean suppressUpdates) {
        this.suppressUpdates = suppressUpdates;
    }

    /**
     * Sets a custom actionBar title dynamically
     *
     * @param title the actionBar title
     */
    public void setCustomActionBarTitle(String title) {
        // Get a reference to the ActionBar
        final ActionBar actionBar = getSupportActionBar();

        // A new TextView is created on each call and replaces the previous custom view.
        TextView actionBarTitleTV = new TextView(this);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        actionBarTitleTV.setLayoutParams(rp);
        actionBarTitleTV.setText(title);

        // Pick the text color from the current theme
        int currentThemeResId = ThemeUtils.getCurrentTheme();
        // Only Theme_NoActionBarTheme counts as dark; any other theme gets black title text.
        Logger2.debug(LOG_TAG,"setCurrentTheme() - theme: " + (currentThemeResId == R.style.Theme_NoActionBarTheme ?
        "Dark" : "Light"));
        actionBarTitleTV.setTextColor(currentThemeResId == R.style.Theme_NoActionBarTheme ? Color.WHITE : Color.BLACK);
        actionBarTitleTV.setTypeface(actionBarTitleTV.getTypeface(), Typeface.BOLD);
        actionBarTitleTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        actionBar.Z(Gravity.CENTER_VERTICAL);
        actionBar.setCustomView(actionBarTitleTV);
        actionBar.Y(true);

        updateNavigationIcon();
    }

    /**
     * Apply the given resource to the toolbar
     *
     * @param menuRes Resource passed to the toolbar
     */
    public void inflateToolbarMenu(int menuRes) {
        if (toolbar != null) {
            toolbar.O(appContext, menuRes);
        }
    }


    /**
     * Lock the toolbar so updateNavigationIcon no longer changes it.
     */
    protected void lockToolbar() {
        this.toolbarLocked = true;
    }

    /**
     * Small helper class to manage registration into the event bus by this activity
     */
    private class BusRegistrar {
        private boolean registered = false;

        /**
         * Is this bus registrar registered with the event bus?
         *
         * @return true if registered or false if not
         */
        public boolean isRegistered() {
            return registered;
        }

        /**
         * Register this with the event bus if needed
         */
        public void register() {
            if (!registered) {
                EventBus.f().v(this);
                registered = true;
            }
        }

        /**
         * Unregister this from the event bus if needed
         */
        public void unregister() {
            if (registered) {
                EventBus.f().A(this);
                registered = false;
            }
        }

        /**
         * Event bus method to listen for identity status events
         *
         * @param event the identity status event
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void gotIdentityStatus(IdentityStatusEvent event) {
            // Failed events are ignored. On success, the event's identity replaces the held
            // profile as is.
            if (event.success) {
                // Use the provided profile
                userProfile = event.identity;
                // While the call flag is set, the profile is still swapped but the title is not
                // refreshed.
                if (!MyIDsApplication.isCallFlag()) {
                    updateTitle();
                }
            }
        }

        /**
         * Event bus method to listen for registration events
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void registrationStateChanged(RegistrationStateEvent event) {
            updateNavigationIcon();
        }

        /**
         * Event bus method to listen for profile icon update events
         *
         * @param event the profile icon change event
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void gotProfileIconChange(ProfileIconChangeEvent event) {
            // profileIconEnabled gates only this handler; updateNavigationIcon sets icons
            // regardless of it.
            if (profileIconEnabled && event != null && toolbar != null) {
                userProfile = MyIDsApplication.loadCurrentIdentity();
                userProfile.loadById(MyIDsApplication.getCurrentIdentityId());
                Drawable icon = profileIconProvider.getDrawable(getTheme(), userProfile, SipManager.getRegistrationState());
                if (icon != null) {
                    toolbar.setNavigationIcon(icon);
                }
            }
        }

        /**
         * Event bus method to listen for theme change events
         *
         * @param event Theme change event from the EventBus
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void gotThemeChange(ThemeChangeEvent event) {
            // Events with an empty theme name are ignored, as are all theme events while updates
            // are suppressed.
            if (event.themeName.length() > 0 && !suppressUpdates) {

                // The same drawable instance is set on both the app bar layout and the toolbar.
                Drawable cd = ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR);

                applyTheme();

                if (appBarLayout != null) {
                    appBarLayout.setBackground(cd);
                }

                if (toolbar != null) {
                    toolbar.setBackground(cd);
                }

                updateNavigationIcon();

                if (toolbar != null) {
                    int titleColor = ThemeUtils.getTitleColor(MyIDsApplication.getAppContext(), getTheme());
                    toolbar.setTitleTextColor(titleColor);
                }

                // updateTitle also calls updateNavigationIcon again when a toolbar exists.
                updateTitle();
            }
        }
    }
}
