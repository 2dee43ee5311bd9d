/*
 * Shows the terms and conditions as HTML in a WebView, with an OK button and the home menu item
 * both leaving the screen through onBackPressed. onCreate may block screen capture, then registers
 * with EventBus and either shows a connection-error text at once when offline or asks TermsService
 * to fetch the terms. The reply comes back as a TermsResponseEvent to onTermsAndConditions, which
 * loads the returned body or the same error text. onDestroy unregisters from EventBus so no
 * further events reach a destroyed activity.
 */
package com.sydera.myids.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.sydera.myids.service.terms.TermsService;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sprint.multiline.R;

import sdk.common.core.logging.Logger2;
import sdk.common.client.events.TermsResponseEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class AbtUsTermsAndConditionActivity extends Activity {
    /**
     * Log tag taken from the runtime class, so a subclass logs under its own name.
     */
    String tag = getClass().getSimpleName();

    WebView webView;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Skips a second finish() when the superclass call has already started finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Block screenshots and screen recording where required
        if (Logger2.isReleaseBuild() && AppUtils2.isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Intune-managed devices whose policy forbids capture also get FLAG_SECURE; either
        // condition is enough, and both apply only in release builds.
        if (Logger2.isReleaseBuild() && AppUtils2.isIntuneManaged() && !IntuneHelper.isScreenCaptureAllowed(this)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        setContentView(R.layout.activity_abt_us_terms_and_condition);
        webView = (WebView) findViewById(R.id.webviewabtus);
        WebSettings webSettings = webView.getSettings();
        getResources().getDimension(R.dimen.block_text_size);
        // Fixing zoom at 100 percent stops the system font scale from resizing the HTML.
        webSettings.setTextZoom(100);
        Button ok = (Button) findViewById(R.id.okbtn);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Registering before the fetch below lets the response event reach onTermsAndConditions.
        EventBus.getDefault().register(this);
        if (!NetworkUtil.isNetworkAvailable()) {
            String defaultText = getResources().getString(
                    R.string.accept_terms_connection_error);
            Logger2.debug(tag, "onCreate() - Content: " + defaultText);
            webView.loadDataWithBaseURL(null, defaultText, "text/html; charset=utf-8", "utf-8", null);
        } else {
            // Runs asynchronously; the result arrives later as a TermsResponseEvent.
            TermsService.fetchTermsAndConditions();
        }
    }

    /**
     * MAIN delivery keeps WebView calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTermsAndConditions(TermsResponseEvent event) {
        // Success needs both code 0 and a body: code 0 with a null body still shows the error
        // text.
        if (event.responseCode != 0 || event.body == null) {
            Logger2.info(tag, "onTermsAndConditions() - Response is not 0 or body is null");
            String defaultText = getResources().getString(
                    R.string.accept_terms_connection_error);
            Logger2.debug(tag, "onTermsAndConditions() - Content: " + defaultText);
            webView.loadDataWithBaseURL(null, defaultText, "text/html; charset=utf-8", "utf-8", null);
        } else {
            webView.loadDataWithBaseURL(null, event.body, "text/html; charset=utf-8", "utf-8", null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check avoids unregistering an object that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Logger2.info(tag, "onOptionsItemSelected() - HomeButton Clicked in T&C page");
                onBackPressed();
                break;
            default:
                break;
        }
        // Returning true reports every menu item as handled, including unmatched ones.
        return true;
    }
}
