package app.contacts.footer;

import org.jetbrains.annotations.NotNull;

import com.sydera.myids.settings.settingstab.callsettings.domainlayer.data.ContactListModel;

/**
 * Contact-list callbacks.
 */
public interface ContactListListener extends ContactListenerBase {

    /**
     * Called when the contact list model is updated.
     */
    void onContactListUpdated(@NotNull ContactListModel contactListInfo);

    /**
     * Called when a contact list is selected.
     */
    void onContactSelected(@NotNull ContactListModel contactListModel);
}
