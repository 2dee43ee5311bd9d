/*
 * Maps one row of the exchange folders table between a Cursor and ContentValues through
 * ContentContainer. bindFrom copies the cursor's current row into the properties, while bindTo and
 * bindToForUpdate build a fresh ContentValues from them. Each property setter records its column
 * name in mChanged when that set exists. Equality and hashing depend only on folder_id, ignoring
 * case.
 */
package com.sydera.myids.contacts.manage.data.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import com.sydera.myids.contacts.manage.data.provider.ContactsContentProvider
import com.sydera.myids.localdb.ContentContainer
import com.sydera.myids.util.StringUtils

class ExchangeFolder: ContentContainer(ContactsContentProvider.ContactsUris.EXCHANGE_FOLDERS_URI) {

	var isNewFolder = false

	private val TAG = "ExchangeFolder"

	var currentIndex = -1

	@SuppressLint("Range")
	override fun bindFrom(): Boolean {
		// Reads only the row the cursor already points at and never moves it, so the caller
		// positions it first; a null or closed cursor yields false.
		mCursor?.let {
			if (it.isClosed) {
				return false
			} else {
				_id = it.getLong(it.getColumnIndex("_id"))
				folder_name = it.getString(it.getColumnIndex("folder_name"))
				folder_id = it.getString(it.getColumnIndex("folder_id"))
				delta_api = it.getString(it.getColumnIndex("delta_api"))
				folder_status = it.getInt(it.getColumnIndex("folder_status"))
			}
		} ?: run {
			return false
		}

		return true
	}

	/**
	 * Keeps the cursor in mCursor so later bindFrom() calls read from it.
	 */
	fun bindFrom(mCursor: Cursor): Boolean {
		this.mCursor = mCursor
		return bindFrom()
	}

	override fun bindTo(): Boolean {
		// A new ContentValues per call, with _id left out, so the row id is never written as a
		// column.
		mValues = ContentValues()
		mValues!!.put("folder_name", folder_name)
		mValues!!.put("folder_id", folder_id)
		mValues!!.put("delta_api", delta_api)
		mValues!!.put("folder_status", folder_status)

		return true
	}

	override fun bindToForUpdate(): Boolean {
		mValues = ContentValues()
		checkUpdate("folder_name", folder_name)
		checkUpdate("folder_id", folder_id)
		checkUpdate("delta_api", delta_api)
		checkUpdate("folder_status", folder_status)

		return true
	}


	var _id = 0L
		set(value) {
			// With mChanged null, the change goes unrecorded.
			mChanged?.add("_id")
			field = value
		}
	var delta_api: String? = null
		set(value) {
			mChanged?.add("delta_api")
			field = value
		}
	var folder_id: String? = null
		set(value) {
			mChanged?.add("folder_id")
			field = value
		}
	var folder_name: String? = null
		set(value) {
			mChanged?.add("folder_name")
			field = value
		}
	var folder_status = 0
		set(value) {
			mChanged?.add("folder_status")
			field = value
		}


	override fun equals(obj: Any?): Boolean {
		if (obj == null) {
			return false
		}

		if (ExchangeFolder::class.java == obj.javaClass) {
			val exchangeFolder: ExchangeFolder = obj as ExchangeFolder

			// Both ids must be non-empty and match ignoring case, such as "Inbox" and "INBOX".
			if (!StringUtils.isNullOrEmpty(this.folder_id) && !StringUtils.isNullOrEmpty(
					exchangeFolder.folder_id) && this.folder_id?.compareTo(
					exchangeFolder.folder_id!!, true) == 0
			) {
				return true
			}

			return false
		}

		return false

	}

	override fun hashCode(): Int {
		var result = 0
		// Folding each character keeps the hash equal for ids differing only in case, matching
		// equals: "Ab" gives 31*97+98 = 3105, and a null id gives 0.
		folder_id?.forEach { result = 31 * result + it.uppercaseChar().lowercaseChar().code }
		return result
	}

}
