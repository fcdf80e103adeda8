/*
 * Wraps a certificate with an unmodifiable map of its attributes, built by CertificateUtil.toMap
 * with empty strings turned into null. When both instances hold a certificate, equals compares the
 * certificates. Otherwise it compares the map values of the checked fields. hashCode is built only
 * from those same checked fields.
 */
package jp.selrerex.common.ssl;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Map;

import jp.selrerex.common.util.ObjectUtils;

public class CertificateFields {

	/**
	 * Fields used by equals and hashCode; IssuerDN and SubjectDN are left out, so they never
	 * affect a comparison.
	 */
	private static final EnumSet<CertificateField> checkedFields;
	static {
		final EnumSet<CertificateField> fields = EnumSet.noneOf(CertificateField.class);
		fields.add(CertificateField.IssuerCN);
		fields.add(CertificateField.IssuerO);
		fields.add(CertificateField.IssuerOU);
		fields.add(CertificateField.SubjectCN);
		fields.add(CertificateField.SubjectO);
		fields.add(CertificateField.SubjectOU);
		fields.add(CertificateField.NotBefore);
		fields.add(CertificateField.NotAfter);
		checkedFields = fields;
	}

	protected CertificateFields() {
	}

	public CertificateFields(X509Certificate certificate) {
		super();
		this.x509Certificate = certificate;
		this.map = toMap(certificate);
	}

	@Override
	public final boolean equals(Object o) {
		if (o instanceof CertificateFields) {
			CertificateFields other = (CertificateFields) o;
			X509Certificate othercrt = other.x509Certificate;
			// When either side has no certificate, the comparison falls back to the attribute
			// maps.
			if (this.x509Certificate == null || othercrt == null) {
				return equals(this.map, other.map);
			} else {
				return this.x509Certificate.equals(othercrt);
			}
		} else {
			return false;
		}
	}

	X509Certificate x509Certificate;
	protected Map<CertificateField, Object> map;

	public Map<CertificateField, Object> getMap() {
		return map;
	}

	@Override
	public final int hashCode() {
		// XOR of the non-null checked values, so field order does not matter; two equal values in
		// different fields cancel each other out.
		int ret = 0;
		for (CertificateField f : CertificateFields.checkedFields) {
			Object v = map.get(f);
			if (v != null) {
				ret ^= v.hashCode();
			}
		}
		return ret;
	}

	/**
	 * Turns empty strings into null so an empty attribute and a missing one compare equal. The map
	 * must still be modifiable here, which is why toMap wraps it only afterwards.
	 */
	protected static void deleteEmptyString(Map<CertificateField, Object> map) {
		for (CertificateField f : EnumSet.allOf(CertificateField.class)) {
			Object v = map.get(f);
			if (v != null && (v instanceof String) && ((String) v).length() == 0) {
				map.put(f, null);
			}
		}
	}

	/**
	 * Equal only when every checked field matches.
	 */
	private static boolean equals(Map<CertificateField, Object> map1,
			Map<CertificateField, Object> map2) {
		boolean ret = true;
		for (CertificateField f : CertificateFields.checkedFields) {
			Object v1 = map1.get(f);
			Object v2 = map2.get(f);
			if (!ObjectUtils.equals(v1, v2)) {
				ret = false;
			}
		}
		return ret;
	}

	protected static Map<CertificateField, Object> toMap(X509Certificate certificate) {
		Map<CertificateField, Object> map = CertificateUtil.toMap(certificate);
		deleteEmptyString(map);
		// Wrapped after cleanup so callers of getMap cannot change it.
		map = Collections.unmodifiableMap(map);
		return map;
	}
}
