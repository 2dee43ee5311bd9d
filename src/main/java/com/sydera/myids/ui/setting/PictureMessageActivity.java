/*
 * Shows three checkboxes that act as one exclusive choice for the picture message mode (never,
 * Wi-Fi only, Wi-Fi plus cellular) and stores that choice in the app preferences.
 * updatePictureSettingSelection copies the stored mode onto the boxes. Each box's listener
 * unchecks the other two, writes its own mode, and re-checks itself if the user tries to leave all
 * three empty. Both Wi-Fi modes are accepted only once storage permission is granted; otherwise a
 * permission request is started and the box is unchecked. onStart shows Never while permission is
 * missing, and a granted permission result reloads the stored mode onto the boxes.
 */
package com.sydera.myids.ui.setting;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.util.AppUtils2;
import com.sydera.myids.util.ThemeUtils;
import com.sprint.multiline.R;

import lib.shared.common.log.Logger2;
import lib.shared.core.permission.PermissionUtils;
import lib.shared.core.permission.request.PermissionRequester2;
import lib.shared.core.prefs.AppPreferences;

public class PictureMessageActivity extends SettingActivity {

    /**
     * The three mode constants are the integers stored through setPictureMessageSetting, so the
     * switch in updatePictureSettingSelection and every listener must use the same values.
     */
    private final int NEVER_MODE = 0;
    private final int WIFI_ONLY_MODE = 1;

    private CheckBox neverCheckBox, wifiOnlyCheckBox, wifiPlusCellularCheckBox;
    /**
     * Assigned in updatePictureSettingSelection, which onCreate calls before any listener or
     * onStart can read it.
     */
    private AppPreferences settings;
    private final int WIFI_PLUS_CELLULAR_MODE = 2;
    private final String TAG = "PictureMessageActivity";

    public PictureMessageActivity() {
        // disable subtitle
        setSubtitleEnabled(false);
        // set content layout
        setContentLayout(R.layout.activity_picture_messaging);
        // To change based on theme configuration
        themeResId = ThemeUtils.getThemeResId();
    }

    /**
     * Reloads preferences and checks only the box for the stored mode; a value outside 0 to 2
     * leaves the boxes as they are. From onCreate the listeners are not attached yet, so nothing
     * is written back. After a permission grant, setChecked fires the attached listeners, and they
     * finish by storing the same mode again.
     */
    private void updatePictureSettingSelection(){
        settings = MyIDsApplication.getConfiguration2().getPreferences();
        int currentSelectedImgSetting =   settings.getPictureMessageSetting();
        switch (currentSelectedImgSetting){
            case NEVER_MODE:
                neverCheckBox.setChecked(true);
                wifiOnlyCheckBox.setChecked(false);
                wifiPlusCellularCheckBox.setChecked(false);
                Logger2.info(TAG, "Current picture message setting : Never");
                break;
            case WIFI_ONLY_MODE:
                neverCheckBox.setChecked(false);
                wifiPlusCellularCheckBox.setChecked(false);
                wifiOnlyCheckBox.setChecked(true);
                Logger2.info(TAG, "Current picture message setting : wifionly");
                break;
            case WIFI_PLUS_CELLULAR_MODE:
                neverCheckBox.setChecked(false);
                wifiOnlyCheckBox.setChecked(false);
                wifiPlusCellularCheckBox.setChecked(true);
                Logger2.info(TAG, "Current picture message setting : wifipluscellular");
                break;
            default:
                break;
        }
    }

