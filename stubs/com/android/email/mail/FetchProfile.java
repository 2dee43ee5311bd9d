// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): what
// Folder.fetch brings from the server: ENVELOPE (headers, dates, ids), FLAGS, or the whole
// message for BODY / BODY_SANE.
package com.android.email.mail;

import java.util.ArrayList;

public class FetchProfile extends ArrayList<FetchProfile.Item> {
    public enum Item {
        FLAGS, ENVELOPE, STRUCTURE, BODY_SANE, BODY
    }
}
