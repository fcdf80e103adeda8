/*
 * Serializes an X.509 certificate chain to a byte array and back, using DataOutputStream's
 * big-endian ints. The layout is a chain-length int, then for each certificate a length int
 * followed by its encoded bytes, or -1 alone when the entry is null or cannot be encoded.
 * unpackChain reverses this through toX509Certificate and keeps a null in each slot that was -1 or
 * fails to parse.
 */
package jp.co.allatro.android.httpproxyservice.certificate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class CertificateChainCodec {

    /**
     * Example: two certificates of 800 and 650 encoded bytes give 4 + (4 + 800) + (4 + 650) = 1462
     * bytes; an empty chain gives just the 4-byte count 0, and a null chain returns null.
     */
    public static byte[] packChain(X509Certificate[] chain) {
        if (chain == null) {
            return null;
        }

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(bos);

        try {
            // cert chain len
            dos.writeInt(chain.length);

            for (X509Certificate cert : chain) {
                // cert
                byte[] encoded = null;
                try {
                    if (cert != null) {
                        encoded = cert.getEncoded();
                    }
                } catch (CertificateEncodingException e) {
                    // The failure is printed and the entry is written as -1, so the number of
                    // entries still matches the count.
                    e.printStackTrace();
                }
                // cert length
                if (encoded != null) {
                    dos.writeInt(encoded.length);
                    dos.write(encoded, 0, encoded.length);
                } else {
                    dos.writeInt(-1);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            try {
                dos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bos.toByteArray();
    }

    /**
     * Null or empty input, a negative count, or any error while reading returns null for the whole
     * chain; only per-entry -1 markers or parse failures give null elements.
     */
    public static X509Certificate[] unpackChain(byte[] encoded) {
        if (encoded == null || encoded.length <= 0) {
            return null;
        }
        ByteArrayInputStream bais = new ByteArrayInputStream(encoded);
        DataInputStream dis = new DataInputStream(bais);
        try {
            int cnt = dis.readInt();
            if (cnt<0) {
                return null;
            }
            X509Certificate[] ret = new X509Certificate[cnt];
            for (int i = 0; i < cnt; i++) {
                int len = dis.readInt();
                X509Certificate cert = null;
                if (len >= 0) {
                    byte[] enc = new byte[len];
                    dis.read(enc);
                    try {
                        cert = toX509Certificate(enc);
                    } catch (CertificateException e) {
                        e.printStackTrace();
                    }
                }
                // Slots are filled in packed order, so the chain order is kept.
                ret[i] = cert;
            }
            return ret;
        } catch (Throwable e) {
            e.printStackTrace();
        }finally{
            try {
                dis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null input returns null without creating a factory; bytes that are not a valid certificate
     * throw CertificateException to the caller.
     */
    public static X509Certificate toX509Certificate(byte[] encoded) throws CertificateException {
        X509Certificate ret = null;
        if (encoded!=null) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            ret = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(encoded));
        }
        return ret;
    }

}
