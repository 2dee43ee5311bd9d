package com.sydera.myids.model

import com.sydera.myids.datacalls.util.E164NumberRules

class ConditionedNumber {
    /**
     * The number.
     */
    var number: String? = null
        private set
    /**
     * The formatted number.
     */
    var formattedNumber: String? = null
        private set
    /**
     * The label.
     */
    var label: String? = null
        private set
    /**
     * The formatted label.  Prepends "+" if necessary.
     */
    var formattedLabel: String? = null
        private set
    /**
     * The timestamp for this number.
     */
    var timestamp: Long = 0

    /**
     * Constructor.
     */
    constructor() {}

    /**
     * Set the number
     */
    fun setNumber(n: String?) {
        number = n
        // Unlike the label path, no plus is added before internationalising the number.
        formattedNumber = if (n != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(n) else null
    }

    /**
     * Set the label.
     */
    fun setLabel(l: String?) {
        label = l
        // The label gets a plus prefix first, so a bare digit label is formatted as international.
        formattedLabel = if (l != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(E164NumberRules.addPlusPrefix(l)) else null
    }

    /**
     * Set the formatted number only.
     *
     * @param numberString the value of the number to set
     */
    fun setFormattedNumber(numberString: String?) {
        // Leaves number unchanged, so number and formattedNumber can disagree.
        formattedNumber = if (numberString != null) E164NumberRules.internationalizeNumberUsingPhoneLib2(E164NumberRules.addPlusPrefix(numberString)) else null
    }

    /**
     * Set the label only, without formatting it.
     *
     * @param labelString the value of the label to set
     */
    fun setLabelRaw(labelString: String?) {
        // formattedLabel is not recomputed and may still hold the value from an earlier setLabel.
        label = labelString
    }
}
