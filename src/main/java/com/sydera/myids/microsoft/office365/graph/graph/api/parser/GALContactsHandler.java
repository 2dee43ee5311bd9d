/*
 * Turns a JSON people-search response into local Exchange contacts on a background AsyncTask.
 * parseGALJSONResponse deserializes the text with Gson and skips entries whose person subclass is
 * set to anything but OrganizationUser. For each remaining entry it builds a name map, passes it
 * to addContact, and stores phone numbers and the first email address against the returned id.
 * addContact runs two display-name lookups to skip contacts that already exist or to reveal a
 * hidden match, and inserts only when neither stops it. On the main thread, the count of processed
 * entries then decides whether a sync-complete or sync-failed event is posted.
 */
package com.sydera.myids.microsoft.office365.graph.graph.api.parser;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.GALContactList;
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.PersonType;
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Phone;
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.ScoredEmailAddress;
import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Value;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.exchange.ExchangeSyncConstants;
import com.sydera.myids.ui.util.ColorGenerator;
import com.sydera.myids.ui.util.ContactUtils;
import com.sydera.myids.util.PhoneUtils;

import lib.core.base.logging.Logger2;
import lib.core.data.events.ContactsEvents;
import lib.core.data.model.AccountSettings;
import lib.core.data.model.ContactBuilder;
import lib.core.data.model.ContactDataRecord;
import lib.core.data.model.ExchangeContact;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * contactsAdded, email and number live on the instance and are changed by the background task, so
 * reusing one handler keeps adding to the same counter; contactList is static and shared by all
 * instances.
 */
public class GALContactsHandler {

    /**
     * Keys for the per-contact map built in parseGALJSONResponse and read back in addContact.
     */
    private final static String TAG_ID = "id";
    private final static String TAG_FULL_NAME = "FullName";
    private final static String TAG_DISPLAY_NAME = "displayName";
    private final static String TAG_SUR_NAME = "surname";
    private final static String TAG_GIVEN_NAME = "givenName";
    private final static String TAG_COMPANY_NAME = "companyName";
    private final static String TAG_HOME_PHONE = "HomePhone";
    private final static String TAG_EMAIL_ADDRESS3 = "EmailAddress3";
    private final static String TAG_VALUE = "value";

    private final static String TAG_PHONE_NUMBERS = "phones";

    private final static String TAG_PHONE_TYPE = "type";
    private final static String TAG_PHONE_NUMBER = "number";
    private final static String TAG_EMAIL_ADDRESSES = "scoredEmailAddresses";
    private final static String TAG_EMAIL_ADDRESS = "address";

    private final static String TAG_ADDRESSES_STREET = "street";
    private final static String TAG_ADDRESSES_CITY = "city";
    private final static String TAG_ADDRESSES_STATE = "state";
    private final static String TAG_ADDRESSES_COUNTRY = "countryOrRegion";
    private final static String TAG_ADDRESSES_POSTALCODE = "postalCode";

    /**
     * One shared generator supplies the color for every new contact.
     */
    private static ColorGenerator mColorGenerator = ColorGenerator.DEFAULT;

    /**
     * Rebuilt on each non-empty parse with one map per accepted entry; because it is static, a
     * later parse replaces it for every handler.
     */
    private static ArrayList<HashMap<String, String>> contactList;
    public static final String TAG = "GALContactsHandler";
    /**
     * Read in onPostExecute to choose between the sync-complete and sync-failed events.
     */
    int contactsAdded = 0;
    String email;
    String number;

