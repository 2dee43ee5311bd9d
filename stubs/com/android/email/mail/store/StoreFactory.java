// Stand-in for the AOSP Email mail API (com.android.email.mail.store, never published): makes
// the Store of an account from its store URI
//     imap[+ssl|+tls][+]://user:password@host:port
// (+ssl: IMAP over TLS, +tls: STARTTLS required, a trailing + accepts any server certificate).
// The IMAP work is handed on to Jakarta Mail (org.eclipse.angus:angus-mail); the connection is
// made on the first folder operation.
package com.android.email.mail.store;

import android.content.Context;

import com.android.email.mail.MessagingException;
import com.android.email.mail.Store;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class StoreFactory {
    private static final String TIMEOUT_MS = "60000";

    private StoreFactory() {
    }

    /** callbacks is accepted and not used. */
    public static Store create(String uri, Context context, Object callbacks) throws MessagingException {
        URI parsed;
        try {
            parsed = new URI(uri);
        } catch (URISyntaxException e) {
            throw new MessagingException("Invalid store URI", e);
        }
        String scheme = parsed.getScheme() == null ? "" : parsed.getScheme();
        if (!scheme.startsWith("imap")) {
            throw new MessagingException("Unsupported store URI scheme: " + scheme);
        }
        boolean ssl = scheme.contains("+ssl");
        boolean tls = scheme.contains("+tls");
        boolean trustAll = scheme.endsWith("+") && (ssl || tls);
        String protocol = ssl ? "imaps" : "imap";
        int port = parsed.getPort() > 0 ? parsed.getPort() : (ssl ? 993 : 143);

        String user = null;
        String password = null;
        String userInfo = parsed.getRawUserInfo();
        if (userInfo != null) {
            String[] parts = userInfo.split(":", 2);
            user = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
            password = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : null;
        }

        Properties props = new Properties();
        props.setProperty("mail." + protocol + ".connectiontimeout", TIMEOUT_MS);
        props.setProperty("mail." + protocol + ".timeout", TIMEOUT_MS);
        props.setProperty("mail." + protocol + ".writetimeout", TIMEOUT_MS);
        if (tls) {
            props.setProperty("mail.imap.starttls.enable", "true");
            props.setProperty("mail.imap.starttls.required", "true");
        }
        if (trustAll) {
            props.setProperty("mail." + protocol + ".ssl.trust", "*");
            props.setProperty("mail." + protocol + ".ssl.checkserveridentity", "false");
        }
        return new ImapStore(jakarta.mail.Session.getInstance(props), protocol, parsed.getHost(),
                port, user, password);
    }
}
