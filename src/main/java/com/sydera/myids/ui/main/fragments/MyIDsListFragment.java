/*
 * Lists the active identities from the identities content provider and returns the one the user
 * taps to the calling activity. A CursorLoader queries rows whose active column is "1" and feeds a
 * SimpleCursorAdapter; a custom binder formats the number and icon columns. Tapping a row reads
 * the hidden identity ID from the row view, stores it as the current identity, sets it as the
 * activity result and finishes. The settings button closes the activity and opens the main
 * settings, and the add button shows a toast once the list reaches the configured maximum.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.provider.IdentitiesContentProvider;
import com.sydera.myids.ui.main.MyIDsListActivity;
import com.sydera.myids.ui.setting.SettingsLauncher;
import com.sydera.myids.ui.setting.RingtoneKey;
import com.sydera.myids.ui.util.IdentityType;
import com.sydera.myids.ui.util.IdentityIconHelper;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.GdprStateUtils;
import com.sprint.multiline.R;

public class MyIDsListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<Cursor>, View.OnClickListener {

    private LinearLayout settingsButton;
    private LinearLayout addButton;
    /**
     * Created in onCreateView with no cursor; onLoadFinished and onLoaderReset swap its cursor in
     * and out.
     */
    private SimpleCursorAdapter adapter;
    private ListView listView;

    private LoaderManager loaderManager;
    CursorLoader cursorLoader;


    /**
     * Both header layouts use this fragment as their click listener, and this method tells them
     * apart by view ID.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.my_ids_app_settings:
                openSettings(view);
                break;
            case R.id.my_ids_add:
                onAddIdentityClicked(view);
                break;
        }
    }


    /**
     * Shows the limit toast only when the row count exactly equals the configured maximum; for
     * example, with a maximum of 5, five listed identities trigger it.
     */
    private void onAddIdentityClicked(View aView) {
        int count = MyIDsApplication
                .getConfiguration2()
                .getSettings()
                .getMaxIdentities();
        if (listView.getCount() == count) {
            Toast toast = Toast
                    .makeText(
                            getActivity(),
                            getResources()
                                    .getString(
                                            R.string.identity_only_num_allowed),
                            Toast.LENGTH_LONG);
            toast.show();
        }
    }


    /**
     * Closes the current activity, then opens the main settings through the application context,
     * which does not depend on the activity that is finishing.
     */
    private void openSettings(View view) {
        if (!(getActivity().isFinishing()))
            getActivity().finish();
        SettingsLauncher.launch(MyIDsApplication.getAppContext(),
                RingtoneKey.MainSettings, R.string.settings);
    }

    /**
     * swapCursor hands back the previous cursor without closing it, which leaves closing to the
     * loader that owns it; a null cursor is ignored and the current rows stay.
     */
    public void onLoadFinished(Loader<Cursor> arg0, Cursor cursor) {
        if (adapter != null && cursor != null)
            adapter.swapCursor(cursor);

        return;
    }

    /**
     * Drops the adapter's cursor so the list no longer reads one that the loader is releasing.
     */
    public void onLoaderReset(Loader<Cursor> arg0) {
        if (adapter != null)
            adapter.swapCursor(null);

        return;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The loader ID is not checked; only loader 1 is started, in onCreateView.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle o_values) {
        String[] projection = {
                // Add field _ID needed by simpleCursor adaptor for the list to
                // show
                "_id",
                "icon",
                "name",
                "number",
                "name",
                "active",
                "sip_password",
        };

        // The single placeholder is bound to values[0], so only rows whose active column equals
        // "1" come back, in provider order because sort is null.
        final String criteria = "active"
                + "=?";

        final String[] values = new String[1];
        values[0] = "1";
        final String sort = null;

        cursorLoader = new CursorLoader(getActivity(), IdentitiesContentProvider.IdentitiesUris.CONTENT_URI,
                projection, criteria, values, sort);

        return (cursorLoader);
    }

    public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
                             Bundle instance) {

        setHasOptionsMenu(true);
        final View rootView = aInflater.inflate(R.layout.fragment_my_ids_list,
                aContainer, false);

        // The cast requires the host to be MyIDsListActivity; both action bar texts come from
        // string resources.
        final ActionBar actionBar = ((MyIDsListActivity) getActivity())
                .getSupportActionBar();
        actionBar.A0(this
                .getResources().getString(
                        R.string.title_activity_main));
        actionBar.y0(this
                .getResources().getString(
                        R.string.all_phone_numbers));

        settingsButton = (LinearLayout) rootView
                .findViewById(R.id.my_ids_app_settings);
        settingsButton.setOnClickListener(this);

        addButton = (LinearLayout) rootView
                .findViewById(R.id.my_ids_add);
        addButton.setOnClickListener(this);


        loaderManager = getLoaderManager();

        listView = (ListView) rootView.findViewById(R.id.my_ids_list);
        // Columns and views pair by position: _id goes to identity, icon to inside, name to item,
        // number to number, and name again to price; the click handler later reads the ID back
        // from the identity view.
        String[] from = new String[]{"_id", "icon", "name", "number", "name"};
        int[] to = new int[]{R.id.identity, R.id.inside, R.id.item,
                R.id.number, R.id.price};
        adapter = new SimpleCursorAdapter(getActivity(), R.layout.myidlist,
                null, from, to, 0);

        // The binder handles only the number and icon columns and returns false for every other
        // column, so the adapter's default binding fills those as text.
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor cursor,
                                        int columnIndex) {
                if (cursor != null) {
                    int numberColumn = cursor
                            .getColumnIndex("number");
                    int iconColumn = cursor.getColumnIndex("icon");
                    if (columnIndex == numberColumn) {
                        final TextView theView = (TextView) view;
                        String number;

                        number = cursor.getString(numberColumn);

                        // A number without a leading + that is not a short code gets a country
                        // code before it is normalized and formatted; a number already starting
                        // with + goes straight to normalization.
                        if (!number.startsWith("+") && !PhoneNumberFormatter.isShortCode(number)) {
                            number = PhoneUtils.addCountryCode(number);
                        }

                        theView.setText(PhoneUtils.formatForDisplay(PhoneUtils
                                .normalize(number)));

                        return true;
                    } else if (columnIndex == iconColumn) {
                        ImageView image = (ImageView) view;
                        int iconResId = cursor.getInt(iconColumn);
                        // A stored icon value of 0 is treated as 1 before IdentityType.fromValue,
                        // so such rows still get an icon drawable.
                        if (iconResId == 0) {
                            iconResId = 1;
                        }

                        image.setImageDrawable(IdentityIconHelper
                                .getIconDrawable(getActivity(), IdentityType.fromValue(iconResId), true));
                        return true;
                    } else {
                        return false;
                    }
                }

                return false;
            }
        });
        listView.setAdapter(adapter);
        // The loader starts after the adapter is attached, so onLoadFinished finds a non-null
        // adapter to fill.
        loaderManager.initLoader(1, null, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                final Bundle bunddle = new Bundle();
                // The ID comes from the text that the adapter bound from the _id column, not from
                // the id parameter, and GdprStateUtils.toLong turns it into a number.
                String identityId = ((TextView) view.findViewById(R.id.identity))
                        .getText().toString();
                long theLongIdentityId = GdprStateUtils.toLong(identityId);
                MyIDsApplication.setCurrentIdentity2(theLongIdentityId);
                bunddle.putLong("IdentitySelected",
                        theLongIdentityId);
                // The extra is added to the activity's own intent, which is then set as the
                // RESULT_OK result before the activity finishes.
                final Intent intent = getActivity().getIntent();
                intent.putExtras(bunddle);
                getActivity().setResult(android.app.Activity.RESULT_OK, intent);
                if (getActivity() != null && !getActivity().isFinishing())
                    getActivity().finish();

            }
        });

        return rootView;
    }

    public void onDestroy() {
        super.onDestroy();
    }

}
