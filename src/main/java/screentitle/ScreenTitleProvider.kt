package screentitle

import android.content.Context
import com.sydera.myids.R

/**
 * The toolbar title of each help route ("help", "faq", "runDiagnostics", "termsAndConditions",
 * "gdpr"); any other route is shown as it is.
 */
object ScreenTitleProvider {
    fun getTitle(context: Context, route: String): String = when (route) {
        "help" -> context.getString(R.string.help_title)
        "faq" -> context.getString(R.string.help_faq)
        "runDiagnostics" -> context.getString(R.string.help_run_diagnostics)
        "termsAndConditions" -> context.getString(R.string.terms_T_And_Conditons)
        "gdpr" -> context.getString(R.string.help_gdpr)
        else -> route
    }
}
