// Stand-in for the AOSP Email IMAP store (never published): hands on to a Jakarta Mail IMAP
// store, connected on first use and again after the connection dropped.
package com.android.email.mail.store;

import com.android.email.mail.Folder;
import com.android.email.mail.MessagingException;
import com.android.email.mail.Store;

/**
 * Makes one Jakarta Mail store from the session when first needed and reconnects it in connected()
 * each time it reports being disconnected; ImapFolders it creates call back into connected().
 */
final class ImapStore extends Store {
    final jakarta.mail.Session session;
    private final String protocol;
    private final String host;
    private final int port;
    private final String user;
    private final String password;
    private jakarta.mail.Store store;

    ImapStore(jakarta.mail.Session session, String protocol, String host, int port, String user,
            String password) {
        this.session = session;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.user = user;
        this.password = password;
    }

    synchronized jakarta.mail.Store connected() throws MessagingException {
        try {
            if (store == null) {
                store = session.getStore(protocol);
            }
            if (!store.isConnected()) {
                store.connect(host, port, user, password);
            }
            return store;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("IMAP connection to " + host + ":" + port + " failed: "
                    + e.getMessage(), e);
        }
    }

    @Override
    public Folder getFolder(String name) {
        return new ImapFolder(this, name);
    }

    @Override
    public Folder[] getAllFolders() throws MessagingException {
        try {
            jakarta.mail.Folder[] list = connected().getDefaultFolder().list("*");
            Folder[] folders = new Folder[list.length];
            for (int i = 0; i < list.length; i++) {
                folders[i] = new ImapFolder(this, list[i].getFullName());
            }
            return folders;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not list the folders: " + e.getMessage(), e);
        }
    }

    @Override
    public synchronized void close() throws MessagingException {
        try {
            if (store != null && store.isConnected()) {
                store.close();
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not close the store: " + e.getMessage(), e);
        }
    }
}
