package com.norrizo.android.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DateTimeUtilsTest {
    @Test
    fun callTimeIsShownOnTheTwentyFourHourClockAndEmptyInputIsInvalid() {
        assertTrue(DateTimeUtils.formatDateForCall(System.currentTimeMillis()).matches(Regex("\\d\\d:\\d\\d")))
        assertEquals(CommonConstants.INVALID_DATE, DateTimeUtils.formatDateForCall(""))
    }
}
