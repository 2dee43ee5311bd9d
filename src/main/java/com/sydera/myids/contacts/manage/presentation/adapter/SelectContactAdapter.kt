/*
 * Binds the rows of a contacts cursor into a pick list, using one of two layouts. In single mode
 * each row is a contact: only the name and avatar show, and the view's tag holds the contact id.
 * Otherwise each row is a phone number tagged with its data id, and seenIds remembers the first
 * data id bound for each contact id. That row carries the name and avatar, while later numbers of
 * the same contact are shown condensed or, with showAll, repeat the name. The identity's contacts
 * use, fixed in init, decides which id column and which label helpers apply.
 */
package com.sydera.myids.contacts.manage.presentation.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SimpleCursorAdapter
import android.widget.TextView
import com.sydera.myids.R
import com.sydera.myids.contacts.utils.AvatarColorPalette
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.model.Identity
import com.sydera.myids.util.CallUtil
import contacts.AccountType

class SelectContactAdapter(
    context: Context?, layout: Int, cursor: Cursor?, from: Array<String?>?, to: IntArray?, flags: Int,
    singleMode: Boolean, useAltName: Boolean, identity: Identity, showAll: Boolean
) : SimpleCursorAdapter(context, layout, cursor, from, to, flags) {
    /**
     * Maps a contact id to the data id of the first of its rows to be bound. Entries are never
     * removed here, so which row heads a contact depends on the order in which rows are bound, not
     * on cursor order.
     */
    private val seenIds = HashMap<Long, Long?>()
    var exchangeIdentity = false
    var nativeIdentity = false
    var useAltName = false
    var singleMode = false
    var showAll = false

    init {
        // For any other account type both flags are false, so the id is read from _did, labels
        // come from getPhoneTypeLabel2 and custom labels from data3.
        nativeIdentity = identity.getContactsUse() == AccountType.Native.value
        exchangeIdentity = identity.getContactsUse() == AccountType.Exchange.value
        this.useAltName = useAltName
        this.singleMode = singleMode
        this.showAll = showAll
    }

    /**
     * Range lint is suppressed because getColumnIndex can return -1; each column read here must
     * exist in the cursor.
     */
    @SuppressLint("Range")
    override fun bindView(view: View, context: Context, cursor: Cursor) {
        val icon: ImageView = view.findViewById(R.id.smallIconImageView)
        val nameTextView: TextView = view.findViewById(R.id.displayNameTextView)
        val phoneTextView: TextView = view.findViewById(R.id.grouptitle)
        val phoneTypeTextView: TextView = view.findViewById(R.id.phoneNumberTypeTextView)
        val name: TextView = view.findViewById(R.id.txtname)
        val rowST: LinearLayout = view.findViewById(R.id.listNumberTypeLayout)
        val sKey: String = "_id"
        if (singleMode) {
            //this is select a contact event
            var idx: Int = cursor.getColumnIndex(sKey)
            var contactId = cursor.getLong(idx)
            phoneTextView.visibility = View.GONE
            phoneTypeTextView.visibility = View.GONE
            name.visibility = View.GONE
            nameTextView.visibility = View.VISIBLE
            var idxDataName = if (useAltName) cursor.getColumnIndex("display_name_alt") else
                cursor.getColumnIndex("display_name")
            val displayName = cursor.getString(idxDataName)!!
            nameTextView.text = displayName
            view.tag = contactId
            icon.visibility = View.VISIBLE
            idx = cursor.getColumnIndex("photo_thumb_uri")
            val thumbUri = cursor.getString(idx)
            val palette: AvatarColorPalette? = AvatarColorPalette.defaultInstance
            val defaultColor: Int? = palette?.randomColor
            var path = thumbUri
            // With no thumbnail, the first character of the name becomes the path, so "Ana" gives
            // "A"; the name must be at least one character long.
            if (TextUtils.isEmpty(path)) {
                //save abbreviated name for photo generation
                path = displayName.substring(0, 1)
            }
            // Without a palette no icon call is made, so a recycled row keeps its previous image.
            if (defaultColor != null) {
                CallUtil.setIconForUriPath(view.context, icon, path, defaultColor.toInt())
            }
            rowST.visibility = View.GONE
            return
        }
        val contactId = cursor.getLong(cursor.getColumnIndex("_id"))
        // For a native identity both ids come from _id, so dataId equals contactId and every row
        // of that contact passes the nameId == dataId test below.
        val dataId = cursor.getLong(
            cursor.getColumnIndex(if (nativeIdentity == true) sKey else "_did"))
        // Example: rows (contact 7, data 30) and then (7, 31), bound in that order, store 7→30;
        // row 30 shows the name, and row 31 is condensed unless showAll is set.
        var nameId = seenIds[contactId]
        if (nameId == null) {
            seenIds[contactId] = dataId
            nameId = dataId
        }
        view.tag = dataId
        var idx: Int = cursor.getColumnIndex("data1")
        val phoneNumber = cursor.getString(idx)
        idx = cursor.getColumnIndex("data2")
        var phoneType = cursor.getString(idx)
        // A missing or empty type is treated as "1"; a non-numeric type makes toInt throw
        // NumberFormatException.
        if (phoneType == null) {
            phoneType = "1"
        }
        var phoneTypeId = 0
        if (phoneType == null || phoneType.length == 0) {
            phoneType = "1"
        }
        phoneTypeId = phoneType.toInt()
        var sCustomLabel :String? = null
        // Type 0 takes a custom label. Exchange identities resolve it through
        // getExchangePhoneLabel with the raw type, and the others read the label text from data3.
        if (phoneTypeId == 0) {
            if (exchangeIdentity) {
                sCustomLabel = ContactsUtil.getExchangePhoneLabel(context, phoneType)
            }
            else {
                idx = cursor.getColumnIndex("data3")
                sCustomLabel = cursor.getString(idx)
            }
         }
        phoneTextView.visibility = View.VISIBLE
        phoneTypeTextView.visibility = View.VISIBLE
        phoneTextView.text = phoneNumber
        // Nonzero types get their label from the Exchange helper or from getPhoneTypeLabel2 keyed
        // by the numeric id, so data2 "2" looks up id 2.
        if (phoneTypeId != 0) {
            var phoneTypeLabel :String = "";
            if (exchangeIdentity) {
                phoneTypeLabel = ContactsUtil.getExchangePhoneLabel(context, phoneType);
            }
            else {
                phoneTypeLabel = ContactsUtil.getPhoneTypeLabel2(view.context, phoneTypeId);
            }
            phoneTypeTextView.text = phoneTypeLabel
        } else {
            phoneTypeTextView.text = sCustomLabel
        }
        // This is the first row bound for this contact, so the name and avatar show and the
        // number-type layout is hidden.
        if (nameId == dataId) {
            //set for names
            nameTextView.visibility = View.VISIBLE
            idx = if (useAltName)cursor.getColumnIndex("display_name_alt")
                    else cursor.getColumnIndex("display_name")
            val displayName = cursor.getString(idx)!!
            nameTextView.text = displayName
            icon.visibility = View.VISIBLE
            idx = cursor.getColumnIndex("photo_thumb_uri")
            val thumbUri = cursor.getString(idx)
            val palette: AvatarColorPalette? = AvatarColorPalette.defaultInstance
            val defaultColor: Int? = palette?.randomColor
            var path = thumbUri
            if (TextUtils.isEmpty(path)) {
                //save abbreviated name for photo generation
                path = displayName.substring(0, 1)
            }
            if (defaultColor != null) {
                CallUtil.setIconForUriPath(view.context, icon, path, defaultColor.toInt())
            }
            rowST.visibility = View.GONE
        } else if (!showAll) {
            //condensed list
            icon.visibility = View.GONE
            // Condensed rows hide the name and icon and show rowST instead.
            nameTextView.visibility = View.GONE
            rowST.visibility = View.VISIBLE
        } else {
            // With showAll, each later number repeats the name and avatar as a full row.
            nameTextView.visibility = View.VISIBLE
            idx =  if (useAltName)cursor.getColumnIndex("display_name_alt")
            else cursor.getColumnIndex("display_name")
            val displayName = cursor.getString(idx)!!
            nameTextView.text = displayName
            icon.visibility = View.VISIBLE
            idx = cursor.getColumnIndex("photo_thumb_uri")
            val thumbUri = cursor.getString(idx)
            val palette: AvatarColorPalette? = AvatarColorPalette.defaultInstance
            val defaultColor: Int? = palette?.randomColor
            var path = thumbUri
            if (TextUtils.isEmpty(path)) {
                //save abbreviated name for photo generation
                path = displayName.substring(0, 1)
            }
            if (defaultColor != null) {
                CallUtil.setIconForUriPath(view.context, icon, path, defaultColor.toInt())
            }
            rowST.visibility = View.GONE
        }
    }
}
