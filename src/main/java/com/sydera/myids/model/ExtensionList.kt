/*
 * Holds one phone number entry (iteam) with its list position and, once resolved, the matching
 * contact's name and phone label, which Gson maps under the four serialized names. resolveContact
 * first looks up the number as given. If that finds nothing and the number has a "+", it retries
 * with the country code omitted. On a match it stores the display name and calls lookupLabel,
 * which scans that contact's phones for a number that overlaps. normalizeNumber supplies the
 * stripped form used in that comparison.
 */
package com.sydera.myids.model

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.manage.data.model.ContactPhones
import com.sydera.myids.contacts.manage.data.model.GenericContact
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.E164NumberRules
import com.sydera.myids.util.ContactPhoneLoader
import com.sydera.myids.util.TypeUtils

data class ExtensionList(
    @Expose
    @SerializedName("position")
    var position: Int,

    @Expose
    @SerializedName("iteam")
    var iteam: String,

    @Expose
    @SerializedName("contactname")
    var contactname: String?,

    @Expose
    @SerializedName("contactlabel")
    var contactlabel: String

    ){

    // Returns the label of the contact's phone whose number matches the given one, or "".
    private fun lookupLabel(identity: Long, number: String?): String {
        var label = ""
        var list: ArrayList<ContactPhones>? = null
        val context = MyIDsApplication.getAppContext()
        if (context != null) {
            list = ContactPhoneLoader.getContactPhones(context, identity)
        }
        if (list!!.size > 0) {
            list.forEach { item ->
                val normalized = normalizeNumber(item.phone)
                if (!TextUtils.isEmpty(normalized)) {
                    val phoneNoDashes = normalized!!.replace("-", "")
                    val phoneLabel = item.label
                    // The match holds in either direction, so a stored "15550100" matches an iteam
                    // of "5550100".
                    if (phoneNoDashes.contains(number!!) || number.contains(phoneNoDashes)) {
                        if (!TextUtils.isEmpty(phoneLabel)) {
                            label = phoneLabel
                        }
                        // forEach is inline, so this returns from lookupLabel. The first matching
                        // phone wins even when its label is empty, which yields "".
                        return label
                    }
                }
            }
        }
        return label
    }

    fun resolveContact(identity: Long) {
        MLog.d(TAG, "identity :: $identity")
        var contact: GenericContact? = null
        try {
            // This formatted form is used only by the fallback lookup below.
            val normalized: String? = E164NumberRules.formatNumber(iteam)
            contact = ContactsUtil.getContactFromNumber(iteam, identity)
            // The retry runs only when the raw number found nothing and carries a country prefix.
            if (contact == null && iteam.contains("+")) {
                contact = ContactsUtil.getContactFromNumber(
                    normalized?.let {
                        E164NumberRules.omitCountryCode2(
                            it, false)
                    },
                    identity
                )
            }
            // An _id of 0 counts as no match and leaves contactname and contactlabel unchanged.
            if (contact != null && contact._id != 0L) {
                val cnId = contact._id
                contactname= contact.displayName
                // The label lookup compares against the raw iteam, not the formatted number.
                contactlabel = lookupLabel(cnId, iteam)
                MLog.d(TAG, "contactId :: $contact" + "  \n contact label:: $contactlabel")

            }
        } catch (e: Exception) {
            // Any failure is only logged. If it comes after contactname is set, the name is
            // updated but the label keeps its old value.
            MLog.e(TAG, "contactFixup() - Exception : " + e.message)
        } finally {
            if (contact != null) {
                // Runs whether or not the lookup succeeded, so each contact fetched here is closed
                // once.
                contact.close()
            }
        }
    }

    companion object {

        private const val TAG = "ExtensionList"

        /**
         * A null input returns null. Otherwise the stripped string is passed on to digitsOnly.
         */
        fun normalizeNumber(numberToSearch: String?): String? {
            return if (numberToSearch == null) null else TypeUtils.digitsOnly(
                numberToSearch.replace("\\s+".toRegex(), "").replace("+", "").replace(
                    "-",
                    ""
                )
            )
        }
    }

    // The call handling screens read the four fields under these names.
    val positionText: Int
        /**
         * The JVM name keeps this getter from clashing with the getPositionText() function below,
         * and the same applies to the other three pairs.
         */
        @JvmName("positionTextValue") get() = position

    fun getPositionText(): Int = position

    val iteamText: String
        @JvmName("iteamTextValue") get() = iteam

    fun getIteamText(): String = iteam

    val contactNameText: String?
        @JvmName("contactNameTextValue") get() = contactname

    fun getContactNameText(): String? = contactname

    val contactLabelText: String
        @JvmName("contactLabelTextValue") get() = contactlabel

    fun getContactLabelText(): String = contactlabel
}
