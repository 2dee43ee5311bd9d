/*
 * Decides whether a directory (GAL) contact found by search is already stored locally. It emits
 * the contact as Success when it is new and an error Resource when a duplicate is found. invoke
 * first hashes the incoming contact, then queries local rows whose display name contains its name
 * and compares each row's hash until one matches or the rows run out. Each hash comes from
 * hashForContactInfo2, which re-reads the contact by id through getContactForId and joins its
 * name, emails, phones and postal addresses before applying SHA-256.
 */
package com.sydera.myids.contacts.manage.domain.usecase

import contacts.AccountType
import android.provider.ContactsContract.CommonDataKinds
import com.norrizo.android.common.utils.CommonUtils
import com.norrizo.android.common.utils.MLog
import com.norrizo.android.common.utils.Resource
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import java.security.MessageDigest
import java.util.Base64
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CheckIsGalExistInLocalUseCase @Inject constructor() {

    private val logTag = CheckIsGalExistInLocalUseCase::class.java.simpleName

    operator fun invoke(galResultContact: GenericContact): Flow<Resource<GenericContact>> =
        flow {
            emit(Resource.Loading(true))

            val displayString = galResultContact.displayName
            MLog.logInfoIfAllowed(
                logTag,
                "invoke():: Start look up in DB for display name : $displayString"
            )
            // The hash is built from the stored row found by the contact's _id, not from the
            // fields held in galResultContact itself.
            val userGalhashVal = hashForContactInfo2(galResultContact)
            MLog.i(logTag, "hashForContactInfo():: Hash calculation ===> : $userGalhashVal")

            val contactUser = UserCache.getUser()
            // With no cached user nothing is queried, so the flow only emits Loading(true) and
            // then Loading(false).
            if (contactUser != null) {
                val genericContact = GenericContact.genericContactInstance(contactUser.get_id())
                try {
                val contactSourceT = AccountType.Exchange
                MLog.logInfoIfAllowed(
                    logTag, "invoke() :: Contacts list data :" + contactSourceT.getName() + " , "
                            + displayString
                )

                // Quotes are doubled so the name stays inside the SQL string literal
                val escapedName = displayString?.replace("'", "''")
                // The % on both sides makes this a substring match, so a name "Ann" also finds
                // "Joanne"; true means at least one row matched, and the loop below reads the
                // current row before calling next().
                var isContactExist = genericContact.get(
                    "display_name like '%$escapedName%'", null, null, -1, true
                )
                MLog.logInfoIfAllowed(
                    logTag, "invoke() :: Contacts list data Source Type :"
                            + contactSourceT.getName() + " , Display Name : "
                            + displayString + ", Exisiting : " + isContactExist
                )

                if (isContactExist) {
                    // isContactExist is reused here: it ends true at the first row whose hash
                    // equals the incoming one, which stops the loop, or false after the last row.
                    do {
                        MLog.logInfoIfAllowed(
                            logTag, "invoke() :: Contacts list data existence :" + genericContact.displayName + ", ID : "
                                    + genericContact._id
                        )

                        val localContactHash = hashForContactInfo2(genericContact)
                        MLog.i(
                            logTag,
                            "invoke() :: Hash for GC and GAL  : <"+ localContactHash + " , " + userGalhashVal +">")

                        isContactExist = userGalhashVal == localContactHash

                    } while(!isContactExist && genericContact.next())


                    // Name matches whose hashes all differ count as a new contact, so the incoming
                    // contact is emitted unchanged.
                    if (!isContactExist) {
                        MLog.logInfoIfAllowed(
                            logTag,
                            "invoke() :: Contact is not exist let's emit the value :  "
                                    + displayString
                        )
                        emit(Resource.Success(galResultContact))
                    } else {
                        MLog.logInfoIfAllowed(
                            logTag,
                            "invoke() :: Contact already exist with name  " + displayString
                        )
                        // resolveError turns this exception into the error Resource sent
                        // downstream in place of Success.
                        val exce = Exception(" Contact already exist with name ")
                        val error = CommonUtils.resolveError<GenericContact>(exce)
                        emit(error)
                    }


                } else {
                    MLog.logInfoIfAllowed(
                        logTag,
                        "invoke() :: No contacts exist with Name " + displayString
                    )
                    emit(Resource.Success(galResultContact))
                }

                } finally {
                // Runs even when hashing or the query throws, so the instance opened before the
                // try is released on every path.
                genericContact.close()
                }
            }

            emit(Resource.Loading(false))
        }


    /**
     * Returns the instance positioned on the given id, or null when no row has it. On an exception
     * it closes the instance, if one was created, and returns null.
     */
    fun getContactForId(userContactMID: Long): GenericContact? {
        // Declared outside the try so the catch block can close an instance created before the
        // exception.
        var genericContact: GenericContact? = null
        return try {
            genericContact = GenericContact.genericContactInstance()
            if (genericContact!![userContactMID]) {
                genericContact
            } else {
                null
            }
        } catch (e: Exception) {
            MLog.e(logTag, "getContactForId Exception :" + e.message)
            genericContact?.close()
            null
        }
    }

    private fun hashForContactInfo2(contact:GenericContact): String {
        var addressStr= ""
        val generic:GenericContact? = getContactForId(contact._id)
        val displayString = if (generic != null) generic.displayName!! else ""

        MLog.logInfoIfAllowed(
            logTag,
            "hashForContactInfo():: Firstname last name : " + (generic?.firstName
                ?: "null") + " middle name : " + (generic?.middleName ?: "null")
                    + " last name : " + (generic?.lastName ?: "null")
        )


        MLog.logInfoIfAllowed(logTag, "hashForContactInfo():: Basic info : $displayString")


        // The contact instance is closed as soon as its data rows are read, whether or not reading
        // throws; only the returned list is used afterwards.
        val contactDataList = try { ContactsUtil.getContactDataForContact2(generic!!) } finally { generic?.close() }

        val emailsList = contactDataList.filter { it.mimetype == CommonDataKinds.Email.CONTENT_ITEM_TYPE }
        var emailStr = ""
        emailsList.forEach{ emailStr = "$emailStr${it.emailAdress}"}

        MLog.logInfoIfAllowed(
            logTag,
            "hashForContactInfo() :: Email str : $emailStr"
        )


        val phoneList = contactDataList.filter { it.mimetype == CommonDataKinds.Phone.CONTENT_ITEM_TYPE }
        MLog.logInfoIfAllowed(
            logTag,
            "hashForContactInfo() :: Email str : $emailStr"
        )

        var phoneStr = ""
        // Phone numbers are joined the same way, so any change in their order or formatting
        // changes the final hash.
        phoneList.forEach{ phoneStr = "$phoneStr${it.phoneNumber}"}
        MLog.logInfoIfAllowed(
            logTag,
            "hashForContactInfo() :: Phone str : $phoneStr"
        )


        val addressList = contactDataList.filter { it.mimetype == CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE }
        addressList.forEach { addressStr = "$addressStr${it.postalAddress}" }
        MLog.logInfoIfAllowed(
            logTag,
            "hashForContactInfo() :: Address str : $addressStr"
        )


        val strToHash = "$displayString$emailStr$phoneStr$addressStr"
        val digest = MessageDigest.getInstance("SHA-256")
        // Change this to UTF-16 if needed
        val hash: ByteArray = digest.digest(strToHash.toByteArray(Charsets.UTF_8))

        MLog.logInfoIfAllowed(
            logTag,
            "hashForContactInfo() ::Full str : $strToHash"
        )

        // SHA-256 gives 32 bytes, so the Base64 string is 44 characters ending in one '=', and
        // invoke compares these strings with ==.
        return Base64.getEncoder().encodeToString(hash)
    }
}
