/*
 * Shows the message thread list in a RecyclerView. A background task loads threads in pages, the
 * list can be filtered by a search query, and a single thread is patched in place when one message
 * changes. loadThreadHistory sets the fields minId, loadOffset, isLoadMore and threadFilter just
 * before it starts ThreadHistoryTask, which reads them through ThreadCursor. Its onPostExecute
 * then either appends the rows to the adapter or shows the empty state. EventBus events, the
 * search view in the options menu and swipe-to-refresh all lead back into reloadThreadList or
 * applyFilter. Voicemail broadcast receivers are registered in onResume and unregistered in
 * onStop, and each stops the media player that ThreadListAdapter holds statically.
 */
package com.sydera.myids.messaging.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.branding.provider.MessageRecord;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.messaging.CLinearLayoutManager;
import com.sydera.myids.messaging.client.MessagingClient;
import com.sydera.myids.messaging.data.MessageIndexEvent;
import com.sydera.myids.messaging.data.MessageStore;
import com.sydera.myids.messaging.data.ThreadCursor;
import com.sydera.myids.messaging.proclet.MessagingProclet;
import com.sydera.myids.messaging.provider.MessagesContentProvider;
import com.sydera.myids.messaging.views.listeners.ThreadListListener;
import com.sydera.myids.messaging.views.threads.adapter.ThreadListAdapter;
import com.sydera.myids.service.contacts.ContactImporter;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.service.receivers.MessageWaitingManager;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.main.fragments.HomeFragment;
import com.sydera.myids.ui.main.fragments.PagingFragment;
import com.sydera.myids.ui.util.MessageLauncher;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids.util.splitbilling.SplitBillingManager2;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sydera.myids_vvm.ui.VMTrashActivity;
import com.sydera.myids_vvm.ui.VoicemailPlayer;
import com.sydera.myids_vvm.ui.view.VoicemailPlayerView;
import com.sprint.multiline.R;

import lib.common.app.events.ContactsEvents;
import lib.common.app.events.MessageDbUpdateEvent;
import lib.common.app.events.SwipeRefreshStateEvent;
import lib.common.app.events.ThemeChangeEvent;
import lib.common.app.settings.AccountSettings;
import lib.common.app.ui.Refreshable;
import lib.common.base.AdkClient;
import lib.common.base.account.Account;
import lib.common.base.log.Logger2;
import lib.common.base.model.ThreadItem;
import lib.common.sdk.SdkInitializer;
import lib.common.sdk.data.MediaFiles;
import lib.common.sdk.data.MessageStatusStore;
import lib.common.sdk.data.ThreadUpdater;
import lib.common.sdk.data.VoicemailMediaPlayer;
import lib.vvm.core.status.VoicemailStatus;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One shared object is handed out by getInstance, so field values such as savedQuery and
 * threadFilter carry over from one created view to the next.
 */
public class ThreadListFragment extends HomeFragment implements Refreshable {
    private static final String TAG = "ThreadListFragment";
    private static ThreadListFragment instance;
    /**
     * These menu items stay null until onPrepareOptionsMenu finds them, and they are found again
     * on every rebuild of the menu. updateMenuVisibility depends on them being set.
     */
    public MenuItem clearNotificationsItem;
    public MenuItem dndItem, callForwardItem, e911Item;
    static int counter;

    private RecyclerView recyclerView;
    private ThreadListAdapter adapter;
    private FloatingActionButton newMessageButton;
    private View rootView;
    private SwipeRefreshLayout swipeLayout;
    /**
     * This static Handler is bound to the looper of the thread that first initialises the class.
     * Both the no-media receiver and onMessageIndexStatus post MessageLoadTask runs to it with a
     * 100 ms delay.
     */
    private static Handler handler = new Handler();
    /**
     * Holds the current search text, where empty means no search. applyFilter maps null to empty,
     * so this field can be compared with equals() directly.
     */
    private String threadFilter = "";


    /**
     * These are the parameters for the next ThreadHistoryTask. minId is the last loaded thread's
     * timestamp (0 means start from the top), loadOffset is a row offset, and isLoadMore marks an
     * appending load. loadThreadHistory writes them right before starting a task, and
     * doInBackground reads them.
     */
    private long minId = 0;
    private ThreadHistoryTask threadLoadTask;
    private boolean isLoadMore;
    private int loadOffset = 0;
    /**
     * Set only in the VVM branch of onCreateView. While they are null, onResume and onStop skip
     * the two player receivers.
     */
    private IntentFilter completionFilter, pausedFilter;
    private ProgressBar syncProgressBar;
    private TextView progressTextView;
    /**
     * Zero until updateSyncProgress first reads it from config. After that the value is cached.
     */
    private int syncTotal = 0;
    /**
     * Set when the search item is selected or the search view expands, and cleared when it
     * collapses or the menu is rebuilt. Query callback a filters only while this is true.
     */
    private boolean isSearching;

    /**
     * Filter text kept in a field rather than in the saved-state bundle. onPrepareOptionsMenu
     * expands the search view and puts this text back into it.
     */
    private String savedQuery;

    /**
     * The empty-state view currently added to llContainerEmptyList. It is removed before a new one
     * is added, so at most one is present.
     */
    private View emptyStateView;

