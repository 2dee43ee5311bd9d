/*
 * Groups one contact's ContentValues with its data rows' ContentValues.
 */
package com.sydera.myids.contacts.manage.data.model

import android.content.ContentValues

class ContactContentValues {
    var mContactValues: ContentValues? = null
    var mDataValues: ArrayList<ContentValues> = ArrayList()
}
