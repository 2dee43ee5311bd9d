/*
 * A closed set of two diagnostic choices that a when can cover exhaustively.
 */
package diagnostics

sealed class Diagnostic {

    data object EmailDiagnostics: Diagnostic()
    data object TestAgain: Diagnostic()
}
