/*
 * Loads voicemail rows of type 2 whose locally_deleted column is 0 and whose identity matches the
 * cached user, ordered by create_time descending, and turns each row into a
 * MessageSingleThreadModel. getDeletedVoiceMails runs the query through MessageEntity.loadWhere,
 * steps through the results with moveToNextAndRead, and maps rows with toMessageModel.
 * toMessageModel copies entity fields and fills thread-level fields with fixed values. An
 * InterruptedException is logged, and the models collected up to that point are returned.
 */
package app.voicemail.deleted2

import android.app.Application
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.deletedvoicemail.presentation.ui.VoiceMailUtil
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import com.sydera.myids.util.CallUtil
import com.sydera.myids.util.MultiLineIdentityUtil
import com.sydera.myids.vvm.datalayer.provider.MessageEntity
import com.norrizo.android.common.utils.MLog
import java.text.ParseException
import javax.inject.Inject

class DeletedVoiceMailRepo @Inject constructor(private val application: Application){

  companion object {
    private const val TAG = "DeletedVoiceMailRepo"
    /**
     * Passed to loadWhere as the ordering text, so rows arrive with the largest create_time first.
     */
    const val SORT_ORDER = "create_time DESC "
  }


  /**
   * phoneNumber fills all four number fields, and displayName fills group_name and both sender
   * names. rc_count, msgcreated_on, msg_body and thread_type get fixed values.
   */
  @Throws(ParseException::class)
  private fun toMessageModel(messageEntity: MessageEntity): MessageSingleThreadModel {
    val model = MessageSingleThreadModel()
    model._id = messageEntity.rowId
    model.identity_id = messageEntity.identity
    model.group_name = messageEntity.displayName
    model.display_name = VoiceMailUtil.getDisplayName(messageEntity, application)
    model.rc_count = 0
    model.created_on = messageEntity.createTime
    model.updated_on = messageEntity.modifiedTime
    model.msgcreated_on = 0
    model.msg_body = ""
    model.msg_data_type = messageEntity.type
    model.msgId = messageEntity.messageId
    model.msg_sender_org_display_name = messageEntity.displayName
    model.msg_sender_display_name = messageEntity.displayName
    model.msg_sender_e164_phone_number = messageEntity.phoneNumber
    model.msg_sender_phone_number = messageEntity.phoneNumber
    model.profile_pic = messageEntity.profilePic
    model.e164_phone_number = messageEntity.phoneNumber
    model.phone_number = messageEntity.phoneNumber
    model.thread_type = 1
    model.type = messageEntity.type
    model.attachment = messageEntity.attachment
    model.uid = messageEntity.uid
    model.callback_number = messageEntity.callbackNumber
    model.duration = messageEntity.duration
    // string resource used as the snippet label
    model.snippetName = application.getResources().getString(2131953096)

    // The boolean read flag is stored as an int: 1 when read, 0 otherwise.
    if (messageEntity.read) {
      model.is_read = 1
    }
    else {
      model.is_read = 0
    }
    val messageCreatedOn = CallUtil.formatTimestamp(messageEntity.createTime)
    model.messageCreatedOn = messageCreatedOn
    val machineNumber: String? = messageEntity.phoneNumber
    // isMMLNUmber is set only when phoneNumber is non-null. Otherwise it keeps the model's
    // default.
    machineNumber?.let { model.isMMLNUmber = MultiLineIdentityUtil.getMultiLineValue(it) }
    return model
  }

  @Throws(ParseException::class)
  fun getDeletedVoiceMails(): ArrayList<MessageSingleThreadModel> {
    MLog.i(TAG,"getDeletedVoiceMail fun is called")
    val models = ArrayList<MessageSingleThreadModel>()
    try {
      val selectionClause = "type=? AND locally_deleted=? AND identity =?"
      // These bind in order to the three ? placeholders: type "2", locally_deleted "0", and the
      // cached user's id as text.
      val selectionArgs = arrayOf<String?>(
        2.toString(),
        0.toString(),
        UserCache.getUser().get_id().toString()
      )
      val entity = MessageEntity()
      if (entity.loadWhere(
          selectionClause,
          selectionArgs,
          SORT_ORDER
        )
      ) {
        // The body runs once before moveToNextAndRead is first called, so the row that is current
        // after loadWhere is handled before advancing.
        do {
          val messageEntity = MessageEntity()
          val cursor = entity.cursor
          if (cursor != null) {
            messageEntity.loadFromCursor(cursor)
          }
          MLog.i(TAG, "${messageEntity.displayName}")
          models.add(toMessageModel(entity))
        } while ((entity.moveToNextAndRead()))
      }

    } catch (e: InterruptedException) {
      MLog.i(TAG, "getDeletedVoiceMailException: ${e.message}")
    }
    return models

  }




}
