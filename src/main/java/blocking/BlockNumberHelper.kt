package blocking

import android.content.Context
import com.sydera.myids.R
import com.sydera.myids.contacts.manage.data.model.BlockedContact
import com.sydera.myids.contacts.utils.BlockListHandler
import com.sydera.myids.coreapplication.cache.UserCache

/**
 * Picks the numbers that a block request of the current line should carry.
 */
object BlockNumberHelper {

    /**
     * Returns the numbers not blocked yet (each once) and an error message, empty when they can
     * be blocked: there must be at least one and no more than the line's free block slots.
     */
    fun blockNumbers(numbers: List<String>, context: Context): Pair<List<String>, String> {
        val ownerId = UserCache.getUser()._id
        val blockedContact = BlockedContact()
        val toBlock = numbers.filter { it.isNotBlank() }.distinct()
            .filter { !blockedContact.isThisNumberBlocked(it, ownerId) }
        val errorMessage = when {
            toBlock.isEmpty() -> context.getString(R.string.block_invalid_number)
            toBlock.size > BlockListHandler.getRemainingBlockSlots(ownerId) ->
                context.getString(R.string.You_have_exceeded_the_number_of)
            else -> ""
        }
        return Pair(toBlock, errorMessage)
    }
}
