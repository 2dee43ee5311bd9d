/*
 * Configures the contacts tab shown when the identity has no contacts source chosen (Unknown). It
 * uses its own layout and replaces several base-class hooks with empty bodies. Its menu offers
 * import and, depending on the identity's flags, switching to native or Exchange contacts, while
 * delete, favorites and sync-all are hidden.
 */
package com.sydera.myids.ui.main.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sydera.myids.util.AppUtils2;
import com.sprint.multiline.R;

import lib.common.core.model.ContactSource;

public class ContactsUnselectedFragment extends ContactsBaseFragment {

    /**
     * Empty overrides of these three hooks mean none of the base class's handling runs for no
     * contacts, hidden content or a cleared selection on this tab.
     */
    @Override
    protected void onNoContacts() {
    }

    @Override
    public void onContentHidden() {
    }

    @Override
    public void onCreate(Bundle si) {
        super.onCreate(si);
        layoutResId = R.layout.fragment_unselected_contacts;
        // Assigned after super.onCreate, so the base onCreate does not see them.
        contactSource = ContactSource.Unknown;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // Menu changes apply only while the identity's stored source is Unknown.
        if (identity.getContactsSource() == ContactSource.Unknown.getValue()) {
            MenuItem deleteItem = menu.findItem(R.id.menu_delete_contacts);
            MenuItem importItem = menu.findItem(R.id.menu_add_contacts);
            MenuItem syncItem = menu.findItem(R.id.menu_use_native);
            MenuItem syncExchangeItem = menu.findItem(R.id.menu_use_exchange);
            MenuItem favItem = menu.findItem(R.id.menu_fav_contacts);
            MenuItem syncAllMenuItem = menu.findItem(R.id.menu_sync_contacts);

            if (deleteItem != null) {
                deleteItem.setVisible(false);
            }

            if (favItem != null) {
                favItem.setVisible(false);
            }

            if (importItem != null) {

                // Unlike the Native tab, the item stays visible when contact access is denied and
                // is only disabled.
                importItem.setVisible(true);
                if (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue() &&
                        !IntuneHelper.isContactsAccessAllowed(MyIDsApplication.getAppContext()))
                    importItem.setEnabled(false);
            }

            if (syncItem != null) {
                // The native-contacts switch is shown exactly when the identity has native
                // contacts enabled.
                if (identity.isNativeContactsEnabled()) {
                    syncItem.setVisible(true);
                } else {
                    syncItem.setVisible(false);
                }
            }

            if (syncExchangeItem != null) {
                // On BlackBerry devices the title is replaced before visibility is decided;
                // visibility itself depends only on the identity's Exchange flag.
                if (AppUtils2.isBlackberryDevice()) {
                    syncExchangeItem.setTitle(R.string.use_blackberry_exchange_contact);
                }
                if (identity.isExchangeContactsEnabled()) {
                    syncExchangeItem.setVisible(true);
                } else {
                    syncExchangeItem.setVisible(false);
                }
            }

            if (syncAllMenuItem != null) {
                syncAllMenuItem.setVisible(false);
            }
        }
    }

    @Override
    public void onSelectionCleared() {
    }
}
