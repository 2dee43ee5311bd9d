/*
 * Stand-in for the SIP server's TLS port (5061), which the app checks before it places a call
 * (NetworkPingHandler.pingSipServer: a TLS handshake with the SIP host the ADK handed out). It
 * accepts connections on 127.0.0.1, completes the handshake with the local key (LocalTls) and
 * closes them; registration, calls and messages are played by the pjsua2 stand-in
 * (stubs/org/pjsip/pjsua2) in the app's process.
 */
package server.sip;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import javax.net.ssl.SSLSocket;
import server.adk.LocalTls;

public final class SipTlsPort {
    public static final int PORT = 5061;

    private ServerSocket socket;

    public synchronized SipTlsPort start() throws IOException {
        if (socket != null) return this;
        socket = LocalTls.serverContext().getServerSocketFactory().createServerSocket(PORT, 16, InetAddress.getByName("127.0.0.1"));
        ServerSocket server = socket;
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket client = server.accept()) {
                    client.setSoTimeout(5000);
                    ((SSLSocket) client).startHandshake();
                } catch (IOException e) {
                    // a client that gave up, or the port closing
                }
            }
        }, "sip-tls-stand-in");
        accept.setDaemon(true);
        accept.start();
        return this;
    }

    public synchronized void stop() throws IOException {
        if (socket != null) socket.close();
        socket = null;
    }
}
