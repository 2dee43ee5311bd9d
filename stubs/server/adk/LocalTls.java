/*
 * Stand-in for the certificates of the operator's https hosts (the feedback/ELK host, the user
 * lookup host) and of Microsoft Graph: one self-signed certificate for "localhost",
 * graph.microsoft.com and 127.0.0.1, made once per JVM with
 * the JDK's keytool, which the local stand-ins serve. The app's OkHttp clients for these hosts use
 * the platform's default trust, so a test (or a JVM running the app) trusts it through
 * trustLocalHosts() before the app builds its first client.
 */
package server.adk;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class LocalTls {

    private static final String PASSWORD = "localtls";
    private static File keyStore;
    private static SSLContext context;

    private LocalTls() {
    }

    /** The PKCS12 key store holding the key and certificate (password "localtls"), made on first use. */
    public static synchronized File keyStore() throws IOException {
        if (keyStore != null) return keyStore;
        File dir = Files.createTempDirectory("local-tls").toFile();
        File file = new File(dir, "localhost.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "localhost", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,dns:graph.microsoft.com,ip:127.0.0.1", "-storetype", "PKCS12",
                "-keystore", file.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes());
        try {
            if (p.waitFor() != 0 || !file.isFile()) throw new IOException("keytool failed: " + out);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        file.deleteOnExit();
        dir.deleteOnExit();
        keyStore = file;
        return file;
    }

    /** The server side: an SSL context with the local key. */
    public static synchronized SSLContext serverContext() throws IOException {
        if (context != null) return context;
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, PASSWORD.toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, PASSWORD.toCharArray());
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            context = ctx;
            return ctx;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    /**
     * Makes this JVM's default trust store the local certificate (javax.net.ssl.trustStore), so
     * clients built with the platform's trust manager from now on accept the local hosts.
     */
    public static void trustLocalHosts() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** An HTTPS server on 127.0.0.1 with this certificate: [handler] on "/", two daemon threads. */
    public static com.sun.net.httpserver.HttpsServer httpsServer(int port,
            com.sun.net.httpserver.HttpHandler handler, String threadName) throws IOException {
        com.sun.net.httpserver.HttpsServer http = com.sun.net.httpserver.HttpsServer.create(
                new java.net.InetSocketAddress("127.0.0.1", port), 0);
        http.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(serverContext()));
        http.createContext("/", handler);
        http.setExecutor(java.util.concurrent.Executors.newFixedThreadPool(2, r -> {
            Thread t = new Thread(r, threadName);
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return http;
    }
}
