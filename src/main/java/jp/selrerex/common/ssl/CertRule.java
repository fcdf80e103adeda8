/*
 * Holds one host-and-certificate rule: whether it is valid, and which certificate errors it lets
 * callers ignore.
 */
package jp.selrerex.common.ssl;

import java.util.EnumSet;

public class CertRule {
    final String host;
    final EnumSet<CertificateError> ignoring;
    CertificateFields certificate;
    boolean valid;

    CertRule(String host, CertificateFields certificate, boolean valid) {
        this.host = host;
        this.certificate = certificate;
        this.valid = valid;
        ignoring = EnumSet.noneOf(CertificateError.class);
    }
}
