/*
 * Configures a contacts tab for the Norrizo source on top of the shared contacts base class.
 * onCreate sets the source and layout that the base class works with. getTabButtons caches the
 * child tab-button fragment, and onResume hands it this fragment as host. onPrepareOptionsMenu
 * runs after the base menu setup and shows or hides add, favorites and delete items from the
 * visible contact count, while hiding all sync items.
 */
package com.sydera.myids.ui.main.fragments;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.util.ClosableRecord;
import com.sprint.multiline.R;

import lib.common.core.model.ContactSource;

/**
 * Contacts tab for identities whose contact source is Norrizo. onCreate tells the base class which
 * source and layout to use, and onPrepareOptionsMenu adjusts the shared menu.
 */
public class ContactsNorrizoFragment extends ContactsBaseFragment {
    private static final String TAG5 = ContactsNorrizoFragment.class
            .getSimpleName();


    /**
     * Only delegates, so state updates behave exactly as in the base class.
     */
    @Override
    protected void onStateUpdated(ClosableRecord state) {

        super.onStateUpdated(state);


    }

    @Override
    public TabButtonsFragment getTabButtons() {
        // The child fragment is looked up once and cached; a null result is retried on the next
        // call.
        if (tabButtonsFragment == null) {
            tabButtonsFragment = (TabButtonsFragment) getChildFragmentManager().findFragmentById(R.id.tab_button_layout);
        }
        return tabButtonsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Set after super.onCreate, so the base onCreate itself does not see these values.
        contactSource = ContactSource.Norrizo;
        layoutResId = R.layout.fragment_norrizo_contacts;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);


        // Menu changes apply only while the identity's contacts source is Norrizo. Otherwise the
        // base class menu is left unchanged.
        if (identity.getContactsSource() == ContactSource.Norrizo.getValue()) {

            MenuItem deleteItem = menu.findItem(R.id.menu_delete_contacts);
            MenuItem importItem = menu.findItem(R.id.menu_add_contacts);
            MenuItem syncItem = menu.findItem(R.id.menu_use_native);
            MenuItem syncExchangeItem = menu.findItem(R.id.menu_use_exchange);
            MenuItem favItem = menu.findItem(R.id.menu_fav_contacts);
            MenuItem syncAllMenuItem = menu.findItem(R.id.menu_sync_contacts);

            // show is true only when both the visible count and ContactLookup's count are
            // non-zero; for example 5 visible with a lookup count of 0 gives false, and the add
            // item (held in importItem) is made visible. When show is true the item is not hidden
            // here, only left as the base class set it.
            boolean show = (getVisibleContactCount() != 0 && ContactLookup.getCount() != 0);
            if (!show && importItem != null) {
                importItem.setVisible(true);
            }

            // The favorites item is touched only when favorites are enabled in preferences; it is
            // then visible exactly when at least one contact is visible.
            if (!MyIDsApplication.getConfiguration2().getPreferences().isFavoritesDisabled() && favItem != null) {
                show = (getVisibleContactCount() != 0) ? true : false;
                favItem.setVisible(show);
            }

            // Delete is offered only when at least one contact is visible, for example hidden at a
            // count of 0.
            if (deleteItem != null) {
                show = (getVisibleContactCount() != 0)
                        ? true
                        : false;

                deleteItem.setVisible(show);
            }

            // The three sync and source-switch items are hidden in every case for a Norrizo
            // identity.
            if (syncExchangeItem != null) {
                syncExchangeItem.setVisible(false);
            }

            if (syncAllMenuItem != null) {
                syncAllMenuItem.setVisible(false);
            }

            if (syncItem != null) {
                syncItem.setVisible(false);
            }
        }

        return;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No host is set while getTabButtons has not yet cached the child fragment.
        if (tabButtonsFragment != null) {
            tabButtonsFragment.setHostFragment(this);
        }

        return;
    }

    /**
     * Shared with the Native tab, which relies on the same item ids in its own
     * onPrepareOptionsMenu.
     */
    @Override
    public int getOptionsMenuRes() {
        return R.menu.contacts_norrizo_menu;
    }
}
