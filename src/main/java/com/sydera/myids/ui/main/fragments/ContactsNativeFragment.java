/*
 * Configures a contacts tab for the Native source and trims the shared contacts menu. onCreate
 * tells the base class which source and layout to use. getTabButtons finds the child tab-button
 * fragment once and caches it, and onResume passes this fragment to it as host.
 * onPrepareOptionsMenu runs after the base class has built the menu and hides everything except a
 * conditionally shown add item.
 */
package com.sydera.myids.ui.main.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.IntuneHelper;
import com.sprint.multiline.R;

import lib.common.core.model.ContactSource;

/**
 * Contacts tab for identities whose contact source is Native. It uses the same layout and menu
 * resource as the Norrizo tab and differs only in which items it shows.
 */
public class ContactsNativeFragment extends ContactsBaseFragment {
    private static final String TAG6 = ContactsNativeFragment.class.getSimpleName();


    @Override
    public TabButtonsFragment getTabButtons() {
        // The lookup is cached only once it succeeds; if the child fragment is not attached yet
        // the field stays null and the lookup is retried on the next call.
        if (tabButtonsFragment == null) {
            tabButtonsFragment = (TabButtonsFragment) getChildFragmentManager().findFragmentById(R.id.tab_button_layout);
        }
        return tabButtonsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // These are assigned after super.onCreate returns, so code inside the base onCreate still
        // sees the previous values.
        contactSource = ContactSource.Native;
        layoutResId = R.layout.fragment_norrizo_contacts;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.app.Fragment#onPrepareOptionsMenu(android.view.Menu)
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The test uses the identity's stored contacts source, not this fragment's contactSource;
        // when they differ the menu is left exactly as the base class prepared it.
        if (identity.getContactsSource() == ContactSource.Native.getValue()) {
            MenuItem importItem = menu.findItem(R.id.menu_import_contacts);
            MenuItem deleteItem = menu.findItem(R.id.menu_delete_contacts);
            MenuItem addItem = menu.findItem(R.id.menu_add_contacts);
            MenuItem syncExchangeItem = menu.findItem(R.id.menu_use_native);
            MenuItem syncAllContacts = menu.findItem(R.id.menu_sync_contacts);
            MenuItem exchangeBlackberry = menu.findItem(R.id.menu_use_exchange);

            // findItem returns null for ids that are not in the inflated menu, so every item is
            // checked before use.
            if (importItem != null) {
                importItem.setVisible(false);
            }

            if (deleteItem != null) {
                deleteItem.setVisible(false);
            }

            if (addItem != null) {
                // The add item shows only when both this fragment's contactCount and
                // ContactLookup's count are zero; for example contactCount 0 with a lookup count
                // of 3 hides it.
                boolean show = (contactCount == 0 && ContactLookup.getCount() == 0) ? true : false;
                addItem.setVisible(show);
                // This overrides the line above: with Native as the current contacts use and
                // contact access denied by IntuneHelper, the item is hidden and disabled even when
                // both counts are zero.
                if (MyIDsApplication.getCurrentContactsUse() == ContactSource.Native.getValue() &&
                        !IntuneHelper.isContactsAccessAllowed(MyIDsApplication.getAppContext()))
                    addItem.setVisible(false).setEnabled(false);
            }

            if (syncExchangeItem != null) {
                syncExchangeItem.setVisible(false);
            }

            if (exchangeBlackberry != null) {
                exchangeBlackberry.setVisible(false);
            }

            if (syncAllContacts != null) {
                syncAllContacts.setVisible(false);
            }
        }

        return;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The field is null until getTabButtons has found the child fragment, in which case no
        // host is set here.
        if (tabButtonsFragment != null) {
            tabButtonsFragment.setHostFragment(this);
        }

        return;
    }

    @Override
    public int getOptionsMenuRes() {
        // The menu resource is shared with the Norrizo tab. Only onPrepareOptionsMenu decides which
        // items appear.
        return R.menu.contacts_norrizo_menu;
    }

}
