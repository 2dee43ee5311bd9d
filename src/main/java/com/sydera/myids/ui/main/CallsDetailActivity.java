/*
 * Shows the calls of one call group with the caller's name, photo and number. From here the user
 * can call, send a message, open a WhatsApp thread, add or view a contact, delete the group, or
 * block and unblock the number. onCreate reads the intent extras, starts a CallsLoaderTask query
 * whose CallLoadListener fills the list and header on the UI thread, and registers for EventBus
 * events; onDestroy marks the group's calls read, unregisters and closes the databases. The
 * options menu is rebuilt from the stored call every time it is prepared. Blocking goes from a
 * confirmation dialog to a server request, and then to a BlockResponseEvent that updates the local
 * block list from the shared selectedNumbers set.
 */
package com.sydera.myids.ui.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.tasks.BlockRequests;
import com.sydera.myids.service.tasks.CallsLoaderTask;
import com.sydera.myids.service.receivers.ConnectivityReceiver;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.ui.util.CircularImageView;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.ui.util.MessageLauncher;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.BlockManager;
import com.sydera.myids.util.ClosableRecord;
import com.sydera.myids.util.GdprStateUtils;
import com.sydera.myids.util.NumberUtils;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.messaging.WhatsAppThreadHandler;
import com.sydera.myids.messaging.controller.MessagingController;
import com.sydera.myids.messaging.model.RecipientContact;
import com.sydera.myids.messaging.model.ThreadInfo;
import com.sydera.myids.messaging.model.results.ThreadResult;
import com.sydera.myids.messaging.proclet.WhatsAppProclet;
import com.sprint.multiline.R;

import core.shared.common.ThemeColors;
import core.shared.common.logging.Logger2;
import core.shared.app.adapters.CallsAdapter;
import core.shared.app.adapters.CallsFormatter;
import core.shared.app.adapters.ContactImages;
import core.shared.app.types.ContactSource;
import core.shared.app.events.AlertEvent;
import core.shared.app.events.BlockResponseEvent;
import core.shared.app.events.ContactsEvents;
import core.shared.app.events.CallsChangedEvent;
import core.shared.app.events.FailedCallEvent;
import core.shared.app.listeners.CallListView;
import core.shared.app.db.AccountSettings;
import core.shared.app.db.AccountsDb;
import core.shared.app.db.CallsDb;
import core.shared.app.db.ContactsDb;
import core.shared.app.db.IdentityDao;
import core.shared.app.db.PhoneNumberEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * The layout, subtitle flag and theme fields set in the constructor are consumed by the base
 * activity, and the theme is applied again in onCreate.
 */
public class CallsDetailActivity extends NorrizoAppCompactActivity {

    /**
     * Selection with a single placeholder. The loader query in onCreate and the read-status update
     * in onDestroy both bind callGroupId to it, so both touch only the rows of one group.
     */
    private static final String WHERE_CALL_GROUP = "call_group=?";
    /**
     * Newest calls first. The trailing space is part of the order clause handed to the loader.
     */
    private static final String ORDER_BY_DATE_DESC = "date desc ";
    TextView nameView;
    CircularImageView profileIcon;
    TextView phoneNumberView;
    /**
     * Taken from the ContactID intent extra, and -1 when the extra is absent; the phone icon
     * passes it to placeCall.
     */
    private long contactId;
    /**
     * Taken from the PhoneNumber intent extra and may be null. The call and message handlers post
     * a FailedCallEvent instead of acting when it is empty.
     */
    private String phoneNumber;
    private ListView listView;
    private CallsAdapter callAdapter;
    /**
     * Starts as an empty ContactsDb and is replaced by the loaded record in onLoadComplete, so
     * reads of name, photo or contact id only reflect the group once loading has finished. It is
     * closed in onDestroy.
     */
    private ContactsDb callData;
    private CallsLoaderTask callsController;
    private Context context;
    /**
     * Current identity, loaded once in onCreate and closed in onDestroy. It supplies the account
     * id for thread lookups, block checks and block list writes.
     */
    AccountSettings appConfig;
    private static final String TAG = "CallsDetailActivity";
    /**
     * Set while the menu is built from the block lookup. blockCallerNumberConfirmation2 reads it
     * to choose between sending block and unblock.
     */
    private boolean isBlocked;
    String ownUserId = null;
    int retryCount = 0;
    /**
     * Taken from the CallGroupId intent extra, and -1 when absent. It serves both as the group
     * filter and as the id given to CallsDb.loadCall and to deletion.
     */
    private long callGroupId;
    /**
     * Refreshed from the loaded call each time an options item is selected.
     */
    String callerNumber;
    /**
     * Created only when a block or unblock is requested. handleBlockList ignores responses while
     * it is null.
     */
    BlockManager blockManager;

    String lastNumber = null;

