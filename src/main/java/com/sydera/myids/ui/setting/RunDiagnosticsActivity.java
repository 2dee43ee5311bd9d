/*
 * Runs a three-step diagnostics screen and lets the user email logs or run it again. onCreate
 * binds the views, fades every row to pending and, if the network is up, starts a port check
 * through SipPortService. The PortCheckEvent handler combines that result with the SIP
 * registration state and, when voicemail is active, an IMAP inbox fetch on a background task, then
 * marks the ports row and calls checkIncomingCalls. That method either asks CreateCallService for
 * a test call, whose CreateCallsStatusEvent later starts the background refresh, or shows failure
 * text and starts the refresh itself. The refresh result, handled after a ten-second delay, ends
 * the run by revealing the send-logs and retry buttons.
 */
package com.sydera.myids.ui.setting;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.provider.IdentitiesContentProvider;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.service.requests.BackgroundRefreshService;
import com.sydera.myids.service.requests.CreateCallService;
import com.sydera.myids.service.requests.SipPortService;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.ui.util.CallScheduleUtil;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.util.GdprStateUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids.util.reporting.DataReportingController;
import com.sydera.webclientlibrary.WebRequest;
import com.sprint.multiline.R;

import com.sydera.myids_vvm.imap.ImapClient;

import core.lib.client.data.AccountSettings;
import core.lib.client.events.BackgroundRefreshEvent;
import core.lib.client.events.CreateCallsStatusEvent;
import core.lib.client.events.PortCheckEvent;
import core.lib.common.logging.Logger2;
import core.lib.device.SdkInitializer;
import core.lib.device.network.NetworkHelper;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself on the default EventBus from onCreate until onDestroy. Each of the three rows
 * (necessary ports, incoming calls, background refresh) has a progress bar, a fail icon, a
 * separate success icon and a content text that sits at 0.1 alpha while pending and 1.0 once a
 * result is shown.
 */
public class RunDiagnosticsActivity extends SettingActivity {
    public static final String TAG15 = "RunDiagnosticsActivity";
    /**
     * Static, so it is shared by every instance. startBackgroundRefresh clears it, and the
     * background refresh runnable shows success only if it is true when that runnable runs.
     */
    public static boolean pushTestPending = false;
    /**
     * Static and shared. The create-call result runnable needs it true to show success, then sets
     * it back to false, so a second success event without it being set again is shown as a
     * failure.
     */
    public static boolean incomingCheckPending = false;
    public static final String TIME_PATTERN = "HH:mm";
    /**
     * Splits the configured support address list. No trimming is done, so "a,b" gives two
     * recipients but "a, b" gives "a" and " b" with a leading space.
     */
    private static final String SEPARATOR = ",";
    /**
     * Fallback recipient, used when the configured list is empty or splits into no elements.
     */
    private static final String SUPPORT_EMAIL = "support@company.example";
    /**
     * Static handler that both result handlers reassign to the current instance's resultHandler
     * before posting their delayed runnables.
     */
    private static Handler h = new Handler(Looper.getMainLooper());
    /**
     * Owned by this instance; onDestroy clears its queue so the ten-second result runnables never
     * touch this activity's views after it is destroyed.
     */
    private final Handler resultHandler = new Handler(Looper.getMainLooper());
    /**
     * Static. It is written by the first five branches of buildFailureMessage only, so the other
     * branches leave whatever an earlier identity or an earlier run stored.
     */
    private static String failureReason = "";
    /**
     * Created fresh in checkIncomingCalls and reloaded for each identity id. After the loop it
     * holds the last identity loaded, which the create-call result runnable reads for its
     * wifi-only check. It is closed in onDestroy.
     */
    private AccountSettings identity3;
    private NetworkHelper networkStatus;
    private TextView sendEmailTitle;
    private TextView resetDeviceTitle;
    private ImageView necessaryPortsSuccessIcon;
    private ImageView incomingCallsSuccessIcon;
    private ImageView backgroundRefreshSuccessIcon;
    private TextView statusUpdateText = null;
    private TextView incomingCallsContent = null;
    private TextView necessaryPortsContent = null;
    private TextView backgroundRefreshContent = null;
    private TextView incomingCallsSubtitle = null;
    private TextView incomingCallsDescription = null;
    private ImageView incomingCallsStatus = null;
    private ImageView necessaryPortsStatus = null;
    private ImageView backgroundRefreshStatus = null;
    private View incomingCallsDivider = null;
    private View necessaryPortsDivider = null;
    private View backgroundRefreshDivider = null;
    private LinearLayout incomingCallsLayout = null;
    private LinearLayout necessaryPortsLayout = null;
    private LinearLayout backgroundRefreshLayout = null;
    private LinearLayout sendEmailButton = null;
    private LinearLayout resetDeviceButton = null;
    private LinearLayout incomingCallsSubtitleLayout = null;
    private ProgressBar incomingCallsProgress = null;
    private ProgressBar necessaryPortsProgress = null;
    private ProgressBar backgroundRefreshProgress = null;
    /**
     * Result of the SipPortService check: true only when the PortCheckEvent result is exactly "0".
     */
    private boolean necessaryPortsOpen = false;
    /**
     * Set from the SIP registration state in getCallMechanismIn.
     */
    private boolean incomingPortOpen = false;
    /**
     * Set by ImapPortCheckTask, or forced true in the no-VVM branch when incoming calls are
     * hidden. Otherwise it keeps its last value across runs, starting at false.
     */
    private boolean imapPortOpen = false;
    /**
     * Locale.US "HH:mm" parser used only by parseTime, which runs on the main thread, so this
     * single SimpleDateFormat is not shared across threads.
     */
    SimpleDateFormat timeParser = new SimpleDateFormat(TIME_PATTERN, Locale.US);
    /**
     * Holds the split configured list; copied into emailRecipients when it has at least one
     * element.
     */
    private String[] supportRecipients = null;
    /**
     * Recipients actually used for the email, set on every path through sendDiagnosticsEmail that
     * reaches the recipient step.
     */
    private String[] emailRecipients = null;

