/*
 * Builds the list screen and keeps its action bar in step with the theme. onCreate applies
 * screen-capture protection and installs a crash handler. It then shows one of two toolbars
 * depending on whether the light theme is active, puts the current identity's icon on it, and
 * places a MyIDsListFragment in fragment_place. showFragment stores the tag of each fragment it
 * shows in the app settings, and onBackPressed pops that back stack before falling back to default
 * handling. The actionBar field is set only near the end of onCreate, so gotThemeChange has
 * nothing to update until setup has succeeded.
 */
package com.sydera.myids.ui.main;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.myids.app.CrashHandler;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.main.fragments.MyIDsListFragment;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import shared.core.common.ThemeColors;
import shared.core.common.logging.Logger2;
import shared.core.app.events.ThemeChangeEvent;
import shared.core.app.data.AccountSettings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyIDsListActivity extends AppCompatActivity {

    private static final String logTag = "MyIDsListActivity";
    private Toolbar toolbar, toolbarWhite;
    private AppBarLayout appBar;
    private ActionBar actionBar;

    /**
     * Runs on the main thread for each ThemeChangeEvent it receives. Events with an empty theme
     * name are ignored, as are events that arrive while actionBar is still null, for example when
     * onCreate threw before assigning it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotThemeChange(ThemeChangeEvent goingto) {
        if (goingto.themeName.length() > 0) {
            if (actionBar != null) {
                actionBar.T(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));
            }
        }
    }

    /**
     * Replaces whatever is in fragment_place with the given fragment. Its simple class name, for
     * example MyIDsListFragment, serves as both the fragment tag and the back-stack name. A null
     * fragment is ignored entirely, so neither the container nor the stored current tag changes.
     */
    public void showFragment(Fragment fragment, boolean addToBackStack) {
        if (fragment != null) {
            FragmentTransaction trans = getFragmentManager().beginTransaction();
            String backstackTag = fragment.getClass().getSimpleName();
            trans.replace(R.id.fragment_place, fragment, backstackTag);
            if (addToBackStack) {
                trans.addToBackStack(backstackTag);
            }

            trans.commit();
            // commit() only schedules the transaction, so this tag is recorded before the fragment
            // is actually attached.
            MyIDsApplication.getAppSettings().setCurrentFragmentTag(backstackTag);
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getFragmentManager();
        int count = fm.getBackStackEntryCount();
        boolean popped = false;
        // Pops the newest back-stack entry when there is one. Only with an empty stack does the
        // default handling run and close the activity.
        if (count > 0) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(count - 1);
            if (entry != null) {
                fm.popBackStack();
                popped = true;
            }
        }

        if (!popped) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE keeps this window out of screenshots and recordings. It is set only in
        // secure builds, either when AppUtils2 reports capture disabled or, in the next check,
        // when IntuneHelper refuses capture for this activity.
        if (Logger2.isSecureBuild() && AppUtils2.isScreenCaptureDisabled()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }

        if (Logger2.isSecureBuild() && AppUtils2.isIntuneManaged()) {
            if (!IntuneHelper.isScreenCaptureAllowed(this)) {
                getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // Created outside the try so the finally block can close it whether setup succeeds or
        // throws.
        AccountSettings accounts = new AccountSettings();

        // Any setup exception is logged and swallowed, leaving the screen partly built; actionBar
        // then stays null.
        try {
            // Install the crash handler once the application is initialized.
            if (MyIDsApplication.initialized) {
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            }

            EventBus.getDefault().v(this);

            setContentView(R.layout.activity_my_ids);

            // Enable theming changes:
            appBar = (AppBarLayout) findViewById(R.id.appbar);
            appBar.setBackground(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));

            // Setup the toolbars:
            toolbarWhite = (Toolbar) findViewById(R.id.toolbar_white);
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            Drawable contactIcon;

            // Sets the current identity before the icon lookup so the toolbar shows that
            // identity's icon.
            accounts.setIdentityId(MyIDsApplication.getCurrentIdentityId());
            // Load our identity icon for the toolbar:
            contactIcon = ContactLookupHelper.getIdentityIcon(this, accounts);

            // Show the correct toolbar for the theming:
            if (!ThemeUtils.isLightTheme()) {
                // A dark theme shows the white toolbar with white subtitle text, and the light
                // theme shows the regular toolbar with black subtitle text. Exactly one toolbar is
                // visible and installed as the support action bar, and both branches use the same
                // identity icon.
                toolbarWhite.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                toolbarWhite.setSubtitleTextColor(Color.WHITE);
                setSupportActionBar(toolbarWhite);
                getSupportActionBar().l0(contactIcon);
            } else {
                toolbar.setVisibility(View.VISIBLE);
                toolbarWhite.setVisibility(View.GONE);
                toolbar.setSubtitleTextColor(Color.BLACK);
                setSupportActionBar(toolbar);
                getSupportActionBar().l0(contactIcon);
            }

            getSupportActionBar().Y(true);
            actionBar = getSupportActionBar();

            // Added without a back-stack entry, so pressing back on the initial list closes the
            // activity instead of emptying the container.
            showFragment(new MyIDsListFragment(), false);
        } catch (Exception ex) {
            Logger2.error(logTag, "onCreate() - exception: " + ex.getMessage());
        } finally {
            accounts.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().A(this);
    }

}
