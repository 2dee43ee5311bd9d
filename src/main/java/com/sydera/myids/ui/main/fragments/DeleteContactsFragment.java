/*
 * Lists one identity's contacts from the app's content provider with live search and multi-select,
 * and sends the selection to ContactsActionLauncher for deletion. onCreateView builds the views
 * and the count handler; onResume then binds the adapter and starts loader 701. onCreateLoader
 * builds the query from identityId and searchText, and onLoadFinished switches between the list
 * and the empty view and shows or hides the delete menu item. The adapter reports selection counts
 * through SelectedCountHandler to the static selectedCountView. Choosing delete starts the
 * deletion, clears the import-all preference and finishes the activity.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.provider.ContactsContentProvider;
import com.sydera.myids.service.contacts.ContactsActionLauncher;
import com.sprint.multiline.R;

import lib.common.base.logging.Logger2;
import lib.common.core.adapter.SelectableContactsAdapter;
import lib.common.core.model.ContactSource;
import lib.common.core.prefs.AppPreferences;
import lib.common.core.util.PermissionUtils;

import java.util.Arrays;
import java.util.HashSet;

public class DeleteContactsFragment extends AncillaryFragment implements
        LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "DeleteContactsFragment";

    /**
     * Set by newInstance. The identity id is also stored in the arguments bundle and read back in
     * onCreate.
     */
    private static final String ARG_IDENTITY_ID = "identityId";
    /**
     * Set by newInstance; a fragment recreated by the system loses it, so onCreate falls back to
     * the application context.
     */
    private Context context;
    private long identityId;

    /**
     * Read from msg.arg1 rather than msg.what, with the count carried in msg.arg2.
     */
    public static final int MSG_UPDATE_COUNT = 100;

    private MenuItem deleteMenuItem;
    /**
     * Tracks the select-all button's toggle; together with the adapter's isAllSelected it decides
     * whether delete uses the whole-identity mode.
     */
    private boolean allSelected = false;
    private Button selectAllButton;
    private ProgressBar progressBar;
    private ListView contactsList;
    private TextView emptyView;
    private TextView selectAllLabel;
    /**
     * Static so the static SelectedCountHandler can reach it. It points at the view from the
     * latest onCreateView until that view is destroyed.
     */
    private static TextView selectedCountView;
    private SelectableContactsAdapter contactsAdapter;
    private SelectedCountHandler selectedCountHandler;

    private EditText searchEdit;

    /**
     * Every text change restarts the query, so the list filters as the user types; the search
     * button triggers the same path.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            applySearchFilter();
        }
    };
    /**
     * Updated only in applySearchFilter and read when the loader is created and when its results
     * arrive.
     */
    private String searchText;
    private ImageButton searchButton;

    public static DeleteContactsFragment newInstance(Context context, long identityId) {
        DeleteContactsFragment fragment = new DeleteContactsFragment();
        fragment.context = context;
        fragment.identityId = identityId;
        Bundle args = new Bundle();
        args.putLong(ARG_IDENTITY_ID, identityId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The current field value is the default, so an id set by newInstance survives if the
            // key is missing.
            identityId = args.getLong(ARG_IDENTITY_ID, identityId);
        }
        if (context == null) {
            context = MyIDsApplication.getAppContext();
        }
    }

    private void applySearchFilter() {

        searchText = searchEdit.getText().toString();
        // restartLoader drops the old query so that onCreateLoader runs again with the new
        // searchText; every loader call in this class uses id 701.
        getLoaderManager().restartLoader(701, null, this);
    }

    /**
     * Static so the static handler can call it; it does nothing when no view is bound, for example
     * after onDestroyView.
     */
    private static void updateSelectedCount(int count) {
        if (selectedCountView != null) {
            selectedCountView.setText("(" + count + ")");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibSearch:
                applySearchFilter();
                break;
        }

    }


    // Receives selection count updates from the adapter and shows them in the header
    public static class SelectedCountHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A message with arg1 100 and arg2 3 sets the label to "(3)"; any other message goes
            // to the default Handler handling.
            switch (msg.arg1) {
                case MSG_UPDATE_COUNT:
                    updateSelectedCount(msg.arg2);
                    return;
            }

            super.handleMessage(msg);
        }
    }

    private void initContactList() {
        // Prepare contact list adapter and bind it to the ListView
        String[] from = new String[]{
                "_id",
                "display_name",
                "photo_thumb_uri"};
        int[] to = new int[]{
                R.id.tvTag,
                R.id.tvName,
                R.id.ivPicture};
        // The adapter is created once and reused on later resumes, so the selection is kept and
        // the count label is refreshed from it.
        if (contactsAdapter == null) {
            contactsAdapter = new SelectableContactsAdapter(getActivity(),
                    R.layout.fragment_select_native_contact_item, null, from, to, 0,
                    selectedCountHandler);
        }
        contactsList.setAdapter(contactsAdapter);
        updateSelectedCount(contactsAdapter.getSelectedIds().size());

        // A live loader is restarted so each resume reloads the data; otherwise initLoader creates
        // it.
        Loader<Cursor> loader = getLoaderManager().getLoader(701);
        if (loader != null && !loader.isReset()) {
            getLoaderManager().restartLoader(701, null, this);
        } else {
            getLoaderManager().initLoader(701, null, this);
        }
    }

    private void reinitContactList() {
        // Prepare contact list adapter and bind it to the ListView
        String[] from = new String[]{
                "_id",
                "display_name",
                "photo_thumb_uri"};
        int[] to = new int[]{
                R.id.tvTag,
                R.id.tvName,
                R.id.ivPicture};
        // Always builds a fresh adapter, so the earlier selection is not carried over and the
        // count label is not refreshed here.
        contactsAdapter = new SelectableContactsAdapter(getActivity(),
                R.layout.fragment_select_native_contact_item, null, from, to, 0,
                selectedCountHandler);
        contactsList.setAdapter(contactsAdapter);

        Loader<Cursor> loader = getLoaderManager().getLoader(701);
        if (loader != null && !loader.isReset()) {
            getLoaderManager().restartLoader(701, null, this);
        } else {
            getLoaderManager().initLoader(701, null, this);
        }
    }


    /**
     * Returns the selection argument to be used for querying the provider
     * depending on the contacts selected by the user.
     *
     * @return The selection argument to be used in an SQL query
     */
    public String getSelectionInClause() {
        // Returns null when nothing is selected; selected ids 4 and 9 give " IN (4,9)" in HashSet
        // iteration order, with a leading space so the fragment can follow a column name.
        HashSet<Long> contactIds = contactsAdapter.getSelectedIds();
        if (contactIds.size() == 0) {
            return null;
        }
        int count = 0;
        String selection = " IN (";
        for (Long id : contactIds) {
            if (count != 0)
                selection = selection + ",";
            selection = selection + id;
            count++;
        }
        return selection + ")";
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Logger2.info(TAG, "onLoadFinished");
        progressBar.setVisibility(View.GONE);
        // A null or empty cursor shows the no-contacts text and hides both select-all and the
        // delete item.
        if ((data == null) || data.getCount() == 0) {
            contactsList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.no_contacts_found);

            selectAllButton.setEnabled(false);
            selectAllButton.setVisibility(View.GONE);

            if (deleteMenuItem != null) {
                deleteMenuItem.setVisible(false);
            }
        } else {
            contactsList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // Select-all is offered only on the unfiltered list; any search text hides it.
            if (!TextUtils.isEmpty(searchText)) {
                selectAllButton.setEnabled(false);
                selectAllButton.setVisibility(View.GONE);
            } else {
                selectAllButton.setVisibility(View.VISIBLE);
                selectAllButton.setEnabled(true);
            }

            if (deleteMenuItem != null) {
                deleteMenuItem.setVisible(true);
            }
        }
        // The cursor is handed over even when null, so the adapter always reflects the latest
        // load.
        contactsAdapter.swapCursor(data);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection;
        String[] selectionArgs;

        String[] contactsProjection = new String[]{
                "_id",
                "photo_thumb_uri",
                "display_name"};

        //check if is exchange
        if ((MyIDsApplication.getConfiguration2().getFeatureFlags().isExchangeEnabled() ||
                MyIDsApplication.getConfiguration2().getFeatureFlags().isExchangeSyncEnabled()) &&
                MyIDsApplication.loadCurrentIdentity().getContactsSource() == ContactSource.Exchange.getValue()) {
            // Exchange case, when either Exchange feature flag is on and the current identity's
            // source is Exchange: rows whose locally_added is 2 are also left out.
            selection = "identity=? AND in_visible_group=? AND locally_added !=?";
            selectionArgs = new String[]{String.valueOf(identityId), "1", "2"};
        } else {
            // Otherwise only the identity and visible-group filters apply.
            selection = "identity=? AND in_visible_group=?";
            selectionArgs = new String[]{String.valueOf(identityId), "1"};
        }

        // selection is always set by this point. For example searchText "ann" in the non-Exchange
        // case gives the arguments id, "1", "%ann%".
        if (!TextUtils.isEmpty(searchText) && !TextUtils.isEmpty(selection)) {
            selection += " AND ";
            selection += "display_name like ?";
            // Keep the arguments of the base selection and add the search pattern
            String[] searchArgs = Arrays.copyOf(selectionArgs, selectionArgs.length + 1);
            searchArgs[selectionArgs.length] = "%" + searchText + "%";
            selectionArgs = searchArgs;
        }

        // Starts the query
        // URI for the contacts uris
        Uri contactsUri = ContactsContentProvider.Contacts.CONTENT_URI;
        Uri importContactsUri = ContactsContentProvider.Contacts.CONTENT_IMPORT_URI;
        // Without contacts permission the query goes to CONTENT_URI, with it to
        // CONTENT_IMPORT_URI; results are sorted by display_name ignoring case.
        contactsUri =
                !PermissionUtils.hasContactsPermission(MyIDsApplication.getAppContext()) ? contactsUri
                        : importContactsUri;
        return new CursorLoader(getActivity(), contactsUri, contactsProjection, selection, selectionArgs,
                "display_name COLLATE NOCASE");
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        contactsAdapter.swapCursor(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Logger2.info(TAG, "onCreateOptionsMenu");
        inflater.inflate(R.menu.menu_delete_contacts, menu);
        // Cached so onLoadFinished can show or hide it; it stays null until the menu is created,
        // which is why its users check for null.
        deleteMenuItem = menu.findItem(R.id.item_delete);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Logger2.info(TAG, "onOptionsItemSelected");
        switch (item.getItemId()) {
            case R.id.item_delete:
                HashSet<Long> contacts = contactsAdapter.getSelectedIds();
                // With nothing selected the user gets a toast and the event is reported as not
                // handled.
                if (contacts.size() == 0) {
                    Toast.makeText(getActivity(), R.string.no_contact_selected,
                            Toast.LENGTH_SHORT).show();
                    return false;
                }
                int count = 0;
                long ids[] = new long[contacts.size()];
                for (long selectedContacts : contacts) {
                    ids[count++] = selectedContacts;
                }
                // Both conditions are needed: selecting all and then deselecting one leaves
                // allSelected true but the adapter false, which falls back to deleting by id.
                boolean specialMode = allSelected && contactsAdapter.isAllSelected();


                // For Exchange sources deletion always passes explicit ids and never uses the
                // whole-identity mode.
                if ((MyIDsApplication.getConfiguration2().getFeatureFlags().isExchangeEnabled() ||
                        MyIDsApplication.getConfiguration2().getFeatureFlags().isExchangeSyncEnabled()) &&
                        MyIDsApplication.loadCurrentIdentity().getContactsSource() == ContactSource.Exchange.getValue()) {
                    if (count > 0) {
                        ContactsActionLauncher.deleteContacts(context, 0, ids, identityId);

                    }
                } else {

                    // Mode 1 with null ids asks for every contact of the identity to be deleted;
                    // mode 0 passes the selected ids. count is at least 1 here because an empty
                    // selection returned earlier.
                    if (specialMode) {
                        ContactsActionLauncher.deleteContacts(context, 1, null, identityId);
                    } else if (count > 0) {
                        ContactsActionLauncher.deleteContacts(context, 0, ids, identityId);
                    }
                }

                // The import-all flag is cleared after any delete request, and commit stores it.
                AppPreferences prefs = MyIDsApplication.getConfiguration2().getPreferences();
                prefs.setImportAllContactSource(false);
                prefs.commit();

                Logger2.info(TAG, "Import all contact source state: " + prefs.getImportAllContactSource());
                // The activity closes as soon as the request is launched, without waiting for the
                // deletion to finish.
                if (!getActivity().isFinishing()) {
                    getActivity().finish();
                }

                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.info(TAG, "onCreateView");
        View v = inflater.inflate(R.layout.fragment_select_native_contact, container,
                false);
        // Without this call onCreateOptionsMenu is not invoked and the delete item never exists.
        setHasOptionsMenu(true);

        contactsList = (ListView) v.findViewById(R.id.cnm_contacts_list);
        contactsList.setOnItemClickListener(this);

        emptyView = (TextView) v.findViewById(R.id.cnm_no_contacts);
        TextView mLocalContactsInfo = (TextView) v.findViewById(R.id.locally_added_contact_info);

        //check if is exchange
        if ((MyIDsApplication.getConfiguration2().getFeatureFlags().isExchangeEnabled() ||
                MyIDsApplication.getConfiguration2().getFeatureFlags().isExchangeSyncEnabled()) &&
                MyIDsApplication.loadCurrentIdentity().getContactsSource() == ContactSource.Exchange.getValue()) {
            // The locally-added note is shown only for the Exchange case, which is the case whose
            // query excludes those rows.
            mLocalContactsInfo.setVisibility(View.VISIBLE);
        } else {
            mLocalContactsInfo.setVisibility(View.GONE);
        }

        selectAllLabel = (TextView) v.findViewById(R.id.tvLabelSelectAll);

        progressBar = (ProgressBar) v.findViewById(R.id.cnm_progress);

        searchEdit = (EditText) v.findViewById(R.id.etSearch);
        searchEdit.addTextChangedListener(searchWatcher);

        searchButton = (ImageButton) v.findViewById(R.id.ibSearch);


        searchButton.setOnClickListener(this);


        selectAllButton = (Button) v.findViewById(R.id.tvSelectAll);
        selectAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between selecting every row and clearing the selection, swapping the
                // button label; notifyDataSetChanged redraws the row check states.
                if (!allSelected) {
                    contactsAdapter.selectAll();
                    ((TextView) v).setText(R.string.import_select_none);
                    allSelected = true;
                } else {
                    contactsAdapter.clearSelection();
                    ((TextView) v).setText(R.string.import_select_all);
                    allSelected = false;
                }
                contactsAdapter.notifyDataSetChanged();
            }
        });

        // The static field now points at this newest view, replacing any earlier one.
        selectedCountView = (TextView) v.findViewById(R.id.tvSelectedNumber);

        // Loading state shown until onLoadFinished replaces it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(R.string.loading_wait);
        contactsList.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        selectAllButton.setEnabled(false);

        // Created before onResume builds the adapter, which receives the handler when it is
        // constructed.
        selectedCountHandler = new SelectedCountHandler();
        updateSelectedCount(0);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger2.debug(TAG, "Item at position " + position + " clicked.");
        // The contact id comes from the row view's tag, read as a Long, not from the id parameter.
        contactsAdapter.toggleSelection(((Long) view.getTag()).longValue());
        contactsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        Logger2.info(TAG, "onResume");
        super.onResume();
        initContactList();
    }

    @Override
    public void onDestroyView() {
        // The static reference is cleared only if it still points at this fragment's view, so a
        // newer view set by another instance is kept.
        if (getView() != null && selectedCountView == getView().findViewById(R.id.tvSelectedNumber)) {
            selectedCountView = null;
        }
        super.onDestroyView();
    }

}
