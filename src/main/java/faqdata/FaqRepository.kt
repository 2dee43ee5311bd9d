package faqdata

import android.content.Context
import com.sydera.myids.model.FaqEntry
import com.sydera.myids.model.FaqStore
import com.sydera.myids.util.AppPreferences
import java.util.Locale

/**
 * The help screen's FAQ: the entries the branding delivered (the global settings' "faqs" JSON,
 * one list per language), in the device's language.
 */
object FaqRepository {

    /**
     * The entries for the device language. Spanish, English and Portuguese variants use the
     * es_US, en_US and pt_BR lists, as FaqStore counts them; no list for the language gives none.
     */
    fun getFaqList(context: Context): List<FaqEntry> {
        val store = FaqStore()
        store.parseJson(AppPreferences.getGlobalSettings().getFaqs())
        val language = languageKey(context.resources.configuration.locales[0] ?: Locale.getDefault())
        val entries = ArrayList<FaqEntry>()
        for (index in 0 until store.getFaqCount(language)) {
            store.getFaq(language, index)?.let { entries.add(it) }
        }
        return entries
    }

    private fun languageKey(locale: Locale): String {
        val language = locale.toString()
        return when {
            language.startsWith("es") -> "es_US"
            language.startsWith("en") -> "en_US"
            language.startsWith("pt") -> "pt_BR"
            else -> language
        }
    }
}
