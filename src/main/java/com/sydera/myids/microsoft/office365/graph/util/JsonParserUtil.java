/*
 * Turns Microsoft Graph JSON responses into rows in the app's contact store. parseJSONResponse
 * handles lookup results. It reduces each entry to a map of name, email and phone values, inserts
 * a hidden contact through addContact, and then adds one phone row and one email row from the last
 * number and address read for that entry. parseContactsJSONResponse handles full contact listings.
 * It finds each stored contact by its Graph id through getExistingContact. A stored contact is
 * rebuilt in memory by createContactBase and then rewritten through mergeContact when
 * didRemoteContactChange finds a difference; an unknown id is written from scratch by
 * createContact. Both entry points end by firing a ContactsEvents notification, and they share the
 * static color generator, the static contactList and the instance fields email and number.
 */
package com.sydera.myids.microsoft.office365.graph.util;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.microsoft.office365.microsoftgraphvos.galcontacts.model.model.Address;
import com.microsoft.office365.microsoftgraphvos.model.AddressType;
import com.microsoft.office365.microsoftgraphvos.model.BusinessAddress;
import com.microsoft.office365.microsoftgraphvos.model.CreateContactBase;
import com.microsoft.office365.microsoftgraphvos.model.EmailAddress;
import com.sydera.myids.app.MyIDsApplication;
import com.sydera.myids.service.exchange.ExchangeSyncConstants;
import com.sydera.myids.ui.util.ColorGenerator;
import com.sydera.myids.ui.util.ContactLookup;
import com.sydera.myids.ui.util.ContactUtils;
import com.sydera.myids.util.PhoneUtils;

import lib.core.common.log.Logger2;
import lib.core.contacts.model.ContactSource;
import lib.core.contacts.model.PostalAddressType;
import lib.core.contacts.model.PhoneType;
import lib.core.contacts.events.ContactsEvents;
import lib.core.contacts.data.PersonalContactsFetcher;
import lib.core.contacts.data.AccountSettings;
import lib.core.contacts.data.ContactBuilder;
import lib.core.contacts.data.ContactDataRecord;
import lib.core.contacts.data.ExchangeContact;
import lib.core.contacts.data.ContactDatabase;
import lib.core.contacts.data.ContactDataEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//Class to parse GraphJson response

public class JsonParserUtil {

    /**
     * Log tag passed to Logger2 in addContact and at the end of parseJSONResponse.
     */
    private static final String TAG = "JsonParserUtil";
    //These are the  possible tags to be parsed from the graph query response.
    private static final String TAG_DISPLAY_NAME = "displayName";
    /**
     * Key of the address inside each scoredEmailAddresses element, and also the map key under
     * which addContact reads the email back.
     */
    private static final String TAG_EMAIL_ADDRESS = "address";
    private static final String TAG_ID = "id";
    private static final String TAG_PHONE_NUMBERS = "phones";
    /**
     * Used both as the JSON key inside each phones element and as the map key for the number
     * stored in parseJSONResponse.
     */
    private static final String TAG_PHONE_NUMBER = "number";
    private static final String TAG_HOME_PHONE = "HomePhone";
    private static final String TAG_FULL_NAME = "FullName";
    private static final String TAG_EMAIL_ADDRESS3 = "EmailAddress3";
    private static final String TAG_PHONE_TYPE = "type";
    private static final String TAG_EMAIL_ADDRESSES = "scoredEmailAddresses";
    private static final String TAG_SUR_NAME = "surname";
    private static final String TAG_GIVEN_NAME = "givenName";
    /**
     * Top-level array key that both parse methods read; if it is missing, getJSONArray throws and
     * no entry is processed.
     */
    private static final String TAG_VALUE = "value";
    /**
     * Replaced by a new list on every non-null call to parseJSONResponse, with one map added per
     * entry, whether or not that entry was stored; being static, it is shared by all instances.
     */
    private static ArrayList<HashMap<String, String>> contactList;
    /**
     * Gives each contact created by createContact the next color in its sequence; addContact calls
     * ColorGenerator.DEFAULT directly, which this field starts out as.
     */
    private static ColorGenerator mColorGenerator = ColorGenerator.DEFAULT;
    /**
     * These fields are written inside the parse loops and read after them, so addPhone and
     * addEmail get the last number and address read for the current entry.
     */
    String email, number;


