package com.sydera.myids.contacts.utils

import android.content.Context
import com.sydera.myids.localdb.provider.ScratchContentProvider
import com.sydera.myids.model.ScratchRecord

object ScratchUtil {

    private const val TAG = "ScratchUtil"

    /**
     * Inserts details for Type 100 to DB.
     */
    fun insertContactRecord(
        data1: Long, identity: Long,
        data2: String?, data3: String?) {
        // Type 100 rows are the ones read back by getData2IdMap and getData3IdMap. data1 is stored
        // as decimal text, so 42L becomes "42".
        val scratchRecord = ScratchRecord()
        scratchRecord.identity = identity
        scratchRecord.type = 100
        scratchRecord.data1 = data1.toString()
        scratchRecord.data2 = data2
        scratchRecord.data3 = data3
        scratchRecord.insert()
    }

    /**
     * Inserts details for Type 1 to DB.
     */
    fun insertSimpleRecord(data1: String?, identity: Long) {
        // Type 1 rows are the ones returned by getType1Records.
        val scratchRecord = ScratchRecord()
        scratchRecord.identity = identity
        scratchRecord.type = 1
        scratchRecord.data1 = data1
        scratchRecord.insert()
    }

    /**
     * Deletes the records by type and identity from the DB.
     */
    fun deleteRecords(type: Int, identity: Long) {
        // Values are bound as text arguments. For example, type 4 and identity 7 give ["4", "7"].
        ScratchRecord().delete(
                "type =? AND identity=?",
                arrayOf("$type", "$identity")
        )
    }

    /**
     * Fetches all the records from DB with type as 1 and specified identity.
     */
    fun getType1Records(identity: Long): List<ScratchRecord> {
        val detailsList: MutableList<ScratchRecord> = ArrayList()
        val scratchRecord = ScratchRecord()
        try {
            // get() returning true means a first row is ready. The do-while adds that row before
            // advancing. Any exception ends the loop and returns the rows collected so far, or an
            // empty list.
            if (scratchRecord.get(
                            "identity=?" + " AND " + "type=?",
                            arrayOf("$identity", "1"),
                            null
                    )
            ) {
                do {
                    detailsList.add(scratchRecord.copy())
                } while (scratchRecord.next())
            }
        } catch (ex: Exception) {
        } finally {
            // Closing in finally releases the query even when reading a row throws.
            scratchRecord.close()
        }
        return detailsList
    }

    /**
     * Fetches all the records from DB with type as 3, specified identity and specified data4.
     */
    fun getType3RecordsByData4(identity: Long, data4: Int): List<ScratchRecord> {
        val recordsList: MutableList<ScratchRecord> = ArrayList()
        val scratchRecord = ScratchRecord()
        try {
            if (scratchRecord.get(
                            "identity=?" + " AND " + "type=?" + " AND " + "data4=?",
                            arrayOf("$identity", "3", "$data4"),
                            null
                    )
            ) {
                do {
                    recordsList.add(scratchRecord.copy())
                } while (scratchRecord.next())
            }
        } catch (ex: Exception) {
        } finally {
            scratchRecord.close()
        }
        return recordsList
    }

    /**
     * Fetches all the records from DB with type as 4 and specified identity.
     */
    fun getType4Records(identity: Long): List<ScratchRecord> {
        val detailsList: MutableList<ScratchRecord> = ArrayList()
        val scratchRecord = ScratchRecord()
        try {
            if (scratchRecord.get(
                            "identity=?" + " AND " + "type=?",
                            arrayOf("$identity", "4"),
                            null
                    )
            ) {
                do {
                    detailsList.add(scratchRecord.copy())
                } while (scratchRecord.next())
            }
        } catch (ex: Exception) {
        } finally {
            scratchRecord.close()
        }
        return detailsList
    }

    /**
     * Fetches the type 4 records with the given identity and data4. Returns an empty list when
     * none match or the query throws.
     */
    fun getType4RecordsByData4(identity: Long, data4: Int): List<ScratchRecord> {
        val recordsList: MutableList<ScratchRecord> = ArrayList()
        val scratchRecord = ScratchRecord()
        try {
            if (scratchRecord.get(
                            "identity=?" + " AND " + "type=?" + " AND " + "data4=?",
                            arrayOf("$identity", "4", "$data4"),
                            null
                    )
            ) {
                do {
                    recordsList.add(scratchRecord.copy())
                } while (scratchRecord.next())
            }
        } catch (ex: Exception) {
        } finally {
            scratchRecord.close()
        }
        return recordsList
    }

    /**
     * Returns the highest data4 value among the records of the given type, or 0.
     */
    fun getMaxData4(context: Context, type: Int, identity: Int): Int {
        var maxData4 = 0
        val cursor = context.contentResolver.query(
                ScratchContentProvider.ScratchContract.contentUri,
                arrayOf("MAX(data4)"),
                "type=?",
                arrayOf(type.toString()), null
        )
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is the only projected column, MAX(data4). The result stays 0 when the
                // cursor is null or has no first row.
                maxData4 = cursor.getInt(0)
            }
        } finally {
            cursor?.close()
        }
        return maxData4
    }

    /**
     * Provides a map with the data2 and id values of the records with specified identity.
     */
    fun getData2IdMap(identity: Long): Map<String, Long> {
        // An initial capacity of 1000 rounds up to a 1024-slot table. With the 0.75 load factor,
        // about 768 entries fit before it resizes.
        val data2IdMap: MutableMap<String, Long> = HashMap(1000)
        val scratchRecord = ScratchRecord()
        try {
            if (scratchRecord.get(
                            "identity=?" + " AND " + "type=?",
                            arrayOf(
                                    "$identity",
                                    "100"
                            ),
                            null
                    )
            ) {
                do {
                    // A row with a null data2 is skipped, and reading continues with the next row.
                    val data2: String? = scratchRecord.data2
                    // When two records share a data2 value, the later row overwrites the earlier
                    // one. The map keeps the last _id read for each key.
                    if (data2 != null) data2IdMap[data2] = scratchRecord._id
                } while (scratchRecord.next())
            }
        } catch (ex: Exception) {
        } finally {
            scratchRecord.close()
        }
        return data2IdMap
    }

    /**
     * Provides a map with the data3 and id values of the records with specified identity.
     */
    fun getData3IdMap(identity: Long): Map<String, Long> {
        val data2IdMap: MutableMap<String, Long> = HashMap(1000)
        val scratchRecord = ScratchRecord()
        try {
            if (scratchRecord.get(
                            "identity=?" + " AND " + "type=?",
                            arrayOf(
                                    "$identity",
                                    "100"
                            ),
                            null
                    )
            ) {
                do {
                    // A row with a null data3 is skipped. For a repeated data3, the map keeps
                    // the last _id read.
                    val data3: String? = scratchRecord.data3
                    if (data3 != null) data2IdMap[data3] = scratchRecord._id
                } while (scratchRecord.next())
            }
        } catch (ex: Exception) {
        } finally {
            scratchRecord.close()
        }
        return data2IdMap
    }
}
