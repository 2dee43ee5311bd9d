// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): a message or
// one part of a multipart body, with its headers.
package com.android.email.mail;

public interface Part {
    /** The values of the header name, or null when it is absent. */
    String[] getHeader(String name) throws MessagingException;

    void addHeader(String name, String value) throws MessagingException;

    /** The content type without parameters, for example "audio/amr". */
    String getMimeType() throws MessagingException;

    Body getBody() throws MessagingException;
}
