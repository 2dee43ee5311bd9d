/*
 * Runs voicemail IMAP jobs off the main thread. Callers queue an Intent through enqueueSyncWork.
 * onHandleWork reads an integer service selection from that Intent, calls the matching method on
 * the shared ImapOperator, and reports most outcomes with an app broadcast. Mailbox branches
 * compare names against the inbox and trash folder names from NetworkUtil, and account-specific
 * work turns the SLS number extra into an account identity through the account manager. Any
 * exception inside a job is logged and swallowed, so a job that fails ends without a broadcast
 * unless it already sent one.
 */
package com.sydera.myids_vvm.imap;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.sydera.branding.provider.GreetingRecord;
import com.sydera.branding.provider.MessageRecord;
import com.sydera.myids_vvm.sms.NetworkUtil;
import com.sydera.myids_vvm.sms.NetworkUtil.ServiceSelection;

import sdk.mail.store.flags.MessageFlag;
import sdk.vvm.base.account.AccountSettings;
import sdk.vvm.base.account.VvmAccountManager;
import sdk.vvm.base.logging.Logger2;
import sdk.vvm.base.service.BaseJobIntentService;
import sdk.vvm.client.SdkInitializer;
import sdk.vvm.client.network.NetworkChecker;
import sdk.vvm.client.util.ActiveGreetingStore;
import sdk.vvm.client.util.ConnectionState;
import sdk.vvm.client.util.GreetingTextUtil;
import sdk.vvm.client.util.GreetingsDatabase;
import sdk.vvm.client.util.InboxDatabase;
import sdk.vvm.client.util.MediaPlayerHelper;
import sdk.vvm.client.util.VvmLogger;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Jobs are handled one Intent at a time in onHandleWork. The serviceSelection field is overwritten
 * by each job, so it only holds the code of the job currently or most recently handled.
 */
public class ImapInterfaceService extends BaseJobIntentService {

    /**
     * Key for the outcome in the status broadcasts. Its value is a boolean in most of them, but a
     * String download id in the attachment broadcast, so receivers must read it with the getter
     * that matches the action.
     */
    public static final String TRANSACTION_STATUS_EXTRA = "com.sydera.TRANSACTION_STATUS";
    public static final String INBOX_SYNC_FINISH_ACTION = "com.sydera.BROADCAST_ACTION_FOR_INBOX_SYNC_FINISH";
    public static final String TRASH_SYNC_FINISH_ACTION = "com.sydera.BROADCAST_ACTION_FOR_TRASH_SYNC_FINISH";
    public static final String FIRST_TIME_INBOX_SYNC_FINISH_ACTION = "com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_INBOX_SYNC_FINISH";
    public static final String FIRST_TIME_GREETINGS_SYNC_FINISH_ACTION = "com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_GREETINGS_SYNC_FINISH";
    public static final String LATER_TIME_GREETINGS_SYNC_FINISH_ACTION = "com.sydera.BROADCAST_ACTION_LATER_TIME_GREETINGS_SYNC_FINISH";
    public static final String BG_BODY_DOWNLOAD_FINISH_ACTION = "com.sydera.BROADCAST_ACTION_FOR_BG_BODY_DOWNLOAD_FINISH";
    public static final String FIRST_TIME_TRASH_SYNC_FINISH_ACTION =  "com.sydera.BROADCAST_ACTION_FOR_FIRST_TIME_TRASH_SYNC_FINISH";
    public static final String DOWNLOAD_ATTACHMENT_ACTION = "com.sydera.BROADCAST_ACTION_FOR_DOWNLOAD_ATTACHMENT";
    /**
     * Key for the integer job code that onHandleWork maps to a ServiceSelection; when the extra is
     * absent the code read is -1.
     */
    public static final String SERVICE_SELECTION_EXTRA = "com.sydera.SERVICE_SELECTION";
    public static final String FLAG_UPDATE_ACTION = "com.sydera.BROADCAST_ACTION_FOR_FLAG_UPDATE";
    public static final String ACTIVATE_DEACTIVATE_GREETING_ACTION = "com.sydera.BROADCAST_ACTION_FOR_ACTIVATE_DEACTIVATE_GREETING";
    /**
     * Holds the same string as ACTIVATE_DEACTIVATE_GREETING_ACTION, so a receiver registered with
     * either constant gets the same broadcasts.
     */
    public static final String ACTIVATE_DEACTIVATE_GREETING_ACTION_COPY = "com.sydera.BROADCAST_ACTION_FOR_ACTIVATE_DEACTIVATE_GREETING";
    public static final String CLOSE_NUT_ACTION = "com.sydera.BROADCAST_ACTION_FOR_CLOSE_NUT";
    public static final String LOGIN_DONE = "Login_Done";
    public static final String FLAG_UPDATE_CALLER_ACTIVITY_NAME_EXTRA = "FLAG_UPDATE_CALLER_ACTIVITY_NAME_IN_SERVICE";
    /**
     * The value sent under this key is the MessageFlag ordinal, not the enum itself, so receivers
     * must map it back by position and reordering the enum changes what old values mean.
     */
    public static final String FLAG_TYPE_EXTRA = "FLAGTYPE";
    /**
     * enqueueWork takes a job id for this service class; every enqueue here passes this one fixed
     * value.
     */
    public static final int SERVICE_JOB_ID = 1008;
    private static final String LOG_TAG = ImapInterfaceService.class.getSimpleName();
    private static final VvmLogger LOGGER = VvmLogger.forClass(ImapInterfaceService.class);
    /**
     * Shared player helper; the new-message job uses it to pause and reset playback after a
     * successful sync.
     */
    private static MediaPlayerHelper mediaPlayerHelper = MediaPlayerHelper.getInstance();

