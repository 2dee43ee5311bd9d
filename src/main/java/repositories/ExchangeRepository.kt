package repositories

import com.norrizo.android.common.model.exchange.BridgeContact
import com.norrizo.android.common.utils.Resource
import com.sydera.myids.network.ApiResult
import okhttp3.ResponseBody
import retrofit2.Response

/**
 * Contacts of the organisation's Global Address List, searched through Microsoft Graph.
 */
interface ExchangeRepository {

    /** Contacts whose display name contains searchText, or UnAuth when the token has expired. */
    suspend fun searchContact(searchText: String?): Resource<List<BridgeContact>?>

    /** The photo of the GAL contact with this id; null when no request could be made. */
    suspend fun fetchContactPhoto(contactId: String?): ApiResult<Response<ResponseBody>>?
}