    /**
     * Registered in onResume for Player_Completion broadcasts. It always stops the adapter's
     * static player first. Only an intent that carries extras also clears the playback flag, lets
     * the adapter update its rows and switches the speakerphone off if it is on.
     */
    BroadcastReceiver playerCompletionReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            Logger2.debug(TAG, "Deleted voicemail playing is completed");
            VoicemailMediaPlayer m = ThreadListAdapter.mediaPlayer;
            if (m != null) {
                m.stop();
            }
            if (intent.getExtras() != null
                    && intent.getAction().equals(
                    "Player_Completion")) {
                ThreadListAdapter.isPlaybackActive = false;
                Logger2.debug(TAG, "onReceive() - playing voicemail is completed");
                adapter.onPlaybackCompleted();
                AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                if (am != null && am.isSpeakerphoneOn()) {
                    Logger2.debug(TAG, "onReceive() - turn off the speaker");
                    am.setSpeakerphoneOn(false);
                }
            }
        }
    };

    /**
     * Stops the shared player on any Player_Paused broadcast. The extras check only decides
     * whether the pause is logged.
     */
    BroadcastReceiver playerPausedReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            VoicemailMediaPlayer m = ThreadListAdapter.mediaPlayer;
            if (m != null) {
                m.stop();
            }
            if (intent.getExtras() != null && intent.getAction().equals("Player_Paused")) {
                Logger2.debug(TAG, "onReceive() - playing voicemail is paused");
            }
        }
    };

    /**
     * BroadcastReceivers
     */
    private BroadcastReceiver noMediaFoundReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads path and uId from the extras. A uId above zero schedules a MessageLoadTask 100
            // ms later to refresh that one thread. A non-null path dismisses the adapter's
            // progress dialog, starts the player and sets the playback flag.
            String path = intent.getExtras().getString("path");
            int uId = intent.getExtras().getInt("uId");

            Logger2.verbose(TAG, " path " + path + "uId " + uId);

            if (uId > 0 && handler != null) {
                handler.postDelayed(new MessageLoadTask(uId), 100);
            }

            if (path != null) {
                Logger2.debug("........SUCCESS......", "");
                if (ThreadListAdapter.progressDialog != null) {
                    ThreadListAdapter.progressDialog.dismiss();
                }
                if (ThreadListAdapter.mediaPlayer != null) {
                    ThreadListAdapter.mediaPlayer.play();
                }
                ThreadListAdapter.isPlaybackActive = true;
                // When MediaFiles.findFile finds nothing for the path, the default voicemail path
                // is converted to a local path and its parent folder is passed to
                // MediaFiles.rescan.
                if (TextUtils.isEmpty(MediaFiles.findFile(path))) {
                    String defPath = NetworkUtil.getInstance().getVoicemailPath();
                    defPath = NetworkUtil.toLocalPath(defPath);
                    Logger2.error(TAG, "File not found: " + path);
                    File file = new File(defPath);
                    MediaFiles.rescan(file.getParent());
                }

            } else {
                Logger2.debug("........FAILURE......", "");
            }
        }
    };


    /**
     * Marks every message of the given identity as read. It queries MessageRecord rows by
     * identity. For each row it updates the read status in MessageStatusStore, asks the adapter to
     * refresh its unread state and marks the row read through ThreadUpdater. An exception ends the
     * loop and is logged, and the record is closed in finally either way.
     */
    private void clearThread(long identity) {
        MessageRecord mMessageLM = new MessageRecord();
        boolean hasNext;
        try {

            hasNext = mMessageLM.query("identity=?",
                    new String[]{identity + ""}, null);
            // query reports whether a first row exists, and moveToNext returns false after the
            // last row, which ends the loop. With no rows, nothing is updated.
            while (hasNext) {
                ThreadUpdater mTH = new ThreadUpdater(getContext());
                MessageStatusStore mMStatusDM = new MessageStatusStore(SdkInitializer.getAppContext());
                mMStatusDM.updateReadStatus(mMessageLM.getMessageId() + "", true, identity);
                if (adapter != null) {
                    adapter.refreshUnreadState();
                }
                mTH.markRead(mMessageLM.getMessageId(), identity);
                hasNext = mMessageLM.moveToNext();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "ThreadListFragmentexception : " + e.getMessage());
        } finally {
            mMessageLM.close();
        }
    }

    /**
     * Posts showTooltip to a new Handler on the calling thread with a 150 ms delay. When called
     * from onOptionsItemSelected, that thread is the main thread.
     */
    private void showTooltipDelayed(final int resource) {
        final Handler handlerD = new Handler();

        handlerD.postDelayed(() -> showTooltip(resource), 150);
    }

    /**
     * Picks the anchor view and the text for one of three menu item ids. Any other id returns
     * without showing anything. The call-forward text includes the stored forwarding number run
     * through PhoneNumberFormatter and is rendered as HTML. The DND text is also rendered as HTML,
     * and the E911 string is used as it is. The anchor is looked up in the activity by the same id
     * as the menu item.
     */
    private void showTooltip(final int resource) {

        final CharSequence text;
        final View targetView;
        String customtxt = null;
        switch (resource) {
            case R.id.call_forward:
                targetView = getActivity().findViewById(R.id.call_forward);
                customtxt = String.format(getActivity().getResources()
                        .getString(R.string.tooltip_call_fwd_msg),
                        (PhoneNumberFormatter.format(settings().getCallForwardNumber())));
                text = AppUtils2.fromHtml(customtxt);
                break;
            case R.id.dnd_enabled:
                targetView = getActivity().findViewById(R.id.dnd_enabled);
                customtxt = String.format(getResources().getString(R.string.tooltip_dnd_msg));
                text = AppUtils2.fromHtml(customtxt);
                break;
            case R.id.e911_24hours_enabled:
                targetView = getActivity().findViewById(R.id.e911_24hours_enabled);
                text = getResources().getString(R.string.e911_24hrs_msg);
                break;
            default:
                return;
        }

        AppUtils2.showTooltip(
                targetView, Gravity.BOTTOM, text,
                getActivity());
    }

    /**
     * Re-reads the thread of one message and either inserts it into the adapter or replaces the
     * existing entry. It is keyed by a text id (from MessageIndexEvent) or a numeric id (from the
     * NoMediaFound broadcast). Only the field set by the chosen constructor is filled, and
     * buildMessageQuery receives both.
     */
    private class MessageLoadTask implements Runnable {
        int messageId;
        String messageIdText;

        private MessageLoadTask(String messageIdText) {
            this.messageIdText = messageIdText;
        }

        private MessageLoadTask(int messageId) {
            this.messageId = messageId;
        }

        @Override
        public void run() {

            // Does nothing unless a non-empty text id or a positive numeric id was given.
            if (!TextUtils.isEmpty(messageIdText) || (messageId > 0)) {
                ThreadCursor cr = new ThreadCursor();

                try {
                    if (cr.queryMessage(cr.buildMessageQuery(messageIdText, messageId),
                            null, null)) {
                        if (cr.getCursor() != null) {
                            final ThreadItem thread = new ThreadItem(cr.getCursor());
                            // The empty state is hidden before the first thread goes into an empty
                            // list.
                            if (adapter.getThreads().size() == 0) {
                                showEmptyState(false, false);
                            }

                            // indexOf compares with ThreadItem.equals, so a thread that is already
                            // present is replaced at its position instead of being added twice.
                            int ind = adapter.getThreads().indexOf(thread);
                            if (ind == -1) {
                                adapter.addThread(thread);
                            } else {
                                adapter.updateThread(ind, thread);
                            }
                        }
                    }

                } catch (Exception e) {
                    // A failure ends any loading state in the adapter, in the same way the history
                    // task handles errors.
                    resetLoadState();
                    Logger2.trace(TAG, "doInBackground " + e.getMessage());
                } finally {
                    if (cr.getCursor() != null) {
                        cr.close();
                    }
                }
            }
        }
    }

    /**
     * Loads one page of threads off the main thread into its own list, then merges that list into
     * the adapter in onPostExecute on the main thread. It reads minId, loadOffset and threadFilter
     * from the fragment when doInBackground runs, not when the task is created.
     */
    private class ThreadHistoryTask extends AsyncTask<Void, Void, Void> {

        ArrayList<ThreadItem> threads = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ThreadCursor cr = null;
            try {
                // A non-empty filter switches the cursor to the search URI. buildThreadQuery
                // receives the filter in both cases.
                if (!TextUtils.isEmpty(threadFilter)) {
                    cr = new ThreadCursor(MessagesContentProvider.MessageUris.URI_SEARCH_MESSAGES);
                } else {
                    cr = new ThreadCursor();
                }

                String idE = cr.buildThreadQuery(minId, loadOffset,
                        settings().getIdentity(),
                        threadFilter);

                if (cr.queryThreads(idE, null, null, null)) {
                    if (cr.getCursor() != null) {
                        // The do/while reads the row that getCursor is already positioned on
                        // before next() is called, and it stops when next() returns false.
                        do {
                            final ThreadItem thread = new ThreadItem(cr.getCursor());

                            // Only rows with a positive thread id and a type other than 26 are
                            // kept. A page made up only of other rows therefore ends as an empty
                            // list.
                            if (thread.getThreadId() > 0 && thread.getType() != 26) {
                                threads.add(thread);
                            }

                        } while (cr.next());
                    }
                } else {
                    // A query that returns false leaves the list empty, and onPostExecute treats
                    // that as no results.
                    threads.clear();
                }
            } catch (Exception e) {
                // An exception stops the loop. onPostExecute still applies the rows collected
                // before it.
                resetLoadState();
                Logger2.trace(TAG, "doInBackground " + e.getMessage());
            } finally {
                if (cr != null && cr.getCursor() != null) {
                    cr.close();
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                Logger2.verbose(TAG, "onPostExecute isLoadMore : " + isLoadMore + "  list.size() : " + threads.size());

                // If rootView is null, the batch is dropped.
                if (rootView != null) {
                    if (adapter != null && threads.size() > 0) {
                        // When append mode is off (after a forced reload or a new filter), the
                        // first non-empty batch replaces the whole list, and append mode is turned
                        // back on so later batches are added after it. Example: applyFilter("bob")
                        // turns append mode off, so three matches clear twenty old threads and
                        // become the whole list.
                        if (!adapter.isAppendMode()) {
                            adapter.setAppendMode(true);
                            adapter.getThreads().clear();
                        }
                        adapter.addThreads(threads);
                        showEmptyState(false, false);
                    } else {
                        Logger2.verbose(TAG, "else isLoadMore : " + isLoadMore + "  list.size() : " + threads.size());
                        // An empty page clears the list only for a load that is not load-more. An
                        // empty load-more page leaves the current rows alone. With a filter set,
                        // the search-results message is shown; without one, the no-messages state
                        // is shown.
                        if (!isLoadMore && threads.size() == 0) {

                            if (adapter != null) {
                                adapter.getThreads().clear();
                                adapter.o();
                            }

                            if (adapter != null && !TextUtils.isEmpty(threadFilter)) {
                                showEmptyState(false, true);
                            } else {
                                showEmptyState(true, false);
                            }

                        }
                    }
                }
            } catch (Exception e) {
                Logger2.trace(TAG, "" + e.getMessage());
                resetLoadState();
            } finally {
                // The adapter's loading state is ended on every path once the batch has been
                // handled.
                resetLoadState();
            }
        }
    }

    /**
     * Works out the paging parameters from what the adapter holds, then starts a load. If the
     * adapter holds no threads, both minId and offset stay 0. With forceAll, offset becomes the
     * current thread count and append mode is switched off, so the first batch replaces the list.
     * Otherwise minId becomes the last thread's timestamp. Example: with 150 threads and forceAll,
     * offset is 150 and minId is 0.
     */
    private void reloadThreadList(boolean forceAll, boolean isLoadMore) {
        Logger2.trace(TAG, "reLoadThreadList(" + forceAll + "," + isLoadMore + ")");

        long minId = 0;
        int offset = 0;

        if (adapter != null && adapter.getThreads().size() > 0) {
            if (forceAll) {
                offset = adapter.getThreads().size();
                adapter.setAppendMode(false);
            } else {
                minId = adapter.getLastThread().getTimestamp();
            }
        }

        try {
            // If starting the task throws, only the loading state is ended and the error is
            // logged.
            loadThreadHistory(minId, isLoadMore, offset);
        } catch (Exception e) {
            resetLoadState();
            Logger2.trace(TAG, "notifyItemInserted..Cannot call this method in a scroll callback");
        }
    }

    /**
     * Stores the parameters in fields for the task to read, cancels any previous task and starts a
     * new one on AsyncTask's shared thread pool. A task cancelled before it finishes does not get
     * its onPostExecute call, so a newer load is not overwritten by an older one.
     */
    private void loadThreadHistory(long minId, boolean isLoadMore, int offset) {
        this.minId = minId;
        loadOffset = offset;
        Logger2.verbose(TAG, "getChatHistoryOnThread started");
        this.isLoadMore = isLoadMore;
        if (threadLoadTask != null) {
            threadLoadTask.cancel(true);
        }
        threadLoadTask = new ThreadHistoryTask();
        threadLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Callback a filters the list with the given text only while isSearching is true and a text is
     * given, and returns false. Callback b hides the soft keyboard using the window token of the
     * currently focused view and returns true.
     */
    private SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean a(String query) {
            if (isSearching && (query != null)) {
                applyFilter(query);

            }
            return false;
        }

        @Override
        public boolean b(String query) {

            InputMethodManager inputManager =
                    (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);


            return true;
        }
    };

    /**
     * Runs only when VVM is supported and the swipe layout exists. Under the Wi-Fi-only setting
     * without a Wi-Fi connection, it shows an error toast and stops the spinner. Otherwise, if VVM
     * is not suspended, it enables visual voicemail and returns with the spinner still on. If VVM
     * is suspended, it just stops the spinner.
     */
    private void refreshThreads() {

        if (MyIDsApplication.getInstance().getConfig().isVvmSupported() && swipeLayout != null) {
            int connectivityType = ConnectivityReceiver
                    .getConnectivityType(MyIDsApplication.getAppContext());
            if (settings().isWifiOnly()
                    && connectivityType != ConnectivityManager.TYPE_WIFI) {
                Toast.makeText(getActivity(),
                        R.string.wifionly_call_failed_error_message,
                        Toast.LENGTH_SHORT).show();
            } else if (!MyIDsApplication.getInstance().getConfig().isVvmSuspended()) {
                SdkInitializer.enableVisualVoicemail(getActivity());
                return;
            }
            stopRefreshing();
        }

    }


    private AccountSettings settings() {
        return MyIDsApplication.getSettings();
    }

    /**
     * Creates the shared fragment with an empty argument bundle on the first call and returns that
     * same object on every later call.
     */
    public static ThreadListFragment getInstance() {
        Logger2.trace(TAG, "newInstance()");
        if (instance == null) {
            instance = new ThreadListFragment();
            Bundle args = new Bundle();
            instance.setArguments(args);
        }
        return instance;
    }

    /**
     * Returns the same title for every position, because position is not used.
     */
    public static String getTitle(Context context, int position) {
        return context.getString(R.string.messages_screen_title);
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    /**
     * Shows how many items have been synced out of syncTotal. progress counts what is still left,
     * so the bar shows syncTotal - progress: with a total of 200 and progress 50 it shows 150 of
     * 200. The bar and text view are found lazily and slid in the first time. The layout is hidden
     * when the network is down or when isComplete is true. Nothing is shown while syncTotal stays
     * 0.
     */
    public void updateSyncProgress(int progress, boolean isComplete) {
        // hide the sync bar when the network is unreachable
        if (!ConnectivityReceiver.isNetworkAvailable(getActivity())) {
            rootView.findViewById(R.id.syncProgressBarLayout).setVisibility(View.GONE);
            return;
        }
        Logger2.verbose(TAG, "onProgressUpDate : " + progress);
        if (syncTotal == 0) {
            syncTotal = MyIDsApplication.getInstance().getConfig().getSyncTotal();
        }

        if (syncTotal > 0 && !isComplete) {
            if (syncProgressBar == null) {
                if (rootView != null) {
                    syncProgressBar = (ProgressBar) rootView.findViewById(R.id.syncProgressBar);
                    progressTextView = (TextView) rootView.findViewById(R.id.progressTextView);
                    Animation ani = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
                    syncProgressBar.startAnimation(ani);

                    syncProgressBar.setMax(syncTotal);
                }
            }

            if (syncProgressBar != null && !syncProgressBar.isShown()) {
                rootView.findViewById(R.id.syncProgressBarLayout).setVisibility(View.VISIBLE);
            }

            // A negative progress would put the value above syncTotal, so the bar and text are
            // left unchanged in that case.
            int progressValue = (syncTotal - progress);
            if (progressTextView != null && syncTotal > 0 && progressValue <= syncTotal) {
                if (syncProgressBar != null) {
                    syncProgressBar.setProgress(progressValue);
                }

                String progressText = getResources().getString(R.string.sync_progress, progressValue, syncTotal);
                if (!TextUtils.isEmpty(progressText)) {
                    progressTextView.setText(progressText);
                }
            }

        } else {
            if (isComplete) {
                rootView.findViewById(R.id.syncProgressBarLayout).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public View getView() {
        return rootView;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void gotThemeChange(final ThemeChangeEvent e) {
        View view = getView();
        Logger2.verbose(TAG, "gotThemeChange Threadlist group frag");
        if (view != null) {
            ContactLookupHelper.applyBranding(view.findViewById(R.id.rlMessagesButton));

            String brandColor = AdkClient.getInstance().getBrandColor();

            int colorPrimary = 0;
            if (TextUtils.isEmpty(brandColor)) {
                newMessageButton.setImageResource(R.drawable.add_message_dark);
            } else {
                colorPrimary = Color.parseColor(brandColor);
                newMessageButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
            }
            ContactLookupHelper.applyTooltipBranding(view.findViewById(R.id.tooltip_layout));
        }
        newMessageButton.setImageResource(ThemeUtils.isDarkTheme()
                ? R.drawable.add_message_light
                : R.drawable.add_message_dark);
        getActivity().invalidateOptionsMenu();
    }

    /**
     * Decides which status item shows in the menu. E911 comes first, then DND, then call
     * forwarding when a forwarding number is stored. With E911 enabled the method returns early
     * and e911Item stays visible; every other path hides it. Passing false hides call-forward and
     * DND. An exception, for example from an item that has not been found yet, is logged. The
     * settings object is closed in finally.
     */
    void updateMenuVisibility(boolean value) {
        AccountSettings settings = null;
        try {
            settings = settings();

            if (value) {
                if (settings.isE911Enabled()) {
                    e911Item.setVisible(true);
                    callForwardItem.setVisible(false);
                    dndItem.setVisible(false);
                    return;
                } else if (settings.isDndEnabled()) {
                    callForwardItem.setVisible(false);
                    dndItem.setVisible(true);
                } else {
                    if (settings().getCallForwardNumber() == null) {
                        callForwardItem.setVisible(false);
                        dndItem.setVisible(false);
                    } else {
                        callForwardItem.setVisible(true);
                        dndItem.setVisible(false);
                    }

                }
            } else {
                callForwardItem.setVisible(false);
                dndItem.setVisible(false);
            }
            e911Item.setVisible(false);

        } catch (Exception e) {
            Logger2.info(TAG, e.getMessage());
        } finally {
            if (settings != null) {
                settings.close();
            }
        }
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.refreshItems((adapter.getThreads().size() + 1));
        }
    }

    /**
     * Looks up the message whose id is defPlayPos for the given identity and plays it as unheard
     * from the default voicemail path. If the lookup returns null, an empty list is passed to
     * playVoicemails.
     */
    public void playVoicemail(int defPlayPos, long identity) {
        MessageStatusStore threadDataModel = new MessageStatusStore(getActivity());
        String defPath = NetworkUtil.getInstance().getVoicemailPath();
        VoicemailPlayer preferences = new VoicemailPlayer(getActivity());
        ArrayList<MessageRecord> totalmSMessageLMList = new ArrayList<MessageRecord>();
        Logger2.info("-->", "getCheckedItemIds - " + defPlayPos);
        MessageRecord mMessageLM = threadDataModel.getMessage(
                String.valueOf(defPlayPos), identity);

        if (mMessageLM != null) {
            totalmSMessageLMList.add(mMessageLM);
        }
        preferences.playVoicemails(defPath, totalmSMessageLMList, VoicemailStatus.UNHEARD,
                true, "ThreadListFragment", 0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.f().v(this);
        // Requests an options menu so that onPrepareOptionsMenu runs for this fragment.
        setHasOptionsMenu(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.f().A(this);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnContactsSuccessfulUpdate(ContactsEvents.ContactsUpdateEvent contactsUpdateEvent) {
        // Reloads the whole list through resetFilter. Errors are only logged.
        try {
            Logger2.verbose(TAG, "OnContactsSuccessfulUpdate");
            resetFilter();
        } catch (Exception e) {
            Logger2.error(TAG,
                    "onMessagesChange() exception = " + e);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (MyIDsApplication.getInstance().getConfig().isVvmSupported()
                && !MyIDsApplication.getInstance().getConfig().isVvmSuspended()) {
            rootView = inflater.inflate(
                    R.layout.fragment_tab_messages_vvm, container, false);


            swipeLayout = (SwipeRefreshLayout) rootView
                    .findViewById(R.id.message_swipe_layout);

            // Intent filters for the voicemail player broadcasts
            completionFilter = new IntentFilter("Player_Completion");

            pausedFilter = new IntentFilter("Player_Paused");

            swipeLayout.setColorSchemeResources(
                    android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                        @Override
                        public void onRefresh() {
                            // When connected, an account with an empty password stops the spinner
                            // and shows the password dialog, but refreshThreads still runs
                            // afterwards. When offline, a toast is shown and the spinner is
                            // stopped.
                            if (ConnectivityReceiver.isConnected()) {
                                String accountID = SdkInitializer.getAccountManager().getCurrentAccountId();
                                Account account = SdkInitializer
                                        .getAccountManager().getAccount(accountID);
                                if ((account != null) && TextUtils.isEmpty(account.getPassword())) {
                                    stopRefreshing();
                                    AppUtils2.showDiscoverPasswordDialog(
                                            getActivity());
                                }
                                refreshThreads();
                            } else {
                                Toast.makeText(getActivity(),
                                        R.string.network_unreachable,
                                        Toast.LENGTH_SHORT).show();
                                // stop the swipe loader when the network is not connected
                                stopRefreshing();

                            }

                        }
                    }
            );
        } else {
            rootView = inflater.inflate(
                    R.layout.fragment_tab_messages, container, false);


        }
        rootView.findViewById(R.id.syncProgressBarLayout).setVisibility(View.GONE);
        newMessageButton = (FloatingActionButton) rootView.
                findViewById(R.id.rlMessagesButton);

        ContactLookupHelper.applyBranding(newMessageButton);

        String brandColor = AdkClient.getInstance().getBrandColor();

        int colorPrimary = 0;
        try {
            // Color.parseColor throws IllegalArgumentException for a colour string it cannot
            // parse. The empty catch swallows that exception and leaves the button untinted.
            if (TextUtils.isEmpty(brandColor)) {
                newMessageButton.setImageResource(R.drawable.add_message_dark);
            } else {
                colorPrimary = Color.parseColor(brandColor);
                newMessageButton.setBackgroundTintList(ColorStateList.valueOf(colorPrimary));
            }
        } catch (Exception e) {
        }

        newMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v1) {
                MessageLauncher.openNewMessage(getActivity(), null);
            }
        });


        ContactLookupHelper.applyTooltipBranding(rootView.findViewById(R.id.tooltip_layout));
        setupList();

        new MessagingProclet(getActivity());
        MessagingClient.getInstance().init(getActivity());

        return rootView;
    }


    /**
     * Creates a new adapter on the RecyclerView and hooks up the load-more, delete and open
     * callbacks. It shows the empty state until data arrives and then starts the first load.
     * Because the adapter is new and empty, reloadThreadList passes minId 0 and offset 0.
     */
    private void setupList() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.message_list);
        recyclerView.setHasFixedSize(true);

        final CLinearLayoutManager layoutManager = new CLinearLayoutManager(getActivity(),
                LinearLayoutManager.VERTICAL, false);

        recyclerView.setLayoutManager(layoutManager);

        adapter = new ThreadListAdapter(getActivity(), recyclerView);

        recyclerView.setAdapter(adapter);


        adapter.setThreadListListener(new ThreadListListener() {
            @Override
            public void onLoadMore() {
                Logger2.verbose(TAG, "onLoadMore");
                // Load-more runs only once the adapter holds more than 99 threads, for example at
                // 100. It continues from the last thread's timestamp.
                if (adapter.getThreads().size() > 99)
                    reloadThreadList(false, true);
            }

            @Override
            public void onDelete() {
                if (adapter.getThreads().size() == 0) {
                    showEmptyState(true, false);
                }
            }

            @Override
            public void onThreadOpen() {
                Logger2.info(TAG, "onThreadOpen  : " + threadFilter);
                // Opening a thread clears the stored filter text. A later applyFilter with the
                // same text is then seen as a change and runs a new load.
                if (!TextUtils.isEmpty(threadFilter)) {
                    threadFilter = "";
                }
            }

            @Override
            public void onItemsChanged() {
            }
        });

        // The observer's f callback shows the empty state once the adapter holds no threads.
        adapter.H(new RecyclerView.AdapterDataObserver() {
            @Override
            public void f(int positionStart, int itemCount) {
                super.f(positionStart, itemCount);
                Logger2.verbose(TAG, "onItemRangeRemoved");
                if (adapter != null) {
                    if (adapter.getThreads().size() == 0) {
                        showEmptyState(true, false);
                    }
                }

            }
        });

        showEmptyState(true, false);
        reloadThreadList(false, true);
    }


    /**
     * Each call replaces the previously added tooltip view with a newly inflated one. isCalled shows the
     * container with the no-messages text, and false hides it. showSearchResults toggles the
     * separate search-results text.
     */
    private void showEmptyState(boolean isCalled, boolean showSearchResults) {
        if (rootView == null) return;
        try {
            LinearLayout containerEmptyList = (LinearLayout) rootView.findViewById(R.id.llContainerEmptyList);
            if (containerEmptyList != null && getActivity() != null) {
                LayoutInflater inflatery = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // The new view is inflated with attachToRoot false and added by hand after the
                // previous one is removed, so each call swaps exactly one view.
                View noDataView = inflatery.inflate(R.layout.empty_tab_tooltip, containerEmptyList, false);
                if (emptyStateView != null) {
                    containerEmptyList.removeView(emptyStateView);
                }
                emptyStateView = noDataView;
                containerEmptyList.addView(noDataView);
                TextView message = (TextView) noDataView.findViewById(R.id.tvEmptyMessage);
                // Only the no-messages case sets the image and the text. false hides the whole
                // container, so the search case (false, true) depends on
                // tvEmptyMessageSearchResults, a separate view looked up from rootView.
                if (isCalled) {
                    containerEmptyList.setVisibility(View.VISIBLE);
                    Logger2.verbose(TAG, "ShowMsgforNoMessagesinList() called");
                    ImageView imgNoRecentImage = (ImageView) noDataView.findViewById(R.id.no_recent_image);
                    imgNoRecentImage.setImageResource(R.drawable.no_messages_shape);
                    message.setText(R.string.empty_message_message);
                } else {
                    containerEmptyList.setVisibility(View.GONE);

                }

                TextView messageSearchResults = (TextView) rootView.findViewById(R.id.tvEmptyMessageSearchResults);
                if (showSearchResults) {
                    messageSearchResults.setVisibility(View.VISIBLE);
                } else {
                    messageSearchResults.setVisibility(View.GONE);
                }
                Logger2.verbose(TAG, "According to branding the tool tip text color changed");
                ContactLookupHelper.applyTooltipBranding(noDataView.findViewById(R.id.tooltip_layout));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "ShowMsgforNoMessagesinList() - Exception: " + e.getMessage());
        }
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        Logger2.trace(TAG, "setMenuVisibility(" + visible + ")");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.debug(TAG, "onStart()");
        try {
            // Every start forces a full reload. When threads are already loaded, this means offset
            // is set to their count and append mode is turned off.
            reloadThreadList(true, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Registers the three broadcast receivers on each resume, and onStop unregisters them
        // under the same conditions. The two player receivers are registered only while their
        // filters are set.
        Logger2.trace(TAG, "onResume()");
        super.onResume();
        try {
            if (playerCompletionReceiver != null && completionFilter != null) {
                getActivity().registerReceiver(playerCompletionReceiver, completionFilter);
            }

            if (playerPausedReceiver != null && pausedFilter != null) {
                getActivity().registerReceiver(playerPausedReceiver, pausedFilter);
            }

            if (noMediaFoundReceiver != null) {
                getActivity().registerReceiver(noMediaFoundReceiver, new IntentFilter("NoMediaFound"));
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onResume() - Exception: " + e.getMessage());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops both the static player of the player view and the adapter's player, and releases
        // the player view, so audio ends when the fragment leaves the foreground.
        if (recyclerView != null) {
            recyclerView.getLayoutManager();
        }
        VoicemailMediaPlayer mp = VoicemailPlayerView.player;
        if (mp != null) {
            mp.stop();
        }
        VoicemailPlayerView.release();
        try {
            VoicemailMediaPlayer m = ThreadListAdapter.mediaPlayer;
            if (m != null) {
                m.stop();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "onPause() - Exception: " + e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // If an unregister call throws, for example for a receiver that was not registered, the
        // error is logged and the receivers after it in this block are not unregistered.
        try {
            VoicemailMediaPlayer m = ThreadListAdapter.mediaPlayer;
            if (m != null) {
                m.stop();
            }
            if (playerCompletionReceiver != null && completionFilter != null) {
                getActivity().unregisterReceiver(playerCompletionReceiver);
            }

            if (playerPausedReceiver != null && pausedFilter != null) {
                getActivity().unregisterReceiver(playerPausedReceiver);
            }

            if (noMediaFoundReceiver != null) {
                getActivity().unregisterReceiver(noMediaFoundReceiver);
            }

        } catch (Exception e) {
            Logger2.error(TAG, "onStop() - Exception: " + e.getMessage());
        }
    }

    /**
     * Reloads the thread list when the message database is updated.
     *
     * @param e
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageDB(final MessageDbUpdateEvent e) {
        try {
            Logger2.trace(TAG, "onUpdateMessageDB()");
            // Keeps the current filter and forces a reload that starts at the current thread
            // count.
            resetFilter();
        } catch (Exception e1) {
            Logger2.error(TAG,
                    "onUpdateMessageDB() exception = " + e1);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactsChange(ContactsEvents.ContactsChangeEvent c) {
        Logger2.debug(TAG, "onContactsChanges()");
        long currentSub = MyIDsApplication.getCurrentSubscriptionId();
        if (!MyIDsApplication.getImportTracker().isMultiSimImportRunning(currentSub)
                && !MyIDsApplication.getImportTracker().isImportRunning(currentSub)) {
            ContactImporter.getInstance().startImport(getActivity());
        }
    }

    /**
     * VVM change
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVVMChange(final ContactsEvents.VvmChangeEvent event) {
        // Checks only for a running multi-SIM import before starting an import. It then reloads
        // the threads, refreshes the message-waiting indicator for the current subscription and
        // sends a log CDR.
        Logger2.debug(TAG, "onVVMChange()");
        long currentSub = MyIDsApplication.getCurrentSubscriptionId();

        if (!MyIDsApplication.getImportTracker().isMultiSimImportRunning(currentSub)) {
            ContactImporter.getInstance().startImport(getActivity());
        }
        resetFilter();
        MessageWaitingManager.getInstance().refreshIndicator(getActivity(),
                MyIDsApplication.getCurrentSubscriptionId());
        Logger2.debug(TAG, "Send LogCDR after vvm change");
        SplitBillingManager2.getInstance(getActivity()).sendLogCdr(true);

    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        if (menu != null) {
            try {
                menu.clear();
                getActivity().getMenuInflater().inflate(R.menu.messages_menu_list, menu);
                clearNotificationsItem = menu.findItem(R.id.clear_message_notifications);
                dndItem = menu.findItem(R.id.dnd_enabled);
                callForwardItem = menu.findItem(R.id.call_forward);
                e911Item = menu.findItem(R.id.e911_24hours_enabled);
                updateMenuVisibility(true);

                MenuItem mSearchMenu = menu.findItem(R.id.search);

                if (ThemeUtils.isDarkTheme()) {
                    mSearchMenu.setIcon(R.drawable.navigation_search_icon_light);
                } else {
                    mSearchMenu.setIcon(R.drawable.navigation_search_icon_dark);
                }
                final SearchView searchView = (SearchView) mSearchMenu.getActionView();
                searchView.setQueryHint(getString(R.string.search_hint_contacts));
                styleSearchCursor(searchView);
                searchView.setOnQueryTextListener(queryTextListener);

                ImageView clearSearchButton = (ImageView) searchView.findViewById(R.id.search_close_btn);
                if (clearSearchButton != null) {
                    clearSearchButton.setImageResource(ThemeUtils.getThemedDrawable(
                            getActivity(), getActivity().getTheme(), R.attr.themedIconClose));
                    clearSearchButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Logger2.debug(TAG, "Search clear clicked.");
                            applyFilter("");
                            searchView.setQuery("", true);
                        }
                    });
                }

                isSearching = false;
                PagingFragment fragment = ((HomeActivity) getActivity()).getPagingFragment();
                // Both checks run. If neither of them holds, the item keeps the visibility it was
                // inflated with.
                if (fragment != null && fragment.hasNoUnreadMessages()) {
                    if (clearNotificationsItem != null) {
                        clearNotificationsItem.setVisible(false);
                    }
                }
                if (fragment != null && fragment.hasUnreadMessages()) {
                    if (clearNotificationsItem != null) {
                        clearNotificationsItem.setVisible(true);
                    }
                }
                if (MyIDsApplication.getInstance().getConfig().isVvmSupported()) {
                    Logger2.verbose(TAG, "Make deleted menu");
                    final MenuItem item3 = menu.findItem(R.id.deleted);

                    if (item3 != null) {
                        if (!MyIDsApplication.getInstance().getConfig().isVvmSuspended()) {
                            item3.setVisible(true);
                        }
                    }

                }

                attachSearchExpandListener(mSearchMenu);
                // Expanding the action view calls the expand listener, which sets isSearching.
                // setQuery then passes the saved text to the query listener.
                if (!TextUtils.isEmpty(savedQuery)) {
                    mSearchMenu.expandActionView();
                    searchView.setQuery(savedQuery, true);
                }
                super.onPrepareOptionsMenu(menu);
            } catch (Exception e) {
                Logger2.error(TAG,
                        "onPrepareOptionsMenu() exception = " + e);
            }
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the current filter text in a field rather than in outState.
        savedQuery = getFilterText();
        super.onSaveInstanceState(outState);
    }

    /**
     * Makes the cursor visible and colours the hint and the text for the theme. On Lollipop and
     * later it sets TextView's private field mCursorDrawableRes by reflection; the last set leaves
     * R.drawable.cursor in it. Any reflection failure is ignored, and the default cursor stays.
     */
    private void styleSearchCursor(SearchView searchView) {
        EditText searchTextView = (EditText) searchView.findViewById(R.id.search_src_text);
        if (searchTextView != null) {

            searchTextView.setCursorVisible(true);

            int color = ThemeUtils.getTextColor(getActivity(), getActivity().getTheme());
            // Make both the hint color and the text color based on the theme
            searchTextView.setHintTextColor(color);
            searchTextView.setTextColor(color);
            // Set the cursor drawable through reflection
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
                    if (field != null) {
                        field.setAccessible(true);
                        field.set(searchTextView, ThemeUtils.getTextColor(getActivity(), getActivity().getTheme()));
                        field.set(searchTextView, R.drawable.cursor);
                    }
                } catch (Exception unused) {
                    // ignored
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.info(TAG, "onOptionsItemSelected" + item.getItemId());
        switch (item.getItemId()) {
            case R.id.clear_message_notifications:
                if (!MyIDsApplication.getInstance().getConfig().isVvmSuspended()) {
                    clearThread(settings().getIdentity());
                }
                MessageStore.clearNotifications(settings().getIdentity());
                if (clearNotificationsItem != null) {
                    clearNotificationsItem.setVisible(false);
                }
                PagingFragment fragment = ((HomeActivity) getActivity()).getPagingFragment();
                if (fragment != null) {
                    fragment.clearNotificationBadge();
                }
                resetFilter();
                break;
            case R.id.call_forward:
            case R.id.e911_24hours_enabled:
            case R.id.dnd_enabled:
                int resource = item.getItemId();
                showTooltipDelayed(resource);
                break;
            case R.id.search:
                isSearching = true;
                return true;
            case R.id.deleted:
                startActivity(new Intent(getActivity(),
                        VMTrashActivity.class));
                break;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Expanding the search view enables text filtering. Collapsing it disables filtering and
     * applies an empty filter; if a filter was set, that reloads the full list.
     */
    private void attachSearchExpandListener(MenuItem menuItem) {
        if (menuItem == null) {
            return;
        }

        menuItem.setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                isSearching = true;
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                isSearching = false;

                applyFilter("");
                return true;
            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void swipeRefreshEvent(SwipeRefreshStateEvent show) {
        // Sets the swipe spinner to the refreshing state that the event carries.
        swipeLayout.setRefreshing(show.refreshing);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageIndexStatus(final MessageIndexEvent e) {
        Logger2.info(TAG, "onMessageIndexStatus..." + e.getMessageId());
        // Only a positive message id schedules a thread refresh, which runs on the static handler
        // 100 ms later.
        if ((e != null) && (e.getMessageId() > 0) && (handler != null)) {
            handler.postDelayed(new MessageLoadTask(String.valueOf(e.getMessageId())), 100);
        }

    }

    @Override
    protected void applyFilter(String t) {
        super.applyFilter(t);
        if (null == t) {
            t = "";
        }
        Logger2.trace(TAG, "onFilterResults(" + t + ")");
        if (!threadFilter.equals(t)) {
            adapter.setAppendMode(false);
            threadFilter = t;
            savedQuery = t;
            loadThreadHistory(0, false, 0);

        }
    }

    @Override
    public void resetFilter() {
        reloadThreadList(true, false);
    }

    private void stopRefreshing() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
    }

    /**
     * Ends the adapter's loading state only if the adapter reports that it is loading. It runs
     * after every history load and on load errors.
     */
    private void resetLoadState() {
        if (adapter != null && adapter.isLoading()) {
            adapter.stopLoading();
        }
    }

}
