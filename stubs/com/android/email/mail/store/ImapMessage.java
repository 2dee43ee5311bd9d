// Stand-in for the AOSP Email IMAP message (never published): a message on the server, handed
// on to Jakarta Mail. After a BODY fetch its whole content is kept here, so its parts can be
// read after the folder closes; part bodies are read into memory when asked for.
package com.android.email.mail.store;

import com.android.email.mail.Body;
import com.android.email.mail.Flag;
import com.android.email.mail.Message;
import com.android.email.mail.MessagingException;
import com.android.email.mail.Multipart;
import com.android.email.mail.Part;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Locale;

final class ImapMessage extends Message {
    private final ImapFolder folder;
    private final jakarta.mail.Message server;
    private jakarta.mail.internet.MimeMessage content;

    ImapMessage(ImapFolder folder, jakarta.mail.Message server) {
        this.folder = folder;
        this.server = server;
    }

    static jakarta.mail.Message[] serverMessages(Message[] messages) {
        int count = 0;
        for (Message message : messages) {
            if (message instanceof ImapMessage) {
                count++;
            }
        }
        jakarta.mail.Message[] result = new jakarta.mail.Message[count];
        int i = 0;
        for (Message message : messages) {
            if (message instanceof ImapMessage) {
                result[i++] = ((ImapMessage) message).server;
            }
        }
        return result;
    }

    void loadContent() throws jakarta.mail.MessagingException {
        content = new jakarta.mail.internet.MimeMessage((jakarta.mail.internet.MimeMessage) server);
    }

    private jakarta.mail.Part part() {
        return content != null ? content : server;
    }

    @Override
    public String getUid() {
        try {
            return String.valueOf(((jakarta.mail.UIDFolder) server.getFolder()).getUID(server));
        } catch (jakarta.mail.MessagingException e) {
            return null;
        }
    }

    @Override
    public String getMessageId() throws MessagingException {
        String[] id = getHeader("Message-ID");
        return id == null ? null : id[0];
    }

    @Override
    public Date getSentDate() throws MessagingException {
        try {
            return server.getSentDate();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public Date getInternalDate() throws MessagingException {
        try {
            return server.getReceivedDate();
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public Flag[] getFlags() throws MessagingException {
        try {
            return Flags.fromImap(server.getFlags());
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public void setFlag(Flag flag, boolean set) throws MessagingException {
        try {
            folder.opened();
            server.setFlags(Flags.toImap(flag), set);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not set " + flag + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String[] getHeader(String name) throws MessagingException {
        try {
            return part().getHeader(name);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    @Override
    public void addHeader(String name, String value) throws MessagingException {
        // AOSP's ImapMessage is a MimeMessage that takes added headers locally; this one throws
        // for any header added to a message on the server.
        throw new MessagingException("A message on the server cannot be changed");
    }

    @Override
    public String getMimeType() throws MessagingException {
        return mimeType(part());
    }

    @Override
    public Body getBody() throws MessagingException {
        return body(part());
    }

    @Override
    public void setBody(Body body) throws MessagingException {
        // AOSP's ImapMessage takes a new body locally as a MimeMessage; this one throws instead,
        // so only a message from createMessage can be given a body.
        throw new MessagingException("A message on the server cannot be changed");
    }

    static String mimeType(jakarta.mail.Part part) throws MessagingException {
        try {
            String type = part.getContentType();
            return type == null ? "text/plain" : type.split(";", 2)[0].trim().toLowerCase(Locale.US);
        } catch (jakarta.mail.MessagingException e) {
            throw new MessagingException(e.getMessage(), e);
        }
    }

    static Body body(jakarta.mail.Part part) throws MessagingException {
        try {
            Object content = part.getContent();
            if (content instanceof jakarta.mail.Multipart) {
                return new ServerMultipart((jakarta.mail.Multipart) content);
            }
            return new ServerBody(part);
        } catch (jakarta.mail.MessagingException | IOException e) {
            throw new MessagingException("Could not read the body: " + e.getMessage(), e);
        }
    }

    /** A single-part body: its decoded bytes, read into memory. */
    private static final class ServerBody implements Body {
        private final jakarta.mail.Part part;

        ServerBody(jakarta.mail.Part part) {
            this.part = part;
        }

        @Override
        public InputStream getInputStream() throws MessagingException {
            try (InputStream in = part.getInputStream()) {
                return new ByteArrayInputStream(in.readAllBytes());
            } catch (jakarta.mail.MessagingException | IOException e) {
                throw new MessagingException("Could not read the body: " + e.getMessage(), e);
            }
        }

        @Override
        public void writeTo(OutputStream out) throws IOException, MessagingException {
            try {
                part.writeTo(out);
            } catch (jakarta.mail.MessagingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }
    }

    private static final class ServerMultipart extends Multipart {
        private final jakarta.mail.Multipart multipart;

        ServerMultipart(jakarta.mail.Multipart multipart) {
            this.multipart = multipart;
        }

        @Override
        public int getCount() throws MessagingException {
            try {
                return multipart.getCount();
            } catch (jakarta.mail.MessagingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }

        @Override
        public Part getBodyPart(int index) throws MessagingException {
            try {
                return new ServerPart(multipart.getBodyPart(index));
            } catch (jakarta.mail.MessagingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }

        @Override
        public String getContentType() {
            return multipart.getContentType();
        }

        @Override
        public InputStream getInputStream() throws MessagingException {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            try {
                writeTo(out);
            } catch (IOException e) {
                throw new MessagingException(e.getMessage(), e);
            }
            return new ByteArrayInputStream(out.toByteArray());
        }

        @Override
        public void writeTo(OutputStream out) throws IOException, MessagingException {
            try {
                multipart.writeTo(out);
            } catch (jakarta.mail.MessagingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }
    }

    private static final class ServerPart implements Part {
        private final jakarta.mail.BodyPart part;

        ServerPart(jakarta.mail.BodyPart part) {
            this.part = part;
        }

        @Override
        public String[] getHeader(String name) throws MessagingException {
            try {
                return part.getHeader(name);
            } catch (jakarta.mail.MessagingException e) {
                throw new MessagingException(e.getMessage(), e);
            }
        }

        @Override
        public void addHeader(String name, String value) throws MessagingException {
            throw new MessagingException("A part of a message on the server cannot be changed");
        }

        @Override
        public String getMimeType() throws MessagingException {
            return mimeType(part);
        }

        @Override
        public Body getBody() throws MessagingException {
            return body(part);
        }
    }
}
