/*
 * PhoneUtil accepts a digit string, with or without a leading plus, as phone format, and treats
 * neither a single letter nor a UUID as phone-like.
 */
package com.sydera.myids.util

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhoneUtilTest {
    @Test
    fun aNumberIsInPhoneFormatAndALetterOrAUuidIsNotPhoneLike() {
        assertTrue(PhoneUtil.isPhoneFormat("12025550101"))
        assertTrue(PhoneUtil.isPhoneFormat("+12025550101"))
        assertFalse(PhoneUtil.isPhoneLike("a"))
        assertFalse(PhoneUtil.isPhoneLike("3f2c8a1e-7b4d-4e2a-9c61-0d5e8f7a6b3c"))
    }
}
