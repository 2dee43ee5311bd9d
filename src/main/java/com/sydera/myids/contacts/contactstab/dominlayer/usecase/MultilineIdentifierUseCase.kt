/*
 * Keeps a content-provider table of phone numbers and their multiline status in step with a map
 * held by the application. Writes first delete the rows for the given numbers and then bulk insert
 * new ContentValues stamped with the cached user's id and the current time. Reads either copy
 * every row into the application's map or collect the numbers that have one status value. Every
 * public method locks on the shared ContentResolver, so calls through this class on that resolver
 * run one at a time.
 */
package com.sydera.myids.contacts.contactstab.dominlayer.usecase

import android.content.ContentResolver
import android.content.ContentValues

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.localdb.provider.MultilineIdentifierProvider

import javax.inject.Inject

class MultilineIdentifierUseCase @Inject constructor() {

    /**
     * Resolved once at construction, where the `!!` throws if the application context is not yet
     * set; this object is also the lock for every public method.
     */
    private val contentResolver:ContentResolver = MyIDsApplication.instance.appContext!!.contentResolver

    private val contentUri = MultilineIdentifierProvider.TableContract.getContentUri()

    /**
     * Only called while the caller already holds the resolver lock; monitors are reentrant, so the
     * nested synchronized does not block. The numbers go to the provider as selection arguments
     * with no selection string.
     */
    private fun deleteByNumbers(numberList:List<String>){
        synchronized(contentResolver) {
            MLog.d(TAG, "bulkDeleteBaseOnMultilineNumber ")
            contentResolver.delete(
                contentUri,
                null,
                numberList.toTypedArray()

            )
        }
    }
    /**
     * Builds one row per map entry, with the key as phone number and the value as status. One
     * timestamp taken before the loop fills created_on and updated_on for every row, so a 3-entry
     * map gives 3 rows with the same time.
     */
    private fun createValuesFromMap(numberMap: HashMap<String, Int>): Array<ContentValues> {
        val contentValuesList = mutableListOf<ContentValues>()
        val currentTimeMs = System.currentTimeMillis()

        numberMap.forEach { entry ->
            val contentValues = ContentValues().apply {
                put("phone_number", entry.key)
                put("is_multiline_number", entry.value)
                put(
                    "identity_id",
                    UserCache.instance.getUser().get_id()
                )
                put(
                    "created_on",
                    currentTimeMs
                )
                put(
                    "updated_on",
                    currentTimeMs
                )
            }
            contentValuesList.add(contentValues)
        }

        return contentValuesList.toTypedArray()
    }
    /**
     * Like createValuesFromMap but with one status for all numbers. The clock is read separately
     * for each field, so created_on and updated_on can differ by a few milliseconds within a row.
     * An empty list yields an empty array.
     */
    private fun createValuesFromList(numberList: List<String>, status: Int): Array<ContentValues> {
        val contentValuesList = mutableListOf<ContentValues>()

        numberList.forEach {
            val contentValues = ContentValues().apply {
                put("phone_number", it)
                put("is_multiline_number", status)
                put(
                    "identity_id",
                    UserCache.instance.getUser().get_id()
                )
                put(
                    "created_on",
                    System.currentTimeMillis()
                )
                put(
                    "updated_on",
                    System.currentTimeMillis()
                )
            }
            contentValuesList.add(contentValues)
        }

        return contentValuesList.toTypedArray()
    }


