/*
 * Loads the country list from a bundled raw JSON resource once and keeps it in memory. initialize
 * must run with a Context before getCountries returns data; before that, or after a JSON syntax
 * error, callers get an empty list.
 */
package com.sydera.myids.country.datalayer

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog
import com.sydera.myids.R
import com.sydera.myids.util.ConfigureUtil
import countries.CountryInfo

object CountryRepository {
    private const val TAG = "CountryRepository"

    /**
     * Null until initialize runs; after that, an empty list also counts as loaded, so no reload is
     * tried.
     */
    private var cachedCountries: List<CountryInfo>? = null


    private fun loadCountries(context: Context?): List<CountryInfo> {
        val json = context?.let { ConfigureUtil.readRawResource(it, R.raw.countries) }
        val gson = Gson()
        try {
            val listType = CountryListTypeToken().type
            return gson.fromJson(json, listType)
        } catch (e: JsonSyntaxException) {
            MLog.logError(TAG, "JsonSyntaxException: ")
        }
        return emptyList()
    }

    /**
     * Subclassing TypeToken keeps the generic element type at runtime, so Gson builds CountryInfo
     * objects rather than maps.
     */
    class CountryListTypeToken : TypeToken<List<CountryInfo>>()

    fun getCountries(): List<CountryInfo> {
        MLog.logInfo(TAG, "CountryRepository countryList :: ${cachedCountries?.size}")
        return cachedCountries ?: emptyList()
    }

    fun initialize(context: Context) {
        if (cachedCountries == null) {
            cachedCountries = loadCountries(context)
            MLog.logInfoIfAllowed(TAG, "CountryRepository initialized :: $cachedCountries")
        }
    }

}
