/*
 * A mutable count that starts at zero and grows by caller-supplied amounts.
 */
package counter

data class DeltaCounter(
    var count: Int = 0
) {

    fun increment(value: Int) { count += value }
}
