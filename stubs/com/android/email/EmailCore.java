// Stand-in for the AOSP Email app's mail code (com.android.email, never published as a
// library). The visual voicemail calls initialize before each mail operation; the stand-in
// keeps the application context. The IMAP work itself is handed on to Jakarta Mail
// (org.eclipse.angus:angus-mail), see mail/store/StoreFactory.
package com.android.email;

import android.content.Context;

public final class EmailCore {
    private static volatile Context appContext;

    private EmailCore() {
    }

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
