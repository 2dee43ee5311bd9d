/*
 * Reports only the JVM default locale and parses tags with the standard BCP 47 parser.
 */
package app.locale

import android.util.Log
import java.util.Locale

/**
 * Provides the default [Locale] as a single-entry app locale list.
 */
internal class LegacyLocaleProvider : LocaleProvider {

    override val localeList: AppLocaleList
        get() {
            // A new single-entry list is built on each read, so changes to the default show up at
            // once.
            return AppLocaleList(listOf(AppLocale(Locale.getDefault())))
        }

    override fun parseLocaleTag(tag: String): Locale {
        val locale = Locale.forLanguageTag(tag)
        // Ill-formed tags resolve to "und"; that locale is logged and still returned.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                LocaleLog.tag,
                "The language tag $tag is not well-formed. Locale is resolved " +
                        "to Undetermined. Note that underscore '_' is not a valid subtags " +
                        "delimiter and must be replaced with '-'."
            )
        }
        return locale
    }
}
