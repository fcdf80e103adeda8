/*
 * Serves a single HTTPS context on a loopback port picked at start. Each request, whatever its
 * method or query, gets the current contents of properties and has its request line logged. The
 * constructor loads the embedded key store, which both the TLS setup in start and certificate()
 * read. start must run before hostAndPort, which reads the bound port.
 */
package stubserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.Base64;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the company's proxy home, the HTTPS host that a browser service of connection type 2 (proxy home) names
 * in its host URL: {@code GET https://127.0.0.1:PORT/proxyhome} answers the proxy properties (java.util.Properties text).
 * Its certificate (CN and IP 127.0.0.1, self-signed) is {@link #certificate()}: a device that trusts it reaches the host.
 */
public final class ProxyHomeServer {

    /** PKCS12 key store (password changeit) with the key and self-signed certificate for 127.0.0.1. */
    private static final String KEY_STORE = ""
            + "MIIKGgIBAzCCCcQGCSqGSIb3DQEHAaCCCbUEggmxMIIJrTCCBbQGCSqGSIb3DQEHAaCCBaUEggWhMIIFnTCCBZkGCyqGSIb3DQEMCgECoIIFQDCCBTwwZgYJ"
            + "KoZIhvcNAQUNMFkwOAYJKoZIhvcNAQUMMCsEFIxALdf2lDmMb2pNAQHmEe1wZ7KbAgInEAIBIDAMBggqhkiG9w0CCQUAMB0GCWCGSAFlAwQBKgQQ3O7GDkzv"
            + "b8elRDkI/NwohQSCBNB89DJYfdf26nUrmGmIZMbJSNGt8vAWF1n/JcGwDDrr4QazpcKGtA/o4rmZ+1XqHpHSOQE1NpLOXOJo6kWfBMJVlEOTpkGKIgwl/VU8"
            + "brbwzWm1df4g0Q3cLwFG21kUZdY8DDXJ8E3KGBGWbUCgAMsU9v/KVwA/5jd6UvNYZLDCy0DtspFF221/NHeqBZwT7+9BZUF1SCCQyPFPzEKM99W3L2MClkIV"
            + "+gKCHhIOQv53sWEYw3K8Fz1eV6Z6z8O33xfmV8UgRI/fm9vztvenRhhHxpf8UhBiSZqGODwYrKleAJqWgK+fj/CX7ntjYc+kwzYpY/vMmODLrd389cowdpAq"
            + "8OLTnHbupADzrLLFHWZNHEdY/S93K9xpDosVQmUMScBahng/BEQjGZOHN4akzfpFMPD/nf4H+5w62z8cXmAaekcHCsWygxcYQB4mg563jpskYQb3TjlMyzOf"
            + "Lk+cAcgo95GTuhMb9qPublrDXaeboX+HjDL6N4TRJzjVTt92W5Qu1tTG2TD0Mmp/L/wmO5o4AQ0CU28o1gKKB0t75F3uYevpQ6dlmQDpB161rm1KCD/KR92b"
            + "HHEMc9gtLrDkYMd8/14qDjgsEE6V/LD/uFfHDAnDO37gZR6Mf/g+meMkUMZITnTqIPs41915mysE53DZepLBl/sWGjSuXBIoaqBLQmcySCKhWX9VilUaou9M"
            + "Ez8Su64cuAcbicAbrExES4vUeDC1DK6CYAO1D9KJYL6N1BhEEUYqcU82Wc0+UPWtlO6hHCZcg/s6jlMm6OZyQX0rwi0GgxWG0Z00xXonPbh+22r6qkI1E8Ek"
            + "z7+wkhyomX6+2F3rTJkSQDHaVRCzPRKPN22/HZ5md10/xOIDdSuJQF/aFfKukdiMOERi6P7osdmLxFHSC7LWv6IOYhFhilC/5zNxniN8k1aSR6nVeNNBigPD"
            + "Vho0phbSMIfETeoGQIJyxpbg2yVmGRgYZQnGVv8LF7/VLWtDzIfi5S0DR+YZq/ZHrdmTVGzgWgsFQ4kxzNJcA22dh0YLa1eZKXrdkMvCziMl8l5lyQRzMx9R"
            + "dCTciE0n8zvlkQk609icy2z+HKqz0UF5ixYIyjg046oQaOCDmpDQXUwK2sakdelV4fvi2S8iW9mLM9SrInlURyEr3q/jF0iuU6xcRyUOpEVWNAp4yHWzqj6N"
            + "IdcSAtswjkLgbSKqD5gYkR4Zw2pkErGhpspD/nGFo2Xw748KfDs/ogBqUsz1EsuViCcoDcFNGNnBNganjN9TE4FrNoZaQ77Fsk50uLzQa/GyNSHC9Jqp1Alz"
            + "M1Bg1Q79foctBKqqDCXkonGhL98eI9iSG/PhNMHuFd0hdAykMPLlU5tw29VwWggYYUArM+phqRtbA8V25LeQFEk8QzJuuhpKjKHyAWiNpQJi2oO6gy+j1Fp+"
            + "1Vl6qnA/VeflI7cizJI/hep8QKv7wI1rLO5IJ5c4KNS4X5pYjzBBjY/6lVdxcwdOMIRV6PaRLtXe50DkSxZPa9NJhKHzIkHov96AHyNEw7DfF+TqwpXAXxh1"
            + "+t8Rff/hgGWNUSv4dqu+j1RsV6zH7dlUCzzrg/q002TiYu/1LlFC66G73pTQgkuD+kCUmPypWQtIx3HRUmdIK50RxeqxLoRlZGEf9jFGMCEGCSqGSIb3DQEJ"
            + "FDEUHhIAcAByAG8AeAB5AGgAbwBtAGUwIQYJKoZIhvcNAQkVMRQEElRpbWUgMTc5NzUwMDEzNzMxMDCCA/EGCSqGSIb3DQEHBqCCA+IwggPeAgEAMIID1wYJ"
            + "KoZIhvcNAQcBMGYGCSqGSIb3DQEFDTBZMDgGCSqGSIb3DQEFDDArBBTQlGD2GlluHdoCP9kVdBnCO4hOGAICJxACASAwDAYIKoZIhvcNAgkFADAdBglghkgB"
            + "ZQMEASoEEHxLcHX0H8HSpcqDXLxE/leAggNgs0stZ/vo0Y1gAiK6mXgb+3l6K3KqfzJN196znNHwEN/2ckVlbOChDESxIc35nMnkEIsa/YKmstExMJRTO4MZ"
            + "9hMmbmQGt25bprp7t6/CDrhOgCIzI/sh+xZhVRSeDBrTL1NRiduh6a43gRQM1FQaHvActSd1j22kuEL6mJzpxpdtpV3GQq4rRAO6i7jljm9+056AU4txUjTS"
            + "KV/hsPxlsnAoS8oSz+xhJ6lJ+d3tSYXbDsDw2tXI4dL2T3U7cYMu5TvOHLIGMkhpagIjHJxOm/yGftFjJKzLv68hc9SBQAXAfyIlZ+bz7Q0MVIYkCmRbapQy"
            + "sIeO1PtZQyWxi/XZymN389ye9xpuhvNXKtBXJFNy+aw9G/z7G8TZ05SaJGojX16DJ7eYQ3mrAwvFSq1/uNVfdhGg+4JZAeQCcIVGzgUeiCRLYF0VODMD6W87"
            + "3aDMFBqjihEg4xeZeZCxIXdSGv5Jq892rvWKK1Kx0UqPQWy17ThAc3X+C6Qvw9ZPD4bxEf+jXZPnbQ8gXvi7sfgAc8pvq9UWIda3YumSoaFTLZ1EUGiwdME7"
            + "+pm+9vpdXKmbSxcRNzL5REcWw6aUeFoYUStGP3Ro/IstQjocHa33jfzQCixbHdsm5+PpvWoC1CiWmTlehnrXgg4amp+3HcGCJv4+R9idQKY6gSXomxidtvZ7"
            + "fl01yjmBbFzP89/0t3i4/QfiaEfJ9n5zE8Dw3xc6AdLa9n3QpBBj2e1UsAKdssbBPwTeGtLSmR7dEm1NYz8VvLRbgZ2lguZa/385DpAcrgkW1p6+CkPs8Fo/"
            + "E8oUvrm19Z0iNC+YwD9Oj1NnzcwMYEvSoP31GRA/GfXYz/WH/7g7s1uPi855+3+HvzW/9oCwBybWFqxSSWR9nDzaFEcAO3qBaBuH67VmS3m777DpGGs2tPbT"
            + "uYcJ7aUtpqd7LwLM4z/2bp4HVJ3zJDUBTSytcvgFkYMbjSjtAwHmn8oReadRrsEZR+NezxgaPLG5T/Ekbc/2scLAYVl+VOlZDJZsAYXstiLc8RFfU+Vczol2"
            + "eQ7MtZmpPqRpPXuYoklrkZLEKFRqNxUHy89w7ubU/RHAIk8xwrwqVvSV0AyUmc9pec+vNBsL5dax4vyox7ob2c/lY07NXk1cia6k4ZkpeW15ME0wMTANBglg"
            + "hkgBZQMEAgEFAAQgR13R2ttQFEk2os+lsgaHqCzbJ0Wg/CFeUuOe+vWLmxYEFK53LZM35jf+MIjsEaGf1PMQdqnGAgInEA==";

    /** The properties the proxy home answers. */
    public final Properties properties = new Properties();
    /** Request lines ("GET /proxyhome") served, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();

    private final KeyStore keyStore;
    private HttpsServer server;

    public ProxyHomeServer() {
        try {
            keyStore = KeyStore.getInstance("PKCS12");
            keyStore.load(new ByteArrayInputStream(Base64.getDecoder().decode(KEY_STORE)), "changeit".toCharArray());
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized ProxyHomeServer start() throws IOException {
        try {
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keyStore, "changeit".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // The method is never checked, so a POST here gets the same properties text as a GET.
        server.createContext("/proxyhome", exchange -> {
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            java.io.StringWriter text = new java.io.StringWriter();
            properties.store(text, null);
            byte[] body = text.toString().getBytes(StandardCharsets.ISO_8859_1);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** host:port of the proxy home (as a host URL names it, without a scheme). */
    public String hostAndPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** The server's certificate. */
    public Certificate certificate() {
        try {
            return keyStore.getCertificate(keyStore.aliases().nextElement());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
