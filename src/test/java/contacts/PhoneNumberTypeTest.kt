/*
 * Checks under Robolectric that ContactsUtil.getExchangePhoneLabel maps the label texts "Home 2"
 * and "Home" to two different PhoneLabels constants, HOME_2_TYPE and HOME_TYPE.
 */
package contacts

import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.PhoneLabels
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Exchange phone types given as label text, as the contact screens show them. */
@RunWith(RobolectricTestRunner::class)
class PhoneNumberTypeTest {
    @Test
    fun theSecondHomeLabelIsShownAsTheSecondHomePhoneAndTheHomeLabelAsTheHomePhone() {
        // Robolectric supplies the application context that each label lookup is given.
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals(PhoneLabels.HOME_2_TYPE, ContactsUtil.getExchangePhoneLabel(app, "Home 2"))
        assertEquals(PhoneLabels.HOME_TYPE, ContactsUtil.getExchangePhoneLabel(app, "Home"))
    }
}
