/*
 * Base fragment for an in-call screen. onCreate reads the caller's name, number, photo, contact id
 * and account id from the argument bundle, loads the account settings and, when it can, the
 * matching contact, and registers with the shared CallStateManager. onCreateView inflates the
 * layout whose id a subclass puts in layoutId, fills in the name, number, avatar and identity
 * views, and collects the call controls found in that layout into controls, with this fragment as
 * their click listener. onClick sends each control tap, by control type, to an overridable handle
 * method. The speaker, mic and hold handlers flip the control's selection and push the new state,
 * keyed by phoneNumber, to SipManager or DtmfTonePlayer and to ActiveCallRegistry.
 */
package com.sydera.myids.ui.main.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.sydera.myids.service.receivers.ActiveCallRegistry;
import com.sydera.myids.service.sip.SipManager;
import com.sydera.myids.ui.main.view.CallControlView;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.ui.util.CircularImageView;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.IdentityIconHelper;
import com.sydera.myids.ui.util.IdentityType;
import com.sydera.myids.util.ClosableRecord;
import com.sydera.myids.util.DtmfTonePlayer;
import com.sydera.myids.util.PhoneNumberFormatter;
import com.sydera.myids.util.PhoneUtils;
import com.sydera.myids.util.CallStateManager;
import com.sprint.multiline.R;

import sdk.common.base.logging.Logger2;
import sdk.common.data.model.PhoneNumberRecord;
import sdk.common.data.model.AccountSettings;
import sdk.common.data.model.ContactsDb;
import sdk.common.data.model.ContactBuilder;
import sdk.common.data.model.ContactDatabase;

import java.util.ArrayList;
import java.util.Iterator;