    /**
     * The anonymous AsyncTask holds a reference to this handler, which is what the lint
     * suppression covers.
     */
    @SuppressLint("StaticFieldLeak")
    public void parseGALJSONResponse(final String jsonString) {
        AsyncTask<Void, Void, Void> parseJsonResponseTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {

                try {

                    // A null or empty string skips all work, so contactsAdded stays 0 and
                    // onPostExecute posts the failure event.
                    if (!TextUtils.isEmpty(jsonString)) {
                        contactList = new ArrayList<HashMap<String, String>>();
                        AccountSettings settings = MyIDsApplication.loadCurrentIdentity();
                        // The device key is normalized once per parse and passed to addPhone as
                        // the country id used to format numbers.
                        String normalized = PhoneUtils.normalizeKey(settings.getDeviceKey());
                        settings.close();
                        HashMap<String, String> contact = new HashMap<String, String>();
                        GALContactList galContactList = new Gson().fromJson(jsonString, GALContactList.class);

                        if (galContactList != null) {
                            for (Value value : galContactList.getValue()) {
                                Logger2.info("New contacts id = ", value.getId());
                                // Entries with no person type or an empty subclass are kept; only
                                // a non-empty subclass other than OrganizationUser, compared
                                // ignoring case, is skipped. Example: "Guest" is skipped,
                                // "organizationuser" is kept.
                                if (value.getPersonType() != null) {
                                    PersonType personType = value.getPersonType();
                                    Logger2.info(TAG, "Get Subclass= " + personType.getSubclass());
                                    if (personType != null && !TextUtils.isEmpty(personType.getSubclass()) &&
                                            !personType.getSubclass().equalsIgnoreCase("OrganizationUser")) {
                                        Logger2.info("Not org user ", personType.getSubclass());
                                        continue;
                                    }
                                }

                                // A fresh map per entry, so fields from one person never carry
                                // into the next.
                                contact = new HashMap<String, String>();
                                // Empty or missing fields are left out of the map, so addContact
                                // reads null for them.
                                if (!TextUtils.isEmpty(value.getDisplayName())) {
                                    contact.put(TAG_DISPLAY_NAME, value.getDisplayName());
                                    Logger2.info("displayName = ", value.getDisplayName());
                                }
                                if (!TextUtils.isEmpty((String) value.getCompanyName())) {
                                    contact.put(TAG_COMPANY_NAME, (String) value.getCompanyName());
                                    Logger2.info("companyname = ", (String) value.getCompanyName());
                                }
                                if (!TextUtils.isEmpty((CharSequence) value.getSurname())) {
                                    contact.put(TAG_SUR_NAME, (String) value.getSurname());
                                    Logger2.info("getSurname = ", (String) value.getSurname());
                                }
                                if (!TextUtils.isEmpty((CharSequence) value.getGivenName())) {
                                    contact.put(TAG_GIVEN_NAME, (String) value.getGivenName());
                                    Logger2.info("getGivenName = ", (String) value.getGivenName());
                                }

                                contactList.add(contact);
                                // An id of zero or less means nothing was inserted, and the phone
                                // and email rows below are then skipped.
                                long addedContact = addContact(contact, MyIDsApplication.getCurrentIdentityId(), true);
                                if (value.getPhones() != null) {
                                    List<Phone> phoneList = value.getPhones();
                                    // Every non-null phone is written as its own data row, while
                                    // the map keeps only the last type and number seen.
                                    for (Phone phone : phoneList) {
                                        if (phone != null) {
                                            if (!TextUtils.isEmpty(phone.getType())) {
                                                contact.put(TAG_PHONE_TYPE, phone.getType());
                                                Logger2.info("getType = ", phone.getType());
                                            }
                                            if (!TextUtils.isEmpty(phone.getNumber())) {
                                                contact.put(TAG_PHONE_NUMBER, phone.getNumber());
                                                number = phone.getNumber();
                                                Logger2.info("getNumber = ", phone.getNumber());
                                            }
                                        }

                                        if (phone != null && addedContact > 0) {
                                            addPhone(addedContact, phone.getType(), phone.getNumber(), normalized);
                                        }

                                    }


                                }
                                if (value.getScoredEmailAddresses() != null) {
                                    List<ScoredEmailAddress> scoredEmailAddresses = value.getScoredEmailAddresses();
                                    Iterator<ScoredEmailAddress> emailIterator = scoredEmailAddresses.iterator();
                                    // Only the first scored address is used; any later ones are
                                    // ignored.
                                    if (emailIterator.hasNext()) {
                                        ScoredEmailAddress scoredEmailAddress = emailIterator.next();
                                        if (scoredEmailAddress != null && !TextUtils.isEmpty(scoredEmailAddress.getAddress())) {
                                                contact.put(TAG_EMAIL_ADDRESS, scoredEmailAddress.getAddress());
                                                email = scoredEmailAddress.getAddress();
                                                Logger2.info("getAddress = ", scoredEmailAddress.getAddress());
                                                if (addedContact > 0) {
                                                    // Passes an empty label; addEmail strips a prefix
                                                    // before a single colon and validates the address
                                                    // before saving.
                                                    addEmail(addedContact, "", email);
                                                }
                                        }
                                    }
                                }

                                // Counted even when addContact returned -1 for a duplicate, so a
                                // response made only of existing contacts still reports sync
                                // complete.
                                contactsAdded++;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception ends the loop; entries already processed stay saved and
                    // counted.
                    Logger2.error(TAG, "Exception in parsing GAL contacts :" + e.getMessage());
                }


                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

                Logger2.debug(TAG, "modern auth Lookup contactList parsing done");
                // Runs on the main thread after doInBackground returns, and posts exactly one of
                // the two events.
                if (contactsAdded > 0) {
                    ContactsEvents.onSyncComplete();
                } else {
                    ContactsEvents.onSyncFailed();
                }

            }
        };

        // Starts the background parse and returns at once, so callers learn the outcome only
        // through the contacts events.
        parseJsonResponseTask.execute();
    }

    /**
     * Returns the new contact id, or -1 when the built name is empty, a matching Exchange contact
     * already exists, or the builder is not valid.
     */
    private long addContact(HashMap<String, String> contact, long deviceAccountId, boolean checkExisting) {
        String aliasName = contact.get(TAG_DISPLAY_NAME);
        String displayName1 = contact.get(TAG_EMAIL_ADDRESS);
        String organisation1 = contact.get(TAG_COMPANY_NAME);
        ContactBuilder cc = new ContactBuilder();
        // The device account id becomes the builder's raw id.
        cc.setRawId(deviceAccountId);
        AccountSettings as = MyIDsApplication.loadCurrentIdentity();
        int adaptationId = as.getAccountNumber();
        as.close();
        // The email entry is added as a name first and then the display name; the builder's
        // resulting display name decides whether to continue.
        if (displayName1 != null) {
            cc.addName(displayName1);
        }

        if (aliasName != null) {
            try {
                cc.addName(aliasName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (TextUtils.isEmpty(cc.getDisplayName())) {
            return -1L;
        }

        // The built display name doubles as the sync key for this Exchange contact.
        String contactLookupKey = "" + cc.getDisplayName();
        cc.setSyncKey(contactLookupKey);
        String source = ExchangeSyncConstants.EXCHANGE_SOURCE;
        cc.setSource(source);
        // New contacts start hidden.
        cc.setVisible(false);
        if (organisation1 != null) {
            cc.setCompany(organisation1);
        }

        cc.setColor(mColorGenerator.getColor());

        boolean exists = false;

        // Duplicates are matched by source and the alias name taken from displayName, not by the
        // built display name.
        ExchangeContact existingNonVisibleContact = getExistingNonVisibleExchangeContact(aliasName, adaptationId);
        if (existingNonVisibleContact != null) {
            exists = true;
        }
        // A hidden match is marked visible. If a visible match then exists the method returns -1;
        // otherwise exists is reset and a new contact is inserted. Example: one hidden match and
        // no visible one give markVisible plus an insert. With checkExisting false, any match
        // returns -1 at the duplicate branch.
        if ((exists && checkExisting) && !(existingNonVisibleContact.isVisible())) {

            existingNonVisibleContact.markVisible(existingNonVisibleContact.getId());
            ExchangeContact existingContact = getExistingVisibleExchangeContact(aliasName, adaptationId);

            if (existingContact != null) {// we already have two contacts
                return -1;
            }
            exists = false;
        }

        if (!exists) {
            Logger2.trace(TAG, "EXCHANGE_INSERT! Couldn't find exchange contact ");
            Logger2.info(TAG, "EXCHANGE_INSERT! Couldn't find exchange contact " + cc.getDisplayName() + " so adding: " + source + " syncKey: " + contactLookupKey);
        } else {
            Logger2.trace(TAG, "EXCHANGE_DUP! Found exchange contact ");
            Logger2.info(TAG, "EXCHANGE_DUP! Found exchange contact " + cc.getDisplayName() + ": " + source + " syncKey: " + contactLookupKey);
            return -1;
        }



        long contactId = -1L;

        // Name details are written only when the builder is valid and buildId has produced an id.
        if (cc.isValid()) {
            contactId = cc.buildId();
            ContactUtils.addNameDetails(contactId, cc.getDisplayName(),
                    String.valueOf(contact.get(TAG_GIVEN_NAME)),
                    " ",
                    String.valueOf(contact.get(TAG_SUR_NAME)));
        }

        return contactId;
    }

    /**
     * Strips separators, formats the number for the given country id and also stores a normalized
     * form of the stripped result; an empty number writes nothing.
     */
    private void addPhone(long contactId, String label, String number, String countryId) {
        if (!TextUtils.isEmpty(number)) {
            String value1 = PhoneNumberUtils.stripSeparators(number);
            value1 = PhoneUtils.formatNumber(value1, countryId);

            ContactDataRecord ce = new ContactDataRecord();
            ce.setContactId(contactId);
            ce.setLabel(label);
            ce.setNumber(value1);
            ce.setNormalizedNumber(PhoneUtils.getNormalized(PhoneUtils.stripped(value1)));
            // Standard ContactsContract MIME type for phone data rows.
            ce.setMimeType("vnd.android.cursor.item/phone_v2");
            ce.save();
        }
    }

    private void addEmail(long contactId, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            if (value.contains(":")) {
                String[] tokens = value.split(":");
                if (tokens.length == 2) {
                    value = tokens[1];
                }
            }
            // Addresses that fail validation are dropped without logging.
            if (ContactUtils.isValidEmail(value)) {
                ContactDataRecord ce = new ContactDataRecord();
                ce.setContactId(contactId);
                ce.setAddress(value);
                ce.setType("2");
                ce.setMimeType("vnd.android.cursor.item/email_v2");
                ce.save();
            }
        }
    }

    /**
     * Looks up an Exchange contact by source and display name in the given account and returns
     * null for an empty key, no match, or an exception.
     */
    private ExchangeContact getExistingNonVisibleExchangeContact(String lookupKey, int adaptationId) {

        ExchangeContact existingContact = new ExchangeContact();
        new ArrayList<>();

        try {
            if (TextUtils.isEmpty(lookupKey)) {
                return null;
            } else {

                final String selection = "source=? and display_name=?";
                // The fifth query argument is false here and true in
                // getExistingVisibleExchangeContact; that is the only difference between the two
                // lookups.
                final boolean found = existingContact.query(selection, new String[]{ExchangeSyncConstants.EXCHANGE_SOURCE, lookupKey}, null, adaptationId, false, false);
                if (!found) {
                    return null;
                }
            }
        } catch (Exception e) {

            Logger2.error(TAG, TAG + "exception : " + e.getMessage());


            return null;
        } finally {
            existingContact.close();
        }
        return existingContact;
    }

    /**
     * addContact uses a non-null result from this lookup to return -1 before inserting, after it
     * has revealed a hidden match.
     */
    private ExchangeContact getExistingVisibleExchangeContact(String lookupKey, int adaptationId) {

        ExchangeContact existingContact = new ExchangeContact();
        new ArrayList<>();

        try {
            if (TextUtils.isEmpty(lookupKey)) {
                return null;
            } else {

                final String selection = "source=? and display_name=?";
                final boolean found = existingContact.query(selection, new String[]{ExchangeSyncConstants.EXCHANGE_SOURCE, lookupKey}, null, adaptationId, true, false);
                if (!found) {
                    return null;
                }
            }
        } catch (Exception e) {

            Logger2.error(TAG, TAG + "exception : " + e.getMessage());


            return null;
        } finally {
            existingContact.close();
        }
        return existingContact;
    }
}
