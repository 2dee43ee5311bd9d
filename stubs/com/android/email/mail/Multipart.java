// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): a body made
// of parts.
package com.android.email.mail;

public abstract class Multipart implements Body {
    public abstract int getCount() throws MessagingException;

    public abstract Part getBodyPart(int index) throws MessagingException;

    public abstract String getContentType() throws MessagingException;
}