public class CallScreenFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "CallScreenFragment";
    /**
     * Ids of the call control buttons a layout may contain. onCreateView looks up each one and
     * skips ids the inflated layout lacks, so a layout can hold any subset.
     */
    static int[] CONTROL_BUTTON_IDS = {R.id.ics_call_button_speaker, R.id.ics_call_button_mic, R.id.ics_call_button_dialpad, R.id.ics_call_button_pause, R.id.ics_call_button_voicemail, R.id.ics_call_button_hold, R.id.ics_call_button_merge, R.id.ics_call_button_add_caller, R.id.ics_call_button_forward_call, R.id.ics_call_button_transfer_call, R.id.ics_call_button_transfer, R.id.ics_call_button_message, R.id.ics_call_button_hangup, R.id.ics_call_button_answer, R.id.ics_call_button_pickup, R.id.ics_call_button_reject, R.id.ics_call_button_remind, R.id.ics_call_button_swap, R.id.ics_call_add_button, R.id.ics_call_abort_transfer, R.id.ics_call_confirm_transfer};
    protected CallStateManager callStateManager;
    protected TextView contactNameView;
    protected TextView contactNumberView;
    protected Context context;
    /**
     * Holds -1 when no contact is known. onCreate may replace it with the id found by a number
     * lookup.
     */
    protected long contactId;
    protected AccountSettings identity;
    protected ImageView identityIcon;
    protected TextView identityName;
    /**
     * Layout that onCreateView inflates. A subclass must set it before calling super.onCreateView,
     * because nothing in this class gives it a value.
     */
    protected int layoutId;
    /**
     * onCreateView replaces an empty value with "#" before handing it to the photo loader.
     */
    protected String photoUri;
    protected View rootView;
    protected ContactBuilder contact = null;
    /**
     * onCreateView fills this with the controls present in the current layout and clears it first,
     * so recreating the view leaves no stale or duplicate entries.
     */
    protected ArrayList<CallControlView> controls = new ArrayList<>();
    protected String contactName;
    /**
     * Key that the toggle handlers pass to SipManager and ActiveCallRegistry, so those calls act
     * on the call for this number.
     */
    protected String phoneNumber;

    /**
     * Gives every collected control the same enabled state and skips null entries.
     */
    protected void setControlsEnabled(boolean enabled) {
        Iterator<CallControlView> it = this.controls.iterator();
        while (it.hasNext()) {
            CallControlView control = it.next();
            if (control != null) {
                String str = TAG;
                Logger2.verbose(str, "enabling " + control.getControlType());
                control.setEnabled(enabled);
            }
        }
    }

    /**
     * Returns the first collected control of the given type, or null when the layout had none, so
     * callers must check the result.
     */
    protected CallControlView findControlByType(CallControlView.CallControlType type) {
        Iterator<CallControlView> it = this.controls.iterator();
        while (it.hasNext()) {
            CallControlView control = it.next();
            if (control != null && control.getControlType() == type) {
                return control;
            }
        }
        return null;
    }

    /**
     * The control's selected flag doubles as the speaker state. A tap flips it and sends the
     * flipped value to the tone player and the call registry. For example, an unselected control
     * becomes selected and both receive true.
     */
    protected void handleSpeaker(CallControlView control) {
        boolean enabled = !control.isSelected();
        control.setSelected(enabled);
        DtmfTonePlayer.getInstance().setSpeakerOn(enabled);
        ActiveCallRegistry.getInstance().setSpeakerOn(this.phoneNumber, enabled);
    }

    /**
     * Selected means muted. The new value goes to SipManager first and then to the registry, so
     * both hold the same state for phoneNumber.
     */
    protected void handleMic(CallControlView control) {
        boolean enabled = !control.isSelected();
        control.setSelected(enabled);
        SipManager.setMuted(this.phoneNumber, enabled);
        ActiveCallRegistry.getInstance().setMuted(this.phoneNumber, enabled);
    }

    protected void handleAbort(CallControlView control) {
        Logger2.error(TAG, "No one implemented handleAbort");
    }

    protected void handleAddCaller(CallControlView control) {
        Logger2.error(TAG, "No one implemented handleAddCaller");
    }

    protected void handleConfirm(CallControlView control) {
        Logger2.error(TAG, "No one implemented handleConfirm");
    }

    protected void handleDialPad(CallControlView control) {
        Logger2.error(TAG, "No one implemented handleDialPad");
    }

    protected void handleHangup(CallControlView control) {
    }

    protected void handleHardTransfer(CallControlView control) {
        Logger2.error(TAG, "No one implemented handleHardTransfer");
    }

    /**
     * Selected means on hold. Flipping from unselected puts the call on hold through SipManager,
     * and flipping back resumes it. The registry gets the new state in both cases.
     */
    protected void handleHold(CallControlView control) {
        boolean enabled = !control.isSelected();
        control.setSelected(enabled);
        if (enabled) {
            SipManager.holdCall(this.phoneNumber);
        } else {
            SipManager.unholdCall(this.phoneNumber);
        }
        ActiveCallRegistry.getInstance().setOnHold(this.phoneNumber, enabled, false);
    }

    protected void handleMerge(CallControlView control) {
    }

    protected void handleMessage(CallControlView control) {
    }

    protected void handlePickup(CallControlView control) {
    }

    protected void handleReceived(CallControlView control) {
    }

    protected void handleRecord(CallControlView control) {
    }

    protected void handleReject(CallControlView control) {
    }

    protected void handleRemind(CallControlView control) {
    }

    protected void handleSoftTransfer(CallControlView control) {
        Logger2.error(TAG, "No one implemented handleSoftTransfer");
    }

    /**
     * Snapshot of the call details, kept in fields inherited from PhoneNumberRecord. As a
     * non-static inner class it needs an enclosing fragment instance.
     */
    public class CallInfo extends PhoneNumberRecord {
        /**
         * Copies the owner's current values and gives the snapshot its own AccountSettings built
         * from the owner's, instead of sharing the same object.
         */
        CallInfo(CallScreenFragment owner) {
            this.identity = new AccountSettings(owner.identity);
            this.phoneNumber = owner.phoneNumber;
            this.contactId = owner.contactId;
            this.contactName = owner.contactName;
            this.photoUri = owner.photoUri;
        }

        CallInfo(ContactsDb contact) {
            super(contact);
        }

        CallInfo(String phoneNumber, String name) {
            super(phoneNumber, name);
        }
    }

    protected void handleSwap(CallControlView control) {
    }

    protected void handleVideo(CallControlView control) {
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Views other than CallControlView are ignored. For a control, its type picks exactly one
        // handler, and types without a case reach the default and do nothing.
        if (view instanceof CallControlView) {
            CallControlView control = (CallControlView) view;
            String str = TAG;
            Logger2.debug(str, "onClick() - " + control.getControlType().name());
            switch (control.getControlType()) {
                case SPEAKER:
                    handleSpeaker(control);
                    return;
                case MIC:
                    handleMic(control);
                    return;
                case DIALPAD:
                    handleDialPad(control);
                    return;
                case HOLD:
                    handleHold(control);
                    return;
                case ADD:
                    handleAddCaller(control);
                    return;
                case TRANSFER_CALL:
                    handleSoftTransfer(control);
                    return;
                case TRANSFER:
                    handleHardTransfer(control);
                    return;
                case PICKUP:
                    handlePickup(control);
                    return;
                case HANGUP:
                    handleHangup(control);
                    return;
                case REMIND:
                    handleRemind(control);
                    return;
                case MESSAGE:
                    handleMessage(control);
                    return;
                case RECEIVED:
                    handleReceived(control);
                    return;
                case VIDEO:
                    handleVideo(control);
                    return;
                case RECORD:
                    handleRecord(control);
                    return;
                case REJECT:
                    handleReject(control);
                    return;
                case MERGE:
                    handleMerge(control);
                    return;
                case SWAP:
                    handleSwap(control);
                    return;
                case ABORT:
                    handleAbort(control);
                    return;
                case CONFIRM:
                    handleConfirm(control);
                    return;
                default:
                    return;
            }
        }
    }

    @Override // android.app.Fragment
    public void onCreate(Bundle savedState) {
        // Declared outside the try so that the finally block can release a lookup result even when
        // loading the contact throws.
        ContactDatabase cdb = null;
        super.onCreate(savedState);
        this.context = getActivity();
        Bundle args = getArguments();
        this.callStateManager = CallStateManager.getInstance(getActivity());
        // Registers before the arguments are read. onDestroy undoes this with unregister.
        this.callStateManager.register(this);
        try {
            // Without arguments the fields keep their defaults: contactId 0, and identity and
            // contact null.
            if (args != null) {
                this.contactName = args.getString("ContactName");
                this.phoneNumber = args.getString("PhoneNumber");
                String str = TAG;
                Logger2.info(str, "Phone Number Set:" + this.phoneNumber);
                // When the key is missing this gives -1, which marks an unknown contact and
                // triggers the number lookup below.
                this.contactId = args.getLong("ContactID", -1L);
                // A missing key gives account id 0. CallWaitingFragment.newInstance stores -1 when
                // it has no identity.
                long accountId = args.getLong("Identity", 0L);
                this.identity = new AccountSettings();
                this.identity.load(accountId);
                this.photoUri = args.getString("PhotoURI");
                // A known contact id is loaded directly. Otherwise a non-empty number is looked up
                // among this account's contacts, and a match supplies both the id and the loaded
                // contact.
                if (this.contactId != -1) {
                    this.contact = new ContactBuilder();
                    this.contact.load(this.contactId);
                } else if (!TextUtils.isEmpty(this.phoneNumber) && (cdb = ContactLookup.findByNumber(this.phoneNumber, this.identity.getId())) != null) {
                    this.contactId = cdb.getContactId();
                    this.contact = new ContactBuilder();
                    this.contact.load(this.contactId);
                }
            }
        } catch (Exception e) {
            // A failure while reading arguments or loading is only logged. The fragment then goes
            // on with whatever fields were set before the exception.
            String str2 = TAG;
            Logger2.error(str2, "oncreate exception : " + e.getMessage());
        } finally {
            if (cdb != null) {
                cdb.release();
            }
        }
    }

    @Override // android.app.Fragment
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The activity must be an AppCompatActivity with a support action bar, because the next
        // statement casts it and uses the bar without checks. The layout is inflated with
        // attachToRoot false because the fragment framework attaches the returned view itself.
        this.rootView = inflater.inflate(this.layoutId, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().C();
        // The app bar and toolbar are looked up by id, and their visibility is changed only if
        // they exist, so activities without them still work.
        AppBarLayout appBar = (AppBarLayout) getActivity().findViewById(R.id.appbar);
        if (appBar != null) {
            appBar.setVisibility(8);
        }
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(8);
        }
        // Passes the same value as both flags and mask, so exactly those window flag bits are
        // turned on and no other bits change.
        getActivity().getWindow().setFlags(6815744, 6815744);
        this.contactNameView = (TextView) this.rootView.findViewById(R.id.ics_contact_name);
        this.contactNumberView = (TextView) this.rootView.findViewById(R.id.ics_contact_number);
        // updateContactViews writes to the number view without a null check, so it runs only when
        // the layout has both text views.
        if (!(this.contactNameView == null || this.contactNumberView == null)) {
            updateContactViews();
        }
        if (TextUtils.isEmpty(this.photoUri)) {
            this.photoUri = "#";
        }
        CircularImageView avatar = (CircularImageView) this.rootView.findViewById(R.id.ics_contact_icon);
        if (avatar != null) {
            ActivityState.loadContactPhoto(this.context, avatar, this.photoUri, 0);
        }
        this.identityIcon = (ImageView) this.rootView.findViewById(R.id.ics_identity_icon);
        // Only a null identity is guarded. identityIcon is used directly, so the layout must
        // include that image view whenever an identity is loaded.
        if (this.identity != null) {
            IdentityType identityType = IdentityType.fromValue(this.identity.getIdentityTypeValue());
            Drawable identityDrawable = IdentityIconHelper.getIdentityIcon(getActivity(), identityType, true);
            if (identityDrawable != null) {
                this.identityIcon.setImageDrawable(identityDrawable);
            }
        }
        this.identityName = (TextView) this.rootView.findViewById(R.id.ics_identity_name);
        if (this.identityName != null) {
            this.identityName.setText(ActivityState.getIdentityName(this.context, this.identity));
        }
        this.controls.clear();
        int i = 0;
        while (true) {
            int[] iArr = CONTROL_BUTTON_IDS;
            // The loop ends only by returning rootView, once every id in CONTROL_BUTTON_IDS has
            // been tried.
            if (i >= iArr.length) {
                return this.rootView;
            }
            CallControlView control = (CallControlView) this.rootView.findViewById(iArr[i]);
            if (control != null) {
                control.setOnClickListener(this);
                this.controls.add(control);
            }
            i++;
        }
    }

    @Override // android.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // contact and identity are closed through their ClosableRecord type. Either may be null if
        // onCreate had no arguments or failed before loading them.
        ClosableRecord closableRecord = this.contact;
        if (closableRecord != null) {
            closableRecord.close();
        }
        ClosableRecord closableRecord2 = this.identity;
        if (closableRecord2 != null) {
            closableRecord2.close();
        }
        this.callStateManager.unregister(this);
    }

    @Override // android.app.Fragment
    public void onPause() {
        super.onPause();
    }

    @Override // android.app.Fragment
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the state manager refreshes each time this
        // screen returns.
        this.callStateManager.refresh();
    }

    /**
     * Precondition: when contactName is empty, the number view must be non-null, because that
     * branch uses it before any null check.
     */
    protected void updateContactViews() {
        // With no name, the formatted number takes the name's place and the separate number view's
        // visibility is changed.
        if (TextUtils.isEmpty(this.contactName)) {
            this.contactName = PhoneUtils.formatNumber(this.phoneNumber);
            this.contactNumberView.setVisibility(8);
        }
        String formattedNumber = PhoneNumberFormatter.normalize(this.phoneNumber);
        String formattedName = this.contactName;
        if (this.contactNameView != null) {
            // A number that AccountSettings.parseNumber marks as private shows the private-number
            // string instead of a name. Otherwise a name of five characters or fewer, such as
            // "Bob", is shown unchanged, and a longer name is passed through
            // PhoneUtils.formatNumber first.
            if (AccountSettings.parseNumber(formattedNumber).isPrivate) {
                this.contactNameView.setText(getResources().getString(R.string.private_number));
            } else if (TextUtils.isEmpty(formattedName) || formattedName.length() <= 5) {
                this.contactNameView.setText(this.contactName);
            } else {
                this.contactNameView.setText(PhoneUtils.formatNumber(formattedName));
            }
        }
        if (this.contactNumberView != null) {
            // The number line is blanked only when the name exactly equals the normalized number.
            // An empty or different name leaves the formatted number showing.
            if (TextUtils.isEmpty(formattedName) || !TextUtils.equals(formattedName, formattedNumber)) {
                this.contactNumberView.setText(PhoneUtils.formatNumber(formattedNumber));
            } else {
                this.contactNumberView.setText("");
            }
        }
        TextView textView = this.contactNameView;
        // Last fallback: if contactName is still empty, the name view shows the unknown string in
        // place of whatever was set above.
        if (textView != null && TextUtils.isEmpty(this.contactName)) {
            this.contactNameView.setText(getResources().getString(R.string.unknown));
        }
    }
}
