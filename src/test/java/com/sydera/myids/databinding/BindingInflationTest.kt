package com.sydera.myids.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import androidx.test.core.app.ApplicationProvider
import com.sydera.myids.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindingInflationTest {
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)
    )

    @Test
    fun deviceNumberFormInflatesWithItsViewsAndTheIncludedHeader() {
        val binding = TextInputFormBinding.inflate(inflater)

        binding.includedLayout.title.text = "Device number"
        assertEquals("Device number", binding.includedLayout.title.text.toString())
        assertNotNull(binding.includedLayout.progressIndicator)
        assertNotNull(binding.inputLayout)
        assertNotNull(binding.inputField)
        assertNotNull(binding.submitButton)
    }
}