    ImageView phoneIcon;
    ImageView messageIcon;
    /**
     * Numbers acted on by block and unblock. onCreate adds phoneNumber, so the set holds one entry
     * unless loadContactNumbers adds more, and the HashSet drops duplicates.
     */
    Set<String> selectedNumbers = new HashSet<>();

    /**
     * Layout, subtitle flag and theme id are set at construction, so the base activity already has
     * them when onCreate runs.
     */
    public CallsDetailActivity() {
        setContentLayout(R.layout.call_details_layout);
        setSubtitleEnabled(false);
        themeResId = ThemeUtils.getThemeResId();
    }

    private void addContact(long contactId, String number) {
        // Hands off to ContactLookup with the contact id cast to int; viewContact and
        // addToExistingContact pass the id the same way.
        ContactLookup.addContact(this, (int) contactId, number);
    }

    private void addToExistingContact(long contactId, String number) {
        ContactLookup.addToExistingContact(this, (int) contactId, number);
    }

    /**
     * Inflates the menu, then shows, hides, retitles or removes items based on the stored call and
     * the current identity. onPrepareOptionsMenu clears the menu first, so each call starts from
     * the full inflated set. Any exception is logged and leaves the menu as far as it got, and the
     * CallsDb is closed in every case.
     */
    private void addMenuOptions2(Menu menu) {
        getMenuInflater().inflate(R.menu.call_details_menu, menu);

        CallsDb call = new CallsDb();

        String number = null;
        long contactId = 0;
        // Used as a flag. It becomes 1 when the loaded call has a positive contact id, which
        // selects the view title over the add title.
        int existingContact = 0;

        try {
            // If the group cannot be loaded, number stays null and contactId stays 0.
            if (call.loadCall(callGroupId)) {
                number = call.getCallerNumber();
                contactId = call.getContactIdValue();
                if (contactId > 0)
                    existingContact = 1;
            }
            boolean _isUnknown = isUnknownCaller(call, number);
            if (!_isUnknown) {
                // One menu item serves as both add and view. It is titled add when the call has no
                // linked contact and view otherwise.
                if (existingContact == 0) {
                    MenuItem addContactItem = menu.findItem(R.id.call_detail_view_contact);
                    if (addContactItem != null) {
                        addContactItem.setTitle(R.string.call_add_contact);
                    }
                } else {
                    MenuItem viewContactItem = menu.findItem(R.id.call_detail_view_contact);
                    if (viewContactItem != null) {
                        viewContactItem.setTitle(R.string.view_contact);
                    }
                }
            }

            MenuItem blocked_caller = menu.findItem(R.id.block_caller);
            MenuItem unBlocked_caller = menu.findItem(R.id.unblock_caller);

            IdentityDao identityDao = new IdentityDao();
            // After normalization every + is removed before the block lookup, so a normalized
            // +15551234567 is looked up as 15551234567.
            String callerNumber = PhoneUtils.normalizeNumber(number);
            callerNumber = callerNumber.replace("+","");
            // Hides the block item when the number is already in this account's list and the
            // unblock item when it is not. isBlocked records which case applied for the
            // confirmation step.
            if (identityDao.isNumberBlocked(callerNumber, appConfig.getAccountId())) {
                if (blocked_caller != null) {
                    isBlocked = true;
                    blocked_caller.setVisible(false);
                }
            } else {
                if (blocked_caller != null) {
                    isBlocked = false;
                    unBlocked_caller.setVisible(false);
                }
            }

            // The contact item is disabled while the current identity's own number is hidden.
            boolean isCurrentNumberHidden = MyIDsApplication.getAppSettings().isNumberHidden(MyIDsApplication.getCurrentIdentityId());

            if (menu != null) {
                MenuItem contactItem = menu.findItem(R.id.call_detail_view_contact);
                if (contactItem != null) {
                    contactItem.setEnabled(!isCurrentNumberHidden);
                }
            }

            if (_isUnknown) {
                hideMenuItem(menu, R.id.call_detail_view_contact);
            }

            // A separate identity record is loaded here only to read the blocking flag, and it is
            // closed right away.
            AccountSettings currentIdentity = MyIDsApplication.loadCurrentIdentity();
            boolean blockingEnabled = currentIdentity.isBlockingEnabled();
            currentIdentity.close();
            // Both block items are removed when blocking is off, when the caller is unknown, or
            // when BlockManager reports the number as blocked.
            if (!blockingEnabled || _isUnknown || new BlockManager(appConfig.getAccountId()).isBlocked(this, callerNumber)) {
                menu.removeItem(R.id.block_caller);
                menu.removeItem(R.id.unblock_caller);
            }

            // Re-enables the contact item for a known caller with a linked contact, which
            // overrides the hidden-number disable above.
            if (!_isUnknown && contactId != 0)
                setMenuItemEnabled(menu, R.id.call_detail_view_contact, true);


            // Add-to-existing-contact is hidden when contacts access is granted or the call
            // already has a contact, and the next check also hides it for unknown callers.
            if (ContactLookup.isContactsAccessGranted() || existingContact != 0)
                hideMenuItem(menu, R.id.call_detail_existing_contact);

            if (_isUnknown)
                hideMenuItem(menu, R.id.call_detail_existing_contact);

            // When native contacts are in use and IntuneHelper.isIntuneEnabled is false, both
            // contact items are removed outright, so the earlier title and visibility changes no
            // longer matter.
            if (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue() && !IntuneHelper.isIntuneEnabled(MyIDsApplication.getAppContext())) {
                menu.removeItem(R.id.call_detail_view_contact);
                menu.removeItem(R.id.call_detail_existing_contact);
            }
        } catch (Exception e) {
            Logger2.e(TAG, "addMenuOptions() - exception: " + e.getMessage());
        } finally {
            call.close();
        }
    }

