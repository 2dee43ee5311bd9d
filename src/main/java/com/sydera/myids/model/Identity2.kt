/*
 * Holds one identity's id, icon id, name, number, active flag and SIP password, built from string
 * values, plus a selected flag that starts false. Every field has a plain getter and setter. The
 * id and icon text must be numeric, or the constructor throws NumberFormatException.
 */
package com.sydera.myids.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class Identity2(m_id: String, mIcon: String, mName: String, mNumber: String, mActive: String, mSipPassword: String) {

    private var id: Long = m_id.toLong()
    private var iconId: Int = mIcon.toInt()
    private var name: String = mName
    private var number: String = mNumber
    /**
     * The match ignores case, and "1" is the only text that gives true, so "true" or "0" both give
     * false.
     */
    private var active: Boolean = mActive.equals("1", true)
    private var sipPassword: String = mSipPassword

    private var selected = false

    fun getId() = id
    fun getIconId() = iconId
    fun getName() = name
    fun getNumber() = number
    fun getSipPassword() = sipPassword
    fun isSelected() = selected

    fun isActive() = active

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }

    fun setId(id: Long) {
        this.id = id
    }

    fun setActive(active: Boolean) {
        this.active = active
    }


    fun setIconId(iconId: Int) {
        this.iconId = iconId
    }

    fun setName(mName: String) {
        name = mName
    }

    fun setNumber(mNumber: String) {
        number = mNumber
    }

    fun setSipPassword(mSipPassword: String) {
        sipPassword = mSipPassword
    }

}