    /*
      * Returns existed identity id's
     */
    private ArrayList<Integer> getIdentityIds() {
        // Queries only the _id column of the identities provider and collects the ids in cursor
        // order. A null cursor yields an empty list. Every call runs a new query.
        ArrayList<Integer> idsList = new ArrayList<Integer>();
        Cursor c = null;
        c = getContentResolver().query(IdentitiesContentProvider.IdentitiesUris.CONTENT_URI, new String[]{"_id"}, null, null, null);
        // Closing happens only inside the null check, since there is no cursor to close otherwise.
        if (c != null) {
            while (c.moveToNext()) {
                int identity_id = c.getInt(c.getColumnIndex("_id"));
                idsList.add(identity_id);
            }
            c.close();
        }
        Logger2.info(TAG15, "Existed identity id's are:" + idsList);
        return idsList;
    }

    /**
     * Returns whether the network is connected
     */
    protected static boolean isNetworkConnected() {
        boolean isNetAvail = false;
        // Returns whatever ConnectivityReceiver reports; every "is the network up" decision on
        // this screen goes through here.
        isNetAvail = ConnectivityReceiver.checkNetworkAndNotify();
        Logger2.info(TAG15, "Network connection status: " + isNetAvail);
        return isNetAvail;
    }

    /**
     * Function to set try again ,send logs button's visibility
     */
    private void showRetryLayouts() {
        // Null checks let this run even if a layout lookup returned null. It makes the two
        // end-of-run buttons visible; resetViews hides them again.
        if (resetDeviceButton != null) {
            resetDeviceButton.setVisibility(View.VISIBLE);
        }
        if (sendEmailButton != null) {
            sendEmailButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Parses the given HH:mm time, falls back to the epoch if it can't be parsed
     *
     * @param time - Given time
     * @return Date - Converted time
     */
    private Date parseTime(String time) {
        try {
            return timeParser.parse(time);
        } catch (ParseException ex) {
            return new Date(0);
        }
    }

    /**
     * This method is use to fetch the logs and send diagnostics logs to the support mail id
     */
    private void sendDiagnosticsEmail() {
        //0. Closes the logs before sending
        DataReportingController.stopLogs(this);
        //1. Find the logs path to send to email
        File diagnosticsFile = null;
        // When no path comes back, only a warning is logged: no email is composed and the user
        // sees no message.
        String diagnosticsFilePath = FeedbackReporter.getLogFilePath(true);
        if (diagnosticsFilePath == null) {
            Logger2.warn(TAG15, "file is null so cant attach");
        } else {
            //2. Create a new email intent with the diagnostics log and send it to support
            try {
                diagnosticsFile = new File(diagnosticsFilePath);
                Context context = MyIDsApplication.getAppContext();
                // An empty or null setting falls back to the single built-in recipient.
                final String supports = MyIDsApplication.getConfiguration2().getFeatureSettings().getSupportEmails();
                if (TextUtils.isEmpty(supports)) {
                    this.emailRecipients = new String[]{SUPPORT_EMAIL};
                } else {
                    this.supportRecipients = supports.split(SEPARATOR);
                    try {
                        // A non-empty setting can still split into nothing: ",".split(",") drops
                        // the trailing empty strings and returns length 0, which takes the
                        // fallback branch.
                        if (supportRecipients.length > 0) {
                            Logger2.debug(TAG15, "Logs are stoped, send logs to " + supportRecipients);
                            this.emailRecipients = this.supportRecipients;
                        } else {
                            this.emailRecipients = new String[]{SUPPORT_EMAIL};
                        }
                    } catch (Exception ex) {
                        Logger2.error(TAG15, "Exception: " + ex.getMessage());
                        this.emailRecipients = new String[]{SUPPORT_EMAIL};
                    }
                }
                // The Uri is built for both paths, but only the chooser path attaches it; the
                // Intune path passes the File itself.
                Uri uri = c.i.d.f_2.e(context, context.getApplicationContext().getPackageName() + ".my.package.name.provider", diagnosticsFile);

                // With Intune enabled, the recipients, device-info text, subject and log file go
                // to IntuneHelper.sendEmail instead of a system chooser.
                if(MyIDsApplication.getConfiguration2().getIntuneSettings().isEnabled()){
                    String to[] = emailRecipients;
                    String subject = getResources().getString(R.string.run_diagnosticts_email_subject);
                    String message = FeedbackReporter.getDeviceInfo(this, "", "");
                    File file = diagnosticsFile;
                    IntuneHelper mamHelper = new IntuneHelper();
                    mamHelper.sendEmail(to, message, subject, file);
                }
                else
                {
                    // The message/rfc822 type and the createChooser wrapper let the user pick an
                    // email app; if none can handle it, the ActivityNotFoundException below shows
                    // a toast.
                    Intent email = new Intent(Intent.ACTION_SEND);
                    email.setType("message/rfc822");
                    email.putExtra(Intent.EXTRA_EMAIL, emailRecipients);
                    email.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.run_diagnosticts_email_subject));
                    //Main content of the email
                    email.putExtra(Intent.EXTRA_TEXT, FeedbackReporter.getDeviceInfo(this, "", ""));
                    //3. Attach the log file
                    email.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(email, getResources().getString(R.string.send_email_app_chooser)));
                }

            } catch (ActivityNotFoundException ex) {
                Toast.makeText(RunDiagnosticsActivity.this, R.string.email_clients_none_installed, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any other failure, including one from building the Uri, is only logged and no
                // email is sent.
                Logger2.error(TAG15, "performLogging Exception: " + e.getMessage());
            }
        }
    }

    /**
     * First step of a run. It shows the ports progress bar and the status line, then starts
     * SipPortService.checkPorts for the client id and the current identity. The answer arrives as
     * a PortCheckEvent, handled by getCallMechanismIn.
     */
    public void checkNecessaryPorts() {
        necessaryPortsProgress.setVisibility(View.VISIBLE);
        statusUpdateText.setVisibility(View.VISIBLE);
        Logger2.debug(TAG15, "Listening all Ports Started");
        Logger2.debug(TAG15, "Checking 8021 port ");
        // A static flag on WebRequest; this method sets it to true and does not reset it.
        WebRequest.isDiagnosticsRequest = true;
        SipPortService.checkPorts(this.getApplicationContext(), MyIDsApplication.getAppSettings().getClientId(), MyIDsApplication.getCurrentIdentityId());
    }

