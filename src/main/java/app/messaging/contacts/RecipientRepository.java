/*
 * Contract for recipient checks on names, phones, emails, blocks and saved contacts, plus saving a
 * recipient list and reporting its size or emptiness. Each of the five default methods passes its
 * argument unchanged to one abstract method, so an implementer supplies only the eight abstract
 * ones.
 */
package app.messaging.contacts;

import type.annotation.NonNull;

import com.sydera.myids.messaging.manage.datalayer.model.RecipientContact;

import java.util.ArrayList;

public interface RecipientRepository {

    boolean isNameTaken(@NonNull String nameStr);

    boolean isPhoneValid(@NonNull String phoneStr);

    boolean isEmailValid(@NonNull String emailStr);

    boolean isBlocked(@NonNull String emailPhone);

    long saveRecipients(@NonNull ArrayList<RecipientContact> recipients);

    boolean isEmpty();

    boolean isContactSaved(@NonNull String contactDetails);

    int size();

    // The participant screen's names for the checks above.

    default boolean isRestrictedNumber(@NonNull String phoneNumber) { return isPhoneValid(phoneNumber); }

    /**
     * Delegates to isEmailValid, with the phone number as its argument.
     */
    default boolean isNumberAvailable(@NonNull String phoneNumber) { return isEmailValid(phoneNumber); }

    default boolean isNumberBlocked(@NonNull String phoneNumber) { return isBlocked(phoneNumber); }

    default boolean isValidNumber(@NonNull String phoneNumber) { return isContactSaved(phoneNumber); }

    default long getThreadId(@NonNull ArrayList<RecipientContact> recipients) { return saveRecipients(recipients); }
}
