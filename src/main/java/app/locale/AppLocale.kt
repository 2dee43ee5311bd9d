/*
 * Wraps a platform Locale so that equality, hashing and string form all go through the tag derived
 * by LocaleTags, letting two wrappers with the same tag match in sets and maps.
 */
package app.locale

import androidx.compose.runtime.Immutable
import java.util.Locale

/**
 * A wrapper around [Locale] that compares by language tag.
 */
@Immutable
class AppLocale(val locale: Locale) {

    constructor(tag: String) : this(LocaleRegistry.getInstance().parseLocaleTag(tag))

    fun getLanguage(): String = locale.language

    fun getLanguageRegion(): String = LocaleTags.languageRegion(locale)

    fun getScript(): String = locale.script

    val tag: String
        get() = LocaleTags.tag(locale)

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is AppLocale) return false
        if (this === other) return true
        // Tag equality decides, and hashCode uses the same tag, which keeps the equals/hashCode
        // contract.
        return tag == other.tag
    }

    override fun hashCode(): Int = tag.hashCode()

    override fun toString(): String = tag

    companion object {
        fun getDefault(): AppLocale = LocaleRegistry.getInstance().localeList[0]
    }
}
