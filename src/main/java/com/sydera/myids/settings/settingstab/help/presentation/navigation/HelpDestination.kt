/*
 * Maps each help-section screen to a fixed route string. The nav graph registers and starts from
 * these routes, so each must stay unique.
 */
package com.sydera.myids.settings.settingstab.help.presentation.navigation

sealed class HelpDestination(val route: String) {
    data object Help : HelpDestination("help")
    data object FAQ : HelpDestination("faq")
    data object RunDiagnostics : HelpDestination("runDiagnostics")
    data object TermsAndConditions : HelpDestination("termsAndConditions")
    data object GDPR : HelpDestination("gdpr")
}
