/*
 * Defines an encrypted SQLite store for threads, messages, recipients and per-recipient message
 * status, opened through SQLCipher with a key from SchemaManager. One shared helper comes from
 * getInstance, and callers get connections through getDatabase. Every connection turns on
 * foreign-key enforcement, so the cascading deletes in the table definitions take effect. The
 * create and upgrade callbacks hand off to SchemaManager, while the companion's createTables and
 * upgrade build the four tables and add columns step by step up to version 86. Both end in
 * createViews, which rebuilds six views that join these tables with contact rows and voicemail
 * rows.
 */
package com.sydera.myids.messaging.manage.datalayer.provider

import android.content.Context
import android.provider.BaseColumns
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.localdb.helper.SchemaManager
import com.sydera.myids.messaging.util.helper.MessageUtils
import java.io.IOException
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * The database file is named multiIdentities and its schema version is 86. SQLiteOpenHelper
 * compares this number with the version stored in the file and calls onUpgrade when the stored one
 * is lower. The constructor is private, so instances come only from getInstance. The log line in
 * createTables repeats 86 as text, so the two should change together.
 */
class MessagesDatabaseHelper private constructor(context: Context): SQLiteOpenHelper(context, "multiIdentities",null, 86) {
    /**
     * Runs once, when the file has no schema yet (stored version 0). Building the tables is left
     * to SchemaManager rather than done here.
     */
    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    /**
     * SQLCipher needs the passphrase on every open, so both branches pass the same key from
     * SchemaManager. When writable is true getWritableDatabase is used, otherwise
     * getReadableDatabase. The first open through either path runs onCreate or onUpgrade as
     * needed, followed by onOpen.
     */
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        val DATABASE_KEY = SchemaManager.userDatabaseKey
        return if (writable){ getWritableDatabase(DATABASE_KEY)}else getReadableDatabase(
            DATABASE_KEY
        )
    }

    override fun onOpen(db: SQLiteDatabase) {
        db.execSQL("PRAGMA foreign_keys=ON")

    }
    /**
     * Receives the version stored in the file and the 86 passed to the constructor, and forwards
     * both unchanged to SchemaManager.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        try {
            // Only IOException is caught here. It is logged and rethrown, so the new version is
            // not recorded. Any other exception propagates to the caller.
            SchemaManager.onUpgrade(db, oldVersion, newVersion)
        }catch (e:IOException){
            MLog.logError(TAG, "onUpgrade exception :$e")
            throw e
        }
    }

    /**
     * Column names shared by the tables here. _id and created_on appear in all four tables, and
     * updated_on in all but MMLRecipients. ID comes from Android's BaseColumns, so it is the
     * literal _id that the view SQL also writes out directly. Kotlin companion members are not
     * inherited through interface inheritance, so code must name the interface that declares a
     * constant, as createTables does with CommonColumns.CREATED_ON.
     */
    interface CommonColumns {
        companion object {
            const val ID = BaseColumns._ID
            const val CREATED_ON = "created_on"
            const val UPDATED_ON = "updated_on"
        }
    }

    /**
     * TABLELIST - MMLThreads
     */
    interface ThreadColumns: SeqColumns {
        /**
         * Column names for MMLThreads. ID2 is the same _id as CommonColumns.ID and serves as the
         * primary key that the other three tables point at. The seq columns are reached through
         * SeqColumns, not through this name. SERVER_GUEST_PHONE_NUMBER and A2P_SPAM_ACTION_FLAG
         * are also appended by upgrade at versions 79 and 84 for databases that predate them.
         */
        companion object {
            const val IDENTITY_ID = "identity_id"
            const val ID2 = CommonColumns.ID
            const val SERVER_THREAD_ID = "server_thread_id"
            const val THREAD_OWNER = "thread_owner"
            const val GROUP_NAME = "group_name"
            const val GROUP_ICON = "group_icon"
            const val RC_COUNT = "rc_count"
            const val IS_SYNC_NEEDED = "is_sync_needed"
            const val READ_STATUS_UPDATED = "read_status_updated"
            const val LAST_READ_ON = "last_read_on"
            const val IS_ACTIVE = "is_active"
            const val THREAD_TYPE = "thread_type"
            const val SERVER_GUEST_PHONE_NUMBER = "server_guest_phone_number"
            const val A2P_SPAM_ACTION_FLAG = "a2p_spam_action_flag"
        }
    }

    /**
     * The three text columns seq, seq_a and seq_b, which appear with the same names in both
     * MMLThreads and MMLMessages.
     */
    interface SeqColumns: ThreadReferenceColumns {
        companion object {
            const val SEQ = "seq"
            const val SEQ_A = "seq_a"
            const val SEQ_B = "seq_b"
        }
    }

    /**
     * Holds thread_id, the column through which MMLMessages, MMLRecipients and MMLMessagesStatus
     * reference MMLThreads._id. Deleting a thread cascades to its rows in all three tables.
     */
    interface ThreadReferenceColumns: CommonColumns {
        companion object {
            const val THREAD_ID = "thread_id"
        }
    }
    /**
     * TABLELIST - MMLMessages
     */
    interface MessageColumns: SeqColumns {
        /**
         * Column names for MMLMessages. The views join RECIPIENT_ID to MMLRecipientContacts._id to
         * find the sender's contact details. MSG_SERVER_ID is declared UNIQUE in the table.
         * SMS_OPT_PARAMS_A2P is declared boolean, which SQLite treats with numeric affinity, so
         * its values are stored as numbers, such as the 0 that upgrade writes at version 85.
         */
        companion object {
            const val RECIPIENT_ID = "recipient_id"
            const val MSG_BODY = "msg_body"
            const val MSG_DIRECTION = "msg_direction"
            const val MSG_DATA_TYPE = "msg_data_type"
            const val MSG_SYSTEM_TYPE_VALUE = "msg_system_type_value"
            const val MSG_SERVER_ID = "msg_server_id"
            const val SERVER_READ_SEQ = "server_read_seq"
            const val MSG_LOCAL_EXTRAS = "msg_local_extras"
            const val MSG_SERVER_EXTRAS = "msg_server_extras"
            const val ERROR_CODE = "error_code"
            const val MSG_TRANSPORT = "msg_transport"
            const val MSG_THUMBNAIL = "msg_thumbnail"
            const val IS_READ = "is_read"
            const val IS_IN_PURGE_PERIOD = "is_in_purge_period"
            const val AUTO_DOWNLOAD = "auto_download"
            const val MSG_DELIVERY_STATUS = "msg_delivery_status"
            const val MSG_READ_STAMP = "msg_read_stamp"
            const val MESSAGE_IDENTIFIER = "message_identifier"
            const val MSG_STATUS = "msg_status"
            const val PARENT_MSGID = "parent_msgid"
            const val CONTENT_TYPE = "content_type"
            const val IS_ACTIVE = "is_active"
            const val UNREAD_MESSAGE_COUNT = "unReadMessageCount"
            const val SMS_OPT_PARAMS_A2P= "sms_opt_params_a2p"
        }
    }

    interface MessageSortColumns {
        companion object {
            /**
             * The alias given to the latest message time in ThreadsWithVVM and to each row's time
             * in SearchMessages. It is not a column of any table, so it can only be used when
             * querying those views.
             */
            const val MSG_CREATED_ON = "msgcreated_on"
        }
    }

    /**
     * Column names for MMLRecipients, where each row links a thread to a contact. RECIPIENT_ID is
     * matched against MMLRecipientContacts._id in FindGroup and RecipientListOnGroup. In
     * MMLThreadChat it is matched against MMLMessages.recipient_id.
     */
    interface RecipientColumns : ThreadReferenceColumns {
        companion object {
            const val RECIPIENT_ID = "recipient_id"
            const val GUEST_CONTACT_TYPE = "guest_contact_type"
            const val IS_ACTIVE = "is_active"
            const val PROFILE_COLOR = "profile_color"
        }
    }

    /**
     * TABLELIST - MMLMessagesStatus
     */
    interface RecipientStatusColumns : ThreadReferenceColumns {
        /**
         * Column names for MMLMessagesStatus, which stores a delivery status per message and
         * recipient. MESSAGE_ID references MMLMessages._id, so deleting a message also removes its
         * status rows once foreign keys are on.
         */
        companion object {
            const val MESSAGE_ID = "message_id"
            const val RECIPIENT_ID = "recipient_id"
            const val MSG_READ_STAMP = "msg_read_stamp"
            const val RC_DELIVERY_STATUS = "rc_delivery_status"
        }
    }

    /**
     * Names of the six views built by createViews. Each is dropped and recreated every time
     * createViews runs, so a database always carries the definitions in that method's current SQL.
     */
    interface ViewNames {
        companion object {
            const val FIND_GROUP_VIEW = "FindGroup"
            const val RECIPIENT_LIST_VIEW = "RecipientListOnGroup"
            const val THREAD_CHAT_VIEW = "MMLThreadChat"
            const val THREADS_WITH_VVM_VIEW = "ThreadsWithVVM"
            const val SEARCH_MESSAGES_VIEW = "SearchMessages"
            const val NOTIFICATION_VIEW = "NotificationView"
        }
    }

    /**
     * The four tables built by createTables. The views also read MMLRecipientContacts and the
     * voicemail table message, whose names are written directly into the view SQL.
     */
    interface TableNames {
        companion object {
            const val THREADS_TABLE = "MMLThreads"
            const val MESSAGES_TABLE = "MMLMessages"
            const val RECIPIENTS_TABLE = "MMLRecipients"
            const val MESSAGES_STATUS_TABLE = "MMLMessagesStatus"
        }
    }

    companion object {
        /**
         * Log tag for every MLog call in this class.
         */
        private const val TAG = "MessagesDataBaseHelper"

        /**
         * Builds the four tables, then the views. Each CREATE uses IF NOT EXISTS, so a table that
         * already exists keeps its data and column layout. A column added to a definition below
         * therefore reaches only new databases; existing files need a matching alter table step in
         * upgrade.
         */
        fun createTables(db: SQLiteDatabase?) {
            // Returning here means the db?. calls that follow always act on a non-null database.
            if(db==null){
                return
            }
            // Message text only. The version recorded in the file is the 86 passed to the
            // SQLiteOpenHelper constructor, not this string.
            MLog.logInfo(TAG,"Messages Bootstrapping database version: 86")
            // MMLThreads. ThreadsWithVVM and SearchMessages select threadTable.* and union it with
            // voicemail rows that copy these columns position by position. So a new column here
            // needs a placeholder at the same position in both views. identity_id cascades from
            // Identities(_id): deleting an identity removes its threads, and through the other
            // foreign keys their messages, recipients and status rows.
            db?.execSQL("CREATE TABLE IF NOT EXISTS ${TableNames.THREADS_TABLE} ( " +
                    "${ThreadColumns.ID2} integer primary key NOT NULL ," +
                    "${ThreadColumns.IDENTITY_ID} integer ," +
                    "${ThreadColumns.THREAD_OWNER} text ," +
                    "${ThreadColumns.SERVER_THREAD_ID} text ," +
                    "${ThreadColumns.GROUP_NAME} text ," +
                    "${ThreadColumns.GROUP_ICON} text ," +
                    "${SeqColumns.SEQ} text ," +
                    "${SeqColumns.SEQ_A} text ," +
                    "${SeqColumns.SEQ_B} text ," +
                    "${ThreadColumns.RC_COUNT} integer ," +
                    "${ThreadColumns.IS_SYNC_NEEDED} integer DEFAULT 0," +
                    "${ThreadColumns.LAST_READ_ON} integer ," +
                    "${ThreadColumns.READ_STATUS_UPDATED} integer ," +
                    "${CommonColumns.CREATED_ON} integer ," +
                    "${CommonColumns.UPDATED_ON} integer ," +
                    "${ThreadColumns.IS_ACTIVE} integer ," +
                    "${ThreadColumns.THREAD_TYPE} integer ," +
                    "${ThreadColumns.SERVER_GUEST_PHONE_NUMBER} text ," +
                    "${ThreadColumns.A2P_SPAM_ACTION_FLAG} integer ," +
                    "FOREIGN KEY (${ThreadColumns.IDENTITY_ID}) REFERENCES Identities " +
                    "(_id) " +
                    "ON DELETE CASCADE ON UPDATE NO ACTION " +
                    ");")

            // MMLMessages. Because msg_server_id is UNIQUE, inserting a second row with an
            // existing non-null server id violates the constraint, while any number of rows may
            // leave it null. Each row belongs to a thread through thread_id and is deleted with
            // it. sms_opt_params_a2p uses the type name boolean, which SQLite gives numeric
            // affinity.
            db?.execSQL("CREATE TABLE IF NOT EXISTS ${TableNames.MESSAGES_TABLE} ( " +
                    "${CommonColumns.ID} integer primary key NOT NULL ," +
                    "${ThreadReferenceColumns.THREAD_ID} integer ," +
                    "${MessageColumns.RECIPIENT_ID} integer ," +
                    "${MessageColumns.MSG_BODY} text ," +
                    "${MessageColumns.MSG_DIRECTION} integer ," +
                    "${MessageColumns.MSG_DATA_TYPE} integer ," +
                    "${MessageColumns.MSG_SYSTEM_TYPE_VALUE} integer ," +
                    "${SeqColumns.SEQ} text ," +
                    "${SeqColumns.SEQ_A} text ," +
                    "${SeqColumns.SEQ_B} text ," +
                    "${MessageColumns.SERVER_READ_SEQ} text ," +
                    "${MessageColumns.MSG_SERVER_ID} text UNIQUE ," +
                    "${MessageColumns.PARENT_MSGID} text ," +
                    "${MessageColumns.MSG_LOCAL_EXTRAS} text ," +
                    "${MessageColumns.MSG_SERVER_EXTRAS} text ," +
                    "${MessageColumns.AUTO_DOWNLOAD} integer ," +
                    "${MessageColumns.IS_IN_PURGE_PERIOD} integer ," +
                    "${MessageColumns.MSG_STATUS} integer ," +
                    "${MessageColumns.ERROR_CODE} text ," +
                    "${MessageColumns.MSG_TRANSPORT} integer ," +
                    "${MessageColumns.MSG_THUMBNAIL} text ," +
                    "${MessageColumns.MESSAGE_IDENTIFIER} text ," +
                    "${MessageColumns.MSG_DELIVERY_STATUS} integer ," +
                    "${MessageColumns.MSG_READ_STAMP} integer ," +
                    "${MessageColumns.IS_READ} integer ," +
                    "${MessageColumns.IS_ACTIVE} integer ," +
                    "${CommonColumns.CREATED_ON} integer ," +
                    "${CommonColumns.UPDATED_ON} integer ," +
                    "${MessageColumns.SMS_OPT_PARAMS_A2P} boolean ," +
                    "FOREIGN KEY (${ThreadReferenceColumns.THREAD_ID}) REFERENCES ${TableNames.THREADS_TABLE} " +
                    "(${ThreadColumns.ID2}) " +
                    "ON DELETE CASCADE ON UPDATE NO ACTION" +
                    ");")

            // MMLRecipients. The guest_contact_type default is the value of
            // MessageUtils.A2pSenderNames.platformFlag when this string is built, and it is
            // written into the schema text. A table created earlier keeps its old default even if
            // that value later changes. is_active defaults to 1, which the multilineMapping join
            // in ThreadsWithVVM requires. This table has no updated_on column.
            db?.execSQL("CREATE TABLE IF NOT EXISTS ${TableNames.RECIPIENTS_TABLE} ( " +
                    "${CommonColumns.ID} integer primary key NOT NULL ," +
                    "${ThreadReferenceColumns.THREAD_ID} integer ," +
                    "${RecipientColumns.RECIPIENT_ID} integer ," +
                    "${RecipientColumns.PROFILE_COLOR} integer ," +
                    "${RecipientColumns.GUEST_CONTACT_TYPE} integer " +
                    "DEFAULT ${MessageUtils.A2pSenderNames.platformFlag}," +
                    "${RecipientColumns.IS_ACTIVE} integer DEFAULT 1," +
                    "${CommonColumns.CREATED_ON} integer ," +
                    "FOREIGN KEY (${ThreadReferenceColumns.THREAD_ID}) REFERENCES ${TableNames.THREADS_TABLE} " +
                    "(${ThreadColumns.ID2}) " +
                    "ON DELETE CASCADE ON UPDATE NO ACTION " +
                    ");")
            // MMLMessagesStatus, linked to both its thread and its message. Deleting either
            // removes the row through ON DELETE CASCADE, once onOpen has enabled foreign keys.
            db?.execSQL("CREATE TABLE IF NOT EXISTS ${TableNames.MESSAGES_STATUS_TABLE} ( " +
                    "${CommonColumns.ID} integer primary key NOT NULL ," +
                    "${ThreadReferenceColumns.THREAD_ID} integer ," +
                    "${RecipientStatusColumns.RECIPIENT_ID} integer ," +
                    "${RecipientStatusColumns.MESSAGE_ID} integer ," +
                    "${RecipientStatusColumns.RC_DELIVERY_STATUS} integer ," +
                    "${CommonColumns.CREATED_ON} integer ," +
                    "${CommonColumns.UPDATED_ON} integer ," +
                    "FOREIGN KEY (${ThreadReferenceColumns.THREAD_ID}) REFERENCES ${TableNames.THREADS_TABLE} " +
                    "(${CommonColumns.ID}) " +
                    "ON DELETE CASCADE ON UPDATE NO ACTION " +
                    "FOREIGN KEY (${RecipientStatusColumns.MESSAGE_ID}) REFERENCES ${TableNames.MESSAGES_TABLE} " +
                    "(${CommonColumns.ID}) " +
                    "ON DELETE CASCADE ON UPDATE NO ACTION" +
                    ");")
            // Views come last. Because createViews drops and recreates each view, this call also
            // refreshes the views on a database whose tables already existed.
            createViews(db)
        }

        // Views over threads and messages; voicemail rows from the message table are merged in with union all
        private fun createViews(db: SQLiteDatabase) {
            // Dropping first lets CREATE VIEW succeed on a database that already holds an older
            // definition, since SQLite cannot alter a view in place.
            db.execSQL("drop view if exists ${ViewNames.FIND_GROUP_VIEW}");
            // FindGroup returns one row per thread and recipient pair, with that recipient's
            // contact_id and phone_number. Both joins are inner, so a thread with no MMLRecipients
            // row, or a recipient with no matching MMLRecipientContacts row, is left out. For
            // example, a thread with three recipients gives three rows that share the same _id and
            // rc_count.
            val findGroup = "CREATE VIEW ${ViewNames.FIND_GROUP_VIEW} as\n" +
                    "            select c._id\n" +
                    "            ,c.identity_id\n" +
                    "            ,c.thread_type\n" +
                    "            ,c.server_guest_phone_number\n" +
                    "            ,c.thread_owner\n" +
                    "            ,c.is_active\n" +
                    "            ,c.recipient_id\n" +
                    "            ,c.rc_count\n" +
                    "            ,d.contact_id\n" +
                    "            ,d.phone_number from\n" +
                    "            (select a._id \n" +
                    "            ,a.identity_id\n" +
                    "            ,a.thread_type\n" +
                    "            ,a.server_guest_phone_number\n" +
                    "            ,a.thread_owner\n" +
                    "            ,a.is_active\n" +
                    "            ,a.rc_count\n" +
                    "            ,b.recipient_id \n" +
                    "            from MMLThreads a,MMLRecipients b \n" +
                    "            where a._id = b.thread_id) c,\n" +
                    "            MMLRecipientContacts d where \n" +
                    "            c.recipient_id = d._id"
            db.execSQL(findGroup)
            MLog.logInfoIfAllowed(TAG, "View findGroup : $findGroup")

            db.execSQL("drop view if exists ${ViewNames.RECIPIENT_LIST_VIEW}");
            // RecipientListOnGroup returns thread_id, recipient_id and phone number for each
            // recipient that has a contact row. It never joins MMLThreads, so thread fields such
            // as is_active do not filter its rows.
            val listOfRecipients = "CREATE VIEW ${ViewNames.RECIPIENT_LIST_VIEW} \n" +
                    "            as select a.thread_id,\n" +
                    "            a.recipient_id,\n" +
                    "            b.phone_number \n" +
                    "            from MMLRecipients a , \n" +
                    "            MMLRecipientContacts b \n" +
                    "            where a.recipient_id = b._id"
            db.execSQL(listOfRecipients)
            MLog.logInfoIfAllowed(TAG, "View listOfRecipients : $listOfRecipients")

            db.execSQL("drop view if exists ${ViewNames.THREAD_CHAT_VIEW}");
            // MMLThreadChat returns one row per message, with the thread's fields, the sender's
            // contact fields, and the sender's profile color and guest type. All joins are left
            // joins from threads, so a thread with no messages still gives one row with null
            // message columns. The recipient join matches on both recipient_id and thread_id, so
            // the color comes from this thread's recipient row and not from the same contact in
            // another thread. Grouping by thread and message id collapses duplicates the joins
            // produce. Rows sort newest first by message created_on.
            db.execSQL("CREATE VIEW ${ViewNames.THREAD_CHAT_VIEW} as " +
                    "SELECT message.${CommonColumns.ID} as msgId," +
                    "thread.${CommonColumns.ID} as threadId,thread.${ThreadColumns.THREAD_TYPE}," +
                    "thread.${ThreadColumns.SERVER_GUEST_PHONE_NUMBER},thread.${ThreadColumns.A2P_SPAM_ACTION_FLAG}," +
                    "thread.${ThreadColumns.THREAD_OWNER},thread.${ThreadColumns.SERVER_THREAD_ID}," +
                    "message.${MessageColumns.MSG_BODY},message.${MessageColumns.MSG_LOCAL_EXTRAS},message.${MessageColumns.MSG_SERVER_EXTRAS}," +
                    "message.${MessageColumns.IS_IN_PURGE_PERIOD},message.${MessageColumns.AUTO_DOWNLOAD}," +
                    "message.${MessageColumns.MSG_DIRECTION},message.${MessageColumns.MSG_STATUS}," +
                    "message.${MessageColumns.MSG_DATA_TYPE},message.${MessageColumns.MSG_SYSTEM_TYPE_VALUE}," +
                    "message.${MessageColumns.IS_READ},message.${MessageColumns.IS_ACTIVE},message.${MessageColumns.RECIPIENT_ID}," +
                    "message.${CommonColumns.CREATED_ON},message.${CommonColumns.UPDATED_ON},message.${MessageColumns.MSG_SERVER_ID}," +
                    "contacts.display_name,contacts.phone_number," +
                    "contacts.e164_phone_number,contacts.profile_pic," +
                    "contacts.org_display_name,contacts.org_first_name," +
                    "contacts.org_last_name,contacts.org_profile_pic," +
                    "contacts.is_mml_number," +
                    "recipient.${RecipientColumns.PROFILE_COLOR},recipient.${RecipientColumns.GUEST_CONTACT_TYPE} " +
                    "from ${TableNames.THREADS_TABLE} thread LEFT JOIN ${TableNames.MESSAGES_TABLE} message ON thread.${CommonColumns.ID} = message.${ThreadReferenceColumns.THREAD_ID}" +
                    " LEFT JOIN ${TableNames.RECIPIENTS_TABLE} recipient ON  message.${MessageColumns.RECIPIENT_ID} = recipient.${RecipientColumns.RECIPIENT_ID}" +
                    " AND recipient.${ThreadReferenceColumns.THREAD_ID} = message.${ThreadReferenceColumns.THREAD_ID}" +
                    " LEFT JOIN  MMLRecipientContacts contacts" +
                    " ON message.${MessageColumns.RECIPIENT_ID} = contacts.${CommonColumns.ID} " +
                    "group by thread.${CommonColumns.ID}, message.${CommonColumns.ID} order by message.${CommonColumns.CREATED_ON} desc")

            // In the ThreadsWithVVM view built next, the rcmapping subquery reduces MMLRecipients
            // to one row per thread. That row's contact supplies display_name, phone_number,
            // profile_pic and contact_id, while the msg_sender_ columns come from the shown
            // message's own recipient. thread_mli is the is_mml_number of an active recipient's
            // contact whose is_mml_number is above 0. It is not wrapped in coalesce, so it is null
            // when no recipient qualifies.
            db.execSQL("drop view if exists ${ViewNames.THREADS_WITH_VVM_VIEW}");
            // ThreadsWithVVM returns one row per thread plus one per voicemail, newest first by
            // msgcreated_on. In the thread half, max(messages.created_on) is the only aggregate,
            // so SQLite fills the other message columns from the row that holds the maximum. For
            // example, a thread with messages at created_on 100 and 250 shows the body, msgId and
            // status of the message at 250, with msgcreated_on 250. A thread with no messages
            // still appears, with null message columns, and coalesce turns its contact fields into
            // '' or 0.
            val execThreadData = "CREATE VIEW ${ViewNames.THREADS_WITH_VVM_VIEW} as \n" +
                    "            select * from ( select \n" +
                    "            threadTable.* ,\n" +
                    "            multilineMapping.is_mml_number as thread_mli,\n" +
                    "            max(messages.created_on) as msgcreated_on,\n" +
                    "            messages.msg_body, \n" +
                    "            messages.msg_server_id, \n" +
                    "            messages.msg_data_type,\n" +
                    "            messages.msg_system_type_value,\n" +
                    "            messages.is_read,\n" +
                    "            messages._id as msgId,\n" +
                    "            messages.msg_direction,\n" +
                    "            messages.msg_status,\n" +
                    "            coalesce(recontactObjOne.org_display_name, '') as msg_sender_org_display_name,\n" +
                    "             coalesce(recontactObjOne.display_name, '') as msg_sender_display_name, \n" +
                    "             coalesce(recontactObjOne.e164_phone_number,'') as msg_sender_e164_phone_number, \n" +
                    "             coalesce(recontactObjOne.phone_number,'') as msg_sender_phone_number, \n" +
                    "             coalesce(recontactObjTwo.display_name, '') as display_name, \n" +
                    "             coalesce(recontactObjTwo.e164_phone_number,'') as e164_phone_number, \n" +
                    "             coalesce(recontactObjTwo.phone_number,'') as phone_number,\n" +
                    "             coalesce(recontactObjTwo.profile_pic,'') as profile_pic, \n" +
                    "             coalesce(recontactObjTwo.contact_id,0) as contact_id,\n" +
                    "             coalesce(recontactObjTwo.is_mml_number,0) as is_mml_number,\n" +
                    "             0 as type,\n" +
                    "             '' as attachment ,\n" +
                    "             '' as callback_number,\n" +
                    "             '' as uid ,\n" +
                    "             '' as duration ,\n" +
                    "             '' as deleted ,\n" +
                    "             '' as locally_deleted ,\n" +
                    "             '' as urgent , \n" +
                    "             '' as sensitive from MMLThreads threadTable left join MMLMessages messages on messages.thread_id = threadTable._id\n" +
                    "             left join MMLRecipientContacts recontactObjOne on recontactObjOne._id = messages.recipient_id\n" +
                    "             left join (select * from MMLRecipients group by thread_id order by thread_id,\n" +
                    "             min(recipient_id)) as rcmapping on rcmapping.thread_id = threadTable._id \n" +
                    "             left join MMLRecipientContacts recontactObjTwo on recontactObjTwo._id = rcmapping.recipient_id\n" +
                    "             LEFT JOIN (SELECT is_mml_number, thread_id FROM MMLRecipientContacts rcContactObj INNER JOIN MMLRecipients  mmlRecipientObj on\n" +
                    "             rcContactObj._id = mmlRecipientObj.recipient_id AND mmlRecipientObj.is_active = 1\n" +
                    "             AND rcContactObj.is_mml_number > 0) as multilineMapping on multilineMapping.thread_id = threadTable._id \n" +
                    "             group by threadTable._id \n" +
                    "             union all \n" +
                    "             select vvmMessage._id as _id,\n" +
                    "            vvmMessage.identity as identity_id,\n" +
                    "            '' as thread_owner,\n" +
                    "            '' as server_thread_id,\n" +
                    "            '' as group_name,\n" +
                    "            '' as group_icon, \n" +
                    "            '' as seq,\n" +
                    "            '' as seq_a,\n" +
                    "            '' as seq_b,\n" +
                    "            0 as rc_count,\n" +
                    "            0 as is_sync_needed,\n" +
                    "            0 as last_read_on,\n" +
                    "            0 as read_status_updated,\n" +
                    "            vvmMessage.create_time as created_on,\n" +
                    "            0 as updated_on,\n" +
                    "            0 as is_active,\n" +
                    "            1 as thread_type,\n" +
                    "            '' as server_guest_phone_number,\n" +
                    "            0 as a2p_spam_action_flag,\n" +
                    "            0 as thread_mli,\n" +
                    "            vvmMessage.create_time as msgcreated_on, \n" +
                    "            vvmMessage.vm_to_text as msg_body,\n" +
                    "            '' as msg_server_id,\n" +
                    "            0 as msg_data_type, \n" +
                    "            0 as msg_system_type_value, \n" +
                    "            vvmMessage.read as is_read,\n" +
                    "            vvmMessage.message_id as msgId,\n" +
                    "            0 as msg_direction,\n" +
                    "            1 as msg_status,\n" +
                    "            coalesce(recontactObjTwo.org_display_name, '') as msg_sender_org_display_name,\n" +
                    "             coalesce(recontactObjTwo.display_name, '') as msg_sender_display_name, \n" +
                    "             coalesce(recontactObjTwo.e164_phone_number,'') as msg_sender_e164_phone_number, \n" +
                    "             coalesce(recontactObjTwo.phone_number,'') as msg_sender_phone_number, \n" +
                    "             coalesce(recontactObjTwo.display_name, '') as display_name, \n" +
                    "             coalesce(recontactObjTwo.e164_phone_number,'') as e164_phone_number, \n" +
                    "             coalesce(recontactObjTwo.phone_number,'') as phone_number,\n" +
                    "             coalesce(recontactObjTwo.profile_pic,'') as profile_pic, \n" +
                    "             coalesce(recontactObjTwo.contact_id,0) as contact_id,\n" +
                    "             coalesce(recontactObjTwo.is_mml_number,0) as is_mml_number,\n" +
                    "             vvmMessage.type,\n" +
                    "            vvmMessage.attachment ,\n" +
                    "            vvmMessage.callback_number ,\n" +
                    "            vvmMessage.uid ,\n" +
                    "            vvmMessage.duration,\n" +
                    "            vvmMessage.deleted ,\n" +
                    "            vvmMessage.locally_deleted ,\n" +
                    "            vvmMessage.urgent,\n" +
                    "            vvmMessage.sensitive from message vvmMessage\n" +
                    "            left join MMLRecipientContacts recontactObjTwo on recontactObjTwo._id = vvmMessage.recipient_contact_id\n" +
                    "            where vvmMessage.type =0) order by msgcreated_on desc"
            // The two halves of the union all are matched by position, and the column names come
            // from the thread half. The voicemail half lists placeholders for every MMLThreads
            // column and for thread_mli. The thread half lists '' or 0 for the voicemail-only
            // columns type through sensitive. Voicemail rows come only from message rows with type
            // 0. They carry thread_type 1 and msg_status 1, and use message_id as msgId.
            db.execSQL(execThreadData)
            MLog.logInfoIfAllowed(TAG, "View execThreadData : $execThreadData")

            db.execSQL("drop view if exists ${ViewNames.SEARCH_MESSAGES_VIEW}");
            // SearchMessages returns one row per MMLMessages row plus one per voicemail, newest
            // first. There is no grouping, so a thread with ten messages gives ten rows. Because
            // the join runs from messages to threads, a message whose thread_id is null or
            // unmatched still appears, with null thread columns. mtype is 0 for message rows and 1
            // for voicemail rows. The voicemail half here sets thread_type to 0, while
            // ThreadsWithVVM uses 1, so in this view mtype rather than thread_type tells the two
            // sources apart.
            val searchView = "CREATE VIEW ${ViewNames.SEARCH_MESSAGES_VIEW} as \n" +
                    "            select * from\n" +
                    "            (select thread.*,\n" +
                    "            messages.created_on as msgcreated_on,\n" +
                    "            messages.msg_body,\n" +
                    "            messages.msg_data_type,\n" +
                    "            messages.msg_system_type_value,\n" +
                    "            messages.is_read, \n" +
                    "            messages._id as msgId,\n" +
                    "            messages.msg_direction,\n" +
                    "            messages.msg_status, \n" +
                    "            coalesce(recontactObjOne.org_display_name, '') as msg_sender_org_display_name,\n" +
                    "            coalesce(recontactObjOne.display_name, '') as msg_sender_display_name,\n" +
                    "            coalesce(recontactObjOne.e164_phone_number,'') as msg_sender_e164_phone_number,\n" +
                    "            coalesce(recontactObjOne.phone_number,'') as msg_sender_phone_number, \n" +
                    "            coalesce(recontactObjTwo.display_name, '') as display_name, \n" +
                    "            coalesce(recontactObjTwo.e164_phone_number,'') as e164_phone_number, \n" +
                    "            coalesce(recontactObjTwo.phone_number,'') as phone_number, \n" +
                    "            coalesce(recontactObjTwo.profile_pic,'') as profile_pic, \n" +
                    "            coalesce(recontactObjTwo.is_mml_number,0) as is_mml_number,\n" +
                    "            coalesce(recontactObjTwo.contact_id,0) as contact_id,0 as mtype,\n" +
                    "            0 as type,\n" +
                    "            '' as attachment,\n" +
                    "            '' as callback_number,\n" +
                    "            '' as uid,\n" +
                    "            '' as duration,\n" +
                    "            '' as deleted ,\n" +
                    "            '' as locally_deleted,\n" +
                    "            '' as urgent,\n" +
                    "            '' as sensitive from MMLMessages messages \n" +
                    "             left join MMLRecipientContacts recontactObjOne on messages.recipient_id = recontactObjOne._id \n" +
                    "             left join MMLThreads thread on messages.thread_id = thread._id \n" +
                    "             left join (select * from MMLRecipients group by thread_id order by thread_id,\n" +
                    "             min(recipient_id) ) as rcmapping on rcmapping.thread_id = thread._id \n" +
                    "             left join MMLRecipientContacts recontactObjTwo on recontactObjTwo._id = rcmapping.recipient_id\n" +
                    "             union all \n" +
                    "             select \n" +
                    "             vvmMessage._id as _id,\n" +
                    "             vvmMessage.identity as identity_id,\n" +
                    "            '' as thread_owner,\n" +
                    "            '' as server_thread_id,\n" +
                    "            '' as group_name,\n" +
                    "            '' as group_icon, \n" +
                    "            '' as seq,\n" +
                    "            '' as seq_a,\n" +
                    "            '' as seq_b,\n" +
                    "            0 as rc_count,\n" +
                    "            0 as is_sync_needed, \n" +
                    "            0 as last_read_on,\n" +
                    "            0 as read_status_updated,\n" +
                    "            vvmMessage.create_time as created_on,\n" +
                    "            0 as updated_on,\n" +
                    "            0 as is_active,\n" +
                    "            0 as thread_type,\n" +
                    "            '' as server_guest_phone_number,\n" +
                    "            0 as a2p_spam_action_flag,\n" +
                    "            vvmMessage.create_time as msgcreated_on,\n" +
                    "            vvmMessage.vm_to_text as msg_body,\n" +
                    "            0 as msg_data_type,\n" +
                    "            0 as msg_system_type_value,\n" +
                    "            vvmMessage.read as is_read,\n" +
                    "            vvmMessage.message_id as msgId,\n" +
                    "            0 as msg_direction, 1 as msg_status, \n" +
                    "            coalesce(recontactObjTwo.org_display_name, '') as msg_sender_org_display_name,\n" +
                    "            coalesce(recontactObjTwo.display_name, '') as msg_sender_display_name,\n" +
                    "            coalesce(recontactObjTwo.e164_phone_number,'') as msg_sender_e164_phone_number,\n" +
                    "            coalesce(recontactObjTwo.phone_number,'') as msg_sender_phone_number, \n" +
                    "            coalesce(recontactObjTwo.display_name, '') as display_name, \n" +
                    "            coalesce(recontactObjTwo.e164_phone_number,'') as e164_phone_number, \n" +
                    "            coalesce(recontactObjTwo.phone_number,'') as phone_number, \n" +
                    "            coalesce(recontactObjTwo.profile_pic,'') as profile_pic, \n" +
                    "            coalesce(recontactObjTwo.is_mml_number,0) as is_mml_number,\n" +
                    "            coalesce(recontactObjTwo.contact_id,0) as contact_id,1 as mtype,vvmMessage.type, \n" +
                    "            vvmMessage.attachment,\n" +
                    "            vvmMessage.callback_number,\n" +
                    "            vvmMessage.uid,\n" +
                    "            vvmMessage.duration,\n" +
                    "            vvmMessage.deleted,\n" +
                    "            vvmMessage.locally_deleted,\n" +
                    "            vvmMessage.urgent, \n" +
                    "            vvmMessage.sensitive from message vvmMessage \n" +
                    "            left join MMLRecipientContacts recontactObjTwo on recontactObjTwo._id = vvmMessage.recipient_contact_id\n" +
                    "            where vvmMessage.type =0) order by msgcreated_on DESC"
            // As in ThreadsWithVVM, the union pairs columns by position. thread.* must line up
            // with the nineteen placeholders from _id to a2p_spam_action_flag in the voicemail
            // half. This view has neither msg_server_id nor thread_mli.
            db.execSQL(searchView)
            MLog.logInfoIfAllowed(TAG, "View searchView : $searchView")

            db.execSQL("drop view if exists ${ViewNames.NOTIFICATION_VIEW}");
            // NotificationView lists unread messages (is_read = 0) that have a thread and a
            // msg_direction other than '2', plus unread voicemails. The orderOfThread subquery
            // yields one row per thread holding at least one such message and only decides which
            // threads appear. The join to the messages subquery brings back every message of those
            // threads, and the outer where keeps only the qualifying ones. For example, a thread
            // with two qualifying unread messages and one read message gives two rows. For message
            // rows, type is msg_data_type.
            val notificationView = "CREATE VIEW ${ViewNames.NOTIFICATION_VIEW} as \n" +
                    "            select* from( \n" +
                    "            select thread._id as threadId,\n" +
                    "            thread.identity_id, \n" +
                    "            thread.thread_type,\n" +
                    "            thread.server_guest_phone_number,\n" +
                    "            messages._id as msgId,\n" +
                    "            messages.msg_body,\n" +
                    "            messages.msg_system_type_value,\n" +
                    "            messages.msg_direction,\n" +
                    "            messages.created_on,\n" +
                    "            coalesce(recontactObjOne.org_display_name, '') as msg_sender_org_display_name,\n" +
                    "            coalesce(recontactObjOne.display_name, '') as msg_sender_display_name, \n" +
                    "            coalesce(recontactObjOne.e164_phone_number,'') as msg_sender_e164_phone_number, \n" +
                    "            coalesce(recontactObjTwo.display_name, '') as display_name, \n" +
                    "            coalesce(recontactObjTwo.e164_phone_number,'') as e164_phone_number, \n" +
                    "            coalesce(recontactObjTwo.phone_number,'') as phone_number, \n" +
                    "            coalesce(recontactObjTwo.profile_pic,'') as profile_pic, \n" +
                    "             coalesce(recontactObjTwo.is_mml_number,0) as is_mml_number,\n" +
                    "            coalesce(recontactObjTwo.contact_id,0) as contact_id,thread.rc_count, \n" +
                    "            messages.msg_data_type as type \n" +
                    "            from (select * from MMLMessages where thread_id is not null \n" +
                    "            and is_read = 0 and msg_direction not in ('2') group by thread_id \n" +
                    "            order by created_on desc, max(created_on)) orderOfThread \n" +
                    "            left join MMLThreads thread on thread._id = orderOfThread.thread_id \n" +
                    "            left join ( select * from MMLMessages AS messageOne where _id in \n" +
                    "            ( select _id from MMLMessages AS messageTwo where messageTwo.thread_id = messageOne.thread_id \n" +
                    "             order by created_on desc) group by thread_id, _id) AS messages on \n" +
                    "             messages.thread_id = thread._id \n" +
                    "             left join MMLRecipientContacts recontactObjOne on messages.recipient_id = recontactObjOne._id \n" +
                    "             left join (select * from MMLRecipients group by thread_id order by thread_id, min(recipient_id) )\n" +
                    "             as rcmapping on rcmapping.thread_id = thread._id \n" +
                    "             left join MMLRecipientContacts recontactObjTwo on recontactObjTwo._id = rcmapping.recipient_id \n" +
                    "             where messages.thread_id is not null and \n" +
                    "             messages.is_read = 0 and messages.msg_direction not in ('2')\n" +
                    "             union all\n" +
                    "             select vvmMessage._id as threadId ,\n" +
                    "             vvmMessage.identity as identity_id,\n" +
                    "             1 as thread_type,\n" +
                    "            '' as server_guest_phone_number,\n" +
                    "             vvmMessage._id as msgId,\n" +
                    "             vvmMessage.vm_to_text as msg_body,\n" +
                    "             0 as msg_system_type_value,\n" +
                    "             1 as msg_direction,\n" +
                    "             vvmMessage.create_time as created_on,\n" +
                    "            coalesce(recontactObjTwo.org_display_name, '') as msg_sender_org_display_name,\n" +
                    "            coalesce(recontactObjTwo.display_name, '') as msg_sender_display_name, \n" +
                    "            coalesce(recontactObjTwo.e164_phone_number,'') as msg_sender_e164_phone_number, \n" +
                    "            coalesce(recontactObjTwo.display_name, '') as display_name, \n" +
                    "            coalesce(recontactObjTwo.e164_phone_number,'') as e164_phone_number, \n" +
                    "            coalesce(recontactObjTwo.phone_number,'') as phone_number, \n" +
                    "            coalesce(recontactObjTwo.profile_pic,'') as profile_pic, \n" +
                    "             coalesce(recontactObjTwo.is_mml_number,0) as is_mml_number,\n" +
                    "            coalesce(recontactObjTwo.contact_id,0) as contact_id, 0 as rc_count, \n" +
                    "             vvmMessage.type \n" +
                    "             from message vvmMessage \n" +
                    "             left join MMLRecipientContacts recontactObjTwo on recontactObjTwo._id = vvmMessage.recipient_contact_id \n" +
                    "             where vvmMessage.type =0 and vvmMessage.read = 0)"
            // In the voicemail half, threadId and msgId are both the voicemail's _id, thread_type
            // and msg_direction are fixed at 1, rc_count is 0, and type is always 0 because of the
            // where clause. The outer select has no order by, so row order is left to SQLite and
            // readers must sort, for example on created_on.
            db.execSQL(notificationView)
            MLog.logInfoIfAllowed(TAG, "View notificationView : $notificationView")

        }

        /**
         * Applies the schema steps between the stored version and the target. Each step runs only
         * when the range crosses its version: 78 to 86 runs the 79, 84 and 85 steps in that order,
         * 84 to 86 runs only the 85 step, and 85 to 86 runs none and just rebuilds the views. All
         * steps share one try, so an exception in one, such as an ALTER on a column that already
         * exists, is logged and skips the later steps. It is not rethrown, and createViews still
         * runs.
         */
        fun upgrade(
            db: SQLiteDatabase, old_version: Int, new_veriosn:Int){
            MLog.logVerbose(
                TAG,"upgrade - oldVersion - $old_version" +
                        "- newversion -$new_veriosn"
            )
            try {
                // Version 79 adds server_guest_phone_number to threads. ADD COLUMN appends it
                // after the existing columns, with null in every existing row.
                if (old_version < 79 && new_veriosn >= 79) {
                    db.execSQL(
                        "alter table ${TableNames.THREADS_TABLE} " +
                                "add column ${ThreadColumns.SERVER_GUEST_PHONE_NUMBER} text ;"
                    )

                }
                // Version 84 adds a2p_spam_action_flag to threads and sms_opt_params_a2p to
                // messages. Both stay null in existing rows until something writes them.
                if (old_version < 84 && new_veriosn >= 84) {
                    MLog.logInfo(TAG, "upgrade: A2P_SPAM_ACTION_FLAG and SMS_OPT_PARAMS_A2P")
                    db.execSQL(
                        "alter table ${TableNames.THREADS_TABLE} " +
                                "add column ${ThreadColumns.A2P_SPAM_ACTION_FLAG} integer ;"
                    )
                    db.execSQL(
                        "alter table ${TableNames.MESSAGES_TABLE} " +
                                "add column ${MessageColumns.SMS_OPT_PARAMS_A2P} boolean ;"
                    )
                }
                // Version 85 writes 0 into sms_opt_params_a2p on every existing message row, so
                // rows left null by the 84 step read as 0 afterwards.
                if (old_version < 85 && new_veriosn >= 85) {
                    MLog.logInfo(
                        TAG,
                        "upgrade: from oldVersion: " + old_version + " to newVersion: " + new_veriosn
                                + " --- SMS_OPT_PARAMS_A2P set to false i.e. 0"
                    )
                    db.execSQL("UPDATE ${TableNames.MESSAGES_TABLE} SET ${MessageColumns.SMS_OPT_PARAMS_A2P} = 0;")
                }
            }catch (e1: Exception){
                // Only the exception message is logged; the exception type and stack trace are
                // not.
                MLog.logError(TAG,"${e1.message}")
            }
            // The views are rebuilt after every upgrade, whichever steps ran, so they reflect the
            // columns added above and the current SQL in createViews.
            createViews(db)
        }
        /**
         * Synchronized on the companion, so concurrent first calls create only one helper. The
         * Context from the first call stays with the helper for its lifetime, and contexts passed
         * later are ignored. The return type is nullable, but once the first call has assigned
         * instance, every call returns that same helper.
         */
        @Synchronized
        fun getInstance(context : Context): MessagesDatabaseHelper? {
            if (instance == null) {
                instance = MessagesDatabaseHelper(context)
            }
            return instance
        }
        // below variable will hold instence of the class
        private var instance: MessagesDatabaseHelper?= null
    }
}
