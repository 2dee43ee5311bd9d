// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): the
// voicemail code passes flags under this name too (ServiceHandler puts one in an intent that
// ImapInterfaceService reads back as a Flag), so it is the same type.
package com.android.email.mail

typealias MailFlag = Flag
