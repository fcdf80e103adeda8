/*
 * A serializable class with no fields and only a no-argument constructor.
 */
package jp.selrerex.common.data.mail;

import java.io.Serializable;

public class GlobalAddress implements Serializable {
	private static final long serialVersionUID = 1L;


	public GlobalAddress() {
	}
}