    /**
     * Extras read by onHandleWork. ATTACHED_INBOX_EXTRA is overloaded: it carries an int uid for
     * inbox attachment downloads and a parcelable MessageRecord for trash downloads.
     */
    public static final String ATTACHED_SELECTED_MAILBOX_NAME_EXTRA = "com.norrizo.ATTACHED_SELECTED_MAILBOX_NAME";
    public static final String ATTACHED_ITEM_OBJECT_EXTRA = "com.norrizo.ATTACHED_ITEM_OBJECT";
    public static final String ATTACHED_FLAG_EXTRA = "com.norrizo.ATTACHED_FLAG";
    public static final String ATTACHED_FLAG_VALUE_EXTRA = "com.norrizo.ATTACHED_FLAG_VALUE";
    public static final String UPDATE_CALLER_ACTIVITY_NAME_EXTRA = "UPDATE_CALLER_ACTIVITY_NAME";
    public static final String ATTACHED_INBOX_EXTRA = "com.norrizo.ATTACHED_INBOX";
    public static final String ATTACHED_TYPE_EXTRA = "com.norrizo.ATTACHED_TYPE";
    /**
     * Same string as the literal "slsNumber" keys several cases read, so both spellings address
     * the same extra.
     */
    public static final String SLS_NUMBER_EXTRA = "slsNumber";
    public static final String NEW_MESSAGE_COUNT_KEY = "SyncMessage.getNewMessageCount";
    public static final String NEW_MESSAGE_DATE_TIME_KEY = "SyncMessage.getNewMessageDateTime";


    private int serviceSelection;
    /**
     * Read from SdkInitializer when the service instance is built. Only the first-time greetings
     * sync tests it for null; the other cases call it directly, so a null there throws and is only
     * logged by the outer catch.
     */
    private ImapOperator imapOperations = SdkInitializer.imapOperator;

    public ImapInterfaceService() {
        super();
        LOGGER.debug("In Constructor of Service");
    }

    /**
     * Reports a greeting activation or deactivation result. The deactivation path for greeting
     * type 2 can call this twice for one job.
     */
    private void sendActivateDeactivateBroadcast(boolean transactionStatus) {
        try {
            LOGGER.debug("sendActivateDeactivateBroadcast started");
            Intent intent = new Intent(ACTIVATE_DEACTIVATE_GREETING_ACTION);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendActivateDeactivateBroadcast exception: " + e.getMessage());
        }
    }

    /**
     * Carries the boolean returned by ImapOperator.closeNut.
     */
    private void sendCloseNutBroadcast(boolean transactionStatus) {
        try {
            LOGGER.debug("sendCloseNUTBroadcast started");
            Intent intent = new Intent(CLOSE_NUT_ACTION);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendCloseNUTBroadcast exception: " + e.getMessage());
        }
    }

    /**
     * The status extra here is the download id String; it stays empty when the requested type
     * matched neither the inbox nor the trash folder name.
     */
    private void sendDownloadAttachmentFinishBroadcastWithStatus(String transactionStatus) {
        try {
            Intent intent = new Intent(DOWNLOAD_ATTACHMENT_ACTION);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendDownloadAttachmentFinishBroadcastWithStatus exception: " + e.getMessage());
        }
    }

    /**
     * Sends no status extra. The download-all job sends it whether or not any bodies were pending.
     */
    private void sendDownloadBodyInBackgroundBroadcast() {
        try {
            Intent intent = new Intent(BG_BODY_DOWNLOAD_FINISH_ACTION);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendDownloadBodyInBackgroundBroadcast exception: " + e.getMessage());
        }
    }

    /**
     * Chooses the first-time action by comparing the mailbox name with the inbox and trash folder
     * names; only those two names map to an action, and otherwise the action stays null. A null
     * mailboxName throws on equals, which the catch logs, and no broadcast is sent.
     */
    private void sendFirstTimeSyncFinishBroadcastWithStatus(String mailboxName, boolean transactionStatus, String slsIdNo) {
        String actionForBroadcast = null;
        try {
            if(mailboxName.equals(NetworkUtil.getInstance().getInboxFolderName())) {
                actionForBroadcast = FIRST_TIME_INBOX_SYNC_FINISH_ACTION;
            } else if(mailboxName.equals(NetworkUtil.getInstance().getTrashFolderName())) {
                actionForBroadcast = FIRST_TIME_TRASH_SYNC_FINISH_ACTION;
            }
            Intent intent = new Intent(actionForBroadcast);
            // The SLS number goes with the result so that a receiver can tell which account
            // finished its first sync.
            intent.putExtra(SLS_NUMBER_EXTRA, slsIdNo);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendFirstTimeSyncFinishBroadcastWithStatus exception: " + e.getMessage());
        }
    }

