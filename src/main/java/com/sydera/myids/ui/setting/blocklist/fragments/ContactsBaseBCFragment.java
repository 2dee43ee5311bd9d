/*
 * Shows one contact source's contacts in a RecyclerView and turns row actions into calls,
 * messages, favourite toggles and deletes. onCreateView reads the layout id and source from the
 * arguments and opens a ContactDatabase for that source; onViewCreated attaches a
 * LinearLayoutManager; onResume calls reloadContacts. reloadContacts builds a fresh adapter and
 * ContactQueryTask only when the database's source matches the current identity's source, then
 * runQuery starts a query whose results come back through onResultsLoaded. filterText decides
 * whether runQuery adds a display-name LIKE clause or queries a phone-number filter URI.
 * Per-contact actions open a record with getContact and release it in finally.
 */
package com.sydera.myids.ui.setting.blocklist.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.provider.ContactsContentProvider;
import com.sydera.myids.service.sync.CallsSync;
import com.sydera.myids.service.sync.ContactImporter;
import com.sydera.myids.service.sync.ContactQueryTask;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.main.fragments.TabButtonsFragment;
import com.sydera.myids.ui.main.view.TabPosition;
import com.sydera.myids.ui.main.view.TabButton;
import com.sydera.myids.ui.setting.blocklist.ContactsCallback;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.ContactPickerDialog;
import com.sydera.myids.ui.util.ContactUtils;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.ui.util.MessageLauncher;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ClosableRecord;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sprint.multiline.R;

import sdk.base.ThemeColors;
import sdk.base.log.Logger2;
import sdk.contacts.adapter.ContactsAdapterApi;
import sdk.contacts.data.AccountSettings;
import sdk.contacts.data.AppPreferences;
import sdk.contacts.data.ContactDatabase;
import sdk.contacts.data.PhoneNumberEntry;
import sdk.contacts.model.ContactSortOrder;
import sdk.contacts.model.ContactSource;
import sdk.contacts.view.CallListView;
import sdk.contacts.view.ContactActionListener;
import sdk.contacts.view.ContactItem;
import sdk.contacts.view.ContactLoadListener;
import sdk.contacts.view.ContactSearchListener;
import sdk.ui.list.callbacks.ContactsFragmentCallbacks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses narrow the query by overriding getSelectionClause, getSelectionArgs and isDistinct.
 * instanceof checks against ContactsExchangeBCFragment and ContactsExchangeSearchBCFragment change
 * the empty-view and contact-detail behaviour.
 */
