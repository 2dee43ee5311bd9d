/*
 * Turns the cached user's stored E911 address string into two display lines when the view model is
 * created. parsePersonalInfo runs from init, splits the text on "@@@" and rebuilds it with a
 * newline after the second segment. The parts before and after that newline are posted to the two
 * LiveData fields, which the screen reads through the getters.
 */
package com.sydera.myids.settings.settingstab.e911.presentation.viewmodels

import android.app.Application
import android.text.TextUtils

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.coreapplication.cache.UserCache

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

@HiltViewModel
class E911PersonalInfoDetailViewModel @Inject constructor (app: Application)  : AndroidViewModel(app){
    private val subscriber=UserCache.instance.user
    private val addressLine2LiveData=MutableLiveData<String>()
    private val addressLine1LiveData=MutableLiveData<String>()

    init {
        parsePersonalInfo()
    }

    private fun parsePersonalInfo() {
        try {
        if (subscriber.e911Status == 1) {
            val data: String? = subscriber.e911PersonalInfo
            if (!TextUtils.isEmpty(data)) {

                val dataSource=data!!
                // Positions come from this array, so a skipped empty segment does not shift the
                // others. Example: "12 Main St@@@Apt 4@@@Springfield@@@IL@@@62701" builds "12 Main
                // St Apt 4\nSpringfield IL, 62701".
                val lines=dataSource.split("@@@".toRegex()).toTypedArray()
                val builder = StringBuilder()
                for ((i, line) in lines.withIndex()) {
                    if (!TextUtils.isEmpty(line) && !line.equals("null", ignoreCase = true)) {
                        builder.append(
                            if (line.trim { it <= ' ' } != "") {
                                when (i) {
                                    0 -> "${line.trim { it <= ' ' }} "
                                    // trimIndent drops the blank first and last lines and the
                                    // indent, leaving the trimmed segment followed by one newline;
                                    // that newline is the only split point between the two lines.
                                    1 -> "\n     ${line.trim { it <= ' ' }}\n     \n     ".trimIndent()
                                    2, 6 -> "${line.trim { it <= ' ' }} "
                                    else -> if (i + 1 == lines.size) {
                                        line.trim { it <= ' ' }
                                    } else {
                                        "${line.trim { it <= ' ' }}, "
                                    }
                                }
                            } else {
                                ""
                            }
                        )
                    }
                }
                val addressParts = builder.split("\n")
                if (addressParts.size >= 2) {  // Check to ensure there are enough elements
                    addressLine2LiveData.postValue(addressParts[1])
                    addressLine1LiveData.postValue(addressParts[0])
                    MLog.i(TAG, "Address$builder")
                } else {

                    // split always returns at least one element, so this holds the whole text when
                    // the second segment was empty and no newline was added.
                    addressLine1LiveData.postValue(addressParts[0])
                    MLog.i(TAG, "Not enough elements after splitting: $builder")
                }


            }
        }
            }catch (e:Exception){
                MLog.e(TAG, "Exception : personal info parsing "+e.message)

            }finally {
                    // close() runs whether parsing succeeded, threw, or was skipped because
                    // e911Status is not 1.
                    subscriber.close()
        }
    }
    fun getSubscriber()= subscriber
    fun getAddressLine1LiveData(): LiveData<String> =addressLine1LiveData
    fun getAddressLine2LiveData(): LiveData<String> =addressLine2LiveData

    companion object{
        private const val TAG="E911PersonalInfoDetailViewModel"
    }
}
