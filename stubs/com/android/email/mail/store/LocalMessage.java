// Stand-in for the AOSP Email mail API (never published): a message made by
// Folder.createMessage, kept here until Folder.setFlags uploads it as written: its headers in
// the order added, a blank line, then its body's writeTo.
package com.android.email.mail.store;

import com.android.email.mail.Body;
import com.android.email.mail.Flag;
import com.android.email.mail.MessagingException;
import com.android.email.mail.Message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Headers are kept as name-value pairs in the order added, repeats included, and found by name
 * ignoring case; sent and internal dates are always null here, and getMimeType gives text/plain
 * when no Content-Type was added.
 */
final class LocalMessage extends Message {
    private final String uid;
    private final List<String[]> headers = new ArrayList<>();
    private final Set<Flag> flags = EnumSet.noneOf(Flag.class);
    private Body body;

    LocalMessage(String uid) {
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String getMessageId() {
        String[] id = getHeader("Message-ID");
        return id == null ? null : id[0];
    }

    @Override
    public Date getSentDate() {
        return null;
    }

    @Override
    public Date getInternalDate() {
        return null;
    }

    @Override
    public Flag[] getFlags() {
        return flags.toArray(new Flag[0]);
    }

    @Override
    public void setFlag(Flag flag, boolean set) {
        if (set) {
            flags.add(flag);
        } else {
            flags.remove(flag);
        }
    }

    @Override
    public String[] getHeader(String name) {
        List<String> values = new ArrayList<>();
        for (String[] header : headers) {
            if (header[0].equalsIgnoreCase(name)) {
                values.add(header[1]);
            }
        }
        return values.isEmpty() ? null : values.toArray(new String[0]);
    }

    @Override
    public void addHeader(String name, String value) {
        headers.add(new String[] {name, value});
    }

    @Override
    public String getMimeType() {
        String[] type = getHeader("Content-Type");
        return type == null ? "text/plain" : type[0].split(";", 2)[0].trim().toLowerCase(Locale.US);
    }

    @Override
    public Body getBody() {
        return body;
    }

    @Override
    public void setBody(Body body) {
        this.body = body;
    }

    jakarta.mail.internet.MimeMessage toMime(jakarta.mail.Session session) throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (String[] header : headers) {
                out.write((header[0] + ": " + header[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
            if (body != null) {
                body.writeTo(out);
            }
            return new jakarta.mail.internet.MimeMessage(session, new ByteArrayInputStream(out.toByteArray()));
        } catch (IOException | jakarta.mail.MessagingException e) {
            throw new MessagingException("Could not build the message: " + e.getMessage(), e);
        }
    }
}
