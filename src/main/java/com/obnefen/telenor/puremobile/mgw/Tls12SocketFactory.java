/*
 * Hands out SSL sockets whose enabled protocols are narrowed to TLSv1.2 alone. The constructor
 * builds a delegate factory from a fresh TLS SSLContext, and each createSocket overload forwards
 * its arguments unchanged to that delegate before passing the result through enableTls12.
 * Cipher-suite queries go straight to the delegate without change. The delegate is assigned only
 * in the constructor, so a factory exists only once that context has been set up.
 */
package com.obnefen.telenor.puremobile.mgw;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** Enables only TLS v1.2 on the SSLSockets it creates.
 */
public class Tls12SocketFactory extends SSLSocketFactory {

    private SSLSocketFactory delegate;

    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        final SSLContext sslContext = SSLContext.getInstance("TLS");
        // Passing null for key managers, trust managers and random source makes the context use
        // the platform defaults for each.
        sslContext.init(null,null,null);
        delegate = sslContext.getSocketFactory();
    }

    private Socket enableTls12(Socket socket) {
        // Null and non-SSL sockets come back untouched; only an SSLSocket gets its protocol list
        // replaced.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.2"});
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket from the no-argument overload is restricted here, before any
        // connect or handshake happens on it.
        return enableTls12(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // This overload layers TLS over the already open socket s, and the restriction still
        // applies to the new layered socket.
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