public class ContactsBaseBCFragment extends Fragment implements
        AdapterView.OnItemClickListener, ContactsFragmentCallbacks, CallListView, ContactActionListener, ContactSearchListener, ContactLoadListener {

    private static final String TAG = "ContactsBaseBCFragment";
    /**
     * Argument keys written by newInstance and read back in onCreateView. The source is stored as
     * its int value.
     */
    private static final String KEY_RESOURCE_ID = "ResourceId";
    private static final String KEY_CONTACT_SOURCE = "ContactSource";

    protected ContactDatabase database;
    /**
     * Used only when the fragment has no arguments; otherwise onCreateView replaces it with the
     * argument value.
     */
    protected int layoutResId = R.layout.fragment_norrizo_contacts;
    protected TabButtonsFragment tabButtons;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    /**
     * Stays Unknown until onCreateView reads the arguments, and is then passed to
     * ContactDatabase.forSource.
     */
    protected ContactSource contactSource = ContactSource.Unknown;

    /**
     * -1 means no pending position. Favourite clicks and tab clicks set it, showDeleteDialog
     * copies it to scrollTarget, and onResume posts a reset back to -1.
     */
    private int pendingPosition;
    /**
     * Captured in onPause and reapplied in updateEmptyView. -1 disables the restore; the field
     * starts at the int default of 0.
     */
    private int savedScrollPosition;
    /**
     * Derived from the database's source name in reloadContacts. When that name is empty, the
     * value from the previous call is kept.
     */
    private ContactSource savedSource;
    /**
     * Loaded in onCreate. Its identifier and contact source drive getContact, onTabClicked,
     * reloadContacts, onResultsLoaded and runQuery.
     */
    protected AccountSettings contactSession;
    /**
     * Replaced on every initAdapter call. runQuery relies on it, so initAdapter must run before
     * any query.
     */
    ContactQueryTask queryTask = null;

    ContactsAdapterApi adapter;
    public PopupMenu popupMenu = null;
    /**
     * An empty string means unfiltered.
     */
    protected String filterText = "";
    /**
     * Both sort values are refreshed from the current identity in onResume; runQuery re-reads
     * sortOrder before each query.
     */
    protected int sortOrder = ContactSortOrder.SORT_DEFAULT.getValue();
    protected int sortField = ContactSortOrder.SORT_DEFAULT.getValue();
    protected int scrollTarget = -1;
    /**
     * Updated from the adapter each time results arrive; getItemCount returns it.
     */
    protected int itemCount = 0;

    protected View rootView;

    public ContactsBaseBCFragment() {
        // -1 marks that no list position is pending.
        pendingPosition = -1;
    }

    /**
     * The source is packed as its int value, and onCreateView turns it back with
     * ContactSource.fromValue.
     */
    public static ContactsBaseBCFragment newInstance(int resourceId, ContactSource contactSource) {
        ContactsBaseBCFragment contactsFragment = new ContactsBaseBCFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_RESOURCE_ID, resourceId);
        args.putInt(KEY_CONTACT_SOURCE, contactSource.getValue());
        contactsFragment.setArguments(args);
        return contactsFragment;
    }

    @Override
    public void onItemLongPressed(View itemView, long contactId) {

    }

    @Override
    public void onCallClicked(View itemView, long contactId) {
        callContact(itemView, contactId);
    }

    @Override
    public void openContactDetail(View itemView, long contactId) {
        // ContactLookup takes an int id, so the long is narrowed here.
        int tempId = (int) contactId;

        if (recyclerView != null) {
            // The last argument is true only for the exchange search subclass. Details open only
            // once the view exists, which is when recyclerView is set.
            ContactLookup.openContactDetails(getActivity(), tempId, this instanceof ContactsExchangeSearchBCFragment);
        }
    }

    @Override
    public void onMessageClicked(View itemView, long contactId) {
        // The activity must be a HomeActivity. The identity it returns is closed in the finally
        // block.
        AccountSettings ident = ((HomeActivity) getActivity()).getCurrentIdentity();
        // getContact returns null when the id is not found, and nothing happens then, not even a
        // toast.
        ContactDatabase tempDb = getContact(contactId);
        try {
            if (tempDb != null) {
                String displayName = tempDb.getDisplayName();
                String photoUri = tempDb.getPhotoUri();
                int contactSrc = tempDb.getSourceType();
                // Numbers are looked up separately by contact id. With exactly one number, the
                // conversation opens directly; with several, a picker anchored on the row is
                // shown; with none, a toast is shown.
                ArrayList<PhoneNumberEntry> lst = ContactLookupHelper.getPhoneNumbers(getActivity(), contactId);
                if (lst != null && lst.size() > 0) {
                    if (lst.size() == 1) {
                        String phoneNumber = lst.get(0).getNumber();
                        if (phoneNumber != null) {
                            MessageLauncher.openConversation(
                                    0,
                                    getActivity(),
                                    ident.getIdentifier(),
                                    displayName,
                                    phoneNumber,
                                    photoUri,
                                    -1L,
                                    contactId,
                                    contactSrc
                            );
                        }
                    } else {
                        final ContactPickerDialog picker = new ContactPickerDialog(getActivity());
                        AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                PhoneNumberEntry entry = (PhoneNumberEntry) parent.getItemAtPosition(position);
                                // Same call as the single-number path, but with the number from
                                // the chosen entry.
                                MessageLauncher.openConversation(0, getActivity(), ident.getIdentifier(), displayName, entry.getNumber(), photoUri, -1L, contactId, contactSrc);
                                picker.dismiss();
                            }
                        };
                        picker.setOnNumberClickListener(clickListener);
                        picker.showNumbers(itemView, lst);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.contact_no_phone_numbers, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "Exception :" + e.getMessage());
        } finally {
            if (tempDb != null) {
                tempDb.release();
                tempDb = null;
            }
            if (ident != null)
                ident.close();
        }
    }

    @Override
    public void onFavouriteClicked(View itemView, long contactId, int position, View c) {
        // The row position is remembered before the toggle, because the toggle may re-run the
        // query.
        pendingPosition = position;
        toggleFavourite(itemView, contactId, position, c);
    }

    @Override
    public void onDeleteClicked(View itemView, long contactId, int position) {
        // Deletion is refused only when all three hold: the policy is managed or restricted, the
        // current identity uses ContactSource.Exchange, and ContactUtils reports the contact as
        // not deletable. Every other case goes to the confirmation dialog.
        if ((MyIDsApplication.getInstance().getAccountPolicy().isManaged() || MyIDsApplication.getInstance().getAccountPolicy().isRestricted())
                && MyIDsApplication.loadCurrentIdentity().getContactsSource() == ContactSource.Exchange.getValue()
                && !ContactUtils.isDeletable(getActivity(), contactId)) {
            Toast.makeText(getActivity(), R.string.cannot_delete_imported_contacts, Toast.LENGTH_SHORT).show();
            return;
        }
        showDeleteDialog(itemView, contactId, position);
    }

    private void toggleFavourite(View itemView, long contactId, int position, View c) {
        ContentValues cv = new ContentValues();
        // The new starred value is the inverse of the row's star icon. A visible star writes 0, a
        // hidden one writes 1. A row without the icon is left untouched.
        ImageView imgFav = (ImageView) itemView.findViewById(R.id.ivFavourite);
        if (imgFav != null) {
            if (imgFav.getVisibility() == View.VISIBLE) {
                cv.put("starred", String.valueOf(0));
            } else {
                cv.put("starred", String.valueOf(1));
            }
            // The contact id becomes the single argument bound to the "_id =? " selection.
            String idParam = "" + contactId;
            final String params[] = new String[1];
            params[0] = idParam;

            Uri contacts_uri = ContactsContentProvider.ContactsUris.CONTENT_URI;
            // Writes go to the platform contacts table when the current source is Native, and to
            // the app's own provider otherwise.
            contacts_uri = (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue()) ?
                    ContactsContract.Contacts.CONTENT_URI : contacts_uri;

            int result = 0;
            result = getActivity().getContentResolver().update(contacts_uri, cv, "_id =? ", params);
            // Success means exactly one row was updated. The query is re-run only when favourites
            // are sorted first, since only then does the order change.
            if (result == 1) {
                if (MyIDsApplication.getInstance().getAppPreferences().isFavouritesFirst())
                    runQuery();

                // need to update the Marked favourite option also as the contacts table data is changed.
                updateFavouriteIcon(itemView, contactId, c);
            } else {
                Toast.makeText(getActivity(), R.string.contact_error_marking_favourite, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemAction(View itemView, int position, ClosableRecord record, View v) {
        // The record must be a ContactItem. Actions are ignored when it is null, when its id is 0
        // or less, or when there is no row view; v must be non-null.
        ContactItem pos = (ContactItem) record;
        if (pos != null && pos.getContactId() > 0 && itemView != null) {
            switch (v.getId()) {
                case R.id.message_layout:
                    onMessageClicked(itemView, pos.getContactId());
                    break;
                case R.id.call_layout:
                    onCallClicked(itemView, pos.getContactId());
                    break;
                case R.id.mark_favorite_layout:
                    onFavouriteClicked(itemView, pos.getContactId(), position, v);
                    break;
                case R.id.delete_layout:
                    onDeleteClicked(itemView, pos.getContactId(), position);
                    break;
                // Any view other than the four action layouts opens the contact detail.
                default:
                    openContactDetail(itemView, pos.getContactId());
                    break;
            }
        }
    }

    @Override
    public void onResultsLoaded(final ClosableRecord results) {
        // A detached fragment has no activity, so late results are dropped.
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Results are applied on the UI thread through runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.swapResults(results);
                    itemCount = adapter.getResultCount();
                }
                // Runs even when no adapter exists yet, so the parent's empty-state view still
                // tracks the results.
                updateEmptyView(results);

                ContactsListFragment parent = (ContactsListFragment) getParentFragment();
                if (parent != null) {
                    // The parent list fragment is told which source finished loading, taken from
                    // the current session.
                    parent.onContactsSourceLoaded(contactSession.getContactsSource());
                }
            }
        });
    }

    /**
     * Delete contact
     */
    private void performDelete(View itemView, final long contactId, final int position) {
        // The contact's record is deleted, and then the importer, call sync and import-all flag
        // are updated. Those three steps run whatever the delete result was.
        ContactDatabase contactDatabase = getContact(contactId);

        try {
            if (contactDatabase != null) {
                // The helper's removeContact runs only when the policy is neither managed nor
                // restricted.
                if (!MyIDsApplication.getInstance().getAccountPolicy().isManaged() && !MyIDsApplication.getInstance().getAccountPolicy().isRestricted()) {
                    IntuneHelper.removeContact(contactDatabase, contactId);
                }
                deleteContactRecord(contactDatabase, position);

                ContactImporter.getInstance().refreshContacts(getActivity());

                CallsSync.restartSync();

                AppPreferences prefs = MyIDsApplication.getInstance().getAppPreferences();
                // Clears the import-all-sources flag and commits it right away.
                prefs.setImportAllContactSources(false);
                prefs.commit();
                Logger2.info(TAG, "Import all contact source state: " + prefs.isImportAllContactSources());
            }
        } catch (Exception e) {
            Logger2.error(TAG, "performDelete exception : " + e.getMessage());
        } finally {
            if (contactDatabase != null) {
                // The record is released on every path, including when an exception is logged
                // above.
                contactDatabase.release();
                contactDatabase = null;
            }
        }
    }

    private void deleteContactRecord(ContactDatabase contactDatabase, int position) {
        Logger2.info(TAG, "deleteContact ");
        if (contactDatabase != null) {
            // Only a return value of exactly 1 counts as deleted. The list is then reloaded so the
            // row disappears.
            if (contactDatabase.delete(contactDatabase.getRecordId(), false) == 1) {
                reloadContacts();
                Toast.makeText(getActivity(), R.string.contact_was_deleted, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.error_deleting_contact, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Takes the first character of each string in iteration order, so ["Ann", "Bob"] gives ['A',
     * 'B']. An empty string makes charAt(0) throw.
     */
    private char[] getInitials(List<String> list) {
        char[] initials = new char[list.size()];
        Iterator<String> iterator = list.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            initials[i] = iterator.next().charAt(0);
            i++;
        }
        return initials;
    }

    private void showDeleteDialog(View itemView, final long contactId, final int position) {
        try {
            // The position noted by the last favourite or tab click becomes the scroll target.
            scrollTarget = pendingPosition;
            if (recyclerView != null) {
                scrollTarget = pendingPosition;
            }

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

            dialogBuilder.setTitle(R.string.delete_contacts_question);
            // The dialog cannot be dismissed by back or an outside tap, so one of the two buttons
            // must be chosen.
            dialogBuilder.setMessage(R.string.want_to_delete_contact)
                    .setCancelable(false)
                    .setPositiveButton(R.string.settings_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            // performDelete catches its own exceptions and releases the record, so
                            // the dialog is dismissed afterward either way.
                            performDelete(itemView, contactId, position);
                            dialog.dismiss();

                        }
                    })
                    .setNegativeButton(R.string.settings_do_not_delete, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.show();

        } catch (Exception e) {
            // Any failure while building or showing the dialog is only logged.
            Logger2.error(TAG, "showDeleteAlertDialog exception : " + e.getMessage());
        }
    }

    protected void updateEmptyView(ClosableRecord results) {
        // Only the exchange search subclass skips showResults, and that happens only when no
        // filter is set.
        boolean isExchangeSearch = (this instanceof ContactsExchangeSearchBCFragment);
        ContactsListFragment parent = (ContactsListFragment) getParentFragment();
        if (parent != null) {
            if (TextUtils.isEmpty(filterText) && !isExchangeSearch) {
                parent.showResults(results);
            }
            TextView tv;

            // The "no contacts found" label is always hidden for the exchange subclasses.
            if ((this instanceof ContactsExchangeBCFragment) || isExchangeSearch) {
                tv = (TextView) parent.getContentView().findViewById(R.id.tv_no_contacts_found);
                if (tv != null) {
                    tv.setVisibility(View.GONE);
                }
            } else {
                tv = (TextView) parent.getContentView().findViewById(R.id.tv_no_contacts_found);
                // Otherwise the label shows only for a non-empty filter with zero results. Filter
                // "zz" with 0 results shows it; an empty filter with 0 results hides it.
                if (tv != null && results.count() == 0 && filterText != null && filterText.length() > 0) {
                    tv.setVisibility(View.VISIBLE);
                } else if (tv != null) {
                    tv.setVisibility(View.GONE);
                }
            }
        }

        if (recyclerView.getLayoutManager() != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // The saved position goes to the layout manager's R1 only when it is not -1 and is
            // below the result count. A saved 12 with 10 results is skipped.
            if (layoutManager != null && savedScrollPosition != -1 && savedScrollPosition < results.count())
                layoutManager.R1(savedScrollPosition);
        }
    }

    @Override
    public void onRefresh() {
        // No-op
    }

    protected void initAdapter() {
        // Cancels the previous query task before a new adapter and task replace it.
        if (queryTask != null) {
            queryTask.cancel();
        }

        // The third argument is true when there is no filter text. The adapter reads from this
        // fragment's source database and reports row actions back here.
        ContactsListAdapter fa = new ContactsListAdapter(database.getDataSource(), this, TextUtils.isEmpty(filterText)
                , MyIDsApplication.loadCurrentIdentity(), getActivity(), ContactsListFragment.listMode);

        adapter = fa;

        if (recyclerView != null)
            recyclerView.setAdapter((RecyclerView.Adapter) adapter);
        // The task reports back to this fragment, whose onResultsLoaded fills the adapter. It is
        // built with the same data source as the adapter.
        queryTask = new ContactQueryTask(database.getDataSource(), this, null);
        if (adapter != null) {
            // The callback is deliberately empty.
            adapter.setCallback(new ContactsCallback() {
                @Override
                public void onCallback() {
                }
            });
        }
    }

    @Override
    public void onTabClicked(View view, TabButton button) {
        Logger2.debug(TAG, "handleTabClicked: " + button.label);
        // Tab positions are looked up per identity and tab label. An unknown label leaves the list
        // where it is.
        TabPosition position = MyIDsApplication.getAppSettings().getTabPosition(contactSession.getIdentifier(), button.label);
        if (position != null) {
            int positon = position.getPosition();
            Logger2.debug(TAG, "handleTabClicked: moving to position " + positon);
            // The position and an offset of 0 are passed to the layout manager's g3 and kept as
            // pendingPosition.
            layoutManager.g3(positon, 0);
            pendingPosition = positon;
        }
    }

    @Override
    public void onDataReset() {
        // No-op
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {
        // No-op
    }

    @Override
    public TabButtonsFragment getTabButtons() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.info(TAG, "onCreate()");
        // Must run before reloadContacts, which reads the session's contact source and identifier.
        contactSession = MyIDsApplication.loadCurrentIdentity();
    }

    @Override
    public int getMenuResId() {
        return R.menu.contacts_menu;
    }

    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        // Menu items are never consumed here, so returning false leaves them to other handlers.
        boolean consumed = false;
        return consumed;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null && recyclerView.getLayoutManager() != null)
            savedScrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).x2();
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView()");
        // Extract the resource ID and contact source:
        Bundle args = getArguments();
        if (args != null) {
            // Arguments set by newInstance override the defaults. Without them, the default layout
            // and the Unknown source are used.
            layoutResId = args.getInt(KEY_RESOURCE_ID);
            contactSource = ContactSource.fromValue(args.getInt(KEY_CONTACT_SOURCE));
        }
        // Opened before the view exists, because initAdapter and reloadContacts read its data
        // source and source name.
        database = ContactDatabase.forSource(contactSource);

        Logger2.info(TAG, "onCreate()");

        // Enable the Options Menu:
        setHasOptionsMenu(true);

        // Inflate our view without attaching it to the container:
        rootView = inflater.inflate(layoutResId, container, false);

        ColorDrawable drawable = (ColorDrawable) ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR);
        // ColorDrawable alpha runs from 0 to 255, so 128 is about half opacity.
        drawable.setAlpha(128);

        // Inflated with attachToRoot false, so the framework adds it to the container.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger2.info(TAG, "onResume()");

        // Runs before the sort fields below are refreshed. runQuery re-reads sortOrder itself, so
        // the query still uses the current order.
        reloadContacts();
        sortOrder = MyIDsApplication.loadCurrentIdentity().getSortOrder();
        sortField = MyIDsApplication.loadCurrentIdentity().getSortField();
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
            if (pendingPosition != -1)
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingPosition = -1;
                    }
                });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.lvContacts);
        if (recyclerView != null) {
            // If the layout lacks lvContacts, both recyclerView and layoutManager stay null and
            // the null checks elsewhere skip list work.
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    private void updateFavouriteIcon(View parentView, long cntId, View c) {
        if (parentView != null) {
            // Reads the starred state back from the default database instead of trusting the value
            // that was just written.
            ContactDatabase db = ContactDatabase.getDefault();
            try {
                if (db.moveToContact(cntId)) {
                    boolean markedFav = db.isStarred();
                    ImageView tv = (ImageView) c.findViewById(R.id.mark_fav_icon);
                    TextView markText = (TextView) c.findViewById(R.id.mark_fav_text);

                    ImageView ivFavourite = (ImageView) parentView.findViewById(R.id.ivFavourite);

                    if (ivFavourite != null) {
                        // INVISIBLE keeps the icon's space in the row, so the layout does not
                        // shift.
                        ivFavourite.setVisibility(markedFav ? View.VISIBLE : View.INVISIBLE);
                    }

                    // The action view offers the opposite action. A starred contact shows the
                    // unselected icon with "unmark" text, and an unstarred one shows the selected
                    // icon with "mark" text.
                    if (markedFav) {
                        tv.setImageResource(R.drawable.unselected_fav);
                        markText.setText(R.string.unmark_favorite);
                    } else {
                        tv.setImageResource(R.drawable.selected_fav);
                        markText.setText(R.string.mark_favorite);
                    }
                }
            } catch (Exception ex) {
                // the icon is left unchanged on failure
            } finally {
                if (db != null) {
                    db.release();
                    db = null;
                }
            }
        }
    }

    protected String getSelectionClause() {
        // Null means no extra where clause. Subclasses return their own clause, with ?
        // placeholders filled by getSelectionArgs.
        return null;
    }

    protected List<String> getSelectionArgs() {
        // Consulted only when getSelectionClause returns a non-empty clause.
        return null;
    }

    protected void onContactTapped(View view, long contactId) {
        // No-op
    }

    protected boolean isDistinct() {
        // Passed to every query that runQuery starts.
        return true;
    }

    @Override
    public void reloadContacts() {
        Logger2.info(TAG, "reloadContacts");
        try {
            // Ensure adapter matches our source type:
            String contactsSourceName = database.getSourceName();
            // Checks that the database's source matches the session's source. On a mismatch
            // nothing reloads, and the existing adapter stays.
            if (!TextUtils.isEmpty(contactsSourceName))
                savedSource = ContactSource.fromName(contactsSourceName);
            if (savedSource.getValue() == (contactSession.getContactsSource())) {
                initAdapter();
                runQuery();
            }
        } catch (Exception e) {
            // Any failure while reloading is only logged; the list keeps its previous state.
            Logger2.error(TAG, "reloadContacts exception :  " + e.getMessage());
        }

    }

    protected ContactDatabase getContact(long id) {
        // Opens the current identity's database positioned on the contact. A non-null result
        // belongs to the caller, who must release it.
        ContactDatabase contactDatabase = ContactDatabase.forIdentity(contactSession.getIdentifier());
        boolean bFound = contactDatabase.moveToContact(id);
        if (!bFound) {
            // An id that is not found releases the record at once and returns null.
            contactDatabase.release();
            contactDatabase = null;
        }
        return contactDatabase;
    }

    public int getItemCount() {
        return itemCount;
    }

    private boolean isPhoneNumber(String str) {
        // Only parentheses and hyphens are stripped. "(555) 123-4567" becomes "555 1234567", and
        // spaces and plus signs reach isValidNumber unchanged.
        String s = str.replace("(", "");
        String s1 = s.replace(")", "");
        String s2 = s1.replace("-", "");
        return PhoneNumberFormatter.isValidNumber(s2);
    }

    @Override
    public void runQuery() {
        sortOrder = MyIDsApplication.loadCurrentIdentity().getSortOrder();
        String customWhereClause = getSelectionClause();
        List<String> args = null;
        // Selection arguments are fetched only when a clause exists to use them.
        if (!TextUtils.isEmpty(customWhereClause)) {
            args = getSelectionArgs();
        }

        if (TextUtils.isEmpty(filterText)) {
            String[] argsArray = null;
            // An empty argument list is passed as null.
            if (args != null && args.size() > 0) {
                argsArray = new String[args.size()];
                for (int i = 0; i < args.size(); i++) {
                    argsArray[i] = args.get(i);
                }
            }
            queryTask.query(customWhereClause, argsArray, null, sortOrder, isDistinct());
        } else {    // run filter and apply other selection params
            // sqlEscapeString quotes the pattern and doubles any single quotes inside it, so "ann"
            // gives display_name like '%ann%'. A subclass clause is ANDed on, and its arguments
            // bind to its placeholders.
            String filterOnly = "display_name like " + DatabaseUtils.sqlEscapeString("%" + filterText + "%");
            if (!TextUtils.isEmpty(customWhereClause)) {
                filterOnly += " AND " + customWhereClause;
            }

            String[] argsArray = null;
            if (args != null) {
                argsArray = new String[args.size()];
                for (int i = 0; i < args.size(); i++) {
                    argsArray[i] = args.get(i);
                }
            }

            // Phone-like filter text bypasses the name clause and the subclass arguments and
            // queries a filter URI instead.
            if (isPhoneNumber(filterText)) {
                Uri TEL_FILTER_CONTENT_URI = Uri.withAppendedPath(ContactsContentProvider.ContactsUris.FILTER_URI, PhoneNumberFormatter.normalize(filterText));

                // For the Native source, the raw text goes to the platform contacts filter URI.
                // Otherwise the app provider's filter URI gets the normalized number.
                Uri uri = contactSession.getContactsSource() == ContactSource.Native.getValue() ?
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_FILTER_URI, filterText) : TEL_FILTER_CONTENT_URI;

                queryTask.queryUri(null, null, null, sortOrder, isDistinct(), uri);
            } else {
                queryTask.query(filterOnly, argsArray, null, sortOrder, isDistinct());
            }
        }

    }

    @Override
    public void setFilterText(String text) {
        // Stores the text without reloading. filterResults stores it and reloads.
        filterText = text;
    }

    @Override
    public void filterResults(String s) {
        Logger2.debug(TAG, "filterResults(" + s + ")");
        filterText = s;
        TextUtils.isEmpty(s);
        // Reloads with the new filter, which rebuilds the adapter because its empty-filter flag
        // depends on filterText.
        reloadContacts();
    }

    protected void callContact(final View itemView, final long contactId) {
        Logger2.info(TAG, "Contact list call button clicked");
        ContactDatabase tempDb = getContact(contactId);
        try {
            if (tempDb == null) {
                // Unlike messaging, a missing contact shows a toast here. The finally block still
                // runs after this early return.
                Toast.makeText(itemView.getContext(), R.string.cannot_find_contact, Toast.LENGTH_SHORT).show();
                return;
            }

            ArrayList<PhoneNumberEntry> lst = ContactLookupHelper.getPhoneNumbers(getActivity(), contactId);
            // With one number, the call is placed directly; with several, a picker is anchored on
            // the row; with none, a toast is shown.
            if (lst != null && lst.size() > 0) {
                if (lst.size() == 1) {
                    String phoneNumber = lst.get(0).getNumber();
                    if (phoneNumber != null) {
                        AppUtils2.placeCall(getActivity(), phoneNumber, contactId, null, "call", false);
                    }
                } else if (lst.size() > 1) {
                    final ContactPickerDialog picker = new ContactPickerDialog(getActivity());
                    AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            PhoneNumberEntry entry = (PhoneNumberEntry) parent.getItemAtPosition(position);
                            // Places the call with the same arguments as the single-number path,
                            // using the number chosen in the picker.
                            AppUtils2.placeCall(getActivity(), entry.getNumber(), contactId, null, "call", false);
                            picker.dismiss();
                        }
                    };
                    picker.setOnNumberClickListener(clickListener);
                    picker.showNumbers(itemView, lst);
                }
            } else {
                Toast.makeText(itemView.getContext(), R.string.contact_has_no_number, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger2.error(TAG, "callContact exception : " + e.getMessage());
        } finally {
            // The contact record is released on every path, including after an early return or a
            // logged exception.
            if (tempDb != null) {
                tempDb.release();
                tempDb = null;
            }
        }
    }
}