    /**
     * called to bulk insert data into MLI(multiline identifier) DB
     */
    fun insertMultilineMap(lookupMap: HashMap<String, Int>): Int {
        synchronized(contentResolver) {
            MLog.i(TAG, "bulkInsertMultilineIdentifier")
            // The delete and the insert run under one lock, so no other method of this class can
            // run between them.
            deleteByNumbers(lookupMap.keys.toList())

            // The provider's count of inserted rows is passed straight back to the caller.
            val result = contentResolver.bulkInsert(
                contentUri,
                createValuesFromMap(lookupMap)
            )

            MLog.d(TAG, "insert :: $result")
            return result
        }
    }
    /**
     * Takes this instance's monitor first, then the resolver lock.
     */
    @Synchronized
    fun insertMultilineNumbers(numbers: List<String>, mlNumberStatus:Int): Int {
        synchronized(contentResolver) {
            MLog.i(TAG, "bulkInsertMultilineIdentifier")

            deleteByNumbers(numbers)
            val result = contentResolver.bulkInsert(contentUri, createValuesFromList(numbers, mlNumberStatus))
            MLog.d(TAG, "insert :: $result")
            return result
        }
    }

    /**
     * A null selection asks the provider to delete every row; the provider reports how many rows
     * were removed.
     */
    fun deleteAll(): Int{

        synchronized(contentResolver) {
            MLog.i(TAG, "deleteAllMultilineIdentifier")
            return contentResolver.delete(
                contentUri,
                null,
                null
            )
        }
    }
    /**
     * Adds rows to the application's multiline map without clearing it first. Returns true even
     * when the query gives no cursor or no rows.
     */
    fun loadAllIntoCache(): Boolean {
        synchronized(contentResolver) {
            MLog.i(TAG, "getAllMultilineIdentifierData")
            val cursor = contentResolver.query(
                contentUri,
                null,
                null,
                null, null
            )

            MLog.i(TAG, "start reading the cursor data ${cursor?.count}")
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column indices are looked up again for each row; a row is skipped when
                    // either column is missing.
                    val phoneNumberIdx =
                        cursor.getColumnIndex("phone_number")
                    val multilineNumberIdx =
                        cursor.getColumnIndex("is_multiline_number")

                    if (phoneNumberIdx != -1 && multilineNumberIdx != -1) {
                        MyIDsApplication.instance.getMultilineNumberMap()
                            .put(cursor.getString(phoneNumberIdx), cursor.getInt(multilineNumberIdx))
                    }
                } while (cursor.moveToNext())
            }
            cursor?.close()
            MLog.d(TAG, "total item count :: ${MyIDsApplication.instance.getMultilineNumberMap().size}")
            return true
        }
    }

    /**
     * Collects phone numbers whose is_multiline_number matches the string argument "-1". Returns
     * an empty list when the query gives a null cursor or no rows.
     */
    fun getNumbersWithDefaultStatus():ArrayList<String> {
        val itemList = arrayListOf<String>()
        synchronized(contentResolver) {
            MLog.i(TAG, "getMLIDataWithDefaultStatus")
            val cursor = contentResolver.query(
                contentUri,
                arrayOf("phone_number"),
                "is_multiline_number = ?",
                arrayOf("-1"),
                null
            )

            MLog.i(TAG, "start reading the cursor data :: ${cursor?.count}")
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val phoneNumberIdx =
                        cursor.getColumnIndex("phone_number")
                    if (phoneNumberIdx != -1) {
                        itemList.add(cursor.getString(phoneNumberIdx))
                    }
                } while (cursor.moveToNext())
            }
            MLog.d(TAG, "total item count :: ${itemList.size}")
            cursor?.close()
            return itemList
        }
    }

    /**
     * Returns true when the table holds at least one row.
     */
    fun isEmpty(): Boolean {
        synchronized(contentResolver) {
            MLog.i(TAG, "isMLIDBEmpty: ")
            val cursor = contentResolver.query(
                contentUri,
                null,
                null,
                null, null
            )

            MLog.i(TAG, "isMliDbNotEmpty cursor::$cursor ")
            // A null cursor gives false, the same as an empty table; only a nonzero count gives
            // true.
            val isEmpty =  cursor?.let { it.count != 0 } ?: false
            cursor?.close()
            MLog.i(TAG, "isMLIDBEmpty::  $isEmpty ")
            return isEmpty
        }
    }
    companion object {
        private const val TAG = "MultilineIdentifierUseC"
    }
}
