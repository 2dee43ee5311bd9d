/*
 * Looks up the subscriber's E911 address over the network and saves the formatted result on the
 * cached user. getE911LookUpSubscriber builds an XML query and collects the use case's flow
 * through LookupSubscriberCollector. On success the collector wraps the response text in a tagged
 * PostalAddress3 for handleLookupEvent, which parses, formats and stores it, then posts true to
 * lookupDoneLiveData. Errors are only logged.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import com.sydera.myids.network.ApiResult
import com.sydera.myids.networkframework.service.events.PostalAddress3
import com.sydera.myids.settings.settingstab.e911.domainlayer.LookUpSubscriberUseCase
import com.sydera.myids.util.AppPreferences

import dagger.hilt.android.lifecycle.HiltViewModel

import java.security.SecureRandom

import javax.inject.Inject

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import requests.E911LookUpSubscriberRequest

@HiltViewModel
class E911BaseViewModel @Inject constructor(application: Application) : AndroidViewModel(application) {
    private val responseLiveData = MutableLiveData<ApiResult<String>>()
    /**
     * Read once when the view model is built and may be null; every use goes through safe calls,
     * so a null user yields a request with null credentials.
     */
    val subscriber = UserCache.instance.user
    @Inject
    lateinit var baseUseCase: LookUpSubscriberUseCase
    private val lookupDoneLiveData = MutableLiveData<Boolean>()

    companion object {
        private const val TAG = "E911BaseViewModel"
    }

    private class LookupSubscriberCollector(private val baseViewModel: E911BaseViewModel) :
        FlowCollector<ApiResult<ResponseBody>> {
        /**
         * Only SUCCESS with a non-null payload reaches handleLookupEvent; a null payload or an
         * ERROR is just logged and lookupDoneLiveData is left unset.
         */
        override suspend fun emit(value: ApiResult<ResponseBody>) {
            when (value.resultStatus) {
                ApiResult.Status.SUCCESS -> {
                    value.payload?.let {
                        val result = PostalAddress3().apply {
                            street = "0"
                            // ResponseBody.string() reads the whole body into memory and closes
                            // it, so the body can be read only this once.
                            city = it.string()
                            country = "LookupE911Subscriber"
                        }
                        baseViewModel.handleLookupEvent(result)
                    }
                    MLog.i(TAG, "E911BaseViewModel response success:" + value.payload)
                }

                ApiResult.Status.ERROR -> MLog.i(
                    TAG,
                    "E911BaseViewModel response error  :" + value.payload
                )

            }
        }

    }

    /**
     * Only results tagged LookupE911Subscriber or AddSubscriberE911, compared case-insensitively,
     * are processed; any other tag does nothing.
     */
    private fun handleLookupEvent(result: PostalAddress3) = when {
        result.country.equals("LookupE911Subscriber", true) ||
                result.country.equals("AddSubscriberE911", true) -> {
            result.city?.let { addressString ->
                MLog.d(TAG, "result of LookupE911Subscriber 1= ${result.city}")
                val postalAddress = AppPreferences.parseResponse(addressString)
                val data = AppPreferences.formatAddress(postalAddress)
                MLog.i(TAG, "E911 Address iss: $data")

                // With a null subscriber both calls are skipped, but lookupDoneLiveData still
                // receives true.
                subscriber?.e911PersonalInfo = data
                subscriber?.update(subscriber.get_id())
                lookupDoneLiveData.postValue(true)

            } ?: MLog.i(TAG, "Lookup subscriber return value is not 0")
        }

        else -> {}
    }


    fun getResponseLiveData(): LiveData<ApiResult<String>> = responseLiveData

    fun getLookupDoneLiveData(): LiveData<Boolean> = lookupDoneLiveData

    fun getE911LookUpSubscriber() {
        val request = E911LookUpSubscriberRequest()
        request.userId = subscriber?.number
        request.password = subscriber?.sipPassword
        request.accountId = MyIDsApplication.instance.deviceNumber
        // nextInt(6) returns 0 to 5, so the request id is 5 to 10; for example, 3 gives RqstId 8.
        val generatedNumber = SecureRandom().nextInt(6) + 5
        val subscriberAddress = "${subscriber?.number}${"@provider.example"}"
        request.requestXml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<QrySubscrRqst xmlns=\"http://lis.telecomsys.com/prov\">" + "<RqstId>" + generatedNumber.toString() + "</RqstId>" + "<SubscriberID>" + subscriberAddress + "</SubscriberID>" + "</QrySubscrRqst>")
        // Collection stops when the view model is cleared, so a response arriving later is
        // dropped.
        viewModelScope.launch {
            baseUseCase.e911GetLookUpSubscriberData(request)
                .collect(LookupSubscriberCollector(this@E911BaseViewModel))
        }

    }
}
