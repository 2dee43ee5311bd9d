package com.sydera.myids.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norrizo.android.common.utils.MLog

class FaqStore  {
    private var faqsByLanguage: HashMap<String, ArrayList<FaqEntry>>? = HashMap()
    fun addFaq(language: String, question: String?, answer: String?) {
        val list: ArrayList<FaqEntry>?
        if (!faqsByLanguage!!.containsKey(language)) {
            faqsByLanguage!![language] = ArrayList()
        }
        list = faqsByLanguage!![language]
        list?.add(FaqEntry(question, answer))
    }

    fun parseJson(json: String?) {
        try {
            // A parse failure is only logged and the previous map is kept. Null or empty json
            // makes Gson return null, which leaves faqsByLanguage an empty map.
            val type = object : TypeToken<HashMap<String?, ArrayList<FaqEntry>?>?>() {}.type
            faqsByLanguage = Gson().fromJson<HashMap<String, ArrayList<FaqEntry>>>(json, type) ?: HashMap()
        } catch (e: java.lang.Exception) {
           MLog.e(TAG, "fromJson() - Exception: " + e.message)
        }
    }

    fun getFaq(language: String, index: Int): FaqEntry? {
        val key = if (language.startsWith("es")) "es_US" else if (language.startsWith("en")) "en_US" else if (language.startsWith("pt")) "pt_BR" else language
        if (faqsByLanguage != null && faqsByLanguage!!.containsKey(key)) {
            val list: ArrayList<FaqEntry>? = faqsByLanguage!![key]
            if (index < list!!.size) {
                return list[index]
            }
        }
        return null
    }

    fun getFaqCount(language1: String): Int {
        var language = language1
        var count = 0
        // Only the prefix is checked, so "es_MX" counts under "es_US", "en_GB" under "en_US" and
        // "pt_PT" under "pt_BR". Other codes must match a key exactly, and getFaq does the same
        // mapping.
        if (language.startsWith("es")) {
            language = "es_US"
        } else if (language.startsWith("en")) {
            language = "en_US"
        } else if (language.startsWith("pt")) {
            language = "pt_BR"
        }
        // With no map or no entry for the language, the count is 0.
        if (faqsByLanguage != null && faqsByLanguage!!.containsKey(language)) {
            count = faqsByLanguage!![language]!!.size
        }
        return count
    }
    fun getLanguageCount(): Int {
        return faqsByLanguage!!.size
    }

    fun toJson2(): String {
        var json = ""
        try {
            val type = object : TypeToken<HashMap<String?, ArrayList<FaqEntry?>?>?>() {}.type
            json = Gson().toJson(faqsByLanguage, type)
        } catch (e: java.lang.Exception) {
            MLog.e(TAG, "toJson() - Error serializing to JSON")
        }
        // Returns "" when serialization fails.
        return json
    }
    companion object{
        const val TAG = "Faqs"
    }
}
