/*
 * Handles back navigation and the title for a ringtone settings screen chosen by its ringtone key.
 * On back, unless ActivityState reports busy, each of the three identity keys stops RingtoneAudio
 * and maps to a RingtoneChannel. The URI that RingtoneResolver returns for that channel and
 * getIdentity2() is then saved in RingtoneStore before the normal back handling runs. onCreate
 * picks a title string for the same three keys.
 */
package com.sydera.myids.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.ringtone.RingtoneStore;
import com.sydera.myids.ui.util.ActivityState;
import com.sydera.myids.ui.util.RingtoneAudio;
import com.sprint.multiline.R;

/**
 * Settings screen where the user can customize a ringtone.
 */
public class RingtoneSettingActivity extends SettingActivity {

    @Override
    public void onBackPressed() {
        RingtoneKey ringtoneKey = getRingtoneKey();
        boolean saveSetting = false;
        // While busy, back is swallowed: the method returns before super.onBackPressed is called.
        if (ActivityState.isBusy()) {
            return;
        } else if (ringtoneKey == RingtoneKey.IdentityCallRingtone) {
            saveSetting = true;
            RingtoneAudio.stop();
        } else if (ringtoneKey == RingtoneKey.IdentityTextRingtone) {
            saveSetting = true;
            RingtoneAudio.stop();
        } else if (ringtoneKey == RingtoneKey.IdentityVMRingtone) {
            saveSetting = true;
            RingtoneAudio.stop();
        }
        // Any other key skips saving and does not stop RingtoneAudio; it goes straight to
        // super.onBackPressed.
        if (saveSetting) {
            RingtoneChannel voipRingtoneChannel;
            String ringtoneUri;
            
            // The text key maps to the Sms channel and the VM key to the Vm channel, so key and
            // channel names differ.
            if (ringtoneKey == RingtoneKey.IdentityCallRingtone) {
                voipRingtoneChannel = RingtoneChannel.IdentityCallRingtone;
            } else if (ringtoneKey == RingtoneKey.IdentityTextRingtone) {
                voipRingtoneChannel = RingtoneChannel.IdentitySmsRingtone;
            } else if (ringtoneKey == RingtoneKey.IdentityVMRingtone) {
                voipRingtoneChannel= RingtoneChannel.IdentityVmRingtone;
            } else {
                // cannot handle ringtoneKey out of scope.
                return;
            }
            ringtoneUri = RingtoneResolver.getRingtoneUri(voipRingtoneChannel, getIdentity2());
            // A null or empty URI is not saved, so the stored ringtone for that channel stays as
            // it was.
            if (!TextUtils.isEmpty(ringtoneUri)) {
                RingtoneStore.saveRingtone(MyIDsApplication.getAppContext(),
                        voipRingtoneChannel, ringtoneUri);
            }
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int titleId = 0;
        // Any other key returns before setTitle, so the title is left unchanged.
        switch (getRingtoneKey()) {
            case IdentityVMRingtone:
                titleId = R.string.settings_voicemail_notification;
                break;

            case IdentityCallRingtone:
                titleId = R.string.setting_voip_ringtone;
                break;

            case IdentityTextRingtone:
                titleId = R.string.settings_message_notification;
                break;

            default:
                return;
        }
        setTitle(titleId);
    }
}