    /**
     * JSON parser for Lookup results from graph.microsoft.com query.
     * @param result json response.
     */
    public void parseJSONResponse(String result) {
        // Counts only entries for which addContact returned an id, and the finally block uses it
        // to choose between the changed and failed notifications.
        int count = 0;
        // A null response does nothing at all: no event is fired and contactList keeps its
        // previous contents.
        if (result != null) {
            contactList = new ArrayList<>();

            // The region's country code is resolved once per response and reused for every
            // addPhone call; the identity settings are closed as soon as the region has been read.
            AccountSettings currentIdentity = MyIDsApplication.loadCurrentIdentity();
            String countryCode = PhoneUtils.getCountryCode(currentIdentity.getRegionCode());
            currentIdentity.close();
            try {
                JSONObject obj = new JSONObject(result);
                // If the "value" array is missing, the catch block is reached with count still 0,
                // so notifyFailed fires.
                JSONArray jsonArray = obj.getJSONArray(TAG_VALUE);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject e = jsonArray.getJSONObject(i);
                    HashMap<String, String> map = new HashMap<>();
                    // Reset for each entry, so an entry with no emails or numbers passes null to
                    // addPhone and addEmail instead of the previous entry's values, and both of
                    // those skip empty input.
                    email = null;
                    number = null;
                    // getString throws when an entry has no id, which ends the whole loop; entries
                    // stored before it stay stored and still count toward the event.
                    Logger2.debug("id = ", e.getString(TAG_ID));

                    // Name fields are optional, so an absent key leaves the map without it and
                    // addContact reads null for that field.
                    if (e.has(TAG_DISPLAY_NAME)) {
                        String display_name = e.getString(TAG_DISPLAY_NAME);
                        map.put(TAG_DISPLAY_NAME, display_name);
                        Logger2.debug("displayName = ", display_name);

                    }

                    if (e.has(TAG_SUR_NAME)) {
                        String sur_name = e.getString(TAG_SUR_NAME);
                        map.put(TAG_SUR_NAME, sur_name);
                        Logger2.debug("surname = ", sur_name);
                    }

                    if (e.has(TAG_GIVEN_NAME)) {
                        String given_name = e.getString(TAG_GIVEN_NAME);
                        Logger2.debug("givenName = ", given_name);
                        map.put(TAG_GIVEN_NAME, given_name);
                    }


                    // scoredEmailAddresses must be present or the loop aborts. Each element
                    // overwrites both the map value and the field, so only the last address is
                    // kept; for example, two addresses a then b store b and pass b to addEmail.
                    JSONArray emailAddress = e.getJSONArray(TAG_EMAIL_ADDRESSES);
                    for (int j = 0; j < emailAddress.length(); j++) {
                        JSONObject emailData = emailAddress.getJSONObject(j);
                        email = emailData.getString(TAG_EMAIL_ADDRESS);
                        map.put(TAG_EMAIL_ADDRESS, email);
                        Logger2.debug("email = ", email);

                    }

                    // phones is required in the same way. Elements without a number are skipped
                    // and don't overwrite an earlier one, so with [n1, {type only}, n2] the number
                    // kept is n2.
                    JSONArray phoneNumbers = e.getJSONArray(TAG_PHONE_NUMBERS);
                    for (int j = 0; j < phoneNumbers.length(); j++) {
                        JSONObject phoneData = phoneNumbers.getJSONObject(j);

                        // The phone type is only logged; addPhone later receives an empty label
                        // instead.
                        if (phoneData.has(TAG_PHONE_TYPE)) {
                            Logger2.debug("type = ", phoneData.getString(TAG_PHONE_TYPE));

                        }

                        if (phoneData.has(TAG_PHONE_NUMBER)) {
                            number = phoneData.getString(TAG_PHONE_NUMBER);
                            Logger2.debug("number = ", number);
                            map.put(TAG_PHONE_NUMBER, number);
                        }
                    }
                    contactList.add(map);
                    // Passing true turns on the visibility check in addContact, which can refuse
                    // the insert when a visible copy with the same display name already exists.
                    long contactId = addContact(map, MyIDsApplication.getCurrentIdentityId(), true);
                    // contactId stays at -1 when no lookup key could be built, when the insert
                    // fails or when a duplicate is found; such entries get no phone or email rows
                    // and aren't counted.
                    if (contactId > 0) {
                        addPhone(contactId, "", number, countryCode);
                        addEmail(contactId, "", email);
                        count++;
                    }
                }
            } catch (JSONException e) {
                // A parse failure stops the remaining entries, but rows already written for
                // earlier entries remain.
                e.printStackTrace();
            } finally {
                Logger2.verbose(TAG, "modern auth Lookup contactList parsing done");
                // One stored entry is enough for notifyChanged, even if a later entry threw.
                if (count > 0) {
                    ContactsEvents.notifyChanged();
                } else {
                    ContactsEvents.notifyFailed();
                }
            }
        }

    }


    /**
     * Writes one Graph contact object as a new visible Exchange record plus its name, email,
     * postal address and phone rows, all linked by the record's raw id. The keys displayName,
     * surname, givenName, middleName, mobilePhone, id, emailAddresses, homeAddress,
     * businessAddress, homePhones and businessPhones must all be present. A missing key throws
     * JSONException, which is caught at the end, so rows saved before the failing key stay in
     * place and later ones are never written.
     */
    private static void createContact(JSONObject j)    {
        try {
            String displayName = j.getString("displayName");
            Logger2.debug("displayName = ", displayName);

            String surname = j.getString("surname");
            Logger2.debug("surname = ", surname);

            String givenName = j.getString("givenName");
            Logger2.debug("givenName = ", givenName);

            // For a JSON null, getString returns the text "null", which is why the middle name is
            // checked against that string below.
            String middleName = j.getString("middleName");
            Logger2.debug("middleName = ", middleName);

            // The mobile number is only logged, but the key must still exist, or the contact is
            // not inserted at all.
            String mobilePhone = j.getString("mobilePhone");
            Logger2.debug("mobilePhone = ", mobilePhone);


            String id = j.getString("id");


            // --------------------------------------------------------------------
            // Save Microsoft Exchange account contact
            // --------------------------------------------------------------------
            ExchangeContact contact = (ExchangeContact) ContactDatabase.forSource(ContactSource.Exchange).newRecord();

            // the item id serves as sync key
            String syncKey = "" + id;
            // The display name doubles as the lookup key, so two contacts with the same name share
            // a lookup key.
            String lookupKey = displayName;

            // Keep microsoft graph id which we can use to retrieve item by its id
            String sync3 = id;
            // The current time in milliseconds becomes the version, so every create gets a new
            // version string.
            String rawContactVersion = String.valueOf(System.currentTimeMillis());

            contact.setRemoteId(sync3);
            contact.setDisplayName(displayName);
            contact.setVisible(true);
            contact.setVersion(rawContactVersion);
            contact.setLookupKey(lookupKey);
            contact.setSourceKey(syncKey);
            contact.setExchangeKey(syncKey);
            contact.setColor(mColorGenerator.nextColor());
            contact.setAccountId(MyIDsApplication.getCurrentIdentityId());
            // The middle name is passed as null when it is empty or the text "null", so neither of
            // those ends up in the display key.
            contact.setDisplayKey(ContactLookup.buildDisplayKey(surname,
                    (!TextUtils.isEmpty(middleName) && !TextUtils.equals(middleName, "null")) ? middleName : null, givenName));
            // The insert must come before getId, because every data row saved below is linked by
            // this raw contact id.
            contact.insert();

            long rawContactId = contact.getId();

            // The name row keeps the given name, surname and display name, and the middle name
            // only when it passes the same empty and "null" check used for the display key.
            ContactDataEntry name = ContactDataEntry.createEntry(ContactSource.Exchange);
            name.setRawContactId(rawContactId);
            name.setMimeType("vnd.android.cursor.item/name");
            name.setGivenName(givenName);

            name.setSurname(surname);
            if (!TextUtils.isEmpty(middleName) && !TextUtils.equals(middleName, "null")) {
                name.setMiddleName(middleName);

            }
            name.setDisplayName(displayName);
            name.save();


            // The display key is rebuilt from the values as the saved name entry returns them.
            contact.setDisplayKey(ContactLookup.buildDisplayKey(name.getSurname(), name.getMiddleName(), name.getGivenName()));


            contact.setContactId(contact.getContactId());



            // --------------------------------------- email -------------------------------------
            JSONArray emails = j.getJSONArray("emailAddresses");
            // Each element needs both name and address keys; if either is missing, the exception
            // skips this contact's remaining emails, addresses and phones.
            for (int i = 0; i < emails.length(); i++) {

                JSONObject e = emails.getJSONObject(i);

                // --------------------------------------- name --------------------------------
                String email_name = e.getString("name");
                Logger2.debug("name = ", email_name);

                // --------------------------------------- address --------------------------------
                String email_address = e.getString("address");
                Logger2.debug("address = ", email_address);


                // Empty addresses are skipped. The saved row takes the contact's display name, not
                // the per-email name read above.
                if (!TextUtils.isEmpty(email_address)) {
                    ContactDataEntry data = ContactDataEntry.createEntry(ContactSource.Exchange);
                    data.setMimeType("vnd.android.cursor.item/email_v2");
                    data.setRawContactId(rawContactId);
                    data.setAddress(email_address);
                    data.setName(displayName);
                    data.save();


                }

            }


            // --------------------------------------- home address -------------------------------------
            JSONObject homeAddresses = j.getJSONObject("homeAddress");

            // An empty homeAddress object {} writes nothing. Each field is optional and stays null
            // when absent.
            if (homeAddresses.length() > 0) {
                String street = null;
                if (homeAddresses.has("street")) {
                    street = homeAddresses.getString("street");
                    Logger2.debug("street = ", street);
                }
                String city = null;
                if (homeAddresses.has("city")) {
                    city = homeAddresses.getString("city");
                    Logger2.debug("city = ", city);
                }
                String state = null;
                if (homeAddresses.has("state")) {
                    state = homeAddresses.getString("state");
                    Logger2.debug("state = ", state);
                }
                String country = null;
                if (homeAddresses.has("countryOrRegion")) {
                    country = homeAddresses.getString("countryOrRegion");
                    Logger2.debug("countryOrRegion = ", country);
                }
                String postalCode = null;
                if (homeAddresses.has("postalCode")) {
                    postalCode = homeAddresses.getString("postalCode");
                    Logger2.debug("postalCode = ", postalCode);
                }





                ContactDataEntry address =
                        ContactDataEntry.createEntry(ContactSource.Exchange);
                address.setRawContactId(rawContactId);
                address.setMimeType("vnd.android.cursor.item/postal-address_v2");

                PostalAddressType addressType = PostalAddressType.HOME;

                address.setStreet(street);
                address.setCity(city);
                address.setState(state);
                address.setPostalCode(postalCode);

                // The row is saved only when the formatted text is non-empty; for example, street
                // "1 Main St" alone formats as "1 Main St\r\n" and is saved.
                String displayAddress = createContactAddress(address);
                if (!TextUtils.isEmpty(displayAddress)) {
                    address.setFormattedAddress(displayAddress);
                    // The row stores the HOME enum value as a string.
                    address.setAddressType(String.valueOf(addressType.getValue()));
                    address.save();
                }


            }

            // --------------------------------------- business address -------------------------------------
            JSONObject businessAddresses = j.getJSONObject("businessAddress");
            // Same steps as the home address, but the row is tagged with the WORK type value.
            if (businessAddresses.length() > 0) {
                String street = null;
                if (businessAddresses.has("street")) {
                    street = businessAddresses.getString("street");
                    Logger2.debug("street = ", street);
                }
                String city = null;
                if (businessAddresses.has("city")) {
                    city = businessAddresses.getString("city");
                    Logger2.debug("city = ", city);
                }
                String state = null;
                if (businessAddresses.has("state")) {
                    state = businessAddresses.getString("state");
                    Logger2.debug("state = ", state);
                }

                String country = null;
                if (businessAddresses.has("countryOrRegion")) {
                    country = businessAddresses.getString("countryOrRegion");
                    Logger2.debug("countryOrRegion = ", country);
                }
                String postalCode = null;
                if (businessAddresses.has("postalCode")) {
                    postalCode = businessAddresses.getString("postalCode");
                    Logger2.debug("postalCode = ", postalCode);
                }



                ContactDataEntry address =
                        ContactDataEntry.createEntry(ContactSource.Exchange);
                address.setRawContactId(rawContactId);
                address.setMimeType("vnd.android.cursor.item/postal-address_v2");

                PostalAddressType addressType = PostalAddressType.WORK;

                address.setStreet(street);
                address.setCity(city);
                address.setState(state);
                address.setPostalCode(postalCode);

                String displayAddress = createContactAddress(address);
                if (!TextUtils.isEmpty(displayAddress)) {
                    address.setFormattedAddress(displayAddress);
                    address.setAddressType(String.valueOf(addressType.getValue()));
                    address.save();
                }

            }

            // --------------------------------------- home phone -------------------------------------
            JSONArray homePhones = j.getJSONArray("homePhones");
            for (int i = 0; i < homePhones.length(); i++) {

                // Elements must be strings; a number or JSON null fails the cast with a
                // ClassCastException, which the JSONException handler doesn't catch, so it leaves
                // the method.
                String homePhoneNumber = (String) homePhones.get(i);
                Logger2.debug("homePhone = ", homePhoneNumber);

                // --------------------------------------- phone number  --------------------------------
                if (!TextUtils.isEmpty(homePhoneNumber)) {
                    ContactDataEntry home_phone = ContactDataEntry.createEntry(ContactSource.Exchange);
                    home_phone.setRawContactId(rawContactId);
                    home_phone.setMimeType("vnd.android.cursor.item/phone_v2");
                    home_phone.setPhoneNumber(homePhoneNumber);
                    // The raw number is stored as received, and the normalized column holds only
                    // the digits of its canonical form.
                    home_phone.setNormalizedNumber(PhoneUtils.digitsOnly(PhoneUtils.toCanonical(homePhoneNumber.toString())));
                    home_phone.setPhoneType(String.valueOf(PhoneType.HomePhone.getValue()));
                    home_phone.save();

                }


            }

            // --------------------------------------- business phone -------------------------------------
            JSONArray businessPhones = j.getJSONArray("businessPhones");
            for (int i = 0; i < businessPhones.length(); i++) {

                // Same handling as the home phones, but saved with the BusinessPhone type value.
                String businessPhoneNumber = (String) businessPhones.get(i);
                Logger2.debug("businessPhone = ", businessPhoneNumber);

                // --------------------------------------- phone number  --------------------------------
                if (!TextUtils.isEmpty(businessPhoneNumber)) {
                    ContactDataEntry business_phone = ContactDataEntry.createEntry(ContactSource.Exchange);
                    business_phone.setRawContactId(rawContactId);
                    business_phone.setMimeType("vnd.android.cursor.item/phone_v2");
                    business_phone.setPhoneNumber(businessPhoneNumber);
                    business_phone.setNormalizedNumber(PhoneUtils.digitsOnly(PhoneUtils.toCanonical(businessPhoneNumber.toString())));
                    business_phone.setPhoneType(String.valueOf(PhoneType.BusinessPhone.getValue()));
                    business_phone.save();
                }


            }

        }
        catch (JSONException e) {

            // Only the stack trace is printed; the caller still marks the sync as having saved
            // data.
            e.printStackTrace();

        }
    }


    /**
     * Insert contact information to Android contact database
     */
    private long addContact(HashMap<String, String> hmap, long accountId, boolean isNotification) {
        // Either value may be null; the email is the last address read for this entry in
        // parseJSONResponse.
        String displayName = hmap.get(TAG_DISPLAY_NAME);
        String emailAddresses = hmap.get(TAG_EMAIL_ADDRESS);
        ContactBuilder builder = new ContactBuilder();
        // -1 is returned on every path that doesn't insert: no key, a refused duplicate, or a
        // failed insert.
        long contactId = -1;

        builder.setAccountId(accountId);

        // The account type scopes the duplicate queries below to the current identity's kind of
        // account.
        AccountSettings identity = MyIDsApplication.loadCurrentIdentity();
        int accountType = identity.getAccountTypeId();
        identity.close();
        // The email is added as a search term before the display name; if neither yields a key,
        // the whole block is skipped and -1 is returned.
        if (emailAddresses != null) {
            builder.addSearchTerm(emailAddresses);
        }

        if (displayName != null) {
            try {
                builder.addSearchTerm(displayName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!TextUtils.isEmpty(builder.getKey())) {
            // The builder's key also serves as the sync key.
            String syncKey = "" + builder.getKey();


            builder.setSyncKey(syncKey);
            builder.setSource(ExchangeSyncConstants.SOURCE);
            // Lookup results are inserted hidden and tagged with the Exchange source, so they can
            // be told apart from visible synced contacts.
            builder.setVisible(false);
            builder.setColor(ColorGenerator.DEFAULT.nextColor());

            boolean updateExisting = false;
            // Returns null when the display name is empty, when nothing matches, or when the query
            // throws, and in that case an insert follows.
            ExchangeContact contact = getExistingNonVisibleExchangeContact(displayName, accountType);
            if (contact != null) {
                updateExisting = true;
            }

            // An existing match normally means a duplicate. With isNotification set and the match
            // hidden, the match is linked; then, if a visible copy exists, -1 is returned, and
            // otherwise the insert goes ahead. A match that is visible, or any match when
            // isNotification is false, falls through to the duplicate branch.
            if (updateExisting && isNotification) {
                if (contact.isVisible() == false) {
                    contact.linkContact(contact.getContactId());
                    ExchangeContact visibleContact = getExistingVisibleExchangeContact(displayName, accountType);
                    if (visibleContact != null) {
                        return -1;
                    }
                    // no visible copy exists, so the contact is inserted
                    updateExisting = false;
                }
            }

            if (updateExisting == false) {
                String str1 = "EXCHANGE_INSERT! Couldn't find exchange contact ";
                String str2 = "EXCHANGE_INSERT! Couldn't find exchange contact " + builder.getKey() + " so adding: " + ExchangeSyncConstants.SOURCE + " syncKey: " + syncKey;
                Logger2.info(TAG, str1);
                Logger2.debug(TAG, str2);

                // The name row is written only after a successful insert, using the given name and
                // surname from the map, either of which may be null.
                if (builder.insert()) {

                    contactId = builder.getId();
                    ContactUtils.addNameData(contactId, builder.getKey(), hmap.get(TAG_GIVEN_NAME), " ", hmap.get(TAG_SUR_NAME));

                }
            } else {
                // The duplicate path only logs, so contactId stays -1 and the caller adds no phone
                // or email.
                String str1 = "EXCHANGE_DUP! Found exchange contact ";
                String str2 = "EXCHANGE_DUP! Found exchange contact " + builder.getKey() + ": " + ExchangeSyncConstants.SOURCE + " syncKey: " + syncKey;
                Logger2.info(TAG, str1);
                Logger2.debug(TAG, str2);
            }
        }
        return contactId;


    }



    /**
     * Insert contact email
     */


    private void addEmail(long rawContactId, String type, String email) {
        // Null or empty input stores nothing.
        if (!TextUtils.isEmpty(email)) {
            // An address with exactly one colon keeps only the part after it, so "abc:xyz" becomes
            // "xyz"; "a:b:c" splits into three parts and is kept whole.
            if (email.contains(":")) {
                String[] emailParts = email.split(":");
                if (emailParts.length == 2) {
                    email = emailParts[1];

                }
            }

            // Only text that ContactUtils.isValidEmail accepts is saved as an email row on the
            // given raw contact.
            if (ContactUtils.isValidEmail(email)) {
                ContactDataRecord work = new ContactDataRecord();
                work.setRawContactId(rawContactId);
                work.setData1(email);
                work.setData2("2");
                work.setMimeType("vnd.android.cursor.item/email_v2");
                work.save();
            }
        }
    }

    /**
     * Insert phone number
     */


    private void addPhone(long rawContactId, String type, String phone, String countryCode) {
        // Separators are stripped and the number is normalized with the identity's country code;
        // the normalized text becomes the number, and its canonical digits become the normalized
        // column.
        if (!TextUtils.isEmpty(phone)) {
            String normalized = PhoneUtils.normalizeNumber(
                    PhoneNumberUtils.stripSeparators(phone), countryCode);

            ContactDataRecord number = new ContactDataRecord();
            number.setRawContactId(rawContactId);
            number.setLabel(type);
            number.setNumber(normalized);
            number.setNormalizedNumber(PhoneUtils.digitsOnly(
                    PhoneUtils.toCanonical(normalized)));
            number.setMimeType("vnd.android.cursor.item/phone_v2");
            number.save();
        }
    }

    /**
     * Looks for an Exchange-source record in the given account type whose display name matches
     * exactly, and asks only for visible rows. It returns null when the name is empty, when
     * nothing matches, or when the query throws.
     */
    private ExchangeContact getExistingVisibleExchangeContact(String displayName, int accountType) {

        ExchangeContact result = new ExchangeContact();
        List<ContactDataRecord> dataRecords = new ArrayList<ContactDataRecord>();
        try {
            boolean visibleOnly = true;
            if (!TextUtils.isEmpty(displayName))
            {
            if (result.queryRecords(
                    "source=? and display_name=?",
                    new String[]{ExchangeSyncConstants.SOURCE, displayName},
                    null, accountType, visibleOnly,false)) {



                return result;
            }
            }
        } catch (Exception e) {
           Logger2.error("JsonParserUtil", "JsonParserUtilexception : " + e.getMessage());
        }finally {
            result.close();
        }
        return null;
    }


    /**
     * Runs the same query as the visible lookup, but with visibleOnly false, and returns null in
     * the same three cases.
     */
    private  ExchangeContact getExistingNonVisibleExchangeContact(String displayName, int accountType) {

        ExchangeContact result = new ExchangeContact();
        List<ContactDataRecord> dataRecords = new ArrayList<ContactDataRecord>();
        try {
            boolean visibleOnly = false;
            if (!TextUtils.isEmpty(displayName))
            {
            if (result.queryRecords(
                    "source=? and display_name=?",
                    new String[]{ExchangeSyncConstants.SOURCE, displayName},
                    null, accountType, visibleOnly,false)) {

            return result;
            }
            }
        } catch (Exception e) {
            Logger2.error("JsonParserUtil", "JsonParserUtilexception : " + e.getMessage());
        }finally {
            result.close();
        }
        return null;
    }

    /**
     * Collects matches for the same query with visibleOnly false, adding one list element per
     * matched row as next() advances. The list is empty when the name is empty, when nothing
     * matches, or when the query throws.
     */
    private List<ExchangeContact> getExistingNonVisibleExchangeContactList(String displayName, int accountType) {

        ExchangeContact result = new ExchangeContact();
        List<ExchangeContact> aContact = new ArrayList<ExchangeContact>();
        try {
            boolean visibleOnly = false;
            if (!TextUtils.isEmpty(displayName))
            {
                if (result.queryRecords(
                        "source=? and display_name=?",
                        new String[]{ExchangeSyncConstants.SOURCE, displayName},
                        null, accountType, visibleOnly,false)) {
                    // A do-while loop is used because a true result from queryRecords already
                    // means that the first row is available.
                    do {
                        aContact.add(result);
                    } while (result.next());


                }
            }
        } catch (Exception e) {
            Logger2.error("JsonParserUtil", "JsonParserUtilexception : " + e.getMessage());
        }finally {
            result.close();
        }
        return aContact;
    }


    /**
     * Works in two modes. With isLocalOnly true, it copies stored names, phones and addresses into
     * newContact and always returns true. Otherwise it rewrites the stored name, email, address
     * and phone rows from newContact, but only when didRemoteContactChange reports a difference.
     * It returns true after a rewrite and false when nothing changed.
     */
    private static boolean mergeContact(ExchangeContact oldContact, CreateContactBase newContact, boolean isLocalOnly)
    {
        // Android is the master
        if (isLocalOnly) {
            newContact.setDisplayName(oldContact.getDisplayName());
            ContactDatabase database = ContactDatabase.getInstance();

            // Name parts are copied only when the stored contact exists in the database; the
            // display name is copied either way.
            if (database.hasContact(oldContact.getContactId())) {

                ContactDataEntry aName = database.getNameEntry();

                newContact.setSurname(aName.getSurname());
                newContact.setMiddleName(aName.getMiddleName());
                newContact.setGivenName(aName.getGivenName());
            }

            List<EmailAddress> emailAddress = new ArrayList<>();
            List<ContactDataEntry> eMails = database.getEmails();
            for (ContactDataEntry aResult : eMails) {
                emailAddress.add(new EmailAddress(aResult.getAddress(), aResult.getName()));
            }


            // The mobile number is cleared first, so it stays null unless a stored Mobile row sets
            // it.
            newContact.setMobilePhone(null);
            List<ContactDataEntry> aPhones = database.getPhones();
            for (ContactDataEntry aResult : aPhones) {

                String type = aResult.getPhoneType();
                if (!TextUtils.isEmpty(type)) {
                    // Phone types are stored as numeric strings; text that isn't a number would
                    // make parseInt throw.
                    PhoneType phoneType = PhoneType.fromValue(Integer.parseInt(type));
                    switch (phoneType) {
                        case Mobile:
                            newContact.setMobilePhone(aResult.getPhoneNumber());
                            break;
                        case BusinessPhone:
                        // Each business row replaces the whole list with a single number, so of
                        // two business numbers only the second is kept; home numbers below work
                        // the same way.
                        case BusinessPhone2: {

                            List<String> hashSet = new ArrayList<>();
                            hashSet.add(aResult.getPhoneNumber());
                            newContact.setBusinessPhones(hashSet);
                            break;
                        }

                        case HomePhone:
                        case HomePhone2: {

                            List<String> hashSet = new ArrayList<>();
                            hashSet.add(aResult.getPhoneNumber());
                            newContact.setHomePhones(hashSet);

                            break;
                        }
                    }
                }

            }

            List<ContactDataEntry> addresses = database.getAddressEntries();
            for (ContactDataEntry aResult : addresses)
            {

                AddressType type = AddressType.Other;
                String aAddress = aResult.getAddressType();
                if (!TextUtils.isEmpty(aAddress)) {

                    // Stored address type "0" is read as Business and "1" as Home; anything else
                    // stays Other.
                    if (aAddress.equals("0"))
                    {
                        type = AddressType.Business;
                    }else if (aAddress.equals("1")) {
                        type = AddressType.Home;
                    }
                }

                // Each address row overwrites newContact's business address, so the last row read
                // is the one kept.
                BusinessAddress businessAddress = new BusinessAddress();
                businessAddress.setStreet(aResult.getStreet());
                businessAddress.setCity(aResult.getCity());
                businessAddress.setState(aResult.getState());
                businessAddress.setCountryOrRegion(aResult.getCountry());
                businessAddress.setPostalCode(aResult.getPostalCode());
                newContact.setBusinessAddress(businessAddress);

            }

            return true;

        } //Exchange is the master
        else if(didRemoteContactChange(newContact, oldContact))
        {

            // The display name is updated even when the contact isn't in the database, and true is
            // still returned in that case.
            oldContact.setDisplayName(newContact.getDisplayName());

            ContactDatabase database = ContactDatabase.getInstance();

            if (database.hasContact(oldContact.getContactId()))
            {
                ContactDataEntry aName = database.getNameEntry();

                aName.setGivenName(newContact.getGivenName());
                aName.setMiddleName(newContact.getMiddleName());
                aName.setSurname(newContact.getSurname());
                aName.setDisplayName(newContact.getDisplayName());
                // The flag is set from the entry's own raw contact id before the name row is
                // saved.
                aName.setFlag(aName.getRawContactId());
                aName.save();
                // The display key is rebuilt from the new name parts, so the sort and search key
                // follows the server's name.
                oldContact.setDisplayKey(ContactLookup.buildDisplayKey(aName.getSurname(), aName.getMiddleName(), aName.getGivenName()));
                oldContact.setContactId(oldContact.getContactId());


                // Emails are replaced, not merged: every stored email row is deleted before the
                // server's list is inserted.
                List<ContactDataEntry> eMail = database.getEmails();
                if (eMail != null && eMail.size()>0)
                {
                    for (ContactDataEntry aResult : eMail) {

                        aResult.delete(aResult.getRawContactId());

                    }
                }

                List<EmailAddress> mails = newContact.getEmailAddresses();
                if (mails != null && mails.size()>0) {
                    for (EmailAddress aResult : mails) {

                        // New email rows are linked to the raw contact id of the database record
                        // and take the server-side name as their display name.
                        ContactDataEntry data = ContactDataEntry.createEntry();
                        data.setMimeType("vnd.android.cursor.item/email_v2");
                        data.setRawContactId(database.getRawContactId());
                        data.setAddress(aResult.getAddress());
                        data.setDisplayName(aResult.getName());
                        data.save();


                    }
                }

                // All address rows are removed and one WORK row is saved, even when the server
                // sends no business address. In that case its street and other fields are left
                // unset. A HOME row is saved only when the server sends a home address.
                List<ContactDataEntry> addresses = database.getAddressEntries();
                if (addresses != null && addresses.size()>0) {
                    for (ContactDataEntry aResult : addresses) {

                        aResult.delete(aResult.getRawContactId());

                    }
                }

                BusinessAddress businessAddress = newContact.getBusinessAddress();
                PostalAddressType addressType = PostalAddressType.WORK;

                ContactDataEntry business =
                        ContactDataEntry.createEntry(ContactSource.Exchange);
                business.setRawContactId(database.getRawContactId());
                business.setMimeType("vnd.android.cursor.item/postal-address_v2");
                if (businessAddress != null) {
                    business.setStreet(businessAddress.getStreet());
                    business.setCity(businessAddress.getCity());
                    business.setState(businessAddress.getState());
                    business.setPostalCode(businessAddress.getPostalCode());
                }
                business.setAddressType(String.valueOf(addressType.getValue()));


                business.save();

                Address homeAddress = newContact.getHomeAddress();
                if (homeAddress != null) {
                    ContactDataEntry home =
                            ContactDataEntry.createEntry(ContactSource.Exchange);
                    home.setRawContactId(database.getRawContactId());
                    home.setMimeType("vnd.android.cursor.item/postal-address_v2");
                    home.setStreet(homeAddress.getStreet());
                    home.setCity(homeAddress.getCity());
                    home.setState(homeAddress.getState());
                    home.setPostalCode(homeAddress.getPostalCode());
                    home.setAddressType(String.valueOf(PostalAddressType.HOME.getValue()));
                    home.save();
                }



                // All phone rows, including any Mobile row, are deleted, and only home and
                // business numbers are written back, so after this path no mobile row remains.
                List<ContactDataEntry> phones = database.getPhones();
                if (phones != null && phones.size()>0) {
                    for (ContactDataEntry aResult : phones) {

                        aResult.delete(aResult.getRawContactId());

                    }
                }

                List<String> homePhone = newContact.getHomePhones();
                if (homePhone != null && homePhone.size()>0) {
                    for( String aPhone : homePhone) {

                        ContactDataEntry home_phone = ContactDataEntry.createEntry(ContactSource.Exchange);
                        home_phone.setRawContactId(database.getRawContactId());
                        home_phone.setMimeType("vnd.android.cursor.item/phone_v2");
                        home_phone.setPhoneNumber(aPhone);
                        // Each number gets the same canonical-digits normalization as in
                        // createContact, so the two paths store numbers in the same form.
                        home_phone.setNormalizedNumber(PhoneUtils.digitsOnly(PhoneUtils.toCanonical(aPhone.toString())));
                        home_phone.setPhoneType(String.valueOf(PhoneType.HomePhone.getValue()));
                        home_phone.save();


                    }
                }

                List<String> bizPhone = newContact.getBusinessPhones();
                if (bizPhone != null && bizPhone.size()>0) {
                    for( String aPhone : bizPhone)
                    {

                        ContactDataEntry business_phone = ContactDataEntry.createEntry(ContactSource.Exchange);
                        business_phone.setRawContactId(database.getRawContactId());
                        business_phone.setMimeType("vnd.android.cursor.item/phone_v2");
                        business_phone.setPhoneNumber(aPhone);
                        business_phone.setNormalizedNumber(PhoneUtils.digitsOnly(PhoneUtils.toCanonical(aPhone.toString())));
                        business_phone.setPhoneType(String.valueOf(PhoneType.BusinessPhone.getValue()));
                        business_phone.save();

                    }

                }




            }


            // Reached whenever a change was detected, even if the database part above was skipped.
            return true;
        }
        return false;
    }




    /**
     * Compares the stored contact with the server contact for changes in
     * display name, name parts, business address and business/home phones.
     *
     * @param newContact the contact from the server.
     * @param oldContact the stored contact.
     * @return true if the remote contact has changed, otherwise false.
     */
    private static boolean didRemoteContactChange(CreateContactBase newContact, ExchangeContact oldContact)
    {
        // A display-name difference is settled first, without touching the database.
        if (!TextUtils.equals(newContact.getDisplayName(), oldContact.getDisplayName()))
            return true;

        ContactDatabase database = ContactDatabase.getInstance();

        // When the stored contact isn't found, only the display name was compared and false is
        // returned.
        if (database.hasContact(oldContact.getContactId())) {

            ContactDataEntry aName = database.getNameEntry();
            // The server's given name is compared with the stored entry's first name.
            if (!TextUtils.equals(newContact.getGivenName(),aName.getFirstName()))
                return true;

            if (!TextUtils.equals(newContact.getSurname(), aName.getSurname()))
                return true;

            if (!TextUtils.equals(newContact.getMiddleName(), aName.getMiddleName()))
                return true;




            // Only rows of type "0" are compared, and only when the server sent a business
            // address; a server contact without one never counts as changed here.
            BusinessAddress businessAddress = newContact.getBusinessAddress();

            List<ContactDataEntry> addresses = database.getPostalAddresses();
            for (ContactDataEntry aResult : addresses) {


                if (aResult.getAddressType().equals("0") && businessAddress != null) {
                    if (!TextUtils.equals(aResult.getStreet(), businessAddress.getStreet()))
                        return true;

                    if (!TextUtils.equals(aResult.getCity(), businessAddress.getCity()))
                        return true;

                    if (!TextUtils.equals(aResult.getState(), businessAddress.getState()))
                        return true;

                    if (!TextUtils.equals(aResult.getPostalCode(), businessAddress.getPostalCode()))
                        return true;
                }

            }


             // The check goes one way only. Each stored business or home number must appear in the
             // matching server list, but numbers that exist only on the server are not noticed.
             // For example, stored home [A] against server home [A, B] finds no change, while
             // stored [A] against server [B] does.
             List<ContactDataEntry> phones = database.getPhones();

             for (ContactDataEntry aResult : phones) {
                 if (TextUtils.equals(aResult.getPhoneType(), String.valueOf(PhoneType.BusinessPhone.getValue()))) {
                     boolean found = false;
                     List<String> bizPhones = newContact.getBusinessPhones();
                     // A null server list counts as empty, so any stored number of that type
                     // counts as a change.
                     for (String aPhone : bizPhones != null ? bizPhones : new ArrayList<String>()) {


                         if (TextUtils.equals(aPhone, aResult.getPhoneNumber())) {
                             found = true;
                         }
                     }
                     if (!found) // number not found, return true
                         return true;

                 }  else if (TextUtils.equals(aResult.getPhoneType(), String.valueOf(PhoneType.HomePhone.getValue()))) {
                     boolean found = false;
                     List<String> homePhones = newContact.getHomePhones();
                     for (String aa : homePhones != null ? homePhones : new ArrayList<String>()) {


                         if (TextUtils.equals(aa, aResult.getPhoneNumber())) {
                             found = true;
                         }
                     }
                     if (!found) // number not found, return true
                     return true;


                 }
             }

        }


        return false;
    }


    /**
     * Returns whether the contact has the given email address.
     */

    private boolean getEmailForContact(long contactId, String email) {
        // A contact not found gives false; matching uses exact, case-sensitive string equality.
        ContactDatabase database = ContactDatabase.forContactId(contactId);
        if (database != null) {
            List<ContactDataEntry> emails = database.getEmails();
            for (ContactDataEntry data : emails) {
                if (TextUtils.equals(data.getAddress(), email))
                    return true;
            }
        }
        return false;
    }

    /**
     * Parse graph response fetch all contacts
     */

    public void parseContactsJSONResponse(String result) {
        // Set once any contact is created, or merged with a detected change; unchanged contacts
        // leave it false.
        boolean save = false;

        try {

            JSONObject obj = new JSONObject(result);
            JSONArray contacts = obj.getJSONArray(TAG_VALUE);

            for (int i = 0; i < contacts.length(); i++) {

                JSONObject j = contacts.getJSONObject(i);

                // --------------------------------------- id --------------------------------
                String id = j.getString("id");
                Logger2.debug("id = ", id);

                // look up the stored contact by its graph id
                ExchangeContact oldContact = getExistingContact(id);
                if (oldContact != null)
                {
                    // create in-mem record
                    CreateContactBase newRecord = createContactBase(j);

                    // Passing false makes the server copy win; contacts with no detected
                    // difference are skipped without setting save.
                    if (!mergeContact(oldContact, newRecord, false)) // remote contact not merged
                        continue;
                    save = true;
                }
                else // create new contact
                {
                    createContact(j);
                    save = true;
                }

            }

        } catch (JSONException e) {
            // A parse error stops the remaining contacts; those already written stay.
            e.printStackTrace();
        }
        finally{
            // The busy flag is cleared on every exit, including after a parse error.
            PersonalContactsFetcher.setBusy(false);
            if (save) {
                // When anything was saved, the contacts-changed flag is cleared and listeners are
                // notified; in both branches the sync-complete flag is set to false.
                MyIDsApplication.getAppSettings().setContactsChanged(MyIDsApplication.getCurrentIdentityId(), false);
                ContactsEvents.notifyChanged();

                MyIDsApplication.getAppSettings().setContactsSyncComplete(MyIDsApplication.getCurrentIdentityId(), false);


            }
            else {
                MyIDsApplication.getAppSettings().setContactsSyncComplete(MyIDsApplication.getCurrentIdentityId(), false);

            }
        }



    }

    /**
     * Builds a display address from street, city, state and postal code.
     */
    static  public String createContactAddress(ContactDataEntry addressBuilder) {
         // Parts are appended in the order street, city, state, postal code, and the result is
         // empty when none of them is set.
         String bundleKeyAddress = new String();

        try {

            if (!TextUtils.isEmpty(addressBuilder.getStreet())) {
                // Street gets its own line; for example, "1 Main St", "Springfield", "IL" and
                // "62701" give "1 Main St\r\nSpringfield, IL 62701".
                bundleKeyAddress += (addressBuilder.getStreet() + "\r\n");
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }
        String city = null;
        try {

            if (!TextUtils.isEmpty(addressBuilder.getCity())) {
                city = addressBuilder.getCity();

                bundleKeyAddress += city;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        try {
            if (!TextUtils.isEmpty(addressBuilder.getState())) {
                String state = addressBuilder.getState();
                // The comma is added only after a city, so a state alone gives "IL" with no
                // leading comma.
                if (!TextUtils.isEmpty(city))
                    bundleKeyAddress += ", ";
                bundleKeyAddress += state;
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }

        if (!TextUtils.isEmpty(addressBuilder.getPostalCode())) {

            // The postal code always gets a leading space, so a postal code alone gives " 62701".
            bundleKeyAddress += (" " + addressBuilder.getPostalCode());
        }

        try {
            if (!TextUtils.isEmpty(addressBuilder.getCountry())) {
                bundleKeyAddress += "\r\n";
                String country = addressBuilder.getCountry();


            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }




        return bundleKeyAddress;
    }

    /**
     * Looks up one record in the default contact database whose sync2 column equals the given
     * Graph id, and returns it or null.
     */
    private static ExchangeContact getExistingContact(String sync3) {
        ExchangeContact contact = (ExchangeContact) ContactDatabase.getInstance().newRecord();

        String selection = "sync2=?" ;
        String[] selectionArgs = new String[] { sync3};
        if (contact.findOne(selection, selectionArgs, null)) {
            return contact;

        }
        return null;
    }

    /**
     * Builds an in-memory CreateContactBase from one Graph contact object for mergeContact to
     * compare and write back. It needs the same keys as createContact. When a key is missing, the
     * exception is caught and the partly filled object is still returned, so, for example, a
     * missing homeAddress leaves names, id and emails set but addresses and phones unset.
     */
    private CreateContactBase createContactBase(JSONObject j)
    {
        CreateContactBase newContact = new CreateContactBase();
        try {
            String displayName = j.getString("displayName");
            Logger2.debug("displayName = ", displayName);

            String surname = j.getString("surname");
            Logger2.debug("surname = ", surname);

            String givenName = j.getString("givenName");
            Logger2.debug("givenName = ", givenName);

            String middleName = j.getString("middleName");
            Logger2.debug("middleName = ", middleName);

            String mobilePhone = j.getString("mobilePhone");
            Logger2.debug("mobilePhone = ", mobilePhone);


            String id = j.getString("id");


            // Name parts are set as read, including the text "null" that getString returns for a
            // JSON null.
            newContact.setGivenName(givenName);
            newContact.setMiddleName(middleName);
            newContact.setSurname(surname);
            newContact.setDisplayName(displayName);
            newContact.setId(id);



            // --------------------------------------- email -------------------------------------
            JSONArray emails = j.getJSONArray("emailAddresses");
            List<EmailAddress> emailAddress = new ArrayList<>();
            for (int i = 0; i < emails.length(); i++) {

                JSONObject e = emails.getJSONObject(i);

                // --------------------------------------- name --------------------------------
                String name = e.getString("name");
                Logger2.debug("name = ", name);

                // --------------------------------------- address --------------------------------
                String address = e.getString("address");
                Logger2.debug("address = ", address);


                // Every element is added, including ones with an empty address.
                emailAddress.add(new EmailAddress(address, name));

            }
            newContact.setEmailAddresses(emailAddress);


            // --------------------------------------- home address -------------------------------------
            JSONObject homeAddresses = j.getJSONObject("homeAddress");

            // An empty object leaves the home address unset, and mergeContact then writes no HOME
            // row.
            if (homeAddresses.length() > 0) {
                String street = null;
                if (homeAddresses.has("street")) {
                    street = homeAddresses.getString("street");
                    Logger2.debug("street = ", street);
                }
                String city = null;
                if (homeAddresses.has("city")) {
                    city = homeAddresses.getString("city");
                    Logger2.debug("city = ", city);
                }
                String state = null;
                if (homeAddresses.has("state")) {
                    state = homeAddresses.getString("state");
                    Logger2.debug("state = ", state);
                }
                String country = null;
                if (homeAddresses.has("countryOrRegion")) {
                    country = homeAddresses.getString("countryOrRegion");
                    Logger2.debug("countryOrRegion = ", country);
                }
                String postalCode = null;
                if (homeAddresses.has("postalCode")) {
                    postalCode = homeAddresses.getString("postalCode");
                    Logger2.debug("postalCode = ", postalCode);
                }


                Address homeAddress = new Address();
                homeAddress.setStreet(street);
                homeAddress.setCity(city);
                homeAddress.setState(state);
                homeAddress.setCountryOrRegion(country);
                homeAddress.setPostalCode(postalCode);
                newContact.setHomeAddress(homeAddress);


            }

            // --------------------------------------- business address -------------------------------------
            JSONObject businessAddresses = j.getJSONObject("businessAddress");
            // An empty object leaves the business address unset; mergeContact still saves a WORK
            // row, but with its fields left unset.
            if (businessAddresses.length() > 0) {
                String street = null;
                if (businessAddresses.has("street")) {
                    street = businessAddresses.getString("street");
                    Logger2.debug("street = ", street);
                }
                String city = null;
                if (businessAddresses.has("city")) {
                    city = businessAddresses.getString("city");
                    Logger2.debug("city = ", city);
                }
                String state = null;
                if (businessAddresses.has("state")) {
                    state = businessAddresses.getString("state");
                    Logger2.debug("state = ", state);
                }

                String country = null;
                if (businessAddresses.has("countryOrRegion")) {
                    country = businessAddresses.getString("countryOrRegion");
                    Logger2.debug("countryOrRegion = ", country);
                }
                String postalCode = null;
                if (businessAddresses.has("postalCode")) {
                    postalCode = businessAddresses.getString("postalCode");
                    Logger2.debug("postalCode = ", postalCode);
                }

                BusinessAddress businessAddress = new BusinessAddress();
                businessAddress.setStreet(street);
                businessAddress.setCity(city);
                businessAddress.setState(state);
                businessAddress.setCountryOrRegion(country);
                businessAddress.setPostalCode(postalCode);
                newContact.setBusinessAddress(businessAddress);


            }


            // --------------------------------------- home phone -------------------------------------
            JSONArray homePhones = j.getJSONArray("homePhones");
            List<String> homePhoneList = new ArrayList<>();
            for (int i = 0; i < homePhones.length(); i++) {

                String homePhoneNumber = (String) homePhones.get(i);
                Logger2.debug("homePhone = ", homePhoneNumber);

                // The same list is extended and set on each pass, so it ends up with every number
                // in order; an empty array leaves home phones unset.
                List<String> hashSet = homePhoneList;
                hashSet.add(homePhoneNumber);
                newContact.setHomePhones(hashSet);


            }

            // --------------------------------------- business phone -------------------------------------
            JSONArray businessPhones = j.getJSONArray("businessPhones");
            List<String> businessPhoneList = new ArrayList<>();
            for (int i = 0; i < businessPhones.length(); i++) {

                String businessPhoneNumber = (String) businessPhones.get(i);
                Logger2.debug("businessPhone = ", businessPhoneNumber);

                // --------------------------------------- phone number  --------------------------------

                List<String> hashSet = businessPhoneList;
                // Business numbers build up in one list the same way, so each number from the
                // server is kept in order.
                hashSet.add(businessPhoneNumber);
                newContact.setBusinessPhones(hashSet);


            }

            // The mobile number is set last, so a parse failure earlier in the method leaves it
            // unset.
            newContact.setMobilePhone(mobilePhone);

        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        return newContact;
    }



}
