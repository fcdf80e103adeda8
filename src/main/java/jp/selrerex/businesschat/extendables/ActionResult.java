/*
 * Jackson-mapped base for chat server replies: subclasses inherit the code and message fields, and
 * equality and hashing use just those two, with a null message equal only to another null.
 */
package jp.selrerex.businesschat.extendables;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Common part of every Spika reply: the result code (2000 is success) and the server message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ActionResult implements Serializable {

	public int code;
	public String message;

	public int getCode() {
		return this.code;
	}

	public void setCode(final int code) {
		this.code = code;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass means a subclass reply never equals a plain ActionResult, even with
		// the same code and message.
		if ((o == null) || (getClass() != o.getClass())) {
			return false;
		}
		final ActionResult that = (ActionResult) o;
		if (this.code != that.code) {
			return false;
		}
		return this.message != null ? this.message.equals(that.message) : that.message == null;
	}

	@Override
	public int hashCode() {
		// Example: code 2000 with a null message hashes to 31 * 2000 + 0 = 62000.
		return (31 * this.code) + (this.message != null ? this.message.hashCode() : 0);
	}
}
