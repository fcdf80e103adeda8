/*
 * Keys for the certificate attributes held in a CertificateFields map.
 */
package jp.selrerex.common.ssl;

public enum CertificateField {
	IssuerDN,IssuerCN, IssuerO, IssuerOU,
	SubjectDN,SubjectCN, SubjectO, SubjectOU,
	NotBefore, NotAfter,
}