    /**
     * Compares hour and minute only, because all three values are parsed as HH:mm onto the same
     * base date. Both bounds are strict: a 09:00–17:00 window is true at 12:30 but false at
     * exactly 09:00 or 17:00. A window that wraps midnight, such as 22:00–06:00, matches after its
     * start or before its end.
     */
    public boolean isWithinCallSchedule() {
        // Start and end come from CallScheduleUtil.getScheduleTime for today's availability entry,
        // with 1 for the start and 2 for the end. If start equals end, the non-wrapping branch
        // needs start < now < end, which cannot hold, so the result is false.
        Calendar rightNow = Calendar.getInstance();
        String formattedDate = "";
        boolean result = false;
        Logger2.info(TAG15, "Week of the day ControllID: " + getCurrentAvailability());
        Logger2.info(TAG15, "CallSchedule startTime : " + CallScheduleUtil.getScheduleTime(this, identity3.getCallSchedule(), getCurrentAvailability(), 1));
        Logger2.info(TAG15, "CallSchedule endTime : " + CallScheduleUtil.getScheduleTime(this, identity3.getCallSchedule(), getCurrentAvailability(), 2));

        String startTime = CallScheduleUtil.getScheduleTime(this, identity3.getCallSchedule(), getCurrentAvailability(), 1);
        String endTime = CallScheduleUtil.getScheduleTime(this, identity3.getCallSchedule(), getCurrentAvailability(), 2);
        // The current time is formatted to "HH:mm" and parsed back, so it lands on the same base
        // date as the two bounds and only hour and minute are compared.
        SimpleDateFormat simpleDate = new SimpleDateFormat("HH:mm");
        formattedDate = simpleDate.format(rightNow.getTime());
        Logger2.info(TAG15, "Formatted Date: " + formattedDate);

        try {
            /* parses "HH:mm" strings into Dates so they can be compared */
            Date _default = parseTime(formattedDate);
            Date _start = parseTime(startTime);
            Date _end = parseTime(endTime);

            // Worked example for a wrapping window: start 22:00 and end 06:00 give
            // _start.after(_end) true. At 23:15 the first test holds; at 05:00 the second holds;
            // at 12:00 neither holds, so the result is false.
            if (_start.after(_end) ? (_start.before(_default) || _end.after(_default)) : (_start.before(_default) && _end.after(_default))) {
                Logger2.info(TAG15, "Current time is in between start and end time");
                result = true;
            }
        } catch (Exception ex) {
            Logger2.info(TAG15, "Exception :" + ex.getMessage());
        }
        return result;
    }

