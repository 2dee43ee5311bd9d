// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): a message in
// a folder, either on the server or made by Folder.createMessage and not yet uploaded.
package com.android.email.mail;

import java.util.Date;

public abstract class Message implements Part {
    /** The IMAP UID in its folder, as text. */
    public abstract String getUid();

    public abstract String getMessageId() throws MessagingException;

    public abstract Date getSentDate() throws MessagingException;

    public abstract Date getInternalDate() throws MessagingException;

    public abstract Flag[] getFlags() throws MessagingException;

    public abstract void setFlag(Flag flag, boolean set) throws MessagingException;

    public void setFlags(Flag[] flags, boolean set) throws MessagingException {
        for (Flag flag : flags) {
            setFlag(flag, set);
        }
    }

    public abstract void setBody(Body body) throws MessagingException;
}
