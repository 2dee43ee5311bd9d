/*
 * For API 24 and above, mirrors the system default LocaleList as an AppLocaleList, caching the
 * wrapped copy under a lock.
 */
package app.locale

import android.os.LocaleList
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.compose.ui.text.platform.z_2
import java.util.Locale

@RequiresApi(api = 24)
internal class LocaleListProvider : LocaleProvider {

    private val cacheLock = z_2.a()
    private var cachedLocaleList: LocaleList? = null
    private var cachedLocales: AppLocaleList? = null

    override val localeList: AppLocaleList
        get() {
            val current = LocaleList.getDefault()
            synchronized(cacheLock) {
                // The lists are compared by reference, not content: any new LocaleList instance,
                // even with equal entries, triggers a rebuild, while an unchanged instance reuses
                // the cached list.
                if (cachedLocales == null || current !== cachedLocaleList) {
                    val size = current.size()
                    val locales = ArrayList<AppLocale>(size)
                    for (i in 0 until size) {
                        locales.add(AppLocale(current.get(i)))
                    }
                    cachedLocales = AppLocaleList(locales)
                    // The source list is stored after the wrapped list is built, inside the lock,
                    // so readers never see a source paired with an older list.
                    cachedLocaleList = current
                    return requireNotNull(cachedLocales)
                }
                return cachedLocales!!
            }
        }

    override fun parseLocaleTag(tag: String): Locale {
        val locale = Locale.forLanguageTag(tag)
        // This is the same check as the legacy provider: ill-formed tags are logged, not rejected.
        if (locale.toLanguageTag() == "und") {
            Log.e(
                LocaleLog.tag,
                "The language tag $tag is not well-formed. Locale is resolved " +
                        "to Undetermined. Note that underscore '_' is not a valid subtag " +
                        "delimiter and must be replaced with '-'."
            )
        }
        return locale
    }
}
