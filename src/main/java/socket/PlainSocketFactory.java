/*
 * Creates plain unconnected sockets and connects them, optionally binding a local address first.
 * The class keeps no state, and getSocketFactory always returns the shared INSTANCE.
 */
package socket;

import cz.msebera.android.httpclient.annotation.Contract;
import cz.msebera.android.httpclient.annotation.ThreadingBehavior;

import cz.msebera.android.httpclient.HttpHost;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Default plain socket factory.
 * This factory creates, connects and initializes sockets in a simple and deterministic
 * way, without making use of SO_REUSEADDR.
 **/
@Contract(threading = ThreadingBehavior.IMMUTABLE)
public class PlainSocketFactory implements ConnectionSocketFactory {

	public final static PlainSocketFactory INSTANCE = new PlainSocketFactory();

	public static PlainSocketFactory getSocketFactory() {
		return INSTANCE;
	}

	@Override
	public Socket createSocket(
			final HttpContext context) throws IOException
	{
		return new Socket();
	}

	@Override
	public Socket connectSocket(
			final int connectTimeout,
			final Socket socket,
			final HttpHost host,
			final InetSocketAddress remoteAddress,
			final InetSocketAddress localAddress,
			final HttpContext context) throws IOException
	{
		// A null socket makes the factory create its own, so callers may skip createSocket.
		final Socket sock = socket != null ? socket : createSocket(context);
		if (localAddress != null)
		{
			// Binding comes before connect so that the connection leaves from the chosen local
			// address.
			sock.bind(localAddress);
		}
		try
		{
			// A connectTimeout of 0 waits without limit, as Socket.connect defines.
			sock.connect(remoteAddress, connectTimeout);
		}
		catch(final IOException ex) {
			// On connect failure the socket is closed, any error from close is dropped, and the
			// original connect exception is rethrown.
			try {
				sock.close();
			} catch (final IOException ignore) {
			}
			throw ex;
		}
		return sock;
	}

}
