// Stand-in for the AOSP Email IMAP folder (never published): hands on to a Jakarta Mail IMAP
// folder, opened on first use. Messages are addressed by their IMAP UIDs.
package com.android.email.mail.store;

import com.android.email.mail.FetchProfile;
import com.android.email.mail.Flag;
import com.android.email.mail.Folder;
import com.android.email.mail.Message;
import com.android.email.mail.MessagingException;

import org.eclipse.angus.mail.imap.IMAPFolder;

import java.util.List;

final class ImapFolder extends Folder {
    private final ImapStore store;
    private final String name;
    private jakarta.mail.Folder folder;

    ImapFolder(ImapStore store, String name) {
        this.store = store;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public synchronized void open(OpenMode mode, Object callbacks) throws MessagingException {
        int wanted = mode == OpenMode.READ_ONLY ? jakarta.mail.Folder.READ_ONLY : jakarta.mail.Folder.READ_WRITE;
        try {
            if (folder == null) {
                folder = store.connected().getFolder(name);
            }
            if (folder.isOpen() && folder.getMode() != wanted) {
                folder.close(false);
            }
            if (!folder.isOpen()) {
                if (!store.connected().isConnected()) {
                    folder = store.connected().getFolder(name);
                }
                folder.open(wanted);
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not open " + name + ": " + e.getMessage(), e);
        }
    }

    synchronized jakarta.mail.Folder opened() throws MessagingException {
        if (folder == null || !folder.isOpen()) {
            open(OpenMode.READ_WRITE, null);
        }
        return folder;
    }

    @Override
    public Message[] getMessages(Object listener) throws MessagingException {
        try {
            // As the AOSP folder's UID SEARCH 1:* NOT DELETED: messages flagged deleted are left out.
            jakarta.mail.Message[] messages = opened().search(
                    new jakarta.mail.search.FlagTerm(new jakarta.mail.Flags(jakarta.mail.Flags.Flag.DELETED), false));
            Message[] result = new Message[messages.length];
            for (int i = 0; i < messages.length; i++) {
                result[i] = new ImapMessage(this, messages[i]);
            }
            return result;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not list " + name + ": " + e.getMessage(), e);
        }
    }

    @Override
    public Message getMessage(String uid) throws MessagingException {
        if (uid == null) {
            return null;
        }
        try {
            jakarta.mail.Message message = ((jakarta.mail.UIDFolder) opened()).getMessageByUID(Long.parseLong(uid));
            return message == null || message.isExpunged() ? null : new ImapMessage(this, message);
        } catch (NumberFormatException e) {
            return null;
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not read UID " + uid + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void fetch(Message[] messages, FetchProfile profile, Object listener) throws MessagingException {
        jakarta.mail.FetchProfile fetch = new jakarta.mail.FetchProfile();
        fetch.add(jakarta.mail.UIDFolder.FetchProfileItem.UID);
        boolean body = false;
        for (FetchProfile.Item item : profile) {
            switch (item) {
                case ENVELOPE: fetch.add(jakarta.mail.FetchProfile.Item.ENVELOPE); break;
                case FLAGS: fetch.add(jakarta.mail.FetchProfile.Item.FLAGS); break;
                case STRUCTURE: fetch.add(jakarta.mail.FetchProfile.Item.CONTENT_INFO); break;
                // BODY_SANE brings the whole message here, just as BODY does; AOSP's ImapFolder
                // fetches for it only the start of the message, up to a size limit.
                default: body = true; fetch.add(IMAPFolder.FetchProfileItem.MESSAGE); break;
            }
        }
        try {
            opened().fetch(ImapMessage.serverMessages(messages), fetch);
            if (body) {
                for (Message message : messages) {
                    if (message instanceof ImapMessage) {
                        ((ImapMessage) message).loadContent();
                    }
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not fetch from " + name + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void copyMessages(Message[] messages, Folder target, Object callbacks) throws MessagingException {
        try {
            opened().copyMessages(ImapMessage.serverMessages(messages), store.connected().getFolder(target.getName()));
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not copy to " + target.getName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void delete(List<? extends Message> messages, Object callbacks) throws MessagingException {
        jakarta.mail.Message[] server = ImapMessage.serverMessages(messages.toArray(new Message[0]));
        try {
            jakarta.mail.Folder open = opened();
            open.setFlags(server, new jakarta.mail.Flags(jakarta.mail.Flags.Flag.DELETED), true);
            if (open instanceof IMAPFolder) {
                ((IMAPFolder) open).expunge(server);
            } else {
                open.expunge();
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not delete from " + name + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void expunge() throws MessagingException {
        try {
            opened().expunge();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not expunge " + name + ": " + e.getMessage(), e);
        }
    }

    @Override
    public Message createMessage(String uid) {
        return new LocalMessage(uid);
    }

    @Override
    public void setFlags(Message[] messages, Flag[] flags) throws MessagingException {
        jakarta.mail.Flags imapFlags = Flags.toImap(flags);
        try {
            for (Message message : messages) {
                if (message instanceof LocalMessage) {
                    jakarta.mail.internet.MimeMessage upload = ((LocalMessage) message).toMime(store.session);
                    upload.setFlags(imapFlags, true);
                    opened().appendMessages(new jakarta.mail.Message[] {upload});
                } else {
                    message.setFlags(flags, true);
                }
            }
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not set flags in " + name + ": " + e.getMessage(), e);
        }
    }
}
