// Stand-in for the AOSP Email mail API (com.android.email.mail.internet, never published): a
// part built by the app for upload; written as its headers, a blank line and body.writeTo.
package com.android.email.mail.internet;

import com.android.email.mail.Body;
import com.android.email.mail.MessagingException;
import com.android.email.mail.Part;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MimeBodyPart implements Part {
    private final List<String[]> headers = new ArrayList<>();
    private final Body body;

    /**
     * Only the Content-Type passed in becomes a header in this stub, unlike the AOSP MimeBodyPart,
     * which also sets Content-Type from a multipart body given to it.
     */
    public MimeBodyPart(Body body, String contentType) {
        this.body = body;
        if (contentType != null) {
            headers.add(new String[] {"Content-Type", contentType});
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
        if (type == null) {
            return "text/plain";
        }
        return type[0].split(";", 2)[0].trim().toLowerCase(Locale.US);
    }

    @Override
    public Body getBody() {
        return body;
    }

    public void writeTo(OutputStream out) throws IOException, MessagingException {
        for (String[] header : headers) {
            out.write((header[0] + ": " + header[1] + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        out.write("\r\n".getBytes(StandardCharsets.US_ASCII));
        if (body != null) {
            body.writeTo(out);
        }
    }
}
