package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

/**
 * Corruption handler that replaces corrupted data with the value returned by [produceNewData].
 */
class LambdaDataProducer<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    /**
     * Whatever produceNewData returns becomes the replacement value, and anything it throws
     * propagates from the handler.
     */
    @Throws(IOException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T =
        produceNewData.invoke(ex)
}
