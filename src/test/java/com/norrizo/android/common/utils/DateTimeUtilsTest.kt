/*
 * Checks how call times are formatted: a call from now shows as two-digit hours and minutes, an
 * earlier day shows as a short date, and empty input gives the invalid-date marker.
 */
package com.norrizo.android.common.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateTimeUtilsTest {
    @Test
    fun callTimeIsShownOnTheTwentyFourHourClockAndEmptyInputIsInvalid() {
        assertTrue(DateTimeUtils.formatDateForCall(System.currentTimeMillis()).matches(Regex("\\d\\d:\\d\\d")))
        assertEquals(CommonConstants.INVALID_DATE, DateTimeUtils.formatDateForCall(""))
    }

    @Test
    fun callOfAnEarlierDayShowsItsDate() {
        val call = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 5, 14, 5) }
        // March 5, 2020 at 14:05 is expected to show as "Mar 5,2020", with no space after the
        // comma and no time.
        assertEquals("Mar 5,2020", DateTimeUtils.formatDateForCall(call.timeInMillis))
    }
}
