/*
 * Call screen for a waiting call. It gives the shared setup in CallScreenFragment its own layout
 * and, after the base class has built the view, enables or disables both transfer buttons
 * according to a per-identity setting. newInstance packs the call details under the argument keys
 * that CallScreenFragment.onCreate reads.
 */
package com.sydera.myids.ui.main.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sydera.myids.ui.main.view.CallControlView;
import com.sydera.myids.ui.setting.RingtoneChannel;
import com.sydera.myids.ui.setting.RingtoneResolver;
import com.sprint.multiline.R;

import sdk.common.data.model.AccountSettings;

public class CallWaitingFragment extends CallScreenFragment {
    private static final String TAG = "CallWaitingFragment";
    private CallControlView transferButton;
    private CallControlView transferCallButton;

    @Override
    protected void handleRecord(CallControlView control) {
        super.handleRecord(control);
    }

    /**
     * A null identity is stored as account id -1, whereas a missing key would be read as 0 by the
     * base class.
     */
    public static CallWaitingFragment newInstance(AccountSettings identity, String name, String uri, String phoneNumber, long contactId) {
        CallWaitingFragment fragment = new CallWaitingFragment();
        Bundle args = new Bundle();
        args.putString("PhoneNumber", phoneNumber);
        args.putString("ContactName", name);
        args.putString("PhotoURI", uri);
        args.putLong("Identity", identity == null ? -1L : identity.getId());
        args.putLong("ContactID", contactId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.calls_menu_list, menu);
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be set before super.onCreateView, which inflates whatever layoutId holds.
        this.layoutId = R.layout.fragment_call_waiting;
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Both buttons are used without null checks whenever the setting has a value, so the
        // layout must contain them.
        this.transferButton = (CallControlView) rootView.findViewById(R.id.ics_call_button_transfer);
        this.transferCallButton = (CallControlView) rootView.findViewById(R.id.ics_call_button_transfer_call);
        // The setting is parsed with Boolean.valueOf, so "true" in any letter case enables both
        // buttons and any other non-empty text disables them. An empty or null value leaves them
        // as the layout defined them.
        String value = RingtoneResolver.getValue(RingtoneChannel.IdentityCallTransfer, this.identity);
        if (!TextUtils.isEmpty(value)) {
            boolean enabled = Boolean.valueOf(value).booleanValue();
            this.transferButton.setEnabled(enabled);
            this.transferCallButton.setEnabled(enabled);
        }
        return rootView;
    }
}
