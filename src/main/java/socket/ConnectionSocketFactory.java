package socket;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * This interface provides methods to create and connect sockets.
 **/
public interface ConnectionSocketFactory {

	/**
	 * Creates a new, unconnected socket. The socket should subsequently be
	 * passed to <code>connectSocket</code>.
	 *
	 * @param context the context for socket creation.
	 * @return a new socket
	 * @throws IOException if an I/O error occurs creating the socket
	 */
	Socket createSocket(
			HttpContext context) throws IOException;

	/**
	 * Connects a socket to the target host with the given resolved remote address.
	 *
	 * @param connectTimeout connect timeout. May be set to 0 which means never time out.
	 * @param sock           the socket to connect, as obtained from
	 *                       {@link #createSocket createSocket}. {@code null} indicates that a
	 *                       new socket should be created and connected.
	 * @param host           the target host for the connection.
	 * @param remoteAddress  the remote address to connect to
	 * @param localAddress   the local address to bind the socket to, or {@code null} for any
	 * @param context        the context for the connection
	 * @return the connected socket. The returned object may be different
	 * from the <code>sock</code> argument if this factory supports
	 * a layered protocol.
	 * @throws IOException if an I/O error occurs while connecting
	 */
	Socket connectSocket(
			int connectTimeout,
			Socket sock,
			HttpHost host,
			InetSocketAddress remoteAddress,
			InetSocketAddress localAddress,
			HttpContext context) throws IOException;

}
