// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): an IMAP
// mailbox. The trailing listener/callback arguments of the AOSP API are accepted and not used
// (the callers pass null).
package com.android.email.mail;

import java.util.List;

public abstract class Folder {
    public enum OpenMode {
        READ_WRITE, READ_ONLY
    }

    public abstract String getName();

    public abstract void open(OpenMode mode, Object callbacks) throws MessagingException;

    /** All messages of the folder (their UIDs; fetch brings the rest). */
    public abstract Message[] getMessages(Object listener) throws MessagingException;

    /** The message with this UID, or null when there is none. */
    public abstract Message getMessage(String uid) throws MessagingException;

    public abstract void fetch(Message[] messages, FetchProfile profile, Object listener)
            throws MessagingException;

    public abstract void copyMessages(Message[] messages, Folder folder, Object callbacks)
            throws MessagingException;

    /** Removes the messages from the server (flags them deleted and expunges them). */
    public abstract void delete(List<? extends Message> messages, Object callbacks)
            throws MessagingException;

    public abstract void expunge() throws MessagingException;

    /** A new message for this folder, uploaded by setFlags (see there). */
    public abstract Message createMessage(String uid) throws MessagingException;

    /**
     * Sets flags on the server's messages; a message made by createMessage is uploaded (IMAP
     * APPEND) with these flags, which is how the voicemail code stores a new greeting.
     */
    public abstract void setFlags(Message[] messages, Flag[] flags) throws MessagingException;
}
