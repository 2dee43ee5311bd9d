// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): a message or
// part body: its decoded bytes (getInputStream) and its form on the wire (writeTo).
package com.android.email.mail;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface Body {
    InputStream getInputStream() throws MessagingException;

    void writeTo(OutputStream out) throws IOException, MessagingException;
}
