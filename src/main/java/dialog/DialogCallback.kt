package dialog

/**
 * The answer a person gives to an alert: its positive, negative or neutral button.
 */
interface DialogCallback {
    fun onPositive()
    fun onNegative()
    fun onNeutral()
}
