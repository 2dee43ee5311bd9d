// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): message
// flags. On the IMAP server DELETED, SEEN, ANSWERED, FLAGGED, DRAFT and RECENT are the system
// flags of those names; UNHEARD is the keyword "$Unheard" and CNS_Greeting_On the OMTP
// voicemail keyword "$CNS-Greeting-On" (the active greeting).
package com.android.email.mail;

public enum Flag {
    DELETED, SEEN, ANSWERED, FLAGGED, DRAFT, RECENT, UNHEARD, CNS_Greeting_On
}