    /**
     * Starts a request only when storage permission is still missing; when it is already granted
     * this does nothing.
     */
    public void requestStoragePermissions(Activity activity) {
        if (!PermissionUtils.isStoragePermissionsGranted(activity)) {
            PermissionRequester2.request(activity);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(themeResId);
        Resources res = getResources();
        // Set the title
        final String title = res.getString(R.string.settings_title_picturemessag);
        if (toolbar != null) toolbar.setTitle(title);
        // All three boxes must be found before updatePictureSettingSelection runs, because it sets
        // every one of them.
        neverCheckBox = findViewById(R.id.never);
        wifiOnlyCheckBox = findViewById(R.id.wifionly);
        wifiPlusCellularCheckBox = findViewById(R.id.wifipluscellular);
        updatePictureSettingSelection();
        // Unchecking the other two boxes fires their listeners with false. They see this box
        // already checked and do not re-check themselves, so exactly one box stays checked.
        neverCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Logger2.info(TAG, "OnChecked Event is for ::" + neverCheckBox.getText() +
                            "Checked Status is:" + isChecked);
                    wifiOnlyCheckBox.setChecked(false);
                    wifiPlusCellularCheckBox.setChecked(false);
                    settings.setPictureMessageSetting(NEVER_MODE);
                }else {
                    // Unchecking the only checked box, for example tapping Never while it is the
                    // current mode, checks it straight back, so the choice never becomes empty.
                    if(!wifiOnlyCheckBox.isChecked() && !wifiPlusCellularCheckBox.isChecked())
                        neverCheckBox.setChecked(true);
                }

            }
        });
        wifiOnlyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Logger2.info(TAG, "isStoragePermissionsGranted " +
                            PermissionUtils.isStoragePermissionsGranted(MyIDsApplication.getCurrentActivity()));
                    // Wi-Fi only is accepted only with storage permission: the other boxes are
                    // cleared and mode 1 is stored.
                    if(PermissionUtils.isStoragePermissionsGranted(PictureMessageActivity.this)){
                        Logger2.info(TAG, "OnChecked Event is for ::" + wifiOnlyCheckBox.getText() +
                                "Checked Status is:" + isChecked);
                        neverCheckBox.setChecked(false);
                        wifiPlusCellularCheckBox.setChecked(false);
                        settings.setPictureMessageSetting(WIFI_ONLY_MODE);
                    }else {
                        // While a request is already running, the box stays checked and nothing is
                        // stored. Otherwise a request starts and the box is unchecked. In the
                        // usual case another box was checked before the tap, so this box's own
                        // listener sees that and leaves it off.
                        if(!AppUtils2.isPermissionRequestInProgress()) {
                            requestStoragePermissions(PictureMessageActivity.this);
                            Logger2.info(TAG, "OnChecked Event is for ::" + wifiOnlyCheckBox.getText() +
                                "Checked Status is:false");
                            wifiOnlyCheckBox.setChecked(false);
                        }
                    }
                }else {
                    // Keeps at least one box checked, as the Never listener does.
                    if(!neverCheckBox.isChecked() && !wifiPlusCellularCheckBox.isChecked())
                        wifiOnlyCheckBox.setChecked(true);
                }
            }
        });

        wifiPlusCellularCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    Logger2.info(TAG, "isStoragePermissionsGranted " +
                            PermissionUtils.isStoragePermissionsGranted(MyIDsApplication.getCurrentActivity()));
                    if(PermissionUtils.isStoragePermissionsGranted(PictureMessageActivity.this)){
                        Logger2.info(TAG, "OnChecked Event is for ::" + wifiPlusCellularCheckBox.getText() +
                                "Checked Status is:" + isChecked);
                        neverCheckBox.setChecked(false);
                        wifiOnlyCheckBox.setChecked(false);
                        // This box is already checked here, so setChecked(true) fires no listener;
                        // storing mode 2 mirrors the Wi-Fi only branch.
                        wifiPlusCellularCheckBox.setChecked(true);
                        settings.setPictureMessageSetting(WIFI_PLUS_CELLULAR_MODE);
                    }else {
                        // Same permission handling as the Wi-Fi only box: request, then uncheck,
                        // unless a request is already in progress.
                        if(!AppUtils2.isPermissionRequestInProgress()) {
                            requestStoragePermissions(PictureMessageActivity.this);
                            Logger2.info(TAG, "OnChecked Event is for ::" + wifiPlusCellularCheckBox.getText() +
                                "Checked Status is:false");
                            wifiPlusCellularCheckBox.setChecked(false);
                        }
                    }
                }else {
                    if(!neverCheckBox.isChecked() && !wifiOnlyCheckBox.isChecked())
                        wifiPlusCellularCheckBox.setChecked(true);
                    }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without permission, the screen falls back to showing Never. The stored mode is kept,
        // so it can be shown again after a grant.
        if(!PermissionUtils.isStoragePermissionsGranted(PictureMessageActivity.this) &&
                !AppUtils2.isPermissionRequestInProgress()) {
            requestStoragePermissions(PictureMessageActivity.this);
            // Checking Never fires its listener, which stores NEVER_MODE. Reading the mode first
            // and writing it back afterwards undoes that write. Example: stored mode 2 and
            // permission missing, so the boxes show Never while preferences still hold 2.
            int storedMode = settings.getPictureMessageSetting();
            neverCheckBox.setChecked(true);
            wifiOnlyCheckBox.setChecked(false);
            wifiPlusCellularCheckBox.setChecked(false);
            settings.setPictureMessageSetting(storedMode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The result goes to PermissionUtils before the permission state is checked below.
        PermissionUtils.handlePermissionsResult(this,
                requestCode, permissions, grantResults);
        // The boxes are reloaded only after a grant; on denial they stay as they are and the
        // stored mode is untouched.
        if(PermissionUtils.isStoragePermissionsGranted(PictureMessageActivity.this)){
            updatePictureSettingSelection();
        }

    }
}
