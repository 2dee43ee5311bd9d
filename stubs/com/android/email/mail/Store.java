// Stand-in for the AOSP Email mail API (com.android.email.mail, never published): the
// connection to one mail account (made by store.StoreFactory).
package com.android.email.mail;

public abstract class Store {
    public abstract Folder getFolder(String name) throws MessagingException;

    public abstract Folder[] getAllFolders() throws MessagingException;

    public abstract void close() throws MessagingException;
}
