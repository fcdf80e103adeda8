/*
 * Kinds of certificate error; their declaration order is the priority used by getMostImportant.
 */
package jp.selrerex.common.ssl;

import java.util.EnumSet;

public enum CertificateError {
	NOT_EXPECTED,
	REVOKED,// 証明書が無効化された
	UNTRUSTED,// 未信頼証明書(SignatureExcption)
	ID_MISMATCH,//ホスト名不一致
	NOT_YET_VALID,//有効前
	EXPIRED,//有効期限切れ
	DATE_INVALID,
	UNKNOWN;
	
	private static final CertificateError[] values=values();
	/**
	 * Returns the first constant in declaration order that is in status. For example, {EXPIRED,
	 * UNTRUSTED} gives UNTRUSTED. An empty set gives null.
	 */
	public static CertificateError getMostImportant(EnumSet<CertificateError> status){
		for(CertificateError e:values){
			if(status.contains(e)){return e;}
		}
		return null;
	}
}