    /**
     * Sends the flag as its ordinal and passes back the caller name taken from the request. A null
     * flag throws in ordinal(), and the catch then drops the broadcast.
     */
    private void sendFlagsUpdateBroadcast(boolean transactionStatus, MessageFlag flag, String callerActivityName) {
        try {
            LOGGER.debug("sendFlagsUpdateBroadcast started");
            Intent intent = new Intent(FLAG_UPDATE_ACTION);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            intent.putExtra(FLAG_TYPE_EXTRA, flag.ordinal());
            intent.putExtra(FLAG_UPDATE_CALLER_ACTIVITY_NAME_EXTRA, callerActivityName);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendFlagsUpdateBroadcast exception: " + e.getMessage());
        }
    }

    /**
     * Uses the activate/deactivate greeting action, so by action alone a receiver cannot tell a
     * delete result from an activation result.
     */
    private void sendGreetingDeleteBroadcast(boolean transactionStatus) {
        try {
            LOGGER.debug("sendGreetingDeleteBroadcast started");
            Intent intent = new Intent(ACTIVATE_DEACTIVATE_GREETING_ACTION);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendGreetingDeleteBroadcast exception: " + e.getMessage());
        }
    }

    /**
     * First-time greetings result, carrying the SLS number from the request along with the status.
     */
    private void sendGreetingsFirstTimeSyncFinishBroadcastWithStatus(boolean transactionStatus, String slsIdNoExtra) {
        try {
            Intent intent = new Intent(FIRST_TIME_GREETINGS_SYNC_FINISH_ACTION);
            intent.putExtra(SLS_NUMBER_EXTRA, slsIdNoExtra);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendGreetingsFirstTimeSyncFinishBroadcastWithStatus exception: " + e.getMessage());
        }
    }

    /**
     * Later greetings sync result; unlike the first-time variant it carries no SLS number.
     */
    private void sendGreetingsLaterSyncFinishBroadcastWithStatus(boolean transactionStatus) {
        try {
            Intent intent = new Intent(LATER_TIME_GREETINGS_SYNC_FINISH_ACTION);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendGreetingsLaterSyncFinishBroadcastWithStatus exception: " + e.getMessage());
        }
    }

    /**
     * Same inbox/trash action mapping as the first-time sender, but for regular syncs and without
     * the SLS number.
     */
    private void sendSyncFinishBroadcastWithStatus(String mailboxName, boolean transactionStatus) {
        String actionForBroadcast = null;
        try {
            if (mailboxName.equals(NetworkUtil.getInstance().getInboxFolderName())) {
                actionForBroadcast = INBOX_SYNC_FINISH_ACTION;
            } else if (mailboxName.equals(NetworkUtil.getInstance().getTrashFolderName())) {
                actionForBroadcast = TRASH_SYNC_FINISH_ACTION;
            }
            Intent intent = new Intent(actionForBroadcast);
            intent.putExtra(TRANSACTION_STATUS_EXTRA, transactionStatus);
            this.sendBroadcast(intent);
        } catch (Exception e) {
            Logger2.error(LOG_TAG, "sendSyncFinishBroadcastWithStatus exception: " + e.getMessage());
        }
    }

    /**
     * Static entry point for queuing a job. A failure to enqueue is only logged at debug level and
     * never reaches the caller.
     */
    public static void enqueueSyncWork(Context context, Intent work) {
        try {
            enqueueWork(context, ImapInterfaceService.class, SERVICE_JOB_ID, work);
        } catch (Exception e) {
            LOGGER.debug("enqueueWork exception: " + e.getMessage());
        }
    }

