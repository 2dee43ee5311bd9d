package socket;

import cz.msebera.android.httpclient.protocol.HttpContext;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Extension of the {@link ConnectionSocketFactory} interface for factories
 * creating layered sockets over an existing socket.
 **/
public interface LayeredConnectionSocketFactory extends ConnectionSocketFactory
{

	/**
	 * Builds a layered socket on top of the given socket for the named target host and port.
	 */
	Socket createLayeredSocket(
			Socket socket,
			String target,
			int port,
			HttpContext context) throws IOException, UnknownHostException;

}
