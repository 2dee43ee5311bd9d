// Stand-in for the Pendo SDK's internal entry point (sdk.pendo.io:pendoIO, only in Pendo's own
// repository). There is no Pendo runtime here, so no screen manager is running.
package sdk.pendo.io

object PendoInternal {
    /** The SDK's screen manager; none, as the stand-in runs no SDK. */
    @JvmStatic
    fun getScreenManager(): Any? = null
}