    /**
     * Picks one message per identity, tested in order. The first five cases cover DND and
     * forwarding combined with inbound minutes; if DND and forwarding are both on, none of them
     * matches. Next come the wifi-only check and the show-caller-id check, which read identity3
     * (the same object in the only call shown). Last, "not always available" gives the schedule
     * message. If nothing matches, the result is "".
     */
    public String buildFailureMessage(AccountSettings idwithFailure, boolean isInboundMintues) {
        String failureResponceMessage = "";
        // Example: DND off, forwarding off and inbound set to minutes gives "<number>: " plus the
        // inbound-minutes text, and sets failureReason to the Receive Calls hint.
        if (!idwithFailure.isDndEnabled() && !idwithFailure.isCallForwardingEnabled() && isInboundMintues) {
            failureReason = "Please check Receive Calls settings";
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_inbound_call_settings_minutes);
        } else if (!idwithFailure.isDndEnabled() && idwithFailure.isCallForwardingEnabled() && isInboundMintues) {
            failureReason = "Please check Manage Calls settings";
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_call_forward_set);
        } else if (!idwithFailure.isDndEnabled() && idwithFailure.isCallForwardingEnabled() && !isInboundMintues) {
            failureReason = "Please check Manage Calls settings";
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_call_forward_set);
        } else if (idwithFailure.isDndEnabled() && !idwithFailure.isCallForwardingEnabled() && !isInboundMintues) {
            failureReason = "Please check Manage Calls settings";
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_dnd_set);
        } else if (idwithFailure.isDndEnabled() && !idwithFailure.isCallForwardingEnabled() && isInboundMintues) {
            failureReason = "Please check Manage Calls settings";
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_dnd_set);
        } else if (identity3.isWifiOnly() && !networkStatus.isWifiConnected()) {
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_wifi_only);
        } else if (identity3.isShowCallerIdSet()) {
            failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diangostics_showcallerid_disabled);
        } else {
            if (!CallScheduleUtil.isAlwaysAvailable(identity3.getCallSchedule())) {
                failureResponceMessage = idwithFailure.getNumber() + ": " + this.getResources().getString(R.string.run_diagnostics_call_available);
            }
        }
        Logger2.info(TAG15, "Responce message of failure case: " + failureResponceMessage);
        return failureResponceMessage;
    }

    /**
     * Maps Calendar.DAY_OF_WEEK to the matching RingtoneChannel availability constant; Sunday is
     * the starting value, so it needs no case. It reads the clock on each call, and
     * isWithinCallSchedule calls it several times.
     */
    public RingtoneChannel getCurrentAvailability() {
        Calendar cal = Calendar.getInstance();
        int day = cal.get(Calendar.DAY_OF_WEEK);
        RingtoneChannel controllID = RingtoneChannel.IdentityAvailabilitySun;
        switch (day) {
            case Calendar.MONDAY:
                controllID = RingtoneChannel.IdentityAvailabilityMon;
                break;
            case Calendar.TUESDAY:
                controllID = RingtoneChannel.IdentityAvailabilityTue;
                break;
            case Calendar.WEDNESDAY:
                controllID = RingtoneChannel.IdentityAvailabilityWed;
                break;
            case Calendar.THURSDAY:
                controllID = RingtoneChannel.IdentityAvailabilityThu;
                break;
            case Calendar.FRIDAY:
                controllID = RingtoneChannel.IdentityAvailabilityFri;
                break;
            case Calendar.SATURDAY:
                controllID = RingtoneChannel.IdentityAvailabilitySat;
                break;
        }
        Logger2.info(TAG15, "Week of the day ControllID: " + controllID);
        return controllID;
    }

    /**
     * Only false has an effect: it hides all three progress bars. Passing true changes nothing.
     */
    public void setProgressVisibility(boolean status) {
        Logger2.info(TAG15, "Progressbar visibility method got called");
        if (status == false) {
            incomingCallsProgress.setVisibility(View.GONE);
            necessaryPortsProgress.setVisibility(View.GONE);
            backgroundRefreshProgress.setVisibility(View.GONE);
        }

    }

    /**
     * Marks all three rows as failed, shows the retry and send-logs buttons and hides the status
     * line. The whole body sits in a try, so any exception here is logged instead of thrown.
     */
    public void showNoInternetState() {
        try {
            if (necessaryPortsProgress != null)
                necessaryPortsProgress.setVisibility(View.GONE);
            if (necessaryPortsContent != null)
                necessaryPortsContent.setAlpha(1.0f);
            if (necessaryPortsStatus != null) {
                necessaryPortsStatus.setVisibility(View.VISIBLE);
                necessaryPortsSuccessIcon.setVisibility(View.GONE);
                necessaryPortsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
            }
            if (incomingCallsProgress != null)
                incomingCallsProgress.setVisibility(View.GONE);
            if (incomingCallsContent != null)
                incomingCallsContent.setAlpha(1.0f);
            if (incomingCallsStatus != null) {
                incomingCallsStatus.setVisibility(View.VISIBLE);
                incomingCallsSuccessIcon.setVisibility(View.GONE);
                incomingCallsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
            }
            if (backgroundRefreshProgress != null)
                backgroundRefreshProgress.setVisibility(View.GONE);
            if (backgroundRefreshContent != null)
                backgroundRefreshContent.setAlpha(1.0f);
            if (backgroundRefreshStatus != null) {
                backgroundRefreshStatus.setVisibility(View.VISIBLE);
                backgroundRefreshSuccessIcon.setVisibility(View.GONE);
                backgroundRefreshStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
            }
            showRetryLayouts();
            if (statusUpdateText != null)
                statusUpdateText.setVisibility(View.GONE);
        } catch (Exception e) {
            Logger2.error(TAG15, "noInternetConnectionState exception: " + e.getMessage());
        }
    }


    /**
     * Sends the diagnostics logs by email
     */
    public void onSendLogsClicked() {
        sendDiagnosticsEmail();
    }

    /**
     * Run before each diagnostics pass. It hides both buttons, every status and success icon and
     * the incoming-calls detail views, then fades the three content texts to 0.1 alpha to mark
     * them pending. All of these views must already be bound.
     */
    public void resetViews() {
        Logger2.info(TAG15, "Initializing the xml widges");
        sendEmailButton.setVisibility(View.GONE);
        resetDeviceButton.setVisibility(View.GONE);
        incomingCallsStatus.setVisibility(View.GONE);
        incomingCallsSuccessIcon.setVisibility(View.GONE);
        necessaryPortsStatus.setVisibility(View.GONE);
        necessaryPortsSuccessIcon.setVisibility(View.GONE);
        backgroundRefreshStatus.setVisibility(View.GONE);
        backgroundRefreshSuccessIcon.setVisibility(View.GONE);
        incomingCallsDescription.setVisibility(View.GONE);
        incomingCallsSubtitle.setVisibility(View.GONE);
        incomingCallsDivider.setVisibility(View.GONE);
        incomingCallsSubtitleLayout.setVisibility(View.GONE);

        incomingCallsContent.setAlpha(0.1f);
        necessaryPortsContent.setAlpha(0.1f);
        backgroundRefreshContent.setAlpha(0.1f);

    }

    /**
     * Walks the stored identities and stops at the first one that can receive a test call. For
     * that identity it requests the call, unless incoming calls are hidden, and shows no failure
     * yet. If no identity qualifies, it shows the collected failure text and moves on to the
     * background refresh.
     */
    public void checkIncomingCalls() {
        Logger2.debug(TAG15, "Check for calls incoming/receiving");
        incomingCallsProgress.setVisibility(View.VISIBLE);
        // A new AccountSettings is created on each run; it is loaded in place for each id below.
        identity3 = new AccountSettings();
        Logger2.info(TAG15, "Total Identities: " + identity3.count(null, null));
        // NetworkHelper is fetched lazily here in case onCreate's value is missing.
        if (networkStatus == null) networkStatus = NetworkHelper.getInstance();
        // stays true unless a create call request was reached for one of the identities
        boolean isFailureExists = true;
        StringBuilder message = new StringBuilder();
        // getIdentityIds runs a provider query on every loop test and every element access, so the
        // id list is read fresh each time.
        for (int i = 0; i < getIdentityIds().size(); i++) {
            long identityId = GdprStateUtils.toLong("" + getIdentityIds().get(i));
            // Ids that fail to load are skipped silently and add no text to the message.
            if (identity3.load(identityId)) {
                Logger2.info(TAG15, "IdentityNumber: " + identity3.getNumber());
                String inboundType = String.valueOf(RingtoneResolver.getInstance().resolve(identity3.getInboundCallType()));
                boolean isInboundMintues = false;
                // Only a resolved value whose string form is "1" counts as inbound minutes; for
                // example, a resolved 1 gives "1" and sets isInboundMintues true, and any other
                // value leaves it false.
                if (inboundType.equalsIgnoreCase("1")) {
                    Logger2.info(TAG15, "InboundCall set as Minutes");
                    isInboundMintues = true;
                } else {
                    Logger2.info(TAG15, "InboundCall set as Data, or TryData,Otherwise mintues");
                    isInboundMintues = false;
                }
                Logger2.info(TAG15, "Identity create calls status: \n DND Status: " + identity3.isDndEnabled() + "\n CallForwarding status: " + identity3.isCallForwardingEnabled() + "\n CallSchedule status: " + CallScheduleUtil.isAlwaysAvailable(identity3.getCallSchedule()));
                String status;
                // Disqualifying checks in order: DND, call forwarding, inbound minutes, then
                // wifi-only without a wifi link, then show-caller-id. Only an identity that clears
                // all five can reach the call request.
                if (identity3.isDndEnabled()) {
                    status = "DND is set";
                } else if (identity3.isCallForwardingEnabled()) {
                    status = "CallForward is set";
                } else if (isInboundMintues) {
                    status = "Inbound Calls has set";
                } else if (identity3.isWifiOnly() && !networkStatus.isWifiConnected()) {
                    status = "Wifi-Only is set";
                } else if (!identity3.isShowCallerIdSet()) {
                    // An always-available schedule qualifies at once; otherwise the identity
                    // qualifies only while the current time lies inside today's window.
                    if (CallScheduleUtil.isAlwaysAvailable(identity3.getCallSchedule())) {
                        Logger2.info(TAG15, "All are perfect for make a CreateCall");
                        isFailureExists = false;
                        // When incoming calls are hidden, no call is requested but the identity
                        // still counts as a success, so this method starts neither the failure
                        // display nor the background refresh.
                        if (!MyIDsApplication.getConfiguration2().getFeatureSettings().isIncomingCallsHidden()) {
                            CreateCallService.createCall(identity3.getNumber(), identity3.getAccountId(), identity3.getNumber(), identity3.getNumber(),
                                    MyIDsApplication.getAppSettings().getClientId());
                        }
                        // Breaking here means identities after the first qualifying one are not
                        // examined.
                        break;
                    }
                    Logger2.info(TAG15, "CallSchedule is set");
                    if (isWithinCallSchedule()) {
                        Logger2.info(TAG15, "Current time is not matched with CallSchedule time,Call will come");
                        isFailureExists = false;
                        if (!MyIDsApplication.getConfiguration2().getFeatureSettings().isIncomingCallsHidden()) {
                            CreateCallService.createCall(identity3.getNumber(), identity3.getAccountId(), identity3.getNumber(), identity3.getNumber(),
                                    MyIDsApplication.getAppSettings().getClientId());
                        }
                        break;
                    }
                    status = "Current time is matched with CallSchedule time,Call should not come";
                } else {
                    status = "Show Caller-id is set";
                }
                Logger2.info(TAG15, status);
                // Each failing identity adds its message. The size check is true for every index
                // the loop reaches, so every message, the last included, is followed by a newline.
                message.append(buildFailureMessage(identity3, isInboundMintues));
                if (getIdentityIds().size() > i)
                    message.append("\n");
            }
        }
        if (isFailureExists) {
            Logger2.info(TAG15, "Something went wrong in CreateCall service, display error message");
            // The detail views are revealed only when incoming calls are shown; the text and icon
            // below are still updated either way.
            if (MyIDsApplication.getConfiguration2().getFeatureSettings().isIncomingCallsHidden() == false) {
                incomingCallsDivider.setVisibility(View.VISIBLE);
                incomingCallsDescription.setVisibility(View.VISIBLE);
                incomingCallsSubtitleLayout.setVisibility(View.VISIBLE);
            }
            incomingCallsDescription.setText(message);
            // The subtitle receives failureReason but is kept hidden.
            incomingCallsSubtitle.setVisibility(View.GONE);
            incomingCallsSubtitle.setText(failureReason);
            incomingCallsProgress.setVisibility(View.GONE);
            incomingCallsContent.setAlpha(1.0f);
            incomingCallsStatus.setVisibility(View.VISIBLE);
            incomingCallsSuccessIcon.setVisibility(View.GONE);
            incomingCallsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);

            // Failure does not end the run: with a connection the background refresh still runs;
            // without one, its row is marked failed and the run ends with the buttons shown.
            if (isNetworkConnected()) {
                Logger2.info(TAG15, "Start background refresh");
                startBackgroundRefresh();
            } else {
                backgroundRefreshProgress.setVisibility(View.GONE);
                backgroundRefreshContent.setAlpha(1.0f);
                backgroundRefreshStatus.setVisibility(View.VISIBLE);
                backgroundRefreshSuccessIcon.setVisibility(View.GONE);
                backgroundRefreshStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
                Logger2.debug(TAG15, "Background Refresh operation is failed because of there is no internet connection");
                showRetryLayouts();
                statusUpdateText.setVisibility(View.GONE);
                Logger2.debug(TAG15, "There is no internet connection, don't do BackgroundRefresh operation");
            }
        }
    }


    /**
     * Clears pushTestPending, shows the refresh progress bar and asks BackgroundRefreshService to
     * refresh with the current identity's number and account id, the client id and the platform
     * string "android". The result arrives as a BackgroundRefreshEvent.
     */
    public void startBackgroundRefresh() {
        Logger2.info(TAG15, "Background refresh start");
        pushTestPending = false;
        backgroundRefreshProgress.setVisibility(View.VISIBLE);
        BackgroundRefreshService.refresh(MyIDsApplication.loadCurrentIdentity().getNumber(), MyIDsApplication.loadCurrentIdentity().getAccountId(),
                MyIDsApplication.getAppSettings().getClientId(), "android");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 1126 the email is sent through the activity returned by
        // MyIDsApplication.getDiagnosticsActivity(), not through this instance.
        if (requestCode == 1126) {
            MyIDsApplication.getDiagnosticsActivity().sendDiagnosticsEmail();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG15, "OnCreate() Called");
        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Log capture starts here so the file sent by the send-logs button covers this whole run.
        DataReportingController.startLogs(this);
        Logger2.info(TAG15, "Logs are started");

        networkStatus = NetworkHelper.getInstance();
        statusUpdateText = (TextView) findViewById(R.id.diagnostics_status_update);
        statusUpdateText.setText(R.string.run_diagnostics_status_update);

        // Both button titles get the theme's text color before the buttons are styled.
        int textColor = ThemeUtils.getTextColor(RunDiagnosticsActivity.this, getTheme());

        sendEmailButton = (LinearLayout) findViewById(R.id.send_email_button);
        resetDeviceButton = (LinearLayout) findViewById(R.id.reset_device_button);
        sendEmailTitle = (TextView) findViewById(R.id.send_email_title);
        resetDeviceTitle = (TextView) findViewById(R.id.reset_device_title);
        sendEmailTitle.setTextColor(textColor);
        resetDeviceTitle.setTextColor(textColor);
        ContactLookupHelper.styleView(findViewById(R.id.reset_device_button));
        ContactLookupHelper.styleView(findViewById(R.id.send_email_button));

        // Initializing the xml widges
        necessaryPortsContent = (TextView) findViewById(R.id.necessary_ports_openend_content);
        necessaryPortsStatus = (ImageView) findViewById(R.id.necessary_ports_status);
        necessaryPortsSuccessIcon = (ImageView) findViewById(R.id.necessary_ports_status_success);
        necessaryPortsDivider = (View) findViewById(R.id.view1);

        //Set text  and icons default to unsuccessfull
        necessaryPortsContent.setText(R.string.run_diagnostics_necessary_ports);
        // Each row's fail icon is preset, so showing the status view alone is enough to show
        // failure.
        necessaryPortsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);

        necessaryPortsLayout = (LinearLayout) findViewById(R.id.necessary_ports_openend_layout);
        necessaryPortsProgress = (ProgressBar) findViewById(R.id.necessary_ports_status_progress);

        incomingCallsContent = (TextView) findViewById(R.id.listening_for_incoming_calls_content);
        incomingCallsStatus = (ImageView) findViewById(R.id.incoming_calls_status);
        incomingCallsSuccessIcon = (ImageView) findViewById(R.id.incoming_calls_status_success);
        incomingCallsDivider = (View) findViewById(R.id.view2);
        //Set text  and icons default to unsuccessfull
        incomingCallsContent.setText(R.string.run_diagnostics_incomingcalls);
        incomingCallsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);

        incomingCallsLayout = (LinearLayout) findViewById(R.id.listening_for_incoming_calls_layout);
        incomingCallsProgress = (ProgressBar) findViewById(R.id.incoming_calls_status_progress);
        incomingCallsSubtitle = (TextView) findViewById(R.id.listeningForIncomingCallsSubtitle);
        incomingCallsDescription = (TextView) findViewById(R.id.listeningForIncomingCallsDescription);
        incomingCallsSubtitle = (TextView) findViewById(R.id.listeningForIncomingCallsSubtitle);
        incomingCallsSubtitleLayout = (LinearLayout) findViewById(R.id.subtitleLayoutforIncomingCalls);

        // With the feature hiding incoming calls, the whole row is hidden; checkIncomingCalls
        // still runs and updates its views.
        if(MyIDsApplication.getConfiguration2().getFeatureSettings().isIncomingCallsHidden() == true){
            incomingCallsLayout.setVisibility(View.GONE);
        }
        backgroundRefreshContent = (TextView) findViewById(R.id.background_refresh_content);
        backgroundRefreshStatus = (ImageView) findViewById(R.id.background_refresh_status);
        backgroundRefreshSuccessIcon = (ImageView) findViewById(R.id.background_refresh_status_success);
        backgroundRefreshDivider = (View) findViewById(R.id.view4);
        //Set text  and icons default to unsuccessfull
        backgroundRefreshContent.setText(R.string.run_diagnostics_background_refresh);
        backgroundRefreshStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);

        backgroundRefreshLayout = (LinearLayout) findViewById(R.id.background_refresh_layout);
        backgroundRefreshProgress = (ProgressBar) findViewById(R.id.background_refresh_status_progress);

        // Resetting before the first check puts every row in its pending look;
        // setProgressVisibility(false) hides the progress bars, and each step shows its own bar as
        // it starts.
        resetViews();
        setProgressVisibility(false);

        // Without a connection, no step starts and every row is marked failed at once.
        if (isNetworkConnected()) {
            checkNecessaryPorts();
        } else {
            Logger2.debug(TAG15, "There is no internet connection, don't check application ports");
            showNoInternetState();
        }
        // Sends whatever log file is current; this does not depend on the run having finished.
        sendEmailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG15, "Send dignostic logs to supporting team");
                onSendLogsClicked();
            }
        });

        // Reruns the whole diagnostics. Stopping and starting the logs restarts capture for the
        // new run, then it resets the views and repeats onCreate's connectivity branch.
        resetDeviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG15, "Restart the diagnostics services");
                DataReportingController.stopLogs(RunDiagnosticsActivity.this);
                DataReportingController.startLogs(RunDiagnosticsActivity.this);
                resetViews();
                setProgressVisibility(false);
                if (isNetworkConnected()) {
                    checkNecessaryPorts();
                } else {
                    Logger2.debug(TAG15, "There is no internet connection, don't check application ports");
                    showNoInternetState();
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger2.debug(TAG15, "onDestroy() called");
        // identity3 exists only once checkIncomingCalls has run, hence the null check.
        if (identity3 != null) {
            identity3.close();
        }
        // Unregistering stops later result events from reaching this destroyed instance. Result
        // runnables already posted by this instance are removed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        resultHandler.removeCallbacksAndMessages(null);
        // Stops the capture started in onCreate or by the last retry.
        DataReportingController.stopLogs(this);
        Logger2.info(TAG15, "Logs are stoped");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // Request code 1126 triggers the email whatever the grant results are, again through
        // MyIDsApplication.getDiagnosticsActivity().
        if (requestCode == 1126) {
            MyIDsApplication.getDiagnosticsActivity().sendDiagnosticsEmail();
        }
    }


    @Override
    public void onStop() {
        // Nothing is paused here; pending result runnables keep running until onDestroy clears
        // them.
        super.onStop();
        Logger2.debug(TAG15, "onStop() called");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBackgroundRefreshResult(final BackgroundRefreshEvent event) {
        // h is static and is set on every event to this instance's main-looper handler. Replacing
        // it does not cancel runnables queued earlier, so two quick events each update the row.
        h = resultHandler;
        // Runs after the ten-second delay. Success needs a result of exactly "0" and
        // pushTestPending true at that moment; anything else turns the row red. Either way the run
        // ends with the buttons shown and the status line hidden.
        final Runnable endSipProgress = new Runnable() {
            @Override
            public void run() {
                Logger2.debug(TAG15, "Backgroundrefresh responce return value: " + event.result);
                Logger2.debug(TAG15, "Backgroundrefresh responce pushtest satus:" + pushTestPending);
                if (event != null && TextUtils.equals(event.result, "0") && pushTestPending) {
                    Logger2.debug(TAG15, "Check BackgroundRefresh status Success");
                    Logger2.debug(TAG15, "BackgroundRefresh status icon changed to Green");
                    backgroundRefreshProgress.setVisibility(View.GONE);
                    backgroundRefreshContent.setAlpha(1.0f);
                    backgroundRefreshStatus.setVisibility(View.GONE);
                    backgroundRefreshSuccessIcon.setVisibility(View.VISIBLE);
                    backgroundRefreshSuccessIcon.setImageResource(R.drawable.run_diagnostics_success_icon);
                } else {
                    Logger2.debug(TAG15, "Check BackgroundRefresh status Failed");
                    Logger2.debug(TAG15, "BackgroundRefresh status icon changed to Red");
                    backgroundRefreshProgress.setVisibility(View.GONE);
                    backgroundRefreshContent.setAlpha(1.0f);
                    backgroundRefreshStatus.setVisibility(View.VISIBLE);
                    backgroundRefreshSuccessIcon.setVisibility(View.GONE);
                    backgroundRefreshStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
                }
                Logger2.debug(TAG15, "Background Refresh operation is completed");
                showRetryLayouts();
                statusUpdateText.setVisibility(View.GONE);
            }
        };
        // The delay applies to every result, so the row changes at least ten seconds after the
        // event arrives.
        h.postDelayed(endSipProgress, 10000L);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMechanismIn(final PortCheckEvent portCheckEvent) {
        // A null event or any result other than "0" counts as closed.
        if (portCheckEvent != null && TextUtils.equals(portCheckEvent.result, "0")) {
            Logger2.debug(TAG15, "Listening 8021 is Success");
            necessaryPortsOpen = true;
        } else {
            Logger2.debug(TAG15, "Listening 8021 is Failed");
            necessaryPortsOpen = false;
        }
        Logger2.debug(TAG15, "Checking 8021 port is done ");
        Logger2.debug(TAG15, "Checking 5061 port ");
        // The second flag depends only on SipManager's registration state being exactly 3; no
        // separate probe is made.
        if (SipManager.getRegistrationState() == 3) {
            incomingPortOpen = true;
            Logger2.debug(TAG15, "Listening 5061 is Success");
        } else {
            incomingPortOpen = false;
            Logger2.debug(TAG15, "Listening 5061 is Failed");
        }
        Logger2.debug(TAG15, "Checking 5061 port is done ");
        Logger2.debug(TAG15, "Checking 143 port ");
        // With voicemail access and VVM active, the IMAP task finishes the ports row and calls
        // checkIncomingCalls itself, so this handler returns here.
        if(MyIDsApplication.getConfiguration2().getFeatureSettings().hasVoicemailAccess() && MyIDsApplication.getConfiguration2().getFeatureSettings().isVvmActivated())
        {
            // starting imap port check logic
            ImapPortCheckTask imapPort = new ImapPortCheckTask();
            imapPort.execute();
            return;
        }
        // Without a connection every row is marked failed and checkIncomingCalls is not called.
        if (isNetworkConnected()) {
            String str;
            boolean portsOpen;
            // Without voicemail access only two flags decide the row, for example ports "0" and
            // registration state 3 give green.
            if(MyIDsApplication.getConfiguration2().getFeatureSettings().hasVoicemailAccess() == false)
            {
                Logger2.debug(TAG15,"VM Access is not there");
                Logger2.debug(TAG15, " should Not check 143 port");
                portsOpen = necessaryPortsOpen && incomingPortOpen;
                if (portsOpen) {
                    str = "Showing green status for Necessary port opened";
                } else {
                    str = "Showing red status for Necessary port opened";
                }
            }
            else if (MyIDsApplication.getConfiguration2().getFeatureSettings().isVvmActivated())
            {
            return;
            }
            else
            {
                // Voicemail access without VVM needs all three flags. Unless incoming calls are
                // hidden, imapPortOpen keeps its earlier value, so on a first run it is false and
                // the row turns red even when the other two checks pass.
                Logger2.debug(TAG15,"VVM is not activated in client ");
                if(MyIDsApplication.getConfiguration2().getFeatureSettings().isIncomingCallsHidden())
                {
                    imapPortOpen = true;
                }
                portsOpen = necessaryPortsOpen && incomingPortOpen && imapPortOpen;
                if (portsOpen) {
                    Logger2.info(TAG15, "NecessaryPorts Opened operation is success");
                    str = "NecessaryPorts Opened status icon change to Green";
                } else {
                    Logger2.info(TAG15, "NecessaryPorts Opened operation is Failed");
                    str = "NecessaryPorts Opened status icon change to Red";
                }
            }
            // Both outcomes stop the progress bar and restore full alpha; only the chosen icon
            // differs.
            if (portsOpen) {
                Logger2.debug(TAG15, str);
                necessaryPortsProgress.setVisibility(View.GONE);
                necessaryPortsContent.setAlpha(1.0f);
                necessaryPortsStatus.setVisibility(View.GONE);
                necessaryPortsSuccessIcon.setVisibility(View.VISIBLE);
                necessaryPortsSuccessIcon.setImageResource(R.drawable.run_diagnostics_success_icon);
            } else {
                Logger2.debug(TAG15, str);
                necessaryPortsProgress.setVisibility(View.GONE);
                necessaryPortsContent.setAlpha(1.0f);
                necessaryPortsStatus.setVisibility(View.VISIBLE);
                necessaryPortsSuccessIcon.setVisibility(View.GONE);
                necessaryPortsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
            }
            Logger2.debug(TAG15, "Listening all Ports Ended");
            // The incoming-calls step runs whether the ports row ended green or red.
            checkIncomingCalls();
        } else {
            Logger2.debug(TAG15, "There is no internet connection");
            showNoInternetState();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCreatCallsStatus(final CreateCallsStatusEvent event) {
        // Points the shared handler at this instance's handler so the removal in onDestroy covers
        // this runnable.
        h = resultHandler;
        // After ten seconds, a result of "0" with incomingCheckPending true shows success and
        // hides the failure details; otherwise the row turns red. Both paths then go on to the
        // background refresh.
        final Runnable endSipProgress = new Runnable() {
            @Override
            public void run() {
                if (event != null && TextUtils.equals(event.result, "0") && incomingCheckPending == true) {
                    Logger2.info(TAG15, "Incoming/Receiving operation is Success");
                    Logger2.debug(TAG15, "Incoming/Receiving Opened status icon change to Green");
                    incomingCallsSubtitleLayout.setVisibility(View.GONE);
                    incomingCallsDescription.setVisibility(View.GONE);
                    incomingCallsProgress.setVisibility(View.GONE);
                    incomingCallsContent.setAlpha(1.0f);
                    incomingCallsStatus.setVisibility(View.GONE);
                    incomingCallsSuccessIcon.setVisibility(View.VISIBLE);
                    incomingCallsSuccessIcon.setImageResource(R.drawable.run_diagnostics_success_icon);
                    incomingCheckPending = false;

                } else {
                    Logger2.info(TAG15, "Incoming/Receiving operation is Failed");
                    Logger2.debug(TAG15, "Incoming/Receiving Opened status icon change to Red");
                    incomingCallsProgress.setVisibility(View.GONE);
                    incomingCallsContent.setAlpha(1.0f);
                    incomingCallsStatus.setVisibility(View.VISIBLE);
                    incomingCallsSuccessIcon.setVisibility(View.GONE);
                    incomingCallsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
                    // Reads identity3 as last loaded by checkIncomingCalls, which is the identity
                    // the call was requested for, since the loop breaks on it.
                    if (identity3.isWifiOnly() && !networkStatus.isWifiConnected()) {
                        incomingCallsDivider.setVisibility(View.VISIBLE);
                        incomingCallsSubtitleLayout.setVisibility(View.VISIBLE);
                        incomingCallsDescription.setVisibility(View.VISIBLE);
                        incomingCallsDescription.setText(identity3.getNumber() + ": " + getResources().getString(R.string.run_diagnostics_wifi_only));
                    }
                }
                Logger2.debug(TAG15, "Incoming/Receiving operation is completed");
                // The connectivity branch mirrors the end of checkIncomingCalls: refresh if
                // connected, otherwise fail that row and end the run.
                if (isNetworkConnected()) {
                    startBackgroundRefresh();
                } else {
                    backgroundRefreshProgress.setVisibility(View.GONE);
                    backgroundRefreshContent.setAlpha(1.0f);
                    backgroundRefreshStatus.setVisibility(View.VISIBLE);
                    backgroundRefreshSuccessIcon.setVisibility(View.GONE);
                    backgroundRefreshStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
                    Logger2.debug(TAG15, "Background Refresh operation is failed because of there is no internet connection");
                    showRetryLayouts();
                    statusUpdateText.setVisibility(View.GONE);
                    Logger2.debug(TAG15, "There is no internet connection");
                }
            }
        };
        h.postDelayed(endSipProgress, 10000L);
    }

    /**
     * Non-static inner AsyncTask, so it keeps a reference to the activity and writes imapPortOpen
     * and the ports-row views directly.
     */
    public class ImapPortCheckTask extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            String result = "";
            ImapClient imapClient = new ImapClient(SdkInitializer.getContext());

            // A non-null INBOX for the current identity's number counts as reachable; a null
            // folder reports "false".
            if (imapClient.getFolder("INBOX", MyIDsApplication.loadCurrentIdentity().getNumber()) != null) {
                result = "true";
            } else {
                result = "false";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String checkResult) {
            // Parsing "true" or "false" back to a boolean; onPostExecute runs on the main thread,
            // so the view updates below are allowed.
            imapPortOpen = Boolean.parseBoolean(checkResult);
            if (imapPortOpen) {
                Logger2.debug(TAG15, "Listening 143 is Success");
            } else {
                Logger2.debug(TAG15, "Listening 143 is Failed");
            }
            Logger2.debug(TAG15, "Checking 143 port is done ");
            // All three checks must pass for green, for example ports "0", registration state 3
            // and an INBOX returned.
            if (necessaryPortsOpen && incomingPortOpen && imapPortOpen) {
                Logger2.debug(TAG15, "Showing green status for Necessary port opened");
                necessaryPortsProgress.setVisibility(View.GONE);
                necessaryPortsContent.setAlpha(1.0f);
                necessaryPortsStatus.setVisibility(View.GONE);
                necessaryPortsSuccessIcon.setVisibility(View.VISIBLE);
                necessaryPortsSuccessIcon.setImageResource(R.drawable.run_diagnostics_success_icon);
            } else {
                Logger2.debug(TAG15, "Showing red status for Necessary port opened");
                necessaryPortsProgress.setVisibility(View.GONE);
                necessaryPortsContent.setAlpha(1.0f);
                necessaryPortsStatus.setVisibility(View.VISIBLE);
                necessaryPortsSuccessIcon.setVisibility(View.GONE);
                necessaryPortsStatus.setImageResource(R.drawable.run_diagnostics_responce_fail);
            }
            Logger2.debug(TAG15, "Listening all Ports Ended");
            // Without a connection this only logs, leaving the incoming-calls and
            // background-refresh rows and the end-of-run buttons unchanged.
            if (isNetworkConnected()) {
                checkIncomingCalls();
            } else {
                Logger2.debug(TAG15, "There is no internet connection");
            }
            super.onPostExecute(checkResult);
        }
    }
}