    /**
     * Asks WhatsAppProclet to create a thread for one recipient. The result arrives later in the
     * handler, which launches the chat with the new thread id on success and shows an alert
     * otherwise; a null result is ignored.
     */
    private void sendWhatsAppMessage(int type, long accountId, String displayName, String recipient, String number, long threadId, int msgId) {

        WhatsAppProclet whatsAppProclet = new WhatsAppProclet();
        whatsAppProclet.setThreadHandler(new WhatsAppThreadHandler() {
            @Override
            public void onThreadResult(ThreadResult threadResult) {
                if (threadResult != null) {
                    if (threadResult.isSuccessful()) {
                        Logger2.w(TAG, "WhatsAppThreadHandler : longThreadId " + threadResult.getThreadId());
                        // The new thread id takes the position that openWhatsApp fills with the
                        // existing thread id, and this method's threadId and msgId fill the
                        // contact id and last positions.
                        MessageLauncher.launchWhatsApp(type, MyIDsApplication.getCurrentActivity(), accountId, displayName, recipient, number, threadResult.getThreadId(), threadId, msgId);
                    } else {
                        // STATUS_OTHER_USER gets its own message, and every other failure status
                        // shows the generic one.
                        if (threadResult.getStatus() == WhatsAppProclet.STATUS_OTHER_USER)
                            showAlertDialog(R.string.whatsapp_contact_chatting_withother_user);
                        else
                            showAlertDialog(R.string.something_went_wrong);
                    }
                }
            }
        });

        // A RecipientContact with id 0 was not found for this account, so it is filled from the
        // arguments. On the opt-in path, number carries the photo URI and threadId carries the
        // contact id.
        RecipientContact recipientContact = new RecipientContact(recipient, appConfig.getAccountId());
        if (recipientContact.getId() == 0) {
            recipientContact.setDisplayName(displayName);
            recipientContact.setContactId(threadId);
            recipientContact.setLabel(number);
        }
        ArrayList<RecipientContact> recipients = new ArrayList<>();
        recipients.add(recipientContact);

        if (recipients.size() > 0) {
            whatsAppProclet.createThread(recipients);
        }
    }

