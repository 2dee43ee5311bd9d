// Stand-in for the AOSP Email mail API (com.android.email.mail.internet, never published): a
// multipart body built by the app for upload, written with its own boundary.
package com.android.email.mail.internet;

import com.android.email.mail.MessagingException;
import com.android.email.mail.Multipart;
import com.android.email.mail.Part;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MimeMultipart extends Multipart {
    private final List<MimeBodyPart> parts = new ArrayList<>();
    // Token characters only: the app writes it unquoted into the message Content-Type.
    private final String boundary = "--_Part_" + UUID.randomUUID().toString().replace("-", "");

    public String getBoundary() {
        return boundary;
    }

    public void addBodyPart(MimeBodyPart part) {
        parts.add(part);
    }

    @Override
    public int getCount() {
        return parts.size();
    }

    @Override
    public Part getBodyPart(int index) {
        return parts.get(index);
    }

    @Override
    public String getContentType() {
        // The subtype is always mixed in this stub, unlike the AOSP MimeMultipart, which can be
        // switched to another subtype such as alternative with setSubType.
        return "multipart/mixed; boundary=\"" + boundary + "\"";
    }

    @Override
    public InputStream getInputStream() throws MessagingException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new MessagingException("Could not write the multipart", e);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException, MessagingException {
        for (MimeBodyPart part : parts) {
            out.write(("--" + boundary + "\r\n").getBytes(StandardCharsets.US_ASCII));
            part.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.US_ASCII));
    }
}
