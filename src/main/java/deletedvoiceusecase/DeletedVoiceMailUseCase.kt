package deletedvoiceusecase

import app.voicemail.deleted.DeletedVoiceDbHelper
import com.sydera.myids.messaging.messagestab.datalayer.models.MessageSingleThreadModel
import javax.inject.Inject

/**
 * Removes deleted voicemails for good: the rows are marked for permanent deletion (type 6). The trash
 * sync that would remove them from the IMAP server too has no starter in this version (README).
 */
class DeletedVoiceMailUseCase @Inject constructor(private val deletedVoiceDbHelper: DeletedVoiceDbHelper) {

    /** The pair is what DeletedVoiceDbHelper reports: the last update count and whether any row was handled. */
    fun deleteVoiceMails(voiceMailList: List<MessageSingleThreadModel>): Pair<Int, Boolean> =
        deletedVoiceDbHelper.deleteVoiceMailThreads(voiceMailList)
}