    /*If the user clicks on delete call menu option, prompt for confirmation
     * before deleting the call.*/
    private void confirmDeleteCall(final Context context, final long callId) {
        new AlertDialog.Builder(context).setTitle(R.string.id_confirm_delete_call_title).setMessage(String.format(getResources().getString(R.string.id_confirm_delete_call))).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Do nothing really
            }
        }).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // On confirm, the call loaded with the given id is deleted by its own call id and
                // the activity finishes. If loading fails, a toast is shown and the screen stays.
                CallsDb call = new CallsDb();
                if (call.loadCall(callId)) {
                    call.deleteCall(call.getCallId());
                    // The CallsDb is closed on both branches, before finishing or before the
                    // toast.
                    call.close();
                    finish();
                } else {
                    call.close();
                    Toast.makeText(context, R.string.call_could_not_delete, Toast.LENGTH_SHORT).show();
                    Logger2.e(TAG, "deleteCall() - Call could not be deleted.  callId: " + callId);
                }
            }
        }).show();
    }

    private void disableMenuItem(Menu menu, int menuItemId) {
        setMenuItemEnabled(menu, menuItemId, false);
    }

    /**
     * A null menu and a missing item are both tolerated, so callers can pass ids that an earlier
     * removeItem has already dropped.
     */
    private void setMenuItemEnabled(Menu menu, int menuId,
                                    boolean value) {
        if (menu != null) {
            MenuItem bcard = menu.findItem(menuId);
            if (bcard != null) {
                bcard.setEnabled(value);
            }
        }
    }

    /**
     * Adds each non-empty number of the contact, trimmed and normalized, to selectedNumbers so a
     * block covers the contact's numbers. A detail id of -1, the default when no ContactID extra
     * was given, is skipped.
     */
    private void loadContactNumbers(long detailID) {
        if (detailID == -1)
            return;

        ArrayList<PhoneNumberEntry> numbers = ContactLookupHelper.getContactNumbers(this, detailID);
        if (numbers != null && numbers.size() > 0) {
            for (PhoneNumberEntry number : numbers) {
                if (!TextUtils.isEmpty(number.getNumber())) {
                    String amobilenumber = number.getNumber().trim();
                    amobilenumber = PhoneUtils.normalizeNumber(amobilenumber);
                    selectedNumbers.add(amobilenumber);
                }
            }
        }
    }

    /**
     * Encodes each selected number, joins them with | into one request string and counts them; two
     * numbers give the form encodedA|encodedB with a count of 2. Nothing is sent when
     * selectedNumbers is empty. Whether block or unblock is sent is decided later from isBlocked.
     */
    private void blockOrUnblockSelected(boolean isBlock) {
        IdentityDao identityDao = new IdentityDao();
        String callerNumbers = null;
        int blockListSize = 0;

        for (String callerNumber : selectedNumbers) {
            if (callerNumbers == null)
                callerNumbers = GdprStateUtils.encodeNumber(callerNumber);
            else
                callerNumbers = callerNumbers + "|" + GdprStateUtils.encodeNumber(callerNumber);
            blockListSize++;
        }

        if (callerNumbers != null) {
            // The block manager is bound to the current identity's account so that handleBlockList
            // can apply the server's answer to it.
            blockManager = new BlockManager(MyIDsApplication.loadCurrentIdentity().getAccountId());
            blockCallerNumberConfirmation2(callerNumbers, blockListSize);
        }

    }

    /**
     * Hides the item instead of removing it, so later findItem calls still find it; a null menu or
     * missing id is ignored.
     */
    private void hideMenuItem(Menu menu, int menuId) {
        if (menu != null) {
            MenuItem mi = menu.findItem(menuId);
            if (mi != null) {
                mi.setVisible(false);
            }
        }
    }

    /**
     * Delegates to ConnectivityReceiver.checkNetworkAndNotify and logs the result; block and
     * unblock requests are sent only when it returns true.
     */
    protected static boolean isConnected2() {
        boolean connected = ConnectivityReceiver.checkNetworkAndNotify();
        Logger2.i(TAG, "isConnected() - status: " + connected);
        return connected;
    }

    /**
     * A call is private when ContactLookup classifies its raw number as private or its caller
     * number is the empty string. A null call is never private.
     */
    private boolean isPrivateCall(CallsDb call) {
        if (call != null) {
            if (ContactLookup.isPrivateNumber(call.getRawNumber()) || call.getCallerNumber().equals(""))
                return true;
        }
        return false;
    }

    /**
     * Unknown means a private call or a null or empty number. Unknown callers get no contact
     * options and no block options.
     */
    private boolean isUnknownCaller(CallsDb call, String number) {
        if (isPrivateCall(call) || TextUtils.isEmpty(number))
            return true;
        else
            return false;
    }

    /**
     * Opens a messaging thread for phoneNumber; the message icon passes type 0 and the WhatsApp
     * icon passes 3. When AccountSettings.findByNumber marks the number private, or the number is
     * empty, a FailedCallEvent with the text-message wording is posted instead.
     */
    private void openWhatsApp(int type) {

        if (!TextUtils.isEmpty(phoneNumber)) {
            if (AccountSettings.findByNumber(phoneNumber).privateNumber) {
                FailedCallEvent event = new FailedCallEvent();
                event.number = phoneNumber;
                event.message = MyIDsApplication.getAppContext().getResources().getString(R.string.private_number_toast_message_for_text);
                EventBus.getDefault().post(event);
                return;
            }

            // Name, photo and contact id come from callData, which holds the group's record once
            // onLoadComplete has run. A missing name falls back to the number.
            String displayName = this.callData.getDisplayName();
            String photoUri = this.callData.getPhotoUri();
            long contactId = this.callData.getContactId();

            if (TextUtils.isEmpty(displayName))
                displayName = phoneNumber;

            // Looks up a thread for this number, account and type. A thread id of 0 or less means
            // no thread exists yet.
            ThreadInfo threadInfo = MessagingController.getInstance().findThread(phoneNumber, appConfig.getAccountId(), type);
            long threadId = threadInfo.getThreadId();
            // type 3 is a WhatsApp message, which needs an opt-in before the first thread
            if (type == 3) {
                if (threadId > 0) {
                    // Threads with status 1 are marked read before the chat is launched.
                    if (threadInfo.getStatus() == 1) {
                        MessagingController.getInstance().markRead(threadInfo.getThreadId(), true);
                    }
                    MessageLauncher.launchWhatsApp(type, MyIDsApplication.getCurrentActivity(), appConfig.getAccountId(), displayName, phoneNumber, photoUri, threadId, contactId, 0);

                } else {
                    // Without a thread the opt-in dialog comes first, and confirming it creates
                    // the thread through sendWhatsAppMessage.
                    showOptInDialog(type, appConfig.getAccountId(), displayName, phoneNumber, photoUri, threadId, contactId, 0);
                }
            } else {
                // For other types the photo URI is passed only when the call is linked to a
                // contact; otherwise null goes in its place.
                if (contactId > 0)
                    MessageLauncher.launchWhatsApp(type, MyIDsApplication.getCurrentActivity(), appConfig.getAccountId(), displayName, phoneNumber, photoUri, threadId, contactId, 0);
                else
                    MessageLauncher.launchWhatsApp(type, MyIDsApplication.getCurrentActivity(), appConfig.getAccountId(), displayName, phoneNumber, null, threadId, contactId, 0);
            }
        } else {
            FailedCallEvent event = new FailedCallEvent();
            event.number = phoneNumber;
            event.message = MyIDsApplication.getAppContext().getResources().getString(R.string.private_number_toast_message_for_text);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * The dialog cannot be cancelled, and only the confirm button proceeds. It passes msgId into
     * sendWhatsAppMessage's threadId position and state into its msgId position; from openWhatsApp
     * these carry the contact id and 0.
     */
    private void showOptInDialog(final int type, final long accountId, final String displayName, final String recipient, final String number, final long threadId, final long msgId, final int state) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.send_opt_in_header));
        builder.setMessage(getString(R.string.send_optin_popup));
        builder.setCancelable(false);

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("CONFIRM", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int arg1) {
                sendWhatsAppMessage(type, accountId, displayName, recipient, number, msgId, state);
            }
        });
        builder.create().show();
    }


    private void showAlertDialog(final int message) {
        // Uses MyIDsApplication.getCurrentActivity as the dialog context, so the alert appears on
        // whichever activity is current when the thread result arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(MyIDsApplication.getCurrentActivity());
        builder.setTitle("Send customer opt-in request");
        builder.setMessage(getString(message));
        builder.setCancelable(false);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dlg, int arg1) {

            }
        });
        builder.create().show();
    }

    private void viewContact(long contactId) {
        ContactLookup.viewContact(this, (int) contactId);
    }

    /**
     * Runs on the main thread. A contacts update reloads the call list so names and photos
     * refresh, and any reload error is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnContactsSuccessfulUpdate(ContactsEvents.ContactsUpdateEvent event) {
        try {
            Logger2.i(TAG, "OnContactsSuccessfulUpdate");
            if (callsController != null) {
                callsController.reload();
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onMessagesChange() exception = " + e);
        }
    }


    /**
     * callerNumber is the |-joined encoded list and blockListSize is its count. When isBlocked is
     * false, the user confirms in a dialog before a block request is sent; when it is true, an
     * unblock request is sent at once. The server's answer comes back as a BlockResponseEvent.
     */
    public void blockCallerNumberConfirmation2(final String callerNumber, final int blockListSize) {
        // Supplies the account id, server URL and auth token for the request, and is closed in
        // finally.
        final AccountSettings settings = MyIDsApplication.loadCurrentIdentity();

        try {
            final String ownUserId = MyIDsApplication.getAppSettings().getOwnUserId();
            String blockRequest = "block";

            if (isBlocked)
                blockRequest = "unblock";

            final String request = blockRequest;

            Logger2.i(TAG, "blockCallerNumberConfirmation() - User confirmation for blcoking or unblocking the number");
            if (request.equalsIgnoreCase("block")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);

                builder.setTitle(getResources().getString(R.string.block_contacts_questions));
                builder.setMessage(R.string.block_list_msg);
                builder.setCancelable(false);

                builder.setPositiveButton(R.string.block_contact, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dlg, int arg1) {
                        Logger2.i(TAG, "blockCallerNumberConfirmation() - Yeah, block/unblock selected number(s)");
                        // Proceeds when BlockManager.getBlockListSize for the account is at least
                        // the number of selected numbers. For example, 5 against 1 sends the
                        // request, while 0 against 1 shows the size toast instead.
                        int blocklistSize = BlockManager.getBlockListSize(settings.getAccountId());
                        if (blocklistSize >= blockListSize) {
                            if (isConnected2()) {
                                BlockRequests.sendBlockRequest(settings.getServerUrl(), settings.getAuthToken(), ownUserId, "block", callerNumber, settings.getAccountId(), null);
                            }
                        } else {
                            Toast.makeText(CallsDetailActivity.this, getResources().getString(R.string.block_list_size), Toast.LENGTH_LONG).show();
                        }
                        // The menu is invalidated after either outcome, so onPrepareOptionsMenu
                        // rebuilds it.
                        invalidateOptionsMenu();
                    }
                });

                builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Logger2.i(TAG, "blockCallerNumberConfirmation() - Don't block/unblock selected number");
                        // Do nothing really
                    }
                });

                builder.create().show();
            } else {
                // Unblock needs no confirmation and no size check, only the network check.
                if (isConnected2()) {
                    BlockRequests.sendBlockRequest(settings.getServerUrl(), settings.getAuthToken(), ownUserId, "unblock", callerNumber, settings.getAccountId(), null);
                }
            }// End if for action block
        } catch (Exception e) {
            Logger2.e(TAG, "blockCallerNumberConfirmation exception : " + e.getMessage());
        } finally {
            if (null != settings) {
                settings.close();
            }
        }
    }

    /**
     * Handles Block/Unblock Server API response and updates into the database accordingly
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleBlockList(BlockResponseEvent event) {

        Logger2.d(TAG, "handleBlockList() - response: " + event.toString());

        // A result code of "0" counts as success. Any other code shows the action name followed by
        // the failure text.
        if (TextUtils.equals(event.resultCode, "0")) {
            // A response that arrives before this screen has created a BlockManager is ignored.
            if (blockManager == null)
                return;
            // Local block entries are written from selectedNumbers as plain numbers, not from the
            // encoded string that was sent.
            if (event.action.equalsIgnoreCase("block")) {

                for (String callerNumber : selectedNumbers) {
                    blockManager.addBlocked(callerNumber, appConfig.getAccountId());
                }

            } else {
                for (String callerNumber : selectedNumbers) {
                    blockManager.removeBlocked(callerNumber);

                }
            }
        } else {
            AppUtils.showMessage(event.action + getString(R.string.block_unblock_number_fail));
        }
    }

    /**
     * triggered when some error happens for showing Error message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlertEvent(AlertEvent event) {
        AppUtils.showMessage(event.message);
    }

    /**
     * A calls change reloads the list through the same loader; the menu is not rebuilt here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallsChange(CallsChangedEvent event) {
        Logger2.d(TAG, "onCallsChange()");

        if (callsController != null)
            callsController.reload();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The theme id chosen in the constructor is applied before views are looked up, so themed
        // drawables and colors resolve against it.
        setTheme(themeResId);
        setSuppressUpdates(true);
        setSubtitleEnabled(false);

        context = this;

        Intent intent = getIntent();

        appConfig = MyIDsApplication.loadCurrentIdentity();

        // Missing extras leave contactId and callGroupId at -1 and phoneNumber null.
        contactId = intent.getLongExtra("ContactID", -1);
        phoneNumber = intent.getStringExtra("PhoneNumber");
        callGroupId = intent.getLongExtra("CallGroupId", -1);
        String title = getResources().getString(R.string.call_details);
        ownUserId = MyIDsApplication.getAppSettings().getOwnUserId();
        appBarLayout = findViewById(R.id.appbar);
        if (appBarLayout != null) {
            // The action bar background from ThemeColors is cast to ColorDrawable and applied only
            // when it is non-null.
            ColorDrawable mDrawable = (ColorDrawable) ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR);
            if (mDrawable != null)
                appBarLayout.setBackground(mDrawable);
        }
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleTextView = (TextView) findViewById(R.id.title_detail);
        if (toolbar != null) {
            updateNavigationIcon();
            toolbar.setBackground(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));
            setSupportActionBar(toolbar);
            int titleColor = ThemeUtils.getTitleColor(this, getTheme());
            toolbar.setTitleTextColor(titleColor);
            // A dedicated title view takes precedence. Without one, the toolbar title is used and
            // the back indicator is chosen by light or dark theme.
            if (!TextUtils.isEmpty(title)) {
                if (titleTextView != null) {
                    titleTextView.setText(title);
                    titleTextView.setTextColor(titleColor);
                } else if (toolbar != null) {
                    toolbar.setTitle(title);
                    if (!ThemeUtils.isLightTheme()) {
                        getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.navigation_bar_back_dark));
                    } else {
                        getSupportActionBar().setHomeAsUpIndicator(getDrawable(R.drawable.navigation_bar_back_light));
                    }

                }
            }
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        nameView = (TextView) findViewById(R.id.tvFirstName);
        profileIcon = (CircularImageView) findViewById(R.id.call_profile_icon);

        phoneNumberView = (TextView) findViewById(R.id.tvPhoneNumber);
        final ImageView messageWithWhatsappIcon = (ImageView) findViewById(R.id.ivMessageWhatsApp);
        listView = (ListView) findViewById(R.id.calls_detail_list);

        callData = new ContactsDb();
        callAdapter = new CallsAdapter(this, callData);

        if (callsController != null)
            callsController.cancel();

        // Loader results go to CallLoadListener, which swaps in the loaded record and fills the
        // header.
        callsController = new CallsLoaderTask(callData, new CallLoadListener(callAdapter, listView), null);
        // Binding for WHERE_CALL_GROUP. Group 42 gives call_group=? bound to "42", and with no
        // extra the binding is "-1".
        String[] selectionargsArrey = new String[]{String.valueOf(callGroupId)};

        if (callsController != null)
            callsController.query(WHERE_CALL_GROUP, selectionargsArrey, ORDER_BY_DATE_DESC);

        listView.setAdapter(callAdapter);

        if (appConfig.getAccountId() > 0) {
            AccountsDb accountsDb = new AccountsDb();
            try {
                // The WhatsApp icon is configured only when the account check succeeds. Otherwise
                // it keeps its layout visibility and gets no click listener.
                boolean whatsAppConfigExist = accountsDb.exists(accountsDb.loadAccount(appConfig.getAccountId()), null, null);
                if (whatsAppConfigExist) {
                    Logger2.i(TAG, "whatsConfig : is already there in DB just update");
                    long contactId = callData.getContactId();
                    ThreadInfo threadInfo = MessagingController.getInstance().findThread(phoneNumber, appConfig.getAccountId(), 3);
                    // The icon is visible only for a non-private number with a positive contact id
                    // and either an existing WhatsApp thread or chat enabled with a number
                    // NumberUtils rejects. Java binds && before ||, so the chat flag groups with
                    // the validity test.
                    if ((!NumberUtils.isValidNumber(phoneNumber) && accountsDb.isChatEnabled() || threadInfo.getThreadId() > 0) && !ContactLookup.isPrivateNumber(phoneNumber) && contactId > 0)
                        messageWithWhatsappIcon.setVisibility(View.VISIBLE);
                    else
                        messageWithWhatsappIcon.setVisibility(View.GONE);

                    messageWithWhatsappIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWhatsApp(3);
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure is logged, and the AccountsDb is still closed in finally.
                Logger2.e(TAG, "" + e.getMessage());
            } finally {
                accountsDb.close();
            }
        }

        phoneIcon = (ImageView) findViewById(R.id.call_detail_phone_icon);
        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Calls go out only for a non-empty number; otherwise a FailedCallEvent with the
                // private-number message is posted on EventBus.
                if (!TextUtils.isEmpty(phoneNumber)) {
                    AppUtils2.placeCall(context, phoneNumber, contactId, null, "call", false);
                } else {
                    FailedCallEvent event = new FailedCallEvent();
                    event.number = phoneNumber;
                    event.message = MyIDsApplication.getAppContext().getResources().getString(R.string.private_number_toast_message);
                    EventBus.getDefault().post(event);
                }
            }
        });

        messageIcon = (ImageView) findViewById(R.id.call_detail_message_icon);
        messageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWhatsApp(0);
            }
        });

        // Registration comes last, after the views the subscriber methods touch are bound;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);

        // Seeds the block selection with the number this screen was opened for.
        selectedNumbers.add(phoneNumber);

    }

    /**
     * Returns true without inflating, so the menu still shows; its contents come from
     * onPrepareOptionsMenu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * After super.onDestroy, when the group id is positive, a fresh ContactsDb marks every call in
     * the group read (status 1) and the number of updated rows is logged. The three database
     * objects are closed in finally, even if the update or unregistering throws.
     */
    @Override
    protected void onDestroy() {
        ContactsDb callDbObj = null;

        try {
            super.onDestroy();
            if (callGroupId > 0) {
                callDbObj = new ContactsDb();
                callDbObj.setReadStatus(1);
                Logger2.d(TAG, "onDestroy() - set " + callDbObj.updateRead(WHERE_CALL_GROUP, new String[]{callGroupId + ""}) + " calls read");
            }


            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            Logger2.e(TAG, "Ondestroy exception : " + e.getMessage());
        } finally {
            if (callDbObj != null)
                callDbObj.close();
            if (callData != null)
                callData.close();
            if (appConfig != null)
                appConfig.close();
        }

    }

    /**
     * Reloads the group's call on every selection to get its number and contact, then dispatches
     * by item id. Exceptions are logged and the CallsDb is closed. The base class result is
     * returned for every item, handled or not.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        CallsDb call = new CallsDb();

        String number = null;
        long contactId = 0;
        int existingContact = 0;

        try {
            if (call.loadCall(callGroupId)) {
                number = call.getCallerNumber();
                contactId = call.getContactIdValue();
                if (contactId > 0)
                    existingContact = 1;
            }
            callerNumber = number;

            switch (item.getItemId()) {
                case android.R.id.home:
                    onBackPressed();
                    break;
                // Views an existing contact or starts adding one, matching the title that
                // addMenuOptions2 gave this item.
                case R.id.call_detail_view_contact:
                    if (existingContact != 0)
                        viewContact(contactId);
                    else
                        addContact(contactId, callerNumber);
                    break;
                case R.id.call_detail_existing_contact:
                    addToExistingContact(contactId, callerNumber);
                    break;
                case R.id.call_detail_delete:
                    // The group id is passed as the call id, matching how loadCall is used above.
                    confirmDeleteCall(this, callGroupId);
                    break;
                // Both items go through the same path; whether block or unblock is sent follows
                // isBlocked from the last menu build.
                case R.id.block_caller:
                    blockOrUnblockSelected(true);
                    break;
                case R.id.unblock_caller:
                    blockOrUnblockSelected(false);
                    break;
            }
        } catch (Exception e) {
            Logger2.e(TAG, "onOptionsItemSelected() - exception: " + e.getMessage());
        } finally {
            call.close();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Clearing and rebuilding on every prepare keeps the menu in step with block state and contact
     * links after invalidateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        addMenuOptions2(menu);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Sets the themed back icon and, when that icon exists, a logo for the current identity. The
     * logo uses icon id 0 when SIP is allowed and the connection is not Wi-Fi, and SipManager's
     * default icon otherwise.
     */
    @Override
    protected void updateNavigationIcon() {

        if (toolbar != null) {
            Drawable drawable = ThemeUtils.getThemedDrawable(this, getTheme(), R.attr.themedNavigationBarBack);
            if (drawable != null) {
                toolbar.setNavigationIcon(drawable);

                Drawable drawable1;
                int connectivityStatus = ConnectivityReceiver.getConnectivityType(MyIDsApplication.getAppContext());
                AccountSettings currentIdentity = MyIDsApplication.loadCurrentIdentity();
                if (currentIdentity.isSipAllowed() && connectivityStatus != ConnectivityManager.TYPE_WIFI)
                    drawable1 = ProfileIconProvider.getIcon(getTheme(), currentIdentity, 0);
                else
                    drawable1 = ProfileIconProvider.getIcon(getTheme(), currentIdentity, SipManager.getDefaultIconResId());
                currentIdentity.close();

                if (drawable1 != null)
                    toolbar.setLogo(drawable1);
            }

            // Gives each ImageView child its own layout params again, which requests a new layout
            // for the navigation and logo icons.
            for (int i = 0, length = toolbar.getChildCount(); i < length; i++) {
                final View child = toolbar.getChildAt(i);
                final Toolbar.LayoutParams clp = (Toolbar.LayoutParams) child.getLayoutParams();

                if ((child instanceof ImageView)) {
                    child.setLayoutParams(clp);
                }
            }
        }
    }

    /**
     * Implementation of callbacks called to populate the call details read from the data
     * base.
     ***/
    private class CallLoadListener implements CallListView {

        private final CallsAdapter adapter;
        private final ListView listView;

        public CallLoadListener(CallsAdapter adapter, ListView list) {
            this.adapter = adapter;
            this.listView = list;
        }

        /**
         * Cursor callbacks are not used; results are handled in onLoadComplete.
         */
        @Override
        public void onCursorReady(Cursor cursor) {
        }

        /**
         * Switches to the UI thread, replaces callData with the loaded record so later reads see
         * the group's data, refreshes the list and fills the header. Nothing happens when the list
         * view is null.
         */
        @Override
        public void onLoadComplete(final ClosableRecord model) {
            if (listView != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.d(TAG, "loadComplete() - mListView.getCount()" + listView.getCount() + " mCallAdapter.getCount(): " + adapter.getCount() + "Model Count" + model.count());
                        // The model is cast to ContactsDb, the record type the loader was built
                        // with in onCreate.
                        callData = (ContactsDb) model;
                        model.count();
                        listView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();

                        String displayName = callData.getDisplayName();
                        String number = callData.getRawNumber();

                        // Private numbers show the private-number label in place of any name and
                        // hide the number line.
                        if (ContactLookup.isPrivateNumber(number))
                            displayName = MyIDsApplication.getCurrentActivity().getResources().getString(R.string.private_number);

                        if (!TextUtils.isEmpty(displayName)) {
                            nameView.setText(displayName);
                            if (ContactLookup.isPrivateNumber(number)) {
                                phoneNumberView.setVisibility(View.GONE);
                            } else {
                                phoneNumberView.setVisibility(View.VISIBLE);
                                phoneNumberView.setText(callData.getFormattedNumber());
                            }
                        } else {
                            // With no name, the header shows a name formatted from the number, and
                            // the separate number line is hidden.
                            phoneNumberView.setVisibility(View.GONE);

                            displayName = CallsFormatter.formatNameFromNumber(callData.getFormattedNumber());
                            nameView.setText(displayName);
                        }

                        // An empty photo URI falls back to the default contact icon.
                        String profilePicUri = callData.getPhotoUri();
                        if (!TextUtils.isEmpty(profilePicUri))
                            ContactImages.loadImage(profileIcon, profilePicUri);
                        else
                            profileIcon.setImageResource(R.drawable.empty_default_contact_icon);
                    }
                });
            }
        }
    }

}
