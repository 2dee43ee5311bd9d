// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): the error of
// every mail operation; a Jakarta Mail failure underneath is its cause.
package com.android.email.mail;

public class MessagingException extends Exception {
    public MessagingException(String message) {
        super(message);
    }

    public MessagingException(String message, Throwable cause) {
        super(message, cause);
    }
}
