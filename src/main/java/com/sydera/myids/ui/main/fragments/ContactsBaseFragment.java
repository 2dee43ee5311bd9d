/*
 * Shows one contact source as a RecyclerView list and routes each row action (call, message,
 * favourite, delete, open details) to the matching handler. The arguments give the layout and
 * source; onCreate loads the current account settings and onCreateView opens the source's
 * database. On resume, reloadContacts builds a fresh adapter and ContactQueryTask, then
 * refreshList starts a query that is plain, text-filtered or phone-number based. The task reports
 * back through onContactsLoaded, which builds the section letters and swaps the records into the
 * adapter on the UI thread. The search text, saved scroll position and pending row position are
 * shared fields that tie these steps together.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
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
import com.sydera.myids.service.contacts.CallsSync;
import com.sydera.myids.service.contacts.ContactImporter;
import com.sydera.myids.service.contacts.ContactQueryTask;
import com.sydera.myids.ui.main.HomeActivity;
import com.sydera.myids.ui.main.view.TabPosition;
import com.sydera.myids.ui.main.view.TabButton;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.ContactPickerDialog;
import com.sydera.myids.ui.util.ContactUtils;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.ui.util.MessageLauncher;
import com.sydera.myids.util.CallHelper;
import com.sydera.myids.util.ClosableRecord;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.ContactLookupHelper;
import com.sprint.multiline.R;

import e.e.a.b.l.a;
import shared.sdk.base.ThemeColors;
import shared.sdk.base.logging.Logger;
import shared.sdk.contacts.adapter.ContactsAdapter;
import shared.sdk.contacts.model.ContactSortOrder;
import shared.sdk.contacts.model.ContactSource;
import shared.sdk.contacts.listener.ContactActionListener;
import shared.sdk.contacts.listener.ContactItem;
import shared.sdk.contacts.listener.ContactLoadListener;
import shared.sdk.contacts.listener.ContactSearchListener;
import shared.sdk.contacts.listener.CallListView;
import shared.sdk.contacts.data.AccountSettings;
import shared.sdk.contacts.data.AppPreferences;
import shared.sdk.contacts.data.ContactDatabase;
import shared.sdk.contacts.data.PhoneNumberEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base fragment for viewing contacts from a given contact source.
 */
