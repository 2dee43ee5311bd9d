/*
 * Answers multi-line identity questions about phone numbers from an in-memory cache held by the
 * application, and starts background lookups for numbers the cache lacks. Reads first reduce a
 * number to digits, and a miss or an empty number yields TextLineMode.INITIAL_VALUE. Lookups run
 * on the IO dispatcher through one shared job: lookUpApi does nothing while that job is active,
 * whereas mliLookUpNumberValidation cancels it and starts over. Both use cases are created on
 * first use.
 */
package com.sydera.myids.util

import com.norrizo.android.common.utils.MLog
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.ContactNumberListUseCase
import com.sydera.myids.contacts.contactstab.dominlayer.usecase.MultilineIdentifierUseCase
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.cache.UserCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object MultiLineIdentityUtil {

    /**
     * Created on first access, so no use case exists until a lookup or an insert needs one.
     */
    private val contactsUseCaseLazy: Lazy<ContactNumberListUseCase> = lazy { createContactsUseCase() }
    private val contactsUseCase: ContactNumberListUseCase
        get() = contactsUseCaseLazy.value

    private fun createContactsUseCase(): ContactNumberListUseCase {
        return ContactNumberListUseCase()
    }

    private val multiLineUseCaseLazy: Lazy<MultilineIdentifierUseCase> = lazy { createMultiLineUseCase() }
    private val multiLineUseCase: MultilineIdentifierUseCase
        get() = multiLineUseCaseLazy.value

    private fun createMultiLineUseCase(): MultilineIdentifierUseCase {
        return MultilineIdentifierUseCase()
    }

    private const val TAG = "MultiLineIdentityUtil"

    /**
     * Shared by lookUpApi and mliLookUpNumberValidation; whether it is active decides if a new
     * lookup is skipped or the old one is cancelled.
     */
    private var lookUpJob: Job? = null

    fun putCacheValue(key: String, text: Int){
        MyIDsApplication.instance.multiLineIdentityCache.put(key,text)
    }

    fun insertMLInumbers(numberList: List<String>) {
        multiLineUseCase.insertMultilineNumbers(numberList, TextLineMode.INITIAL_VALUE.value)
    }

    /**
     * The number is stored exactly as given, so a read that normalizes its input finds it only if
     * the stored key already matches that form.
     */
    fun markNumberMLIForAddContact(number: String){
        MyIDsApplication.instance.multiLineIdentityCache.put(number, TextLineMode.MULTILINE.value)
    }

    fun getMLINumberUnavailableList(numberList: List<String>) : List<String> {
        MLog.i(TAG, "getMLINumberUnavailableList: ")
        // Keeps input order and duplicates, and checks numbers as given; for example, a cache
        // holding only 555 turns [555, 777, 777] into [777, 777].
        return ArrayList<String>().apply {
            numberList.forEach {
                if (!MyIDsApplication.instance.multiLineIdentityCache.containsKey(it)) {
                    add(it)
                }
            }
        }
    }

    fun getNumberIsMLI(number: String): Int {

        val normalizeNumber = normalizeNumber(number)
        if (normalizeNumber.isNotEmpty()) {
            return MyIDsApplication.instance.multiLineIdentityCache[normalizeNumber]
                ?: TextLineMode.INITIAL_VALUE.value
        }
        MLog.i(TAG, "getNumberIsMLI: number is empty")
        return TextLineMode.INITIAL_VALUE.value
    }

    fun normalizeNumber(number: String): String{
        return PhoneUtil.keepDigits(number) ?: ""
    }

    // In-memory multi-line identity flag.
    private var multiLineEnabled = false

    fun getMultiLineEnabled() = multiLineEnabled

    fun isNumberMultiLineIdentity(number: String): Boolean {
        val normalizeNumber = normalizeNumber(number)
        if (normalizeNumber.isNotEmpty()) {
            // This is true for any cached entry, even one still at INITIAL_VALUE, so it shows that
            // the number is known, not that it is MULTILINE.
            return MyIDsApplication.instance.multiLineIdentityCache.containsKey(normalizeNumber)
        }
        MLog.i(TAG, "getNumberIsMLI: number is empty")
        return false
    }

    fun getMultiLineIdentityTag(number: String): Int {
        // A number containing * or # is used unchanged as the cache key; any other number goes
        // through keepDigits.
        val normalizeNumber = if (number.contains("*") || number.contains("#")) {
            number
        } else {
            PhoneUtil.keepDigits(number)
        }
        normalizeNumber?.let { numberToLookUp ->
            if (MyIDsApplication.instance.multiLineIdentityCache.containsKey(numberToLookUp)) {
                return MyIDsApplication.instance.multiLineIdentityCache.getValue(numberToLookUp).toInt()
            }
            // On a miss, the lookup starts in the background and this call returns INITIAL_VALUE
            // without waiting; a null from keepDigits skips both the cache and the lookup.
            lookUpApi(listOf(numberToLookUp))
        }
        // Not a multi-line identity by default.
        return TextLineMode.INITIAL_VALUE.value
    }

    fun lookUpApi(phoneNumberList: List<String>) {
        // While a lookup is running, the request is dropped rather than queued, so these numbers
        // are neither inserted nor looked up.
        if(lookUpJob?.isActive == true) {
            return
        }
        MLog.i(TAG, "lookUpApi fun is called number :$phoneNumberList")
        lookUpJob = CoroutineScope(Dispatchers.IO).launch {
            multiLineUseCase.insertMultilineNumbers(phoneNumberList, TextLineMode.INITIAL_VALUE.value) // set default value
            contactsUseCase.getUnverifiedMLIData()
        }
    }

    fun mliLookUpNumberValidation() {
        // Unlike lookUpApi, an active job is cancelled here, so a pending insert and fetch may
        // stop partway.
        if (lookUpJob?.isActive == true) {
            lookUpJob?.cancel()
        }
        lookUpJob = CoroutineScope(Dispatchers.IO).launch {
            // The user's setting is read inside the coroutine, on the IO dispatcher, not at the
            // moment of the call.
            if (UserCache.instance.user.isMultiLineIdentityEnabled()) {
                contactsUseCase.getUnverifiedMLIData()
            }
        }
    }

    fun setMultiLineEnabled(enabled: Boolean) {
        multiLineEnabled = enabled
    }

    /** The cached multi-line status of the number (TextLineMode value), without a lookup. */
    fun getNumberValue(number: String): Int = getNumberIsMLI(number)

    /** The multi-line status of the number; a number not cached yet is looked up. */
    fun getMultiLineValue(number: String): Int = getMultiLineIdentityTag(number)

    /** The number is known as a multi-line number. */
    fun isMultiLine(number: String): Boolean = getNumberIsMLI(number) == TextLineMode.MULTILINE.value
}
