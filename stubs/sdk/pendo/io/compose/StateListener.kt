// Stand-in for the Pendo SDK (sdk.pendo.io:pendoIO, only in Pendo's own repository): what a
// screen manager implements to hear the Compose state that StateReporter forwards.
package sdk.pendo.io.compose

interface StateListener {
    fun onNewState(state: Any)
}
