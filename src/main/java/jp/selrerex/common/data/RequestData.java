/*
 * Serializable request holder with no fields; only its serialVersionUID is fixed.
 */
package jp.selrerex.common.data;

import java.io.Serializable;

public class RequestData implements Serializable {
	private static final long serialVersionUID = 1L;


	public RequestData() {
	}
}