public class ContactsBaseFragment extends HomeFragment implements
        AdapterView.OnItemClickListener, a.b_2, CallListView,
        ContactActionListener, ContactSearchListener, ContactLoadListener {
    /**
     * Bundle keys written by newInstance and read back in onCreateView.
     */
    private static final String TAG = "ContactsBaseFragment";
    private static final String KEY_RESOURCE_ID = "ResourceId";
    private static final String KEY_CONTACT_SOURCE = "ContactSource";

    protected View rootView;
    ContactsAdapter adapter;
    /**
     * One letter per loaded record, rebuilt on every onContactsLoaded call.
     */
    private char[] sectionIndex;
    protected TabButtonsFragment tabButtonsFragment;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected TextView noContactsView;

    private int scrollPosition;
    /**
     * Default layout, replaced in onCreateView by the layout id from the arguments when arguments
     * exist.
     */
    protected int layoutResId = R.layout.fragment_norrizo_contacts;

    protected ContactSource contactSource = ContactSource.Unknown;
    protected ContactDatabase contactDatabase;
    /**
     * Source named by the contact database; reloadContacts compares it with the account's source
     * type to decide whether to refresh.
     */
    private ContactSource pendingSource;
    protected AccountSettings accountSettings;
    /**
     * Replaced by every rebuildAdapter call; refreshList uses it directly, so it must be built
     * before any refresh.
     */
    ContactQueryTask queryTask = null;
    public PopupMenu popupMenu = null;
    /**
     * Empty means an unfiltered list; filterResults and onSearchTextChanged set it.
     */
    protected String searchText = "";

    // sort order for contact lists
    protected int sortOrder = ContactSortOrder.SORT_DEFAULT.getValue();
    /**
     * Both sort values are reloaded from the account settings in onResume; refreshList also
     * reloads sortOrder before each query.
     */
    protected int sortDirection = ContactSortOrder.SORT_DEFAULT.getValue();

    // position of the last favourite or tab selection
    private int pendingPosition = -1;
    protected int selectedPosition = -1;

    /**
     * Copied from the adapter after each record swap; stays 0 until the first load.
     */
    protected int itemCount = 0;

    private ArrayList<String> names = new ArrayList<>();


    /**
     * Creates a new instance of this fragment from the given parameters.
     *
     * @param layoutResId      The layout resource id to use for this contacts list
     * @param contactSource    The contact source to show
     * @return the new fragment instance
     */
    public static ContactsBaseFragment newInstance(int layoutResId, ContactSource contactSource) {
        // The source is stored as its int value, and onCreateView turns it back into a
        // ContactSource with fromValue.
        ContactsBaseFragment frag = new ContactsBaseFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_RESOURCE_ID, layoutResId);
        args.putInt(KEY_CONTACT_SOURCE, contactSource.getValue());
        frag.setArguments(args);
        return (frag);
    }

    /**
     * Opens a database for the current account and returns it positioned on the given row, so the
     * caller must release it; on a miss it is released here and null is returned. Needs
     * accountSettings, which onCreate loads.
     */
    protected ContactDatabase findContact(long rowId) {
        ContactDatabase contact = ContactDatabase.openForAccount(accountSettings.getAccountId());
        if (contact.moveToContact(rowId)) {
            return contact;
        }
        contact.release();
        return null;
    }

    /**
     * Subclass hook for an extra query filter; while it returns null, refreshList never asks
     * getSelectionArgs.
     */
    protected String getSelection() {
        return null;
    }

    /**
     * Arguments for the placeholders in getSelection, in the same order.
     */
    protected List<String> getSelectionArgs() {
        return null;
    }

    protected void onItemSelected(View v, long rowId) {
    }

    /**
     * Passed as the last flag of every query that refreshList starts.
     */
    protected boolean isSearchAllowed() {
        return true;
    }

    /**
     * The parent's contact count is updated only while no search text is set, so a filtered result
     * never replaces the full count. The "no contacts found" view is shown only when a search
     * returns nothing: search "zz" with 0 items shows it, while an empty search with 0 items hides
     * it. Both Exchange fragments always hide it.
     */
    protected void updateEmptyView(ClosableRecord items) {
        ContactsFragment contactFragment = (ContactsFragment) getParentFragment();
        boolean exchangeSearch = this instanceof ContactsExchangeSearchFragment;

        if (contactFragment != null) {
            if (TextUtils.isEmpty(searchText) && !exchangeSearch) {
                contactFragment.updateContactCount(items);
            }

            if (!(this instanceof ContactsExchangeFragment) && !exchangeSearch) {
                TextView emptyView = contactFragment.getContentView().findViewById(R.id.tv_no_contacts_found);
                if (emptyView != null) {
                    if (items.count() == 0 && searchText.length() > 0) {
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (emptyView != null) {
                        emptyView.setVisibility(View.GONE);
                    }
                }
            } else {
                TextView emptyView;
                if ((emptyView = contactFragment.getContentView().findViewById(R.id.tv_no_contacts_found)) != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        }

        // The position saved in onPause is passed back only while it still falls inside the new
        // records: position 40 with 25 items is skipped.
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm != null && scrollPosition != -1 && scrollPosition < items.count()) {
            lm.R1(scrollPosition);
        }
    }

    /**
     * Rebuilds the contacts adapter for this fragment.
     */
    protected void rebuildAdapter() {
        if (queryTask != null) {
            // stop any active query
            queryTask.cancel();
        }
        // The last argument is true only when no search text is set.
        adapter = new ContactsAdapter(contactDatabase.getDataSource(), this, (TextUtils.isEmpty(searchText)));

        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        // This fragment is the task's listener, so results come back through onContactsLoaded.
        queryTask = new ContactQueryTask(
                contactDatabase.getDataSource(), this /* task listener */, null);
    }

    @Override
    public void onCursorLoaded(Cursor cursor) {

    }

    @Override
    public boolean b(@NonNull MenuItem item) {
        return false;
    }

    @Override
    public void onCallClick(View view, long rowId) {
        callContact(view, rowId);
    }

    /**
     * Details open only once the list view exists; the row id is narrowed to int, and the search
     * flag is true only for the Exchange search fragment.
     */
    @Override
    public void onContactClick(View view, long rowId) {

        if (recyclerView != null) {
            final boolean isSearch = this instanceof ContactsExchangeSearchFragment;
            ContactLookup.openContactDetails(getActivity(), (int) rowId, isSearch);
        }
    }

    @Override
    public void onFavouriteClick(View view, long rowId, int position, View v) {
        // Kept so that the delete dialog and the resume logic can tell which row was acted on.
        pendingPosition = position;
        markFavourite(view, rowId, position, v);
    }

    @Override
    public void onDeleteClick(View view, long rowId, int position) {
        AccountSettings identity = null;
        // The dialog appears when import and sharing are both off, when the account's source is
        // not Exchange, or when ContactUtils says the row is deletable. Because of
        // short-circuiting, the identity is loaded only if at least one of the two flags is on,
        // which is why it may be null when closed below.
        if (!MyIDsApplication.getConfiguration().getFeatureFlags().isContactImportEnabled()
                && !MyIDsApplication.getConfiguration().getFeatureFlags().isContactSharingEnabled()
                || (identity = MyIDsApplication.loadCurrentIdentity()).getContactSourceType() != ContactSource.Exchange.getValue()
                || ContactUtils.isDeletable(getActivity(), rowId)) {
            showDeleteAlertDialog(view, rowId, position);
        } else {
            Toast.makeText(getActivity(), R.string.cannot_delete_imported_contacts, Toast.LENGTH_SHORT).show();
        }
        if (identity != null) {
            identity.close();
        }
    }

    /**
     * Confirming runs the delete flow in importContact; setCancelable(false) means the dialog
     * closes only through its two buttons. Any failure while building or showing it is logged, not
     * thrown.
     */
    private void showDeleteAlertDialog(final View view, final long rowId, final int position) {

        try {
            if (recyclerView != null) {
                selectedPosition = pendingPosition;
            }

            selectedPosition = pendingPosition;

            final AlertDialog.Builder alertbox = new AlertDialog.Builder(getActivity());

            alertbox.setTitle(R.string.delete_contacts_question);
            alertbox.setMessage(R.string.want_to_delete_contact)
                    .setCancelable(false)
                    .setPositiveButton(R.string.settings_delete,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    importContact(view, rowId, position);
                                    dialog.dismiss();
                                }
                            })
                    .setNegativeButton(
                            R.string.settings_do_not_delete,
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        DialogInterface dialog,
                                        int which) {
                                    dialog.cancel();
                                }
                            });
            final AlertDialog diag = alertbox.create();
            diag.show();
        } catch (Exception e) {
            Logger.error(TAG, "showDeleteAlertDialog exception : " + e.getMessage());
        }
    }

    /**
     * Deletes the contact and then refreshes the import state. Any exception is logged, and the
     * contact is always released in finally.
     */
    private void importContact(View view, long rowId, int position) {

        // A row not found under the current account makes the whole method a no-op apart from the
        // release.
        ContactDatabase contact = findContact(rowId);
        try {
            if (contact != null) {
                // The deletion is recorded before the row is removed, and only when import and
                // sharing are both off.
                if (!MyIDsApplication.getConfiguration().getFeatureFlags().isContactImportEnabled()
                        && !MyIDsApplication.getConfiguration().getFeatureFlags().isContactSharingEnabled()) {
                    IntuneHelper.recordDeletedContact(contact, rowId);
                }

                deleteContact(contact, position);

                // After the delete, the importer is refreshed, a calls sync is requested and the
                // import-all flag is cleared and saved, so a later import-all run does not bring
                // the removed contact back.
                ContactImporter.getInstance().refresh(getActivity());
                CallsSync.requestSync();
                AppPreferences appPreferences = MyIDsApplication.getConfiguration().getPreferences();
                appPreferences.setImportAllContactSources(false);
                appPreferences.save();
                Logger.info(TAG, "Import all contact source state: " + appPreferences.getImportAllContactSources());
            }
        } catch (Exception e) {
            Logger.error(TAG, "importContact exception : " + e.getMessage());
        } finally {
            if (contact != null) {
                contact.release();
            }
        }
    }

    private void deleteContact(ContactDatabase contact, int position) {
        Logger.info(TAG, "deleteContact ");
        if (contact != null) {

            // Only exactly one deleted row counts as success; success triggers a full
            // reloadContacts so the list drops the row.
            if (contact.deleteContact(contact.getContactId(), false) == 1) {
                reloadContacts();
                Toast.makeText(getActivity(), R.string.contact_was_deleted, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), R.string.error_deleting_contact, Toast.LENGTH_SHORT).show();
            }

        }


    }

    @Override
    public void onMessageClick(View view, long rowId) {
        // The host must be a HomeActivity; its account settings supply the account id for the
        // message launch and are closed in finally together with the contact.
        AccountSettings loadAliasData = ((HomeActivity) getActivity()).getAccountSettings();
        ContactDatabase contact = findContact(rowId);
        try {
            if (contact != null) {
                final String displayName = contact.getDisplayName();
                final String label = contact.getLabel();
                final int addressType = contact.getAddressType();
                ArrayList<PhoneNumberEntry> numbers = ContactLookupHelper.getPhoneNumbers(getActivity(), rowId);

                if (null != numbers && numbers.size() > 0) {

                    // One number opens the message at once; several open a picker whose choice is
                    // launched; no numbers, or a null list, show a toast.
                    if (numbers.size() == 1) {
                        String number = numbers.get(0).getNumber();
                        if (number != null) {
                            MessageLauncher.launch(0, getActivity(), loadAliasData.getAccountId(),
                                    displayName, number, label, -1L,
                                    rowId, addressType);
                        }
                    } else if (numbers.size() > 1) {
                        final ContactPickerDialog picker = new ContactPickerDialog(getActivity());
                        picker.setOnNumberClickListener(new AdapterView.OnItemClickListener() {
                            public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                                PhoneNumberEntry entry = (PhoneNumberEntry) parent.getItemAtPosition(pos);
                                MessageLauncher.launch(0, getActivity(), loadAliasData.getAccountId(),
                                        displayName, entry.getNumber(), label, -1L,
                                        rowId, addressType);
                                picker.dismiss();
                            }
                        });
                        picker.showNumbers(view, numbers);
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.contact_no_phone_numbers, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception :" + e.getMessage());
        } finally {
            if (contact != null) {
                contact.release();
            }
            if (loadAliasData != null) {
                loadAliasData.close();
            }
        }

    }

    /**
     * Reloads contacts when the stored contact source matches the current account's source.
     */
    @Override
    public void reloadContacts() {
        // Refreshes only when the database's source matches the account's source type: a Native
        // database under an Exchange account leaves the list as it is. An empty source name keeps
        // the earlier pendingSource, and any exception is only logged.
        Logger.info(TAG, "reloadContacts");
        try {
            String name = this.contactDatabase.getSourceName();

            if (!TextUtils.isEmpty(name)) {

                pendingSource = ContactSource.fromName(name);
            }

            if (pendingSource.getValue() == accountSettings.getContactSourceType()) {

                rebuildAdapter();
                refreshList();
            }

        } catch (Exception e) {
            Logger.error(TAG, "reloadContacts exception :  " + e.getMessage());
        }
    }



    /**
     * Only stores the text; the list changes on the next reloadContacts, unlike filterResults,
     * which reloads at once.
     */
    @Override
    public void onSearchTextChanged(String text) {
        searchText = text;
    }

    @Override
    public void onContactSelected(View v, long rowId) {

    }

    @Override
    public TabButtonsFragment getTabButtons() {
        return null;
    }


    @Override
    public void filterResults(String query) {
        Logger.debug(TAG, "filterResults("+query+")");
        // Sets the filter and reloads at once, so refreshList picks the search path whenever the
        // query is non-empty.
        searchText = query;
        TextUtils.isEmpty(query);
        reloadContacts();
    }

    /**
     * For each record, the first char of its sort name is upper-cased, and anything outside A–Z
     * becomes '#'. For example "bob" gives 'B', while "3M" and "Émile" give '#'. Records with an
     * empty sort name keep the default '\0'. If the fragment is detached, the records are never
     * swapped in.
     */
    @Override
    public void onContactsLoaded(ClosableRecord items) {
        if (items != null) {
            sectionIndex = new char[items.count()];

            for (int i = 0; i < items.count(); i++) {
                if (items.moveToPosition(i)) {
                    // The record moved to position i acts as the current item itself, so it is
                    // cast rather than fetched.
                    ContactItem item = (ContactItem) items;

                    try {
                        if (!TextUtils.isEmpty(item.getSortName()) && item.getSortName().length() > 0) {
                            char ch = Character.toUpperCase(item.getSortName().charAt(0));
                            sectionIndex[i] = ch;
                            if (Pattern.matches("[a-zA-Z]", String.valueOf(ch))) {
                                sectionIndex[i] = ch;
                            } else {
                                sectionIndex[i] = '#';
                            }
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                        Logger.error(TAG, "Exception :" + e.getMessage());
                    }
                }
            }
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            final ClosableRecord records = items;

            // The adapter swap, item count, empty view and parent source update are posted
            // together to the UI thread, because adapters and views may only change there.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    if (adapter != null) {
                        adapter.swapRecords(records);
                        itemCount = adapter.getItemCount();
                    }
                    updateEmptyView(records);

                    ContactsFragment contactFragment = (ContactsFragment) getParentFragment();
                    if (contactFragment != null) {
                        contactFragment.updateContactSource(accountSettings.getContactSourceType());
                    }
                }
            });
        }
    }

    @Override
    public void onContactAction(View view, int position, ClosableRecord items, View v) {
        // The record is expected to be positioned on the tapped row. Taps are ignored when the row
        // id is 0 or less or the row view is null, and any unrecognised view id opens the contact
        // details.
        ContactItem item = (ContactItem) items;
        if (item != null && item.getRowId() > 0 && view != null) {
            switch (v.getId()) {
                case R.id.call_layout:
                    onCallClick(view, item.getRowId());
                    break;
                case R.id.message_layout:
                    onMessageClick(view, item.getRowId());
                    break;
                case R.id.mark_favorite_layout:
                    onFavouriteClick(view, item.getRowId(), position, v);
                    break;
                case R.id.delete_layout:
                    onDeleteClick(view, item.getRowId(), position);
                    break;
                default:
                    onContactClick(view, item.getRowId());
                    break;
            }
        }
    }

    protected void cleanupAdapter() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        Logger.info(TAG, "onCreate()");
        // Held for the fragment's lifetime and closed in onDestroy; findContact, reloadContacts,
        // onTabClicked and refreshList's Native check all depend on it.
        accountSettings = MyIDsApplication.loadCurrentIdentity();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.info(TAG, "onCreateView()");
        final Bundle args = getArguments();
        if (args != null) {
            layoutResId = args.getInt(KEY_RESOURCE_ID);
            contactSource = ContactSource.fromValue(args.getInt(KEY_CONTACT_SOURCE));
        }
        // Opened only once per fragment, so a recreated view keeps the same database.
        if (contactDatabase == null) {
            contactDatabase = ContactDatabase.openForSource(contactSource);
        }
        Logger.info(TAG, "onCreate()");
        setHasOptionsMenu(true);
        rootView = inflater.inflate(layoutResId, container, false);
        ColorDrawable bgColor = (ColorDrawable) ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR);
        bgColor.setAlpha(128);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (accountSettings != null) {
            accountSettings.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View v, int position, long rowId) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (recyclerView != null && recyclerView.getLayoutManager() != null) {
            // Saved here so that updateEmptyView can restore it after the next load; the cast
            // assumes the LinearLayoutManager set in onViewCreated.
            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).x2();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");

        AccountSettings settings = null;

        try {
            // Reloading first builds the adapter and starts the query before the sort values are
            // refreshed from a fresh identity, which is closed in finally.
            reloadContacts();

            settings = MyIDsApplication.loadCurrentIdentity();

            sortOrder = settings.getSortOrder();
            sortDirection = settings.getSortDirection();

            if (recyclerView != null) {

                recyclerView.setVisibility(View.VISIBLE);

                // Posting the reset delays clearing the pending row until the list has handled its
                // queued work.
                if (pendingPosition != -1) {
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            pendingPosition = -1;
                        }
                    });
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "OnResume Exception : " + e.getMessage());
        } finally {
            if (settings != null) {
                settings.close();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before onResume, so the adapter that reloadContacts builds can be attached to this
        // view.
        recyclerView = view.findViewById(R.id.lvContacts);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    /**
     * Query the contact sources and refresh the list adapters for this fragment
     */
    @Override
    public void refreshList() {
        // The sort order is read fresh on each call, so a changed setting applies without
        // resuming.
        AccountSettings settings = MyIDsApplication.loadCurrentIdentity();
        sortOrder = settings.getSortOrder();
        settings.close();

        String query = getSelection();
        // Subclass arguments are fetched only when the subclass gives a selection.
        List<String> selection = TextUtils.isEmpty(query) ? null : getSelectionArgs();
        boolean searchRequested = !TextUtils.isEmpty(searchText);


        if (!searchRequested) {
            String[] args = null;

            // An empty argument list is treated like null, so the query gets no argument array.
            if (selection != null && selection.size() > 0) {

                args = new String[selection.size()];
                for (int i = 0; i < selection.size(); i++) {
                    args[i] = selection.get(i);
                }
            }
            queryTask.query(query, args, null, sortOrder, isSearchAllowed());
        } else {
            // match the search text against the display name
            String matchAny = "display_name like ?";
            // The name match is placed in front of the subclass filter, and the subclass arguments
            // are moved up by one. For search "ann" with selection "starred = ?" and args ["1"],
            // the query is "display_name like ? AND starred = ?" with args ["%ann%", "1"].
            query = TextUtils.isEmpty(query) ? matchAny : (matchAny + " AND " + query);
            Uri uri = null;
            String[] args;

            if (selection != null) {
                args = new String[selection.size() + 1];
                for (int i = 0; i < selection.size(); i++) {

                    args[i + 1] = selection.get(i);
                }
            } else {
                args = new String[1];
            }
            args[0] = "%" + searchText + "%";

            // Number-like text is matched through a lookup URI instead of the name filter: the
            // normalised number goes to the app provider, or the raw text goes to the platform
            // filter URI for Native accounts. No selection is passed on this path.
            if (isPhoneNumber(searchText)) {
                uri = Uri.withAppendedPath(
                        ContactsContentProvider.ContactsUris.PHONE_LOOKUP_URI,
                        PhoneNumberFormatter.normalize(searchText));
                if (accountSettings.getContactSourceType() == ContactSource.Native.getValue()) {
                    uri = Uri
                            .withAppendedPath(
                                    ContactsContract.Contacts.CONTENT_FILTER_URI,
                                    searchText);

                }


                queryTask.queryUri(null, null, null, sortOrder, isSearchAllowed(), uri);
            } else {
                queryTask.query(query, args, null, sortOrder, isSearchAllowed());
            }
        }
    }

    @Override
    public void onDataCleared() {
    }

    /**
     * Only parentheses and dashes are removed before the check, so "(555) 123-4567" is checked as
     * "555 1234567", with its space kept.
     */
    private boolean isPhoneNumber(String searchText) {
        searchText = searchText.replace("(", "");
        searchText = searchText.replace(")", "");
        searchText = searchText.replace("-", "");
        return PhoneNumberFormatter.isPhoneNumber(searchText);
    }

    @Override
    public void onTabClicked(View v, TabButton tab) {
        Logger.debug(TAG, "handleTabClicked: " + tab.label);

        // The stored position is looked up by account and tab label, and a missing entry leaves
        // the list as it is.
        TabPosition position = MyIDsApplication.getAppSettings().findTabPosition(accountSettings.getAccountId(), tab.label);

        if (position != null) {
            int index = position.getPosition();
            Logger.debug(TAG, "handleTabClicked: moving to position " + index);
            // Passes the stored index with offset 0 and remembers it as the pending row.
            layoutManager.g3(index, 0);
            pendingPosition = index;
        }
    }

    @Override
    public int getMenuResId() {
        return R.menu.contacts_menu;
    }

    @Override
    public void onSearchReset() {

    }

    /**
     * Returns the first char of each string in list order; an empty string throws
     * StringIndexOutOfBoundsException.
     */
    private char[] firstLetters(java.util.List<String> list) {
        char[] firstChars = new char[list.size()];
        int i = 0;
        for (String s : list) {
            firstChars[i] = s.charAt(0);
            i = i + 1;
        }

        return firstChars;
    }


    /**
     * Toggles based on what the row shows: a visible star writes starred=0, anything else writes
     * 1. The update goes to the app provider, or to the platform contacts URI when Native contacts
     * are in use. Only exactly one updated row counts as success, followed by a re-sort when
     * favourites are kept on top and an icon refresh.
     */
    private void markFavourite(View view, long rowId, int position, View v) {
        ContentValues contactValues = new ContentValues();
        ImageView favIcon = view.findViewById(R.id.ivFavourite);
        if (favIcon != null) {
            contactValues.put("starred", favIcon.getVisibility() == View.VISIBLE ? String.valueOf(0) : String.valueOf(1));
            String selection = "_id =? ";
            String[] selectionArgs = new String[]{"" + rowId};
            Uri uri = ContactsContentProvider.ContactsUris.CONTENT_URI;

            if (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue()) {
                Uri lookuUri = ContactsContract.Contacts.CONTENT_URI;
                uri = lookuUri;
            }

            // update the contact
            final int rowsUpdated = getActivity().getContentResolver().update(
                    uri, contactValues, selection, selectionArgs);
            if (rowsUpdated == 1) {

                final AppPreferences appSettings = MyIDsApplication.getConfiguration().getPreferences();
                if (appSettings.isFavouritesOnTop()) {
                    refreshList();

                }

                updateFavouriteIcon(view, rowId, v);
            } else {
                Toast.makeText(getActivity(), R.string.contact_error_marking_favourite, Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The starred state is read back from the default database rather than assumed from the
     * toggle. A star that is not set is made INVISIBLE, not GONE, so the row keeps its layout. The
     * action button shows the opposite action, so a starred contact gets the unmark text.
     */
    private void updateFavouriteIcon(View view, long rowId, View v) {
        if (view != null) {
            ContactDatabase contact = ContactDatabase.openDefault();
            try {
                if (contact.moveToContact(rowId)) {
                    boolean selected = contact.isStarred();

                    ImageView contactIcon = v.findViewById(R.id.mark_fav_icon);
                    TextView contactTextView = v.findViewById(R.id.mark_fav_text);

                    ImageView favImageView = view.findViewById(R.id.ivFavourite);

                    if (favImageView != null) {
                        favImageView.setVisibility(selected ? View.VISIBLE
                                : View.INVISIBLE);
                    }

                    if (selected) {
                        contactIcon.setImageResource(R.drawable.unselected_fav);
                        contactTextView.setText(R.string.unmark_favorite);
                    } else {
                        contactIcon.setImageResource(R.drawable.selected_fav);
                        contactTextView.setText(R.string.mark_favorite);
                    }

                }
            } catch (Exception e) {
                Logger.error(TAG, "updateFavouriteIcon exception : " + e.getMessage());
            } finally {
                if (contact != null) {
                    contact.release();
                }
            }
        }
    }

    /**
     * Calls the contact, letting the user pick a number when there are several.
     */
    protected void callContact(View view, long rowId) {
        Logger.info(TAG,"Contact list call button clicked");
        ContactDatabase contact = findContact(rowId);
        try {
            if (contact == null) {
                Toast.makeText(view.getContext(), R.string.cannot_find_contact, Toast.LENGTH_SHORT).show();
                return;
            }

            ArrayList<PhoneNumberEntry> numbers = ContactLookupHelper.getPhoneNumbers(getActivity(), rowId);
            if (null != numbers && numbers.size() > 0) {
                if (numbers.size() == 1) {
                    String number = numbers.get(0).getNumber();
                    if (number != null) {
                        CallHelper.placeCall(getActivity(), number, rowId, null, "call", false);
                    }
                } else if (numbers.size() > 1) {
                    final ContactPickerDialog picker = new ContactPickerDialog(getActivity());
                    picker.setOnNumberClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View v,
                                                int pos, long id) {
                            PhoneNumberEntry entry = (PhoneNumberEntry) parent
                                    .getItemAtPosition(pos);
                            CallHelper.placeCall(getActivity(), entry.getNumber(), rowId, null, "call", false);
                            picker.dismiss();
                        }
                    });
                    picker.showNumbers(view, numbers);
                }
            } else {
                Toast.makeText(view.getContext(),
                        R.string.contact_has_no_number,
                        Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Logger.error(TAG, "callContact exception : " + e.getMessage());
        } finally {
            if (contact != null) {
                contact.release();
            }
        }


    }

    /**
     * Holds the adapter's count from the last swap in onContactsLoaded.
     */
    public int getItemCount() {
        return itemCount;
    }
}