    /**
     * Dispatches one queued Intent on its service selection. Cases that end in break usually send
     * a result broadcast; those that return early, such as the Wi-Fi-only checks, send none. Any
     * exception, including a missing extra that causes a null dereference or a parse failure, is
     * caught at the end and logged.
     */
    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        try {

            // The raw code is kept in the field for logging; fromValue turns it into the enum used
            // by the switch.
            serviceSelection = intent.getIntExtra(SERVICE_SELECTION_EXTRA, -1);
            ServiceSelection serviceSelectionValue = ServiceSelection.fromValue(serviceSelection);
            LOGGER.debug("In onHandleIntent of Service - " + serviceSelection + ":" + serviceSelectionValue);

            switch (serviceSelectionValue) {


                case SERVICE_SELECTION_DELETE_FLAG: {

                    LOGGER.debug("SERVICE_SELECTION_DELETE_FLAG started");
                    Serializable itemObject = intent.getSerializableExtra(ATTACHED_ITEM_OBJECT_EXTRA);
                    String callerActivityName = intent.getStringExtra(UPDATE_CALLER_ACTIVITY_NAME_EXTRA);
                    String folderName = intent.getStringExtra(ATTACHED_SELECTED_MAILBOX_NAME_EXTRA);
                    // The delete path reads the message type as an int under "type", while the
                    // update-flag path parses a String under "Type"; senders must match each key
                    // and format.
                    int type = intent.getIntExtra("type",0);
                    String messageId = intent.getStringExtra("messageId");
                    String slsNumber = intent.getStringExtra("slsNumber");
                    LOGGER.debug("folderName: " + folderName);
                    // The identity is looked up from the SLS number before the settings check
                    // because isWifiOnly takes the identity as its argument.
                    long currentGreetingIdentity = SdkInitializer.getAccountManager().getIdentity(slsNumber);
                    VvmAccountManager accountManager = SdkInitializer.getAccountManager();
                    ConnectionState networkInfo = ConnectionState.getInstance();

                    // Accounts restricted to Wi-Fi skip the update without a Wi-Fi connection
                    if ((accountManager.getAccountSettings(slsNumber).isWifiOnly(currentGreetingIdentity)) && !networkInfo.isWifiConnected()) {
                        Logger2.info(LOG_TAG, "Wifi is not connected");
                        return;
                    }
                    Logger2.info(LOG_TAG, "Wifi/cellular data is connected");

                    // Inbox and trash are checked separately, each with its own operator call. A
                    // success broadcast reports the DELETED flag, and a failure sends nothing.
                    if (folderName.equals(NetworkUtil.getInstance().getInboxFolderName())) {
                        if (imapOperations.deleteInboxMessage(itemObject,messageId, type, slsNumber)) {
                            sendFlagsUpdateBroadcast(true, MessageFlag.DELETED, callerActivityName);
                        }
                    }
                    if (folderName.equals(NetworkUtil.getInstance().getTrashFolderName())) {
                        if (imapOperations.deleteTrashMessage(itemObject, slsNumber)) {
                            sendFlagsUpdateBroadcast(true, MessageFlag.DELETED, callerActivityName);
                        }
                    }

                    break;
                }


                // Regular inbox sync: the boolean from syncInbox is broadcast with the inbox sync
                // finish action.
                case SERVICE_SELECTION_INBOX_SYNC: {

                    LOGGER.debug("SERVICE_SELECTION_SYNC started");
                    boolean status = false;
                    String mailboxName = NetworkUtil.getInstance().getInboxFolderName();
                    String slsNumber = intent.getStringExtra(SLS_NUMBER_EXTRA);
                    status = imapOperations.syncInbox(slsNumber);
                    sendSyncFinishBroadcastWithStatus(mailboxName, status);
                    break;
                }
                // Regular trash sync, mirroring the inbox case but with the trash folder name and
                // syncTrash.
                case SERVICE_SELECTION_TRASH_SYNC: {
                    LOGGER.debug("SERVICE_SELECTION_TRASH_SYNC started");
                    boolean status = false;
                    String mailboxName = NetworkUtil.getInstance().getTrashFolderName();
                    String slsNumber = intent.getStringExtra(SLS_NUMBER_EXTRA);
                    status = imapOperations.syncTrash(slsNumber);
                    sendSyncFinishBroadcastWithStatus(mailboxName, status);
                    break;
                }
                // Restore only applies when the selected folder is trash. A successful restore is
                // reported with the DELETED flag and the same flag update action, so receivers see
                // it as a delete-flag change.
                case SERVICE_SELECTION_RESTORE_FLAG: {

                    LOGGER.debug("SERVICE_SELECTION_DELETE_FLAG started");
                    Serializable itemObject = intent.getSerializableExtra(ATTACHED_ITEM_OBJECT_EXTRA);
                    String callerActivityName = intent.getStringExtra(UPDATE_CALLER_ACTIVITY_NAME_EXTRA);
                    String folderName = intent.getStringExtra(ATTACHED_SELECTED_MAILBOX_NAME_EXTRA);
                    String messageId = intent.getStringExtra("messageId");
                    String slsNumber = intent.getStringExtra("slsNumber");
                    LOGGER.debug("folderName: " + folderName);
                    long currentGreetingIdentity = SdkInitializer.getAccountManager().getIdentity(slsNumber);
                    VvmAccountManager accountManager = SdkInitializer.getAccountManager();
                    ConnectionState networkInfo = ConnectionState.getInstance();

                    // Same Wi-Fi-only gate as the delete case: returning here ends the job without
                    // any broadcast.
                    if ((accountManager.getAccountSettings(slsNumber).isWifiOnly(currentGreetingIdentity)) && !networkInfo.isWifiConnected()) {
                        Logger2.info(LOG_TAG, "Wifi is not connected");
                        return;
                    }
                    Logger2.info(LOG_TAG, "Wifi/cellular data is connected");
                    if (folderName.equals(NetworkUtil.getInstance().getTrashFolderName())) {
                        if (imapOperations.restoreMessage(itemObject,messageId,slsNumber)) {
                            sendFlagsUpdateBroadcast(true, MessageFlag.DELETED, callerActivityName);
                        }
                    }
                    break;
                }

                case SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC: {

                    LOGGER.debug("SERVICE_SELECTION_INBOX_FIRST_TIME_SYNC started");
                    boolean status = false;
                    String slsIdNo = intent.getStringExtra(SLS_NUMBER_EXTRA);
                    InboxDatabase inboxDb = new InboxDatabase(SdkInitializer.getContext());
                    // If the local inbox database already has domains for this account's identity,
                    // the first-time sync is skipped with no broadcast. The sync only runs when
                    // the list is null or empty.
                    ArrayList<String> oldLocalDbDomains = inboxDb.getLocalDomains(SdkInitializer.getAccountManager().getIdentity(slsIdNo));
                    if (oldLocalDbDomains != null && oldLocalDbDomains.size() != 0) {
                        break;
                    }
                    // Both outcomes report through the first-time inbox action together with the
                    // SLS number; only the status differs.
                    status = imapOperations.syncInboxFirstTime(slsIdNo);
                    if (status) {
                        sendFirstTimeSyncFinishBroadcastWithStatus(NetworkUtil.getInstance().getInboxFolderName(), true, slsIdNo);
                    } else {
                        sendFirstTimeSyncFinishBroadcastWithStatus(NetworkUtil.getInstance().getInboxFolderName(), false, slsIdNo);
                    }
                    break;
                }

                // Runs no trash sync. It immediately reports a failed first-time trash sync for
                // the given SLS number.
                case SERVICE_SELECTION_TRASH_FIRST_TIME_SYNC: {
                    LOGGER.debug("SERVICE_SELECTION_TRASH_SYNC started");
                    String slsIdNo = intent.getStringExtra(SLS_NUMBER_EXTRA);
                    String mailboxName = NetworkUtil.getInstance().getTrashFolderName();
                    sendFirstTimeSyncFinishBroadcastWithStatus(mailboxName, false, slsIdNo);
                    break;
                }

                case SERVICE_SELECTION_UPDATE_FLAG: {
                    LOGGER.debug("BACKGROUND_SERVICE_SELECTION_UPDATE_FLAG started");
                    Serializable itemObject = intent.getSerializableExtra(ATTACHED_ITEM_OBJECT_EXTRA);
                    String callerActivityName = intent.getStringExtra(UPDATE_CALLER_ACTIVITY_NAME_EXTRA);
                    String folderName = intent.getStringExtra(ATTACHED_SELECTED_MAILBOX_NAME_EXTRA);
                    // A missing flag extra leaves flag null, and flag.equals below then throws,
                    // ending the job through the outer catch without a broadcast.
                    MessageFlag flag = (MessageFlag) intent.getSerializableExtra(ATTACHED_FLAG_EXTRA);
                    boolean flagValue = intent.getBooleanExtra(ATTACHED_FLAG_VALUE_EXTRA, false);
                    String messageId = intent.getStringExtra("messageId");
                    String slsNumber = intent.getStringExtra("slsNumber");

                    long currentGreetingIdentity = SdkInitializer.getAccountManager().getIdentity(slsNumber);
                    VvmAccountManager accountManager = SdkInitializer.getAccountManager();
                    ConnectionState networkInfo = ConnectionState.getInstance();
                    AccountSettings accountSettings = accountManager.getAccountSettings(slsNumber);
                    // Integer.parseInt throws when the "Type" extra is missing or not numeric; the
                    // job then ends in the outer catch.
                    int type = Integer.parseInt(intent.getStringExtra("Type"));
                    LOGGER.debug("folderName: " + folderName);
                    LOGGER.debug("flag: " + flag);
                    LOGGER.debug("The flag value is : " + flagValue);

                    if ((accountSettings.isWifiOnly(currentGreetingIdentity)) && !networkInfo.isWifiConnected()) {
                        Logger2.info(LOG_TAG, "Wifi is not connected");
                        return;
                    }
                    Logger2.info(LOG_TAG, "Wifi/cellular data is connected");
                    // A DELETED flag is routed by folder, and updateDeletedFlag is always passed
                    // false here, whatever flagValue the request carried. The inbox branch sends
                    // no broadcast. The trash and "Saved" branches broadcast success or failure.
                    if (flag.equals(MessageFlag.DELETED)) {
                        if (folderName.equals(NetworkUtil.getInstance().getInboxFolderName())) {
                            imapOperations.updateDeletedFlag(itemObject,messageId, false, type, slsNumber);
                        }
                        if (folderName.equals(NetworkUtil.getInstance().getTrashFolderName())) {
                            if (imapOperations.updateDeletedFlag(itemObject,messageId, false, type, slsNumber)) {
                                sendFlagsUpdateBroadcast(true, flag, callerActivityName);
                            } else {
                                sendFlagsUpdateBroadcast(false, flag, callerActivityName);
                            }
                        }
                        // "Saved" is compared as a literal name rather than through NetworkUtil;
                        // its update goes through updateSavedMessageFlag with the requested
                        // flagValue.
                        if (folderName.equals("Saved")) {
                            if (imapOperations.updateSavedMessageFlag(itemObject, flag, folderName, flagValue, slsNumber)) {
                                sendFlagsUpdateBroadcast(true, flag, callerActivityName);
                            } else {
                                sendFlagsUpdateBroadcast(false, flag, callerActivityName);
                            }
                        }
                    } else {
                        // Every flag other than DELETED goes to updateFlag, and no broadcast
                        // follows, whatever the result.
                        imapOperations.updateFlag(itemObject,flag, folderName, flagValue, type, slsNumber);
                    }
                    break;
                }

                case SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS: {

                    LOGGER.debug("SERVICE_SELECTION_DOWNLOAD_ATTACHMENTS started");

                    // A missing type extra throws on equals, so no attachment broadcast is sent.
                    String downloadType = intent.getStringExtra(ATTACHED_TYPE_EXTRA);
                    String slsNumber = intent.getStringExtra("slsNumber");
                    String downloadId = "";
                    if (downloadType.equals(NetworkUtil.getInstance().getInboxFolderName())) {
                        int uid = intent.getIntExtra(ATTACHED_INBOX_EXTRA, 0);
                        // For inbox downloads only the uid travels in the Intent; a fresh
                        // MessageRecord holding just that uid is passed to the operator.
                        MessageRecord inboxRecord = new MessageRecord();
                        inboxRecord.setUid(uid);
                        Logger2.debug("imapinterfacservice...", "uid :" + uid);
                        // Concatenating onto the empty string turns the operator's result into the
                        // String sent as the status.
                        downloadId = downloadId + imapOperations.downloadInboxAttachment(inboxRecord, slsNumber);
                    } else if (downloadType.equals(NetworkUtil.getInstance().getTrashFolderName())) {
                        // Trash downloads expect a whole MessageRecord parcel under the same key
                        // that inbox downloads use for the uid.
                        MessageRecord trashRecord = (MessageRecord) intent.getParcelableExtra(ATTACHED_INBOX_EXTRA);
                        downloadId = imapOperations.downloadTrashAttachment(trashRecord, slsNumber);
                    }
                    sendDownloadAttachmentFinishBroadcastWithStatus(downloadId);
                    break;
                }
                case SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS: {

                    LOGGER.debug("SERVICE_SELECTION_DOWNLOAD_ALL_ATTACHMENTS started");
                    String slsNumber = intent.getStringExtra("slsNumber");
                    // Background body download only starts when the operator reports pending
                    // bodies; the finish broadcast below is sent in both cases.
                    if (imapOperations.hasPendingBodyDownloads(slsNumber) == true) {
                        LOGGER.debug("Testing : downlaod in background");
                        imapOperations.downloadBodiesInBackground(slsNumber);
                    }
                    sendDownloadBodyInBackgroundBroadcast();
                    break;
                }
                case BACKGROUND_SERVICE_SELECTION_NM: {
                    String slsNumberExtra = intent.getStringExtra("slsNumber");
                    String mailBoxName = "";
                    LOGGER.debug("BACKGROUND_SERVICE_SELECTION_NM started");
                    ConnectionState networkInfo = ConnectionState.getInstance();
                    NetworkChecker networkChecker = new NetworkChecker();
                    // New-message handling needs Wi-Fi, or cellular with mobile data enabled. With
                    // neither, NetworkUtil.handleNoConnection is called and no sync happens.
                    if (((networkInfo.isWifiConnected()) ||
                            (networkChecker.isMobileDataEnabled() && networkInfo.isCellularConnected()))) {
                        LOGGER.debug("internet connection available");
                        InboxDatabase inboxDb = new InboxDatabase(SdkInitializer.getContext());
                        // The latest stored message is read before syncing. Its mailbox name and
                        // new-message count are compared with the state after the sync to decide
                        // whether to notify.
                        MessageRecord record = inboxDb.getLatestMessage();
                        long newMessageCount = 0;
                        if (record != null) {
                            mailBoxName = record.getMailboxName();
                            newMessageCount = record.getNewMessageCount();
                        } else {
                            // With no stored message the count defaults to 1, so the skip test
                            // below fails and a notification is shown. For example, on an empty
                            // database mailBoxName stays "" and newMessageCountStrFlag becomes
                            // true.
                            newMessageCount = 1;
                        }


                        // Trash is synced only after a successful inbox sync, and its result is
                        // ignored. When the inbox sync fails, nothing else in this case runs.
                        if (imapOperations.syncInbox(slsNumberExtra)) {
                            imapOperations.syncTrash(slsNumberExtra);
                            // Latest entry as stored after the sync
                            MessageRecord latestRecord = inboxDb.getLatestMessage();
                            String inboxMailboxName = latestRecord != null ? latestRecord.getMailboxName() : null;
                            boolean newMessageCountStrFlag = false;
                            if (newMessageCount > 0) {
                                newMessageCountStrFlag = true;
                            }

                            // A playing message is paused and reset after the sync, before any
                            // notification.
                            if (MediaPlayerHelper.mediaPlayer != null && mediaPlayerHelper != null) {
                                mediaPlayerHelper.pausePlayer();
                                mediaPlayerHelper.resetPlayer();
                                mediaPlayerHelper.updateStatus("mediaplayer paused");
                            }
                            // Notification is skipped only when the latest mailbox name is the
                            // same before and after the sync and the pre-sync count was 0. For
                            // example, a stored record with count 0 whose mailbox name still
                            // matches after the sync leads to break. If either differs, the code
                            // goes on to notify.
                            if (((mailBoxName.equals(inboxMailboxName) && newMessageCountStrFlag == false))) {
                                LOGGER.debug("not showing notification as there are no unheard messages in inbox database");
                                break;
                            }

                            long currentGreetingIdentity = SdkInitializer.getAccountManager().getIdentity(slsNumberExtra);
                            // The notification is suppressed only when a policy is enforced and it
                            // reads "BLOCKED". The new-message state update below runs either way.
                            if (SdkInitializer.getAccountManager().isNotificationPolicyEnforced() &&
                                    SdkInitializer.getAccountManager().getNotificationPolicy(SdkInitializer.getContext()).equals("BLOCKED")) {
                                Logger2.info(LOG_TAG, "Notification is blocked from policy");
                            } else {
                                SdkInitializer.getAccountManager().showNewMessageNotification(currentGreetingIdentity);
                            }
                            SdkInitializer.getAccountManager().updateNewMessageState(currentGreetingIdentity);


                        }
                    } else {
                        LOGGER.debug("no internet connection available");
                        NetworkUtil.handleNoConnection();
                    }
                    break;
                }
                case SERVICE_SELECTION_CLOSE_NUT: {
                    LOGGER.debug("SERVICE_SELECTION_CLOSE_NUT started");
                    boolean status = false;
                    // Calls closeNut with an empty string rather than an SLS number.
                    status = imapOperations.closeNut("");
                    sendCloseNutBroadcast(status);
                    break;
                }
                case SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING: {

                    LOGGER.debug("SERVICE_SELECTION_ACTIVATE_DEACTIVATE_GREETING started");
                    boolean chkActivate = true;
                    boolean chkDeactivate = false;
                    // Two booleans pick the path. DeactivateGreeting true deactivates the greeting
                    // under "greetingID". Otherwise, ActivateGreeting true (the default) activates
                    // the greeting under "ID". With both false, the currently active greeting is
                    // found by type and deactivated.
                    chkActivate = intent.getBooleanExtra("ActivateGreeting", true);
                    chkDeactivate = intent.getBooleanExtra("DeactivateGreeting", false);
                    int id = 0;
                    boolean flag = false;
                    String slsIdNo = intent.getStringExtra("slsNumber");
                    Long current_greeting_Identity = SdkInitializer.getAccountManager().getIdentity(slsIdNo);
                    Logger2.info(LOG_TAG, "slsIdNo::" + slsIdNo + "current_greeting_Identity" + current_greeting_Identity);

                    if (!chkDeactivate) {
                        if (chkActivate) {

                            id = intent.getIntExtra("ID", 0);
                            GreetingsDatabase greetingsDbActivate = new GreetingsDatabase(SdkInitializer.getContext());
                            GreetingRecord greetingRecord = greetingsDbActivate.getGreeting(id, current_greeting_Identity);
                            // Stored content may be encoded. It is decoded and set on the record
                            // object before the record is sent to activateGreeting.
                            String greetingContentTemp = greetingRecord.getContent();
                            if (GreetingTextUtil.isEncoded(greetingContentTemp)) {
                                greetingContentTemp = GreetingTextUtil.decode(greetingContentTemp);
                            }
                            greetingRecord.setContent(greetingContentTemp);
                            flag = imapOperations.activateGreeting(greetingRecord, slsIdNo);

                        } else {
                            ActiveGreetingStore myGreetings_forActiveDeactiveUpdate = new ActiveGreetingStore(SdkInitializer.getContext());
                            GreetingsDatabase gettingGrettingType = new GreetingsDatabase(SdkInitializer.getContext());
                            // The active type decides which stored greeting is deactivated: 1
                            // selects the primary, 2 the secondary, and any other value returns
                            // with no broadcast.
                            int grettingType = gettingGrettingType.getActiveGreetingType(current_greeting_Identity);

                            // Deactivate the greeting that is currently active
                            Logger2.info(LOG_TAG, "ACTIVE GreetingType is " + grettingType);
                            switch (grettingType) {
                                case 1:
                                    // The primary greeting's record id from the active greeting
                                    // store is narrowed to int for the GreetingsDatabase lookup.
                                    int greetingRecordId = (int) myGreetings_forActiveDeactiveUpdate.getPrimaryGreeting(current_greeting_Identity).getRecordId();
                                    GreetingRecord activeGreetingRecord = new GreetingsDatabase(SdkInitializer.getContext()).getGreeting(greetingRecordId, current_greeting_Identity);
                                    flag = imapOperations.deactivateGreeting(activeGreetingRecord, slsIdNo);
                                    break;
                                case 2:
                                    int greetingRecordId2 = (int) myGreetings_forActiveDeactiveUpdate.getSecondaryGreeting(current_greeting_Identity).getRecordId();
                                    GreetingRecord activeGreetingRecord2 = new GreetingsDatabase(SdkInitializer.getContext()).getGreeting(greetingRecordId2, current_greeting_Identity);
                                    flag = imapOperations.deactivateGreeting(activeGreetingRecord2, slsIdNo);
                                    // Type 2 broadcasts right after the secondary deactivation.
                                    // When the second step below also completes, the broadcast
                                    // after the switch sends another, so receivers can get two
                                    // results for one job.
                                    sendActivateDeactivateBroadcast(flag);

                                    if (flag) {
                                        new GreetingsDatabase(SdkInitializer.getContext());
                                        // After a successful secondary deactivation the active
                                        // type is read again. If it is now 1, the primary greeting
                                        // is deactivated too. Any other type, or a failed first
                                        // step, returns without the final broadcast.
                                        int greetingType = gettingGrettingType.getActiveGreetingType(current_greeting_Identity.longValue());
                                        if (greetingType == 1) {
                                            int greetingRecordId3 = (int) myGreetings_forActiveDeactiveUpdate.getPrimaryGreeting(current_greeting_Identity).getRecordId();
                                            GreetingRecord activeGreetingRecord3 = new GreetingsDatabase(SdkInitializer.getContext()).getGreeting(greetingRecordId3, current_greeting_Identity);
                                            flag = imapOperations.deactivateGreeting(activeGreetingRecord3, slsIdNo);
                                        } else {
                                            Logger2.info(LOG_TAG, "No greeting type found");
                                            return;
                                        }
                                    } else {
                                        Logger2.info(LOG_TAG, "greeting deactivate in server status fail");
                                        return;
                                    }
                                    break;
                                default:
                                    return;
                            }

                        }

                    } else {
                        id = intent.getIntExtra("greetingID", 0);
                        GreetingsDatabase greetingsDbActivate = new GreetingsDatabase(SdkInitializer.getContext());
                        GreetingRecord greetingRecord = greetingsDbActivate.getGreeting(id, current_greeting_Identity);
                        // Deactivates the greeting named by the request id, whether or not it is
                        // the active one.
                        flag = imapOperations.deactivateGreeting(greetingRecord, slsIdNo);

                    }
                    // The activate and single-deactivate paths reach here and broadcast once; the
                    // type-1 path also broadcasts here.
                    sendActivateDeactivateBroadcast(flag);
                    break;
                }


                case SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC: {
                    Logger2.debug(LOG_TAG,"ImapInterfaceService SERVICE_SELECTION_GREETINGS_FIRST_TIME_SYNC");
                    boolean status = false;

                    String slsIdNo = intent.getStringExtra(SLS_NUMBER_EXTRA);
                    // This is the only case that tests imapOperations for null. When it is null,
                    // status stays false and a failed first-time greetings result is still
                    // broadcast.
                    if (imapOperations != null) {
                        status = imapOperations.syncGreetings(true, slsIdNo);
                        Logger2.info(LOG_TAG, "SuccessSyncingGreetings" + status);
                    }
                    if (status) {
                        sendGreetingsFirstTimeSyncFinishBroadcastWithStatus(true,slsIdNo);
                    } else {
                        sendGreetingsFirstTimeSyncFinishBroadcastWithStatus(false,slsIdNo);
                    }
                    break;
                }

                case SERVICE_SELECTION_GREETINGS_LATER_SYNC: {

                    LOGGER.debug("SERVICE_SELECTION_GREETINGS_LATER_SYNC started");
                    boolean status = false;
                    String slsIdNo = intent.getStringExtra(SLS_NUMBER_EXTRA);
                    // Later sync also calls syncGreetings with true, the same argument as the
                    // first-time sync; only the broadcast differs.
                    status = imapOperations.syncGreetings(true, slsIdNo);

                    if (status) {
                        sendGreetingsLaterSyncFinishBroadcastWithStatus(true);
                    } else {
                        sendGreetingsLaterSyncFinishBroadcastWithStatus(false);
                    }
                    break;
                }
                case SERVICE_SELECTION_DELETE_GREETING: {

                    LOGGER.debug("SERVICE_SELECTION_DELETE_GREETING started");
                    // Performs no deletion. It only reports a failed result, under the
                    // activate/deactivate action.
                    sendGreetingDeleteBroadcast(false);
                    break;
                }

                default: {
                    // Selections with no case here are only logged, and no broadcast is sent.
                    String message = "Invalid code, ImapInterface:onHandleIntent: " + serviceSelectionValue;
                    LOGGER.debug(message);
                    break;
                }

            }
        } catch (Exception e) {
            // Only the exception message is logged, not the stack trace or the service selection.
            Logger2.error(LOG_TAG, "exception: " + e.getMessage());
        }

    }
}
