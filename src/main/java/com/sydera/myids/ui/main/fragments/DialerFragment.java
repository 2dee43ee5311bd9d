/*
 * Runs the dialer screen: a keypad builds a number in an EditText, reformats it as keys are
 * pressed, and searches contacts live through loader 303, whose query onCreateLoader rebuilds from
 * searchFilter on each restart. Matching rows bind through CursorViewBinder into a list that the
 * user can swap with the keypad. The call button cleans the number and may prefix it with the
 * country-code label, then hands it to AppUtils2.placeCall or to a running transfer. A switch
 * writes the current identity's data mode, sometimes through an audio permission request or the
 * E911 flow. EventBus events control import state, which blocks the loader, and also show a
 * connecting dialog or finish the activity. onCreate must load identity before onCreateView, which
 * dereferences it without null checks.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.LoaderManager;
import android.app.LoaderManager.LoaderCallbacks;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer.DrawableContainerState;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.PopupMenu.OnMenuItemClickListener;
import android.widget.SimpleCursorAdapter;
import android.widget.SimpleCursorAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import c.i.d.d_2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.provider.ContactsContentProvider;
import com.sydera.myids.service.calls.ContactLiveUpdater;
import com.sydera.myids.service.network.NetworkPolicy;
import com.sydera.myids.service.network.PoorNetworkEvent;
import com.sydera.myids.service.receivers.ActiveCallRegistry;
import com.sydera.myids.service.receivers.GpsAddressResolver;
import com.sydera.myids.ui.main.AncillaryActivity;
import com.sydera.myids.ui.main.MyIDsListActivity;
import com.sydera.myids.ui.main.view.DialerButtonView;
import com.sydera.myids.ui.setting.E911Activity;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.ui.util.ColorGenerator;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.ContactPickerDialog;
import com.sydera.myids.ui.util.IdentityIconHelper;
import com.sydera.myids.ui.util.IdentityType;
import com.sydera.myids.ui.util.LocationPermissionHelper;
import com.sydera.myids.ui.util.NumberFormatHelper;
import com.sydera.myids.util.AppUtils;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ContactLookupHelper;
import com.sydera.myids.util.CountryCodeLoader;
import com.sydera.myids.util.DtmfTonePlayer;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.PrefixMatcher;
import com.sydera.myids.util.ThemeUtils;
import com.sydera.myids.util.reporting.DataReportingController;
import com.sydera.myids.util.splitbilling.SplitBillingManager;
import com.sprint.multiline.R;

import shared.core.common.ThemeColors;
import shared.core.common.log.Logger2;
import shared.core.data.adapter.CountryCodeAdapter;
import shared.core.data.event.EndActivityEvent;
import shared.core.data.event.ImportProgressEvent;
import shared.core.data.loader.ContactsCursorLoader;
import shared.core.data.model.AccountSettings;
import shared.core.data.model.AppPreferences;
import shared.core.data.model.CountryCode;
import shared.core.data.model.PhoneNumberEntry;
import shared.core.data.model.PhoneNumberRecord;
import shared.core.data.security.permission.AudioPermissionCodes;
import shared.core.data.security.permission.LocationPermissions;
import shared.core.data.type.ContactSortOrder;
import shared.core.data.type.ContactSource;
import shared.core.phone.CountryCodeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialerFragment extends HomeFragment implements OnClickListener, LoaderCallbacks<Cursor> {
    /**
     * Binds the four mapped columns of each search row: the photo column to the avatar (a photo or
     * a letter tile), the name column to the text, starred to the star icon and _id to the
     * divider. Every path returns true, so SimpleCursorAdapter never applies its own binding, even
     * when nothing was bound.
     */
    private class CursorViewBinder implements ViewBinder {
        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {
            try {
                String photoUri;
                Integer color;
                String contactName;
                // While a contact import runs, nothing is bound and the method falls through to
                // return true, so recycled views keep whatever they showed before.
                if (!importInProgress && cursor != null) {
                    // getColumnIndex returns -1 for a column missing from the projection, so this
                    // comparison is how the call finds out which mapped column it was asked to
                    // bind.
                    if (columnIndex == cursor.getColumnIndex("photo_thumb_uri")) {
                        if (columnIndex >= 0) {
                            photoUri = cursor.getString(columnIndex);
                        } else {
                            photoUri = "";
                        }
                        // The native projection in onCreateLoader has no icon_color column, so
                        // native rows take their colour from avatarColorMode, while app rows read
                        // icon_color from the row, with 0 when the column is absent.
                        if (nativeContacts) {
                            Integer colorNative = avatarColorMode.getColor();
                            // A photo URI is used only when it is longer than one character and
                            // not "-1". Otherwise the avatar becomes a letter tile made from the
                            // name's first character; for example, "Ana" gives "A".
                            if (photoUri != null && photoUri.length() > 1 && !photoUri.equals("-1")) {
                                ActivityState.loadContactPhoto(getActivity(), view, photoUri, colorNative != null ? colorNative.intValue() : 0);
                            } else {
                                // The projection holds only one of the two name columns, picked by
                                // the identity's name order, so both are tried in turn.
                                int columnIndex2 = cursor.getColumnIndex("display_name");
                                if (columnIndex2 == -1) {
                                    columnIndex2 = cursor.getColumnIndex("display_name_alt");
                                }
                                String contactFirstCharacter = null;
                                if (columnIndex2 != -1) {
                                    String name = cursor.getString(columnIndex2);
                                    if (name != null && name.length() > 0) {
                                        contactFirstCharacter = name.substring(0, 1);
                                    }
                                }
                                if (contactFirstCharacter != null) {
                                    ((ImageView) view).setImageDrawable(ActivityState.createLetterDrawable(getActivity(), contactFirstCharacter, colorNative));
                                } else {
                                    // If there is no name either, loadContactPhoto still runs with
                                    // whatever photoUri held, which may be null, empty or "-1".
                                    ActivityState.loadContactPhoto(getActivity(), view, photoUri, colorNative != null ? colorNative.intValue() : 0);
                                }
                            }
                        } else {
                            int columnIndex3 = cursor.getColumnIndex("icon_color");
                            if (columnIndex3 >= 0) {
                                color = Integer.valueOf(cursor.getInt(columnIndex3));
                            } else {
                                color = null;
                            }
                            ActivityState.loadContactPhoto(getActivity(), view, photoUri, color != null ? color.intValue() : 0);
                        }
                        // Rows whose name equals the all-contacts or favorites string resource
                        // hide the avatar (visibility GONE). Every other row shows it, including a
                        // row whose name is null.
                        int columnIndex4 = cursor.getColumnIndex("display_name");
                        if (columnIndex4 == -1) {
                            columnIndex4 = cursor.getColumnIndex("display_name_alt");
                        }
                        if (columnIndex4 != -1) {
                            String name = cursor.getString(columnIndex4);
                            if (name == null || (!name.equals(getString(R.string.all_contacts)) && !name.equals(getString(R.string.favorites_message)))) {
                                view.setVisibility(0);
                            } else {
                                view.setVisibility(8);
                            }
                        }
                        return true;
                    } else if (columnIndex == cursor.getColumnIndex("display_name") || columnIndex == cursor.getColumnIndex("display_name_alt")) {
                        if (columnIndex >= 0) {
                            contactName = cursor.getString(columnIndex);
                            ((TextView) view).setText(contactName);
                            if (contactName == null || (!contactName.equals(getString(R.string.all_contacts)) && !contactName.equals(getString(R.string.favorites_message)))) {
                                ((TextView) view).setTextSize(18.0f);
                            } else {
                                ((TextView) view).setTextSize(12.0f);
                            }
                        } else {
                            ((TextView) view).setText("");
                        }
                        return true;
                    } else if (columnIndex != cursor.getColumnIndex("_id")) {
                        Integer numberStarred = null;
                        if (columnIndex >= 0) {
                            numberStarred = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("starred")));
                        }
                        if (view != null && numberStarred != null && numberStarred.intValue() == 1) {
                            view.setVisibility(0);
                        } else if (view != null) {
                            view.setVisibility(8);
                        }
                        return true;
                    } else {
                        // The _id column drives the divider view. It is shown only for rows named
                        // with the literal English text "All Contacts" or "Favorites", not the
                        // string resources used above.
                        int columnIndex5 = cursor.getColumnIndex("display_name");
                        if (columnIndex5 == -1) {
                            columnIndex5 = cursor.getColumnIndex("display_name_alt");
                        }
                        if (columnIndex5 != -1) {
                            contactName = cursor.getString(columnIndex5);
                            if ((contactName != null && contactName.equals("All Contacts")) || (contactName != null && contactName.equals("Favorites"))) {
                                view.setVisibility(0);
                            } else {
                                view.setVisibility(8);
                            }
                        }
                        return true;
                    }
                }
            } catch (Exception e) {
                Logger2.error(TAG, "exception :" + e.getMessage());
            }
            return true;
        }
    }

    /**
     * Holds the two text views of a picker row so that a recycled row skips findViewById.
     */
    static class ItemHolder {
        TextView numberText;
        TextView typeText;

        ItemHolder() {
        }
    }

    /**
     * Renders each PhoneNumberEntry as its type label plus "-  " and the number. getView inflates
     * its own layout, so the resource ids given to the super constructor are not used for
     * rendering (showPhoneNumberPicker passes 0 for both).
     */
    public class PhoneNumberAdapter extends ArrayAdapter<PhoneNumberEntry> {
        public PhoneNumberAdapter(Context context, int resource, int textViewResourceId, List<PhoneNumberEntry> list) {
            super(context, resource, textViewResourceId, list);
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ItemHolder itemHolder;
            // A layout is inflated only when no recycled view is offered. The holder stored with
            // setTag is what lets a reused row skip the lookups.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.popup_picknumber_item_with_title, viewGroup, false);
                itemHolder = new ItemHolder();
                itemHolder.typeText = (TextView) view.findViewById(R.id.type);
                itemHolder.numberText = (TextView) view.findViewById(R.id.number);
                view.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) view.getTag();
            }
            PhoneNumberEntry item = getItem(position);
            itemHolder.typeText.setText(item.getType());
            itemHolder.numberText.setText("-  " + item.getNumber());
            return view;
        }
    }
    private static final String TAG = "DialerFragment";
    /**
     * Length cap for the number field. The checks in handleDialPadDigit, handleDialPadPress and
     * setPhoneNumber use the literal 50, not this constant.
     */
    public static final int MAX_NUMBER_LENGTH = 50;
    /**
     * Matches text that starts with +, * or #, such as "+4420..." or "*67". The text watcher hides
     * the country-code label for any such number.
     */
    private static final String NUMBER_PREFIX_PATTERN = "^[\\+*#].*";
    /**
     * Static and shared by every instance. It is set to true by any touch on the switch and by the
     * GPS branch of handleE911Switch, and this class never sets it back to false.
     */
    public static boolean userTouchedSwitch = false;
    /**
     * Action numbers stored as values in the special-code map. handleSpecialCode switches on the
     * raw integers, and no code maps to 6 through 9, which fall into the switch's do-nothing case.
     */
    private static final int ACTION_SWAP_AUDIO = 1;
    private static final int ACTION_DATA_START = 2;
    private static final int ACTION_DATA_STOP = 3;
    private static final int ACTION_SHOW_ROAMING = 4;
    private static final int ACTION_SHOW_BILLING = 5;
    private static final int ACTION_DTMF_TONE = 6;
    private static final int ACTION_CRASH_TEST = 7;
    private static final int ACTION_SHOW_SUPPORT = 8;
    private static final int ACTION_SHOW_LOGS = 9;
    private static final int ACTION_SHOW_DEBUG = 10;
    private static final int ACTION_SHOW_GPS = 11;
    private static final int ACTION_SHOW_LOCATION = 12;
    private static final int ACTION_SHOW_SWAP = 13;
    private static final int ACTION_SHOW_TRANSFER = 14;
    private static final int ACTION_SHOW_CONFIG = 15;
    /**
     * Country calling code shared across fragment instances in the process. 0 means not yet
     * resolved: onCreateView then looks it up from the country ISO, and a pick in the country-code
     * dialog overwrites it.
     */
    private static int cachedCountryCode = 0;
    /**
     * Set only when a call starts from another app's request. Each such call replaces it with a
     * new one-entry map from the stripped number to the calling app's name. It is null before that
     * and after resetAppNameByNumber.
     */
    private static HashMap<String, String> appNameByNumber = null;
    // Hidden dial codes and the diagnostic action each one triggers
    private static HashMap<String, Integer> SPECIAL_CODE_ACTIONS = new HashMap<>();

    static {
        // Each value is one of the ACTION_ numbers above. A code is only looked up once the typed
        // text starts with "##", is at least five characters long and ends with "##".
        SPECIAL_CODE_ACTIONS.put("##3282##", 1);
        SPECIAL_CODE_ACTIONS.put("##78278##", 2);
        SPECIAL_CODE_ACTIONS.put("##7867##", 3);
        SPECIAL_CODE_ACTIONS.put("##2564##", 4);
        SPECIAL_CODE_ACTIONS.put("##3564##", 5);
        SPECIAL_CODE_ACTIONS.put("##377##", 10);
        SPECIAL_CODE_ACTIONS.put("##3352##", 11);
        SPECIAL_CODE_ACTIONS.put("##436##", 12);
        SPECIAL_CODE_ACTIONS.put("##527##", 13);
        SPECIAL_CODE_ACTIONS.put("##278##", 14);
        SPECIAL_CODE_ACTIONS.put("##5646##", 15);
    }

    /**
     * The twelve keypad cells. Index 0 must stay button 0, because onCreateView gives index 0 the
     * "+" long-press.
     */
    private final int[] digitButtonIds = {R.id.dialer_button_0, R.id.dialer_button_1, R.id.dialer_button_2, R.id.dialer_button_3, R.id.dialer_button_4, R.id.dialer_button_5, R.id.dialer_button_6, R.id.dialer_button_7, R.id.dialer_button_8, R.id.dialer_button_9, R.id.dialer_button_star, R.id.dialer_button_pound};
    /**
     * Working copy of the number, rebuilt on each call press. The posted transfer runnable reads
     * it again when it runs, not when it is posted.
     */
    private String numberToCall = null;
    /**
     * True when the field counts as empty. A call press while this is true and the field is blank
     * fills in the last dialed number instead of calling.
     */
    private boolean numberCleared = true;
    /**
     * Query text that onCreateLoader reads on every restart; spaces are removed there. null and ""
     * both load the full unfiltered list.
     */
    private String searchFilter = null;
    /**
     * While true, onCreateLoader returns null, restartContactsLoader does nothing and
     * CursorViewBinder skips binding.
     */
    private boolean importInProgress = false;
    private AccountSettings identity;
    private long lastIdentityId;
    private long lastSwitchIdentityId;
    private TextView callUsingLabel;
    private LinearLayout callUsingLayout;
    private View rootView;
    private EditText numberEditText;
    private ImageView backspaceButton;
    private ImageView dropdownArrow;
    private TextView searchResultText;
    private TextView searchResultCount;
    private SimpleCursorAdapter contactsAdapter;
    private ListView searchResultList;
    private TextView countryCodeView;
    /**
     * The "+<code>" text built in onCreateView. A long press on backspace puts it back into the
     * label.
     */
    private String countryCodePrefix;
    private SwitchButton labelSwitch;
    private String callingAppName;
    /**
     * Both come from the fragment arguments and are cleared after the first call that is not a
     * transfer.
     */
    private boolean actionFromOtherApp;
    private ImageView callUsingIcon;
    private DialerButtonView oneButton;
    private ArrayList<IdentityEntry> identities = new ArrayList<>();
    private AppPreferences userSettings = null;
    /**
     * 0 means no contact was picked. Once set, the call press passes this id to placeCall instead
     * of looking the number up, and it is not reset after the call.
     */
    private long selectedContactId = 0;
    /**
     * One-shot flag. Setting it before setText makes the next afterTextChanged clear the
     * country-code label and then reset the flag. Numbers taken from contacts set it because they
     * are already complete.
     */
    private boolean suppressPrefix = false;
    private FloatingActionButton callButton;
    private ArrayList<CountryCode> countryCodes;
    private ImageView dialerButtonImage;
    /**
     * Recomputed each time onCreateLoader runs. It selects the native or app projection, the
     * avatar colour path in the binder, and the number lookup in selectContactEntry2.
     */
    private boolean nativeContacts = false;
    /**
     * Non-null from the moment the connecting dialog is shown until its OK button is pressed, so
     * further poor-network events cannot stack more dialogs.
     */
    private AlertDialog.Builder connectingDialog;
    private ColorGenerator avatarColorMode = ColorGenerator.DEFAULT;

    /**
     * Snapshot of one account row taken by loadIdentities. The constructor order is (id, type,
     * name, label), and loadIdentities passes the phone number as name and the display name as
     * label.
     */
    private class IdentityEntry {
        private final long identityId;
        private final int identityType;
        private final String identityLabel;
        private final String identityName;

        IdentityEntry(long id, int type, String name, String label) {
            this.identityId = id;
            this.identityType = type;
            this.identityName = name;
            this.identityLabel = label;
        }

        public long getIdentityId() {
            return this.identityId;
        }

        public int getIdentityType() {
            return this.identityType;
        }

        public String getIdentityLabel() {
            return this.identityLabel;
        }

        public String getIdentityName() {
            return this.identityName;
        }
    }

    /**
     * Makes a row choice in the contact picker put that number into the field through
     * setPhoneFromMenu2, which hides the country-code label and refreshes the search, and then
     * closes the picker.
     */
    private void bindPickerClicks(final ContactPickerDialog contactPickerDialog) {
        contactPickerDialog.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                setPhoneFromMenu2(((PhoneNumberEntry) adapterView.getItemAtPosition(i)).getNumber());
                contactPickerDialog.dismiss();
            }
        });
    }

    /**
     * Destroys loader 303 so that no cursor reaches the adapter during an import, and shows a
     * one-row "loading" adapter instead. onImportProgress restores the contacts adapter when the
     * import is done.
     */
    private void showLoadingContacts() {
        LoaderManager loaderManager = getActivity().getLoaderManager();
        loaderManager.destroyLoader(303);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_item, new String[]{getActivity().getString(R.string.dialer_loading_contacts)});
        if (this.searchResultList != null) {
            this.searchResultList.setAdapter(arrayAdapter);
        }
    }

    /**
     * Builds and shows a dialog the user cannot cancel. Until OK clears the builder field, later
     * calls do nothing.
     */
    private void showConnectingDialog() {
        if (this.connectingDialog == null) {
            this.connectingDialog = new AlertDialog.Builder(getActivity());
            this.connectingDialog.setMessage(getString(R.string.connecting_zombie));
            this.connectingDialog.setCancelable(false);
            this.connectingDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    DialerFragment.this.connectingDialog = null;
                }
            });
            this.connectingDialog.show();
        }
    }

    /**
     * Passing true always shows the dialer and hides the list. Passing false switches to the list
     * only while dial_pad is shown on screen; otherwise it shows the dialer as well, so the same
     * click flips between the two views.
     */
    private void toggleResultsView(boolean showDialer) {
        if (showDialer || !this.rootView.findViewById(R.id.dial_pad).isShown()) {
            this.rootView.findViewById(R.id.dialerView).setVisibility(0);
            this.rootView.findViewById(R.id.listView).setVisibility(8);
            return;
        }
        this.rootView.findViewById(R.id.dialerView).setVisibility(8);
        this.rootView.findViewById(R.id.listView).setVisibility(0);
    }

    /**
     * Reformats the number with PhoneNumberUtils.formatNumber before storing it as searchFilter,
     * so the filter can contain separators that onCreateLoader partly strips. Restarting loader
     * 303 makes onCreateLoader run again with the new filter. A detached activity or a missing
     * loader manager only logs.
     */
    private void restartContactsLoader(String number) {
        if (!this.importInProgress) {
            this.searchFilter = PhoneNumberUtils.formatNumber(number);
            try {
                if (getActivity().getLoaderManager() != null) {
                    getActivity().getLoaderManager().restartLoader(303, null, this);
                }
            } catch (Exception e) {
                Logger2.info(TAG, "Exception : " + e.getMessage());
            }
        }
    }

    /**
     * Looks up the exact typed text. An unknown code does nothing and leaves the text in the
     * field. Only the data-reporting codes clear the field.
     */
    private void handleSpecialCode(String code) {
        Intent intent;
        Integer num = SPECIAL_CODE_ACTIONS.get(code);
        if (num != null) {
            switch (num.intValue()) {
                // AncillaryActivity opens here only while debug logging is on; otherwise the
                // method returns before startActivity. The SwapFragment extra value is what tells
                // this code apart from actions 12, 14 and 15.
                case 1:
                    intent = new Intent(getActivity(), AncillaryActivity.class);
                    if (!Logger2.isDebugEnabled()) {
                        return;
                    }
                    intent.putExtra("SwapFragment", 100);
                    startActivity(intent);
                    return;
                case 2:
                    // Re-reads the preferences, then turns reporting on and starts
                    // SplitBillingManager only when reporting was off. The field is cleared in
                    // both cases.
                    this.userSettings = MyIDsApplication.getConfiguration2().getPreferences();
                    if (!this.userSettings.isDataReportingEnabled()) {
                        this.userSettings.setDataReportingEnabled(true);
                        SplitBillingManager.getInstance(getActivity()).startReporting();
                        Toast.makeText(getActivity(), R.string.dialer_start_data_reporting, 0).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.dialer_data_reporting_already_started, 0).show();
                    }
                    this.numberEditText.setText("");
                    return;
                case 3:
                    // Always turns reporting off and stops SplitBillingManager, even if reporting
                    // was already off; only the toast text differs.
                    this.userSettings = MyIDsApplication.getConfiguration2().getPreferences();
                    if (this.userSettings.isDataReportingEnabled()) {
                        Toast.makeText(getActivity(), R.string.dialer_stop_data_reporting, 0).show();
                    } else {
                        Toast.makeText(getActivity(), R.string.dialer_data_reporting_already_stopped, 0).show();
                    }
                    this.userSettings.setDataReportingEnabled(false);
                    SplitBillingManager.getInstance(getActivity()).stopReporting();
                    this.numberEditText.setText("");
                    return;
                case 4:
                    DataReportingController.showSummary(getActivity());
                    this.numberEditText.setText("");
                    return;
                case 5:
                    DataReportingController.showDetails(getActivity());
                    this.numberEditText.setText("");
                    return;
                case 6:
                case 7:
                case 8:
                case 9:
                default:
                    return;
                case 10:
                    causeCrash();
                    return;
                case 11:
                    ContactLookup.show(getActivity());
                    return;
                case 12:
                    intent = new Intent(getActivity(), AncillaryActivity.class);
                    intent.putExtra("SwapFragment", 101);
                    startActivity(intent);
                    return;
                // Runs only when E911 is enabled and the d_2.a result for ACCESS_COARSE_LOCATION
                // is 0. An exception from isProviderEnabled counts as GPS off. With GPS on, a
                // toast shows latitude and longitude only if the resolver has a location.
                case 13:
                    if (MyIDsApplication.getConfiguration2().getPreferences().isE911Enabled() && d_2.a(MyIDsApplication.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                        LocationManager locationManager = (LocationManager) getActivity().getSystemService("location");
                        boolean gpsEnabled = false;
                        try {
                            gpsEnabled = locationManager.isProviderEnabled("gps");
                        } catch (Exception unused) {
                        }
                        if (gpsEnabled) {
                            GpsAddressResolver gpsResolver = new GpsAddressResolver(getActivity());
                            Logger2.info(TAG, "GPS getlocation value is: " + gpsResolver.hasLocation());
                            if (!gpsResolver.hasLocation()) {
                                Logger2.info(TAG, "GPS address is null");
                                return;
                            }
                            double longitude = gpsResolver.getLongitude();
                            double latitude = gpsResolver.getLatitude();
                            Toast.makeText(getActivity(), "Lat: " + latitude + " &long: " + longitude, 1).show();
                        } else {
                            Toast.makeText(getActivity(), "Please enable GPS and check.", 1).show();
                        }
                    }
                    return;
                case 14:
                    intent = new Intent(getActivity(), AncillaryActivity.class);
                    intent.putExtra("SwapFragment", 102);
                    startActivity(intent);
                    return;
                case 15:
                    intent = new Intent(getActivity(), AncillaryActivity.class);
                    intent.putExtra("SwapFragment", 103);
                    startActivity(intent);
                    return;
            }
        }
    }

    /**
     * Lists every number of a contact in a dialog that the back key can cancel. A pick closes the
     * dialog and goes through onPhoneNumberSelected, so the number is internationalized and
     * formatted before it fills the field.
     */
    private void showPhoneNumberPicker(ArrayList<PhoneNumberEntry> arrayList) {
        final Dialog dialog = new Dialog(getActivity());
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.custom_phone_numbers_list_alertdialog, null);
        ListView listView = (ListView) inflate.findViewById(R.id.custom_list);
        listView.setAdapter(new PhoneNumberAdapter(getActivity(), 0, 0, arrayList));
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                final String number = ((PhoneNumberEntry) adapterView.getItemAtPosition(i)).getNumber();
                Logger2.info(TAG, "User selected PhoneNumber: " + number);
                dialog.dismiss();
                DialerFragment.this.onPhoneNumberSelected(number);
            }
        });
        dialog.setContentView(inflate);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Confirmation dialog. "Yes" throws a RuntimeException from the click handler on the main
     * thread, which ends the process. "No" just closes the dialog.
     */
    private void causeCrash() {
        new AlertDialog.Builder(getActivity()).setTitle(R.string.cause_app_to_crash).setMessage(R.string.cause_app_to_crash_message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                throw new RuntimeException();
            }
        }).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).setIcon(R.drawable.dialog_warning).show();
    }

    /**
     * Returns the shared static map itself, which may be null.
     */
    public static HashMap<String, String> getAppNameByNumber() {
        return appNameByNumber;
    }

    /**
     * Records the current identity id, then loads the current identity. The previous instance is
     * closed only if a different object came back, so callers must stop using any older reference
     * they hold.
     */
    private AccountSettings loadIdentity() {
        this.lastIdentityId = MyIDsApplication.getCurrentIdentityId();
        AccountSettings previous = this.identity;
        this.identity = MyIDsApplication.loadCurrentIdentity();
        if (previous != null && previous != this.identity) {
            previous.close();
        }
        return this.identity;
    }

    /**
     * Inline version of the unfiltered selection. onCreateLoader uses it together with null
     * selectionArgs. For identity 7 it gives "has_phone_number=1 AND identity=7 AND
     * in_visible_group=1".
     */
    private String buildContactSelection(boolean nativeSource) {
        if (nativeSource) {
            return "has_phone_number=1 AND in_visible_group=1";
        }
        return "has_phone_number=1 AND identity=" + String.valueOf(MyIDsApplication.getCurrentIdentityId()) + " AND in_visible_group=1";
    }

    /**
     * Deletes according to the caret. An empty field resets and reloads the full list. A caret at
     * the end drops the last character. A caret at position 0 deletes nothing and only moves the
     * caret to the end. Otherwise the selected range is removed: from the start when the selection
     * begins at 0, else together with the character before selectionStart. The remaining text is
     * not reformatted.
     */
    private void handleBackspace() {
        try {
            String current = this.numberEditText.getText().toString();
            boolean hasText = true;
            if (current == null || current.length() == 0) {
                this.numberCleared = true;
                this.numberEditText.setSelection(0, 0);
                this.numberEditText.setText("");
                restartContactsLoader("");
                return;
            }
            String text = this.numberEditText.getText().toString();
            int selectionStart = this.numberEditText.getSelectionStart();
            int selectionEnd = this.numberEditText.getSelectionEnd();
            if (selectionStart == selectionEnd && selectionStart == this.numberEditText.getText().toString().length()) {
                text = removeLastChar(text);
                this.numberEditText.setText(text);
                this.numberEditText.setSelection(this.numberEditText.getText().toString().length());
            } else if (selectionStart == selectionEnd && selectionEnd == 0) {
                EditText editText = this.numberEditText;
                editText.setSelection(editText.getText().toString().length());
            } else {
                String exitCode = this.numberEditText.getText().toString();
                if (selectionStart == 0) {
                    exitCode = exitCode.substring(selectionEnd);
                } else if (selectionStart == selectionEnd && selectionEnd == this.numberEditText.getText().toString().length()) {
                    Logger2.error("removeLastChar", exitCode);
                    exitCode = removeLastChar(exitCode);
                } else {
                    // Example: in "555-1234" with the caret after "555" (start = end = 3), this
                    // gives "55" + "-1234" = "55-1234", and the caret moves to 2.
                    exitCode = exitCode.substring(0, selectionStart - 1) + exitCode.substring(selectionEnd);
                }
                this.numberEditText.setText(exitCode);
                if (selectionStart <= this.numberEditText.getText().toString().length()) {
                    if (selectionStart == 0) {
                        this.numberEditText.setSelection(0);
                    } else {
                        this.numberEditText.setSelection(selectionStart - 1);
                    }
                } else {
                    this.numberEditText.setSelection(this.numberEditText.getText().toString().length());
                }
            }
            restartContactsLoader(this.numberEditText.getText().toString());
            // The field is marked cleared only when it ended up empty.
            this.numberCleared = this.numberEditText.length() <= 0 ? hasText : false;
        } catch (Exception e) {
            Logger2.error(TAG, "handleBackspaceButton() - Exception : " + e.getMessage());
        }
    }

    /**
     * Does nothing without an identity. A press on a blank field while numberCleared is true only
     * fills in the last dialed number, formatted, and clears numberCleared, so the next press
     * calls it. Text that still starts with "##" after cleaning is rejected, so special codes are
     * never dialed.
     */
    private void handleCallButton2() {
        long contactId;
        try {
            if (this.identity != null) {
                if (!this.numberCleared || !TextUtils.isEmpty(this.numberEditText.getText().toString().trim())) {
                    String prefix = this.countryCodeView.getText().toString();
                    Logger2.trace(TAG, "Prefix: " + prefix);
                    this.numberToCall = this.numberEditText.getText().toString().trim();
                    Logger2.trace(TAG, "Number from entry: " + this.numberToCall);
                    this.numberToCall = PhoneUtils.cleanNumber(this.numberToCall);
                    if (this.numberToCall.startsWith("##")) {
                        Toast.makeText(getActivity(), R.string.phone_number_invalid, 0).show();
                        return;
                    }
                    // The label prefix is applied only when the label is not empty and the number
                    // is not international, emergency or a short code. National-prefix and
                    // exit-code lengths for the country ISO are cut off first. Example: label
                    // "+1", typed "5551234567", both lengths 0, gives "+15551234567".
                    if (!TextUtils.isEmpty(prefix) && !PhoneNumberFormatter.isInternationalFormat(this.numberToCall) && !PhoneUtils.isEmergencyNumber(this.numberToCall, true) && !PhoneUtils.isShortCode(this.numberToCall)) {
                        String countryIso = PhoneUtils.getCountryIso();
                        int nationalCodeLength = PhoneUtils.getNationalPrefixLength(PhoneNumberFormatter.stripFormatting(this.numberToCall), countryIso);
                        if (nationalCodeLength > 0) {
                            Logger2.debug(TAG, "got national code length:" + nationalCodeLength);
                            this.numberToCall = this.numberToCall.substring(nationalCodeLength);
                        }
                        int exitCodeLength = PhoneUtils.getExitCodeLength(PhoneNumberFormatter.stripFormatting(this.numberToCall), countryIso);
                        if (exitCodeLength > 0) {
                            Logger2.debug(TAG, "got exit code length:" + exitCodeLength);
                            this.numberToCall = this.numberToCall.substring(exitCodeLength);
                        }
                        this.numberToCall = prefix + this.numberToCall;
                    }
                    // A contact picked from the list keeps its own id; otherwise PhoneNumberRecord
                    // looks one up from the identity and the number.
                    long selectedId = this.selectedContactId;
                    Logger2.trace(TAG, "Number after prefix logic: " + this.numberToCall);
                    if (!TextUtils.isEmpty(this.numberToCall)) {
                        this.numberToCall = PhoneUtils.internationalize(this.numberToCall);
                        if (selectedId == 0) {
                            contactId = new PhoneNumberRecord(this.identity.getId(), this.numberToCall).contactId;
                        } else {
                            contactId = selectedId;
                        }
                        Logger2.trace(TAG, "Number to call after internationalization: " + this.numberToCall);
                        // The number is saved for redial before it is sent, whether the call or
                        // the transfer then succeeds or not.
                        MyIDsApplication.getConfiguration2().getPreferences().setLastDialedNumber(this.numberToCall);
                        // A transfer in progress takes the number instead of a new call. The work
                        // is posted to the main looper so it runs after this click handler, and
                        // the activity is not finished in this branch.
                        if (MyIDsApplication.getContactsHelper().isTransferInProgress()) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    MyIDsApplication.getContactsHelper().startTransfer(DialerFragment.this.numberToCall, String.valueOf(DialerFragment.this.identity.getId()));
                                    Logger2.verbose(TAG, "callNumber calling getCallTransferManager().startTransfer(" + DialerFragment.this.numberToCall + ");");
                                }
                            });
                        } else {
                            // Only the first call after an external request records the calling
                            // app, keyed by the stripped number, and then both request fields are
                            // cleared.
                            if (this.actionFromOtherApp) {
                                appNameByNumber = new HashMap<>();
                                appNameByNumber.put(PhoneNumberFormatter.stripFormatting(this.numberToCall), this.callingAppName);
                                this.actionFromOtherApp = false;
                                this.callingAppName = null;
                            }
                            AppUtils2.placeCall(getActivity(), this.numberToCall, contactId, null, "call", false);
                            // Finishes the activity after 500 ms if it is still alive, once the
                            // call screen has been started.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (DialerFragment.this.getActivity() != null && !DialerFragment.this.getActivity().isFinishing()) {
                                        Logger2.info(TAG, "Finishing the DialerFragment as it is moving to call screen.");
                                        DialerFragment.this.getActivity().finish();
                                    }
                                }
                            }, 500);
                        }
                        this.numberCleared = true;
                    }
                } else {
                    this.numberToCall = MyIDsApplication.getConfiguration2().getPreferences().getLastDialedNumber();
                    this.numberToCall = PhoneNumberUtils.formatNumber(this.numberToCall);
                    this.numberEditText.setText(this.numberToCall);
                    this.numberCleared = false;
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "handleCallButton() - Exception : " + e.getMessage());
        }
    }

    /**
     * Only reacts when exactly one identity is loaded, by showing a toast; with any other count it
     * does nothing.
     */
    private void handleCallUsing(View view) {
        if (this.identities.size() == 1) {
            Toast.makeText(getActivity(), R.string.no_other_identities, 1).show();
        }
    }

    /**
     * The length check runs before the digit is added, so text of 49 characters can still grow to
     * 50. Input that starts with "##" bypasses formatting and the contact search. Anything else is
     * inserted at the caret, the whole string is reformatted, and the caret moves by the change in
     * length, corrected for dashes added before it.
     */
    private void handleDialPadDigit(View view, String digit) {
        try {
            int selectionStart = this.numberEditText.getSelectionStart();
            String current = this.numberEditText.getText().toString();
            String appended = current + digit;
            int digitLength = digit.length();
            if (current.length() >= 50) {
                Toast.makeText(getActivity(), R.string.phone_number_length_exceeded, 0).show();
                return;
            }
            if (!appended.startsWith("##")) {
                String inserted = current.substring(0, selectionStart) + digit + current.substring(selectionStart);
                String formatNumber = PhoneNumberUtils.formatNumber(inserted);
                // split drops trailing empty strings, so a dash at the very end of the text before
                // the caret is not counted; "555-" counts 0 dashes.
                int dashesBefore = current.substring(0, selectionStart).split("-").length - 1;
                this.numberEditText.setText(formatNumber);
                // Example: current "555123" with the caret at 6 plus "4"; if formatting gives
                // "555-1234", newSelection = (8 - 6) + 6 = 8. The dash count rises from 0 to 1, so
                // it is recomputed as 6 + 1 + 1 = 8.
                int newSelection = (formatNumber.length() - current.length()) + selectionStart;
                if (newSelection < 0 || newSelection > formatNumber.length()) {
                    this.numberEditText.setSelection(selectionStart + 1);
                } else {
                    int dashesAfter = formatNumber.substring(0, newSelection).split("-").length - 1;
                    if (dashesBefore < dashesAfter) {
                        newSelection = selectionStart + digitLength + (dashesAfter - dashesBefore);
                    }
                    if (newSelection > this.numberEditText.getText().toString().length()) {
                        EditText editText = this.numberEditText;
                        editText.setSelection(editText.getText().toString().length());
                    } else {
                        this.numberEditText.setSelection(newSelection);
                    }
                }
                restartContactsLoader(formatNumber);
            } else {
                this.numberEditText.setText(appended);
                this.numberEditText.setSelection(appended.length());
                // A code is checked only after the closing "##" and at least five characters, so
                // handleSpecialCode never sees a partial code.
                if (appended.length() >= 5 && appended.endsWith("##")) {
                    handleSpecialCode(appended);
                }
            }
            this.numberCleared = false;
        } catch (Exception e) {
            Logger2.error(TAG, "handleDialPadDigitPressed() - Exception : " + e.getMessage());
        }
    }

    /**
     * Reads the key label from the cell's dial_number view. A tone plays unless the ringer is in
     * silent mode (vibrate still plays) and the system dtmf_tone setting is not 0, which defaults
     * to on when the setting is absent. handleDialPadDigit then applies the digit.
     */
    private void handleDialPadPress(View view) {
        AudioManager audioManager = (AudioManager) view.getContext().getSystemService("audio");
        TextView textView = (TextView) view.findViewById(R.id.dial_number);
        if (textView != null) {
            String charSequence = textView.getText().toString();
            Logger2.info(TAG, " Number Pressed: " + charSequence);
            if (this.numberEditText.getText().toString().length() < 50) {
                if (audioManager.getRingerMode() == 0) {
                    Logger2.info(TAG, " Keypad sound is Silent mode");
                } else {
                    Logger2.info(TAG, "Keypad sound is Ring mode");
                    boolean toneEnabled = Settings.System.getInt(MyIDsApplication.getAppContext().getContentResolver(), "dtmf_tone", 1) != 0;
                    if (toneEnabled) {
                        DtmfTonePlayer.getInstance().play(charSequence);
                    }
                }
                handleDialPadDigit(this.rootView, charSequence);
                return;
            }
            Toast.makeText(getActivity(), R.string.phone_number_length_exceeded, 0).show();
        }
    }

    /**
     * id is the row's _id. A null row skips the number lookup, but numberCleared becomes false
     * either way.
     */
    private void onContactItemClicked(View view, int position, long id, SimpleCursorAdapter simpleCursorAdapter) {
        if (((Cursor) simpleCursorAdapter.getItem(position)) != null) {
            selectContactEntry2(id);
        }
        this.numberCleared = false;
    }

    /**
     * Shows error_linearLayout when NetworkPolicy reports a connection error, and hides it
     * otherwise.
     */
    private void updateErrorVisibility() {
        if (this.rootView != null) {
            int visibility = 8;
            if (new NetworkPolicy().hasConnectionError(getActivity())) {
                visibility = 0;
            }
            this.rootView.findViewById(R.id.error_linearLayout).setVisibility(visibility);
        }
    }

    /**
     * Only parentheses and dashes are removed here; onCreateLoader has already removed spaces.
     * Example: "(555)123-4567" is tested as "5551234567".
     */
    private boolean isPhoneNumberLike(String text) {
        return PhoneNumberFormatter.isPhoneNumber(text.replace("(", "").replace(")", "").replace("-", ""));
    }

    /**
     * Unlike restartContactsLoader, stores the trimmed text without reformatting and restarts the
     * loader without checking for an import.
     */
    private void refreshSearch() {
        toggleResultsView(true);
        this.searchFilter = this.numberEditText.getText().toString().trim();
        updateControls2();
    }

    /**
     * Menu item ids are list indices, which is how a click maps back to its entry.
     */
    private void showPhoneMenu(View view, final ArrayList<PhoneNumberEntry> arrayList) {
        if (view != null && arrayList != null && arrayList.size() > 0) {
            PopupMenu popupMenu = new PopupMenu(getActivity(), view);
            popupMenu.getMenuInflater().inflate(R.menu.select_phone, popupMenu.getMenu());
            Menu menu = popupMenu.getMenu();
            if (menu != null) {
                Iterator<PhoneNumberEntry> it = arrayList.iterator();
                int i = 0;
                while (it.hasNext()) {
                    menu.add(0, i, 0, it.next().getNumber());
                    i++;
                }
                popupMenu.setOnMenuItemClickListener(new OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        setPhoneFromMenu2(arrayList.get(menuItem.getItemId()).getNumber());
                        return true;
                    }
                });
                popupMenu.show();
            }
        }
    }

    private void updateControls2() {
        try {
            if (getActivity().getLoaderManager() != null) {
                getActivity().getLoaderManager().restartLoader(303, null, this);
            }
        } catch (Exception e) {
            Logger2.error(TAG, "updateControls() - Exception : " + e.getMessage());
        }
    }

    /**
     * An empty string comes back unchanged.
     */
    private String removeLastChar(String str) {
        if (str.length() > 0) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * The contact id is stored first so the next call press uses it. One number fills the field
     * directly, several open the picker, and none does nothing.
     */
    private void selectContactEntry2(long contactId) {
        try {
            this.selectedContactId = contactId;
            ArrayList<PhoneNumberEntry> arrayList = null;
            if (this.nativeContacts) {
                arrayList = ContactLookupHelper.getNativePhoneNumbers(getActivity(), contactId);
            } else {
                arrayList = ContactLookupHelper.getPhoneNumbers(getActivity(), contactId);
            }
            if (arrayList != null && arrayList.size() > 0) {
                if (arrayList.size() == 1) {
                    String number = arrayList.get(0).getNumber();
                    if (number != null) {
                        setPhoneNumber(number);
                    }
                } else {
                    showPhoneNumberPicker(arrayList);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "selectContactEntry() - Exception : " + e.getMessage());
        }
    }

    /**
     * Drops the shared map, so getAppNameByNumber returns null until another app starts a call
     * again.
     */
    public static void resetAppNameByNumber(HashMap<String, String> hashMap) {
        appNameByNumber = null;
    }

    /**
     * Runs at the end of onCreateView, after the field and the text watcher exist. callbacknumber
     * wins over phoneNum. For an external request, the request is reported with a reason that
     * checks the number first, then the app. A rejection is reported with 1 when the number was
     * valid, else 0. setNumberText runs whether or not the checks passed.
     */
    private void readArguments() {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            String callbackNumber = arguments.getString("callbacknumber");
            String phoneNum = arguments.getString("phoneNum");
            this.callingAppName = arguments.getString("app_name");
            this.actionFromOtherApp = arguments.getBoolean("actionFromOtherApp");
            Logger2.verbose(TAG, " phoneNum  : " + phoneNum);
            Logger2.verbose(TAG, " app_name : " + this.callingAppName);
            Logger2.verbose(TAG, " callBack Number : " + callbackNumber);
            if (!TextUtils.isEmpty(callbackNumber) && this.numberEditText != null) {
                this.numberEditText.setText(callbackNumber);
            } else if (!TextUtils.isEmpty(phoneNum) && this.numberEditText != null) {
                if (this.actionFromOtherApp) {
                    boolean isInAllowedApps = ActivityState.isInAllowedApps(this.callingAppName);
                    boolean isValidNumber = ActivityState.isValidNumber(true, phoneNum);
                    Logger2.info(TAG, " isInAllowedApps  : " + isInAllowedApps + "isValidNumber: " + isValidNumber);
                    String failureReason = null;
                    if (!isValidNumber) {
                        failureReason = "invalid-phone-number";
                    } else if (!isInAllowedApps) {
                        failureReason = "operation-not-allowed";
                    } else {
                        Logger2.info(TAG, "Third-party invoking is valid for Call, With valid number and app_name");
                    }
                    ActiveCallRegistry.reportThirdPartyRequest(this.callingAppName, phoneNum, "Call", failureReason);
                    if (!isInAllowedApps || !isValidNumber) {
                        AppUtils.reportRejectedRequest(getActivity(), isValidNumber ? 1 : 0);
                    }
                }
                setNumberText(phoneNum);
            }
        }
    }

    /**
     * Turns a few percent escapes back into characters: "%2B" becomes "+", "%3B" ";", "%2C" ",",
     * "%23" "#", while "%20" and "//" are removed. Example: "%2B15551234567" becomes
     * "+15551234567".
     */
    private void setNumberText(String str) {
        this.numberEditText.setText(str.replace("%2B", "+").replace("%20", "").replace("//", "").replace("%3B", ";").replace("%2C", ",").replace("%23", "#").trim());
        updateErrorVisibility();
    }

    /**
     * suppressPrefix hides the label for this number. The caret is moved after refreshSearch, so
     * it ends at the end of the formatted text.
     */
    private void setPhoneFromMenu2(String str) {
        try {
            String formatNumber = PhoneNumberUtils.formatNumber(str);
            this.suppressPrefix = true;
            this.numberEditText.setText(formatNumber);
            refreshSearch();
            this.numberEditText.setSelection(formatNumber.length(), formatNumber.length());
        } catch (Exception e) {
            Logger2.error(TAG, "setPhoneFromMenu() - Exception : " + e.getMessage());
        }
    }

    /**
     * The number is internationalized before it is formatted for display, and suppressPrefix keeps
     * the label from being added again. Text longer than 50 characters stays in the field; only
     * the caret step is skipped and a toast is shown.
     */
    private void setPhoneNumber(String str) {
        String number = str;
        if (number != null) {
            try {
                String formatted = PhoneUtils.formatForDisplay(PhoneUtils.internationalize(number));
                this.suppressPrefix = true;
                this.numberEditText.setText(formatted);
                refreshSearch();
                if (formatted.length() <= 50) {
                    this.numberEditText.setSelection(formatted.length(), formatted.length());
                } else {
                    Toast.makeText(getActivity(), R.string.phone_number_length_exceeded, 0).show();
                }
            } catch (Exception e) {
                Logger2.error(TAG, "setPhoneNumber exception : " + e.getMessage());
            }
        }
    }

    public void setDataLabels() {
        this.labelSwitch.setLabels(getResources().getString(R.string.label_minutes), getResources().getString(R.string.label_data));
    }

    /**
     * Public entry for a chosen number. It ignores blank input and calls made before the view
     * exists.
     */
    public void onPhoneNumberSelected(String str) {
        if (!TextUtils.isEmpty(str) && this.numberEditText != null) {
            setPhoneNumber(str.trim());
        }
    }

    /**
     * Delivered on the main thread. The dialog appears only for a bad-network event, when no
     * dialog is open and NetworkPolicy says a connection is under way.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnPoorNetwork(PoorNetworkEvent poorNetworkEvent) {
        if (poorNetworkEvent != null && !poorNetworkEvent.isGood()) {
            if (this.connectingDialog == null) {
                NetworkPolicy networkPolicy = new NetworkPolicy();
                if (networkPolicy.isConnecting(getActivity())) {
                    showConnectingDialog();
                }
            }
        }
    }

    /**
     * Both branches reload the identity. The stored data mode is the opposite of the argument
     * (checked stores false, unchecked stores true) and the switch is set to that stored value.
     */
    public void setIdentityFromSwitch(boolean checked) {
        if (this.labelSwitch == null || this.identity == null) {
            Logger2.info(TAG, "Switch values are null");
            return;
        }
        boolean dataMode = true;
        if (checked) {
            this.identity = loadIdentity();
            dataMode = false;
        } else {
            this.identity = loadIdentity();
        }
        this.identity.setDataMode(dataMode);
        this.identity.save(this.identity.getId());
        this.labelSwitch.setChecked(dataMode);
    }

    /**
     * Clears the field and stores the given filter as it is, without formatting, then scrolls the
     * list to the top and restarts the loader.
     */
    public void resetSearch(String str) {
        EditText editText = this.numberEditText;
        if (editText != null) {
            editText.setText("");
        }
        this.searchFilter = str;
        if (this.searchResultList != null) {
            this.searchResultList.setSelection(0);
        }
        try {
            if (getActivity().getLoaderManager() != null) {
                getActivity().getLoaderManager().restartLoader(303, null, this);
            }
        } catch (Exception e) {
            Logger2.info(TAG, "Exception : " + e.getMessage());
        }
    }

    public void loadIdentities() {
        try {
            Logger2.trace(TAG, "Load All of the Identities");
            AccountSettings account1 = new AccountSettings();
            // Clears identities before adding. The do/while expects query to leave the
            // first row current.
            this.identities.clear();
            if (account1.query(null, null, null)) {
                do {
                    // The phone number goes in as the entry's name and the display name as its
                    // label.
                    this.identities.add(new IdentityEntry(account1.getId(), account1.getType(), account1.getPhoneNumber(), account1.getDisplayName()));
                } while (account1.next());
            }
            account1.close();
            // With at least one identity, the current identity is reloaded and its themed icon and
            // name are shown. initLoader reuses an existing loader 303 together with its last
            // query.
            if (this.identities.size() > 0) {
                loadIdentity();
                Drawable icon = ThemeUtils.getIdentityDrawable(getActivity(), getActivity().getTheme(), this.identity);
                if (!(icon == null || this.callUsingIcon == null)) {
                    this.callUsingIcon.setImageDrawable(icon);
                }
                if (this.callUsingLabel != null && this.identity != null) {
                    this.callUsingLabel.setText(this.identity.getDisplayName());
                }
            }
            getActivity().getLoaderManager().initLoader(303, new Bundle(), this);
        } catch (Exception e) {
            Logger2.error(TAG, "exception: " + e.getMessage());
        }
    }

    /**
     * Swaps in the new cursor, then shows the result count while the field has text, with singular
     * text for 1 and plural text above 1. With matches but an empty field, or no matches, the line
     * and arrow are hidden.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        int count = 0;
        try {
            this.contactsAdapter.swapCursor(cursor);
            if (cursor != null) {
                count = cursor.getCount();
                if (count > 0 && this.numberEditText.getText().toString().trim().length() > 0) {
                    this.searchResultText.setVisibility(0);
                    this.searchResultText.setClickable(true);
                    this.dropdownArrow.setVisibility(0);
                    if (count > 1) {
                        this.searchResultText.setText(count + " " + getString(R.string.results_found));
                        this.searchResultCount.setText(count + " " + getString(R.string.results_found));
                    } else {
                        this.searchResultText.setText(count + " " + getString(R.string.result_found));
                        this.searchResultCount.setText(count + " " + getString(R.string.result_found));
                    }
                } else {
                    this.searchResultText.setVisibility(8);
                    this.dropdownArrow.setVisibility(8);
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "exception :" + e.getMessage());
        } finally {
            // Runs even after an exception or a null cursor. With text present and no count, "no
            // results" is shown, the arrow becomes INVISIBLE so its space is kept, and the line
            // stops being clickable.
            if (count <= 0 && this.numberEditText.getText().toString().trim().length() > 0) {
                this.searchResultText.setVisibility(0);
                this.dropdownArrow.setVisibility(4);
                this.searchResultText.setClickable(false);
                this.searchResultText.setText(getString(R.string.no_results_found));
                this.searchResultCount.setText(getString(R.string.no_results_found));
            }
        }
    }

    /**
     * Every branch needs the switch to be unchecked. Status 0 opens E911Activity. Status 2 and the
     * GPS-off case of status 1 store !checked as data mode and set the switch to it; for example
     * checked=false stores true and turns the switch on. Status 1 without the location grant
     * requests it with code 1114. Any other status does nothing.
     */
    public void handleE911Switch(boolean checked) {
        Logger2.info(TAG, "E911 status of Current Idnetity is" + identity.getE911Status());
        int e911Status = identity.getE911Status();
        Logger2.info(TAG, "E911 Support feature is enabled");
        if (e911Status == 0 && !labelSwitch.isChecked()) {
            Logger2.info(TAG, "E911 is Activation is going on.....");
            Intent intent = new Intent(getActivity(), E911Activity.class);
            intent.putExtra("ischecked", checked);
            intent.putExtra("backaction", true);
            startActivity(intent);
        } else if (e911Status == 2 && !labelSwitch.isChecked()) {
            Logger2.info(TAG, "E911 status is in Declined mode");
            identity = loadIdentity();
            identity.setDataMode(!checked);
            identity.save(identity.getId());
            labelSwitch.setChecked(!checked);
            Toast.makeText(getActivity(), R.string.e911_service, 0).show();
        } else if (e911Status == 1 && !labelSwitch.isChecked() && d_2.a(MyIDsApplication.getAppContext(), "android.permission.ACCESS_COARSE_LOCATION") == -1) {
            ActivityCompat.requestPermissions(getActivity(), LocationPermissions.PERMISSIONS, 1114);
        } else if (e911Status == 1 && !labelSwitch.isChecked()) {
            userTouchedSwitch = true;
            HomeFragment.isShowing = true;
            LocationManager locationManager = (LocationManager) getActivity().getSystemService("location");
            boolean gpsEnabled = false;
            try {
                gpsEnabled = locationManager.isProviderEnabled("gps");
            } catch (Exception unused) {
            }
            if (!gpsEnabled) {
                this.identity = loadIdentity();
                this.identity.setDataMode(!checked);
                this.identity.save(this.identity.getId());
                labelSwitch.setChecked(!checked);
            }
            LocationPermissionHelper.getInstance(getActivity()).checkLocation(getActivity(), getActivity());
        }
    }

    /**
     * The keypad cells share handleDialPadPress, which reads the label of the pressed cell, so one
     * handler serves all twelve.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.dialerButton) {
            toggleResultsView(true);
            return;
        }
        if (id == R.id.dropdownArrow || id == R.id.searchResultTextview) {
            toggleResultsView(false);
            return;
        }
        switch (id) {
            case R.id.dialer_button_0:
            case R.id.dialer_button_1:
            case R.id.dialer_button_2:
            case R.id.dialer_button_3:
            case R.id.dialer_button_4:
            case R.id.dialer_button_5:
            case R.id.dialer_button_6:
            case R.id.dialer_button_7:
            case R.id.dialer_button_8:
            case R.id.dialer_button_9:
            case R.id.dialer_button_pound:
            case R.id.dialer_button_star:
                handleDialPadPress(view);
                return;
            case R.id.dialer_call_using:
                handleCallUsing(view);
                return;
            case R.id.dialer_image_backspace_button:
                handleBackspace();
                return;
            case R.id.dialer_image_call_button:
                handleCallButton2();
                return;
            default:
                return;
        }
    }

    /**
     * Registers for events and loads the identity before onCreateView, which uses identity without
     * null checks. The import flag is read for the current identity so that the first loader start
     * is skipped during an import.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
        long currentIdentityId = MyIDsApplication.getCurrentIdentityId();
        this.identity = loadIdentity();
        this.importInProgress = MyIDsApplication.getAppSettings().isImportInProgress(currentIdentityId);
    }

    /**
     * Returns null during an import. A non-empty filter queries the filter URI with the filter
     * appended and keeps the placeholder selection and args. An empty filter queries the whole
     * content URI with the inline selection and null args, and refreshes the identity store for
     * native contacts. Rows sort by the name column without regard to case.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int loaderId, Bundle bundle) {
        boolean sortByLastName;
        boolean filtered;
        String[] selectionArgs;
        String selection;
        if (this.importInProgress) {
            return null;
        }
        this.nativeContacts = MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue();
        long currentIdentityId = MyIDsApplication.getCurrentIdentityId();
        if (this.nativeContacts) {
            // Native gives two args and app contacts give three. Their order must match the ?
            // placeholders in the selection next to them.
            selectionArgs = new String[]{"1", "1"};
            selection = "has_phone_number=? AND in_visible_group =?";
        } else {
            selectionArgs = new String[]{"1", String.valueOf(currentIdentityId), "1"};
            selection = "has_phone_number=? AND identity=? AND in_visible_group =?";
        }
        AccountSettings account1 = new AccountSettings();
        account1.load(currentIdentityId);
        // Display-name order picks the name column. The native sort-key column is chosen
        // separately, from the sort-key order.
        if (account1.getDisplayNameOrder() == ContactSortOrder.SORT_BY_LAST_NAME.getValue()) {
            sortByLastName = true;
        } else {
            sortByLastName = false;
        }
        String nameColumn = "display_name_alt";
        if (!sortByLastName) {
            nameColumn = "display_name";
        }
        // The app projection includes icon_color for the binder. The native one replaces it with a
        // sort key and lookup.
        String[] strArr = {"_id", "photo_thumb_uri", nameColumn, "has_phone_number", "icon_color", "starred"};
        if (this.nativeContacts) {
            String[] strArr2 = new String[7];
            strArr2[0] = "_id";
            strArr2[1] = "photo_thumb_uri";
            strArr2[2] = nameColumn;
            strArr2[3] = "has_phone_number";
            strArr2[4] = account1.getSortKeyOrder() == ContactSortOrder.SORT_BY_LAST_NAME.getValue() ? "sort_key_alt" : "sort_key";
            strArr2[5] = "lookup";
            strArr2[6] = "starred";
            strArr = strArr2;
        }
        if (!TextUtils.isEmpty(this.searchFilter)) {
            // Removes spaces from the stored field itself, so later reads of searchFilter see the
            // text without them.
            this.searchFilter = this.searchFilter.replace(" ", "");
        }
        String filter = this.searchFilter;
        if (filter == null) {
            filter = new String();
        }
        Uri uri = null;
        if (!TextUtils.isEmpty(filter)) {
            filtered = true;
            if (this.nativeContacts) {
                // Number-like filters lose their formatting so that digits match the stored
                // numbers; both branches use the same URI and only the appended text differs.
                if (!isPhoneNumberLike(filter)) {
                    uri = ContactsContract.Contacts.CONTENT_FILTER_URI;
                } else {
                    filter = PhoneNumberFormatter.stripFormatting(filter);
                    uri = ContactsContract.Contacts.CONTENT_FILTER_URI;
                }
            } else if (!isPhoneNumberLike(filter)) {
                uri = ContactsContentProvider.ContactsUris.FILTER_URI;
            } else {
                filter = PhoneNumberFormatter.stripFormatting(filter);
                uri = ContactsContentProvider.ContactsUris.FILTER_URI;
            }
            uri = Uri.withAppendedPath(uri, filter);
        } else {
            selection = buildContactSelection(this.nativeContacts);
            if (this.nativeContacts) {
                MyIDsApplication.getIdentityStore().refresh();
                uri = ContactsContract.Contacts.CONTENT_URI;
            } else {
                uri = ContactsContentProvider.ContactsUris.CONTENT_URI;
            }
            filtered = false;
            selectionArgs = null;
        }
        ContactsCursorLoader contactsCursorLoader = null;
        if (uri == null) {
            return contactsCursorLoader;
        }
        Logger2.verbose(TAG, "onCreateLoader( uri: " + uri.toString() + " selection: " + selection + ")");
        // The native flag passed to the loader comes from account1's contact source, while
        // nativeContacts comes from getCurrentContactsUse.
        return new ContactsCursorLoader(getActivity(), uri, strArr, selection, selectionArgs, account1.getContactSource() == ContactSource.Native.getValue(), nameColumn + " COLLATE NOCASE", filtered, MyIDsApplication.getCurrentIdentityId(), false);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        ColorDrawable colorDrawable;
        setHasOptionsMenu(true);
        this.rootView = layoutInflater.inflate(R.layout.fragment_dialer, viewGroup, false);
        this.backspaceButton = (ImageView) this.rootView.findViewById(R.id.dialer_image_backspace_button);
        this.searchResultList = (ListView) this.rootView.findViewById(R.id.searchResult);
        this.searchResultList.setDivider(getResources().getDrawable(R.drawable.transperent_color));
        this.searchResultList.setDividerHeight(10);
        this.countryCodeView = (TextView) this.rootView.findViewById(R.id.dialer_country_code_prefix);
        this.searchResultText = (TextView) this.rootView.findViewById(R.id.searchResultTextview);
        this.dropdownArrow = (ImageView) this.rootView.findViewById(R.id.dropdownArrow);
        this.searchResultCount = (TextView) this.rootView.findViewById(R.id.searchResultTView);
        this.numberEditText = (EditText) this.rootView.findViewById(R.id.dialer_text_number_dialed);
        // Characters typed into the field are limited to digits and * + # , ;.
        this.numberEditText.setKeyListener(DigitsKeyListener.getInstance("0123456789*+#,;"));
        this.searchResultText.setOnClickListener(this);
        this.dropdownArrow.setOnClickListener(this);
        this.dialerButtonImage = (ImageView) this.rootView.findViewById(R.id.dialerButton);
        this.dialerButtonImage.setOnClickListener(this);
        this.callButton = (FloatingActionButton) this.rootView.findViewById(R.id.dialer_image_call_button);
        this.callButton.setOnClickListener(this);
        this.backspaceButton.setClickable(true);
        this.backspaceButton.setOnClickListener(this);
        this.oneButton = (DialerButtonView) this.rootView.findViewById(R.id.dialer_button_1);
        // identity must already be loaded by onCreate; there is no null check here or below.
        Logger2.debug("vvm", ":" + this.identity.getVisualVoicemailStatus());
        // Voicemail decides the artwork of button 1 and whether it can be long-pressed. The
        // voicemail long-press is attached further down only when it is enabled.
        boolean voicemailEnabled = this.identity.isVisualVoicemailEnabled();
        if (voicemailEnabled) {
            this.oneButton.setResourceId(R.drawable.dialer_button_dark_1);
            this.oneButton.setLongClickable(true);
        } else {
            this.oneButton.setResourceId(R.drawable.dialer_button_1_no_vm_dark);
            this.oneButton.setLongClickable(false);
        }
        // A cached code is reused. 0 triggers a lookup from the country ISO, and a lookup that
        // returns 0 gives "+0" and is repeated on the next create. If the lookup returns 44, the
        // label is "+44".
        int countryCode = cachedCountryCode;
        String prefix;
        if (countryCode != 0) {
            prefix = String.format("+%d", Integer.valueOf(countryCode));
        } else {
            cachedCountryCode = CountryCodeHelper.getCountryCode(PhoneUtils.getCountryIso());
            prefix = String.format("+%d", Integer.valueOf(cachedCountryCode));
        }
        this.countryCodePrefix = prefix;
        this.countryCodeView.setText(this.countryCodePrefix);
        this.labelSwitch = (SwitchButton) this.rootView.findViewById(R.id.dialer_label_switch);
        // loadIdentities reloads identity and starts loader 303, so the switch state set next
        // comes from the fresh identity.
        loadIdentities();
        if (this.lastSwitchIdentityId == this.lastIdentityId && this.identity != null && this.labelSwitch != null) {
            this.labelSwitch.setChecked(this.identity.isDataMode());
        } else {
            SwitchButton switchButton2 = this.labelSwitch;
            if (switchButton2 != null && this.identity != null) {
                switchButton2.setChecked(this.identity.isDataMode());
            }
        }
        // Wifi-only forces the switch off and disables it. Call mode 2 with no active call enables
        // it and mirrors data mode. Mode 1 forces it off and mode 0 forces it on, both disabled.
        // Mode 2 during an active call matches none of the branches and keeps the state set above.
        boolean hasActiveCall = MyIDsApplication.getAppSettings().getActiveCallCount() > 0;
        if (this.identity.isWifiOnly()) {
            Logger2.info(TAG, "Wifi Is true setted");
            this.labelSwitch.setChecked(false);
            this.labelSwitch.setAlpha(0.5f);
            this.labelSwitch.setEnabled(false);
            this.labelSwitch.setLabels("WifiOnly", getResources().getString(R.string.dialer_show_wifi_only));
        } else if (this.identity.getCallMode() == 2L && !hasActiveCall) {
            if (this.lastSwitchIdentityId == this.lastIdentityId && this.identity != null && this.labelSwitch != null) {
                this.labelSwitch.setChecked(this.identity.isDataMode());
                this.labelSwitch.setAlpha(1.0f);
                this.labelSwitch.setEnabled(true);
            } else {
                SwitchButton switchButton4 = this.labelSwitch;
                if (!(switchButton4 == null || this.identity == null)) {
                    switchButton4.setChecked(this.identity.isDataMode());
                    this.labelSwitch.setAlpha(1.0f);
                    this.labelSwitch.setEnabled(true);
                }
            }
        } else if (this.identity.getCallMode() == 1L) {
            this.labelSwitch.setChecked(false);
            this.labelSwitch.setAlpha(0.5f);
            this.labelSwitch.setEnabled(false);
            this.labelSwitch.setLabels(getResources().getString(R.string.label_minutes), getResources().getString(R.string.label_data));
        } else if (this.identity.getCallMode() == 0L) {
            this.labelSwitch.setChecked(true);
            this.labelSwitch.setAlpha(0.5f);
            this.labelSwitch.setEnabled(false);
            this.labelSwitch.setLabels(getResources().getString(R.string.label_minutes), getResources().getString(R.string.label_data));
        }
        // Returning false lets the switch still handle the touch; the listener only records that
        // the user touched it.
        this.labelSwitch.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Logger2.debug(TAG, "Switch onTouch");
                DialerFragment.userTouchedSwitch = true;
                return false;
            }
        });
        // Reloads the identity and saves the new state as data mode before any permission result
        // arrives. Turning off requests RECORD_AUDIO with code 1112 when audio is not optional and
        // the d_2.a result is -1; otherwise, with E911 enabled, the E911 flow runs.
        this.labelSwitch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                DialerFragment.this.identity = DialerFragment.this.loadIdentity();
                DialerFragment.this.identity.setDataMode(isChecked);
                DialerFragment.this.identity.save(DialerFragment.this.identity.getId());
                if (!MyIDsApplication.getConfiguration2().getPreferences().isAudioPermissionOptional() && !isChecked && d_2.a(MyIDsApplication.getAppContext(), "android.permission.RECORD_AUDIO") == -1) {
                    ActivityCompat.requestPermissions(DialerFragment.this.getActivity(), AudioPermissionCodes.PERMISSIONS, 1112);
                } else if (MyIDsApplication.getConfiguration2().getPreferences().isE911Enabled()) {
                    handleE911Switch(isChecked);
                }
            }
        });
        // Every cell gets the click handler. Long-press on index 0 types "+", on star ",", on
        // pound ";" but only if there is no ";" yet. These go through handleDialPadDigit, so the
        // length cap and formatting still apply.
        int i2 = 0;
        while (true) {
            int[] iArr = this.digitButtonIds;
            if (i2 >= iArr.length) {
                break;
            }
            LinearLayout linearLayout2 = (LinearLayout) this.rootView.findViewById(iArr[i2]);
            if (linearLayout2 != null) {
                linearLayout2.setOnClickListener(this);
                if (i2 == 0) {
                    linearLayout2.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            if (((TextView) view.findViewById(R.id.dial_number)) != null) {
                                handleDialPadDigit(DialerFragment.this.rootView, "+");
                            }
                            return true;
                        }
                    });
                } else if (R.id.dialer_button_star == this.digitButtonIds[i2]) {
                    linearLayout2.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            TextView textView = (TextView) view.findViewById(R.id.dial_number);
                            if (textView != null) {
                                handleDialPadDigit(DialerFragment.this.rootView, ",");
                            }
                            return true;
                        }
                    });
                } else if (R.id.dialer_button_pound == this.digitButtonIds[i2]) {
                    linearLayout2.setOnLongClickListener(new OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            TextView textView = (TextView) view.findViewById(R.id.dial_number);
                            if (textView != null && !new PrefixMatcher().contains(DialerFragment.this.numberEditText.getText().toString().trim(), ";")) {
                                handleDialPadDigit(DialerFragment.this.rootView, ";");
                            }
                            return true;
                        }
                    });
                }
            }
            i2++;
        }
        DialerButtonView dialerButtonView = (DialerButtonView) this.rootView.findViewById(R.id.dialer_button_1);
        if (dialerButtonView != null && voicemailEnabled) {
            dialerButtonView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Starts a voicemail call only while the field holds fewer than 2 characters
                    // and the identity has a phone number. The Runnable runs at once on the UI
                    // thread and checks voicemail again at run time.
                    final String phoneNumber = DialerFragment.this.identity.getPhoneNumber();
                    if (DialerFragment.this.numberEditText.getText().toString().length() < 2 && phoneNumber != null && phoneNumber.length() > 0) {
                        new Runnable() {
                            @Override
                            public void run() {
                                if (DialerFragment.this.identity.isVisualVoicemailEnabled()) {
                                    ContactLiveUpdater.startVoicemailCall(DialerFragment.this.identity.getId(), phoneNumber);
                                }
                            }
                        }.run();
                    }
                    return true;
                }
            });
        }
        // Passes the touch on so the caret still moves, then hides the soft keyboard and consumes
        // the event, so text can only come from the keypad.
        this.numberEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.onTouchEvent(motionEvent);
                InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService("input_method");
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
                return true;
            }
        });
        final NumberFormatHelper pinEntryTextWatcher = new NumberFormatHelper(this.numberEditText);
        this.numberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                Logger2.verbose(TAG, "afterTextChanged numbering enter " + suppressPrefix);
                if (DialerFragment.this.countryCodeView == null) {
                    return;
                }
                String charSequence = editable.toString();
                // When the label is empty (it was hidden earlier), it is rebuilt from the country
                // ISO's calling code rather than cachedCountryCode. So after a "+…" number is
                // deleted, a code picked from the list is not what comes back.
                String charSequence2 = DialerFragment.this.countryCodeView.getText().toString();
                if (TextUtils.isEmpty(charSequence2)) {
                    charSequence2 = String.format("+%d", Integer.valueOf(PhoneUtils.getCountryCallingCode(PhoneUtils.getCountryIso())));
                }
                if (charSequence.matches(DialerFragment.NUMBER_PREFIX_PATTERN) || suppressPrefix) {
                    suppressPrefix = false;
                    charSequence2 = "";
                }
                DialerFragment.this.countryCodeView.setText(charSequence2);
                if (TextUtils.isEmpty(charSequence2)) {
                    // INVISIBLE rather than GONE, so the field does not shift when the label
                    // hides.
                    DialerFragment.this.countryCodeView.setVisibility(4);
                } else {
                    DialerFragment.this.countryCodeView.setVisibility(0);
                }
                pinEntryTextWatcher.update();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                Logger2.info(TAG, "before numbering enter ");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Logger2.info(TAG, "onTextChanged numbering enter ");
                pinEntryTextWatcher.update();
            }
        });
        // Clears the field, reloads the full list and puts back the prefix computed at create
        // time. Returning false lets the release also deliver a click, so handleBackspace then
        // runs on the empty field and restarts the loader again.
        this.backspaceButton.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                try {
                    DialerFragment.this.numberEditText.setText("");
                    DialerFragment.this.restartContactsLoader("");
                    DialerFragment.this.countryCodeView.setText(DialerFragment.this.countryCodePrefix);
                } catch (Exception e) {
                    Logger2.error(TAG, "onEndActivityEvent() - Exception : " + e.getMessage());
                }
                return false;
            }
        });
        long currentIdentityId = MyIDsApplication.getCurrentIdentityId();
        AccountSettings account13 = new AccountSettings();
        account13.load(currentIdentityId);
        // The adapter's name column is chosen by the same rule as in onCreateLoader, so the mapped
        // column is present in the projection.
        String nameColumn = "display_name_alt";
        if (account13.getDisplayNameOrder() != ContactSortOrder.SORT_BY_LAST_NAME.getValue()) {
            nameColumn = "display_name";
        }
        // Maps the four columns to the avatar, name, star and divider views; CursorViewBinder
        // handles the binding of all four.
        this.contactsAdapter = new SimpleCursorAdapter(getActivity(), R.layout.favorite_list, null, new String[]{"photo_thumb_uri", nameColumn, "starred", "_id"}, new int[]{R.id.ficon, R.id.fname, R.id.fFavourite, R.id.Divider1}, 0);
        if (this.searchResultList != null) {
            this.searchResultList.setAdapter(this.contactsAdapter);
            this.contactsAdapter.setViewBinder(new CursorViewBinder());
            this.searchResultList.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    onContactItemClicked(adapterView, position, id, contactsAdapter);
                }
            });
        }
        this.callUsingLayout = (LinearLayout) this.rootView.findViewById(R.id.dialer_call_using);
        Drawable background = this.callUsingLayout.getBackground();
        // When the background is a StateListDrawable with at least two children, both of the first
        // two are recoloured to the action-bar colour. Those children must be GradientDrawables or
        // the casts fail.
        if (background != null && (colorDrawable = (ColorDrawable) ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR)) != null && (background instanceof StateListDrawable)) {
            int color = colorDrawable.getColor();
            DrawableContainerState drawableContainerState = (DrawableContainerState) background.getConstantState();
            if (drawableContainerState != null) {
                Drawable[] children = drawableContainerState.getChildren();
                if (children != null && children.length >= 2) {
                    GradientDrawable gradientDrawable = (GradientDrawable) children[0];
                    GradientDrawable gradientDrawable2 = (GradientDrawable) children[1];
                    gradientDrawable.setColor(color);
                    gradientDrawable2.setColor(color);
                }
            }
        }
        this.callUsingLayout.setOnClickListener(this);
        this.callUsingIcon = (ImageView) this.rootView.findViewById(R.id.dialer_call_using_icon);
        this.callUsingLabel = (TextView) this.rootView.findViewById(R.id.dialer_button_call_using_label);
        this.callUsingLabel.setTextColor(ThemeUtils.getTitleTextColor(getActivity(), getActivity().getTheme()));
        LinearLayout linearLayout3 = (LinearLayout) this.rootView.findViewById(R.id.dialer_call_using_layout);
        if (linearLayout3 != null) {
            linearLayout3.setVisibility(4);
        }
        updateIdentityIcon();
        // Reloads the country list each time the dialog opens. A pick sets the label and the
        // static cache, so later fragments start with it, but countryCodePrefix is not updated.
        this.countryCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(DialerFragment.this.getActivity());
                dialog.getWindow().requestFeature(1);
                dialog.setContentView(R.layout.country_code_list);
                ListView listView = (ListView) dialog.findViewById(R.id.country_list);
                LinearLayout linearLayout = (LinearLayout) dialog.findViewById(R.id.headercolor);
                ((TextView) dialog.findViewById(R.id.selectcountry)).setTextColor(ThemeUtils.getTitleTextColor(DialerFragment.this.getActivity(), DialerFragment.this.getActivity().getTheme()));
                linearLayout.setBackground(ThemeColors.getDrawable(ThemeColors.ThemeColorKey.ACTION_BAR));
                DialerFragment.this.countryCodes = CountryCodeLoader.load(DialerFragment.this.getActivity().getApplicationContext());
                listView.setAdapter(new CountryCodeAdapter(DialerFragment.this.getActivity(), R.layout.countrycode_row, R.id.code, DialerFragment.this.countryCodes));
                listView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        int code = DialerFragment.this.countryCodes.get(position).getCode();
                        if (DialerFragment.this.countryCodeView != null) {
                            DialerFragment.this.countryCodeView.setText("+" + code);
                            DialerFragment.cachedCountryCode = code;
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        // During an import the loading placeholder replaces the contacts adapter that was just
        // attached.
        if (this.importInProgress) {
            showLoadingContacts();
        }
        // Arguments are read last so the text watcher and label react when the number is set.
        readArguments();
        return this.rootView;
    }

    /**
     * Unregisters from EventBus to match onCreate and closes the identity this fragment holds.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.info(TAG, "onDestroy called");
        EventBus.getDefault().unregister(this);
        if (this.identity != null) {
            this.identity.close();
        }
    }

    /**
     * Finishes the activity after one second if it is still alive and not already finishing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEndActivityEvent(EndActivityEvent endActivityEvent) {
        Logger2.debug(TAG, "onEndActivityEvent()");
        if (endActivityEvent.shouldFinish) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (DialerFragment.this.getActivity() != null && !DialerFragment.this.getActivity().isFinishing()) {
                        DialerFragment.this.getActivity().finish();
                    }
                }
            }, 1000);
        }
    }

    /**
     * The first event of an import sets the flag and shows the placeholder. When the import is
     * done, the adapter and binder are restored, then the loader is started and restarted with the
     * current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImportProgress(ImportProgressEvent importProgressEvent) {
        Logger2.debug(TAG, "onImportProgress() - total: " + importProgressEvent.total + "   count: " + importProgressEvent.count);
        if (!this.importInProgress) {
            Logger2.debug(TAG, "onImportProgress() - Import starting...");
            this.importInProgress = true;
            showLoadingContacts();
        }
        if (importProgressEvent.done) {
            this.importInProgress = false;
            Logger2.debug(TAG, "onImportProgress() - DONE.  Refreshing spinner.");
            if (this.searchResultList != null) {
                this.searchResultList.setAdapter(this.contactsAdapter);
                this.contactsAdapter.setViewBinder(new CursorViewBinder());
            }
            getActivity().getLoaderManager().initLoader(303, new Bundle(), this);
            restartContactsLoader(this.numberEditText.getText().toString());
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's cursor so the list stops using it.
        this.contactsAdapter.swapCursor(null);
    }

    /**
     * Home opens the identity list only when there is more than one identity, but it counts as
     * handled either way.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        if (MyIDsApplication.getConfiguration2().getPreferences().getIdentityCount() > 1) {
            startActivityForResult(new Intent(getActivity(), MyIDsListActivity.class), 1);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateErrorVisibility();
    }

    /**
     * Same switch rules as in onCreateView, except that mode 2 during an active call, and unknown
     * modes, return early without touching the labels. The other non-wifi paths reset the labels
     * to minutes/data.
     */
    public void updateDataSwitch() {
        boolean hasActiveCall = MyIDsApplication.getAppSettings().getActiveCallCount() > 0;
        if (this.identity.isWifiOnly()) {
            Logger2.info(TAG, "Wifi Is true setted");
            this.labelSwitch.setChecked(false);
            this.labelSwitch.setAlpha(0.5f);
            this.labelSwitch.setEnabled(false);
            this.labelSwitch.setLabels("WifiOnly", getResources().getString(R.string.dialer_show_wifi_only));
        } else {
            if (this.identity.getCallMode() == 2L && !hasActiveCall) {
                if (this.lastSwitchIdentityId == this.lastIdentityId && this.identity != null && this.labelSwitch != null) {
                    this.labelSwitch.setChecked(this.identity.isDataMode());
                } else {
                    SwitchButton switchButton2 = this.labelSwitch;
                    if (switchButton2 == null || this.identity == null) {
                        return;
                    }
                    switchButton2.setChecked(this.identity.isDataMode());
                }
                this.labelSwitch.setAlpha(1.0f);
                this.labelSwitch.setEnabled(true);
            } else {
                if (this.identity.getCallMode() == 1L) {
                    this.labelSwitch.setChecked(false);
                } else if (this.identity.getCallMode() == 0L) {
                    this.labelSwitch.setChecked(true);
                } else {
                    return;
                }
                this.labelSwitch.setAlpha(0.5f);
                this.labelSwitch.setEnabled(false);
            }
            this.labelSwitch.setLabels(getResources().getString(R.string.label_minutes), getResources().getString(R.string.label_data));
        }
    }

    /**
     * An unknown identity type falls back to the FREE icon. A null icon leaves the current image,
     * and the label always shows the identity's display name.
     */
    public void updateIdentityIcon() {
        IdentityType identityType = IdentityType.fromValue(this.identity.getType());
        if (identityType == null) {
            identityType = IdentityType.FREE;
        }
        Drawable icon = IdentityIconHelper.getIdentityIcon(getActivity(), identityType);
        if (icon != null) {
            this.callUsingIcon.setImageDrawable(icon);
        }
        this.callUsingLabel.setText(this.identity.getDisplayName());
    }
}
