package com.sydera.myids.deletedcontact.presentation.ui

import androidx.activity.ComponentActivity

/**
 * Base of the app's Compose-only screens (add/edit contact, recently deleted contacts, the
 * settings container, about us, satellite description): a plain ComponentActivity that the Hilt
 * bases of those activities extend.
 */
open class NorrizoComponentActivity : ComponentActivity()
