/*
 * Plain-socket factory for Apache HttpClient that delegates to PlainSocketFactory while
 * remembering the last socket it created or connected, so close can shut that socket from outside.
 * createScheme registers the factory under "http".
 */
package jp.selrerex.android.data;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URI;

import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpParams;

public class HttpSocketFactory implements SocketFactory {

	private static final String TAG = "HttpSocketFactory";

	PlainSocketFactory plain = PlainSocketFactory.getSocketFactory();

	Socket _sock = null;

	/**
	 * Does nothing when no socket is held, or the socket is not connected or already closed. Shuts
	 * input before closing; an IOException is only logged.
	 */
	public void close() {
		if (_sock == null || !_sock.isConnected() || _sock.isClosed()) {
			return;
		}

		try {
			_sock.shutdownInput();
			_sock.close();
		} catch (IOException e) {
			Log.e(TAG, "socket close NG!", e);
		}
	}

	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		_sock = plain.connectSocket(sock, host, port, localAddress, localPort,
				params);
		return _sock;
	}

	public Scheme createScheme(URI uri) {
		// Uses the URI's explicit port, or 80 when none is given (getPort returns -1).
		return new Scheme("http", this, uri.getPort() > 0 ? uri.getPort() : 80);
	}

	public Socket createSocket() throws IOException {
		_sock = plain.createSocket();
		return _sock;
	}

	public boolean isSecure(Socket sock) {
		return plain.isSecure(sock);
	}

	protected void setSock(Socket sock) {
		_sock = sock;
	}

}
