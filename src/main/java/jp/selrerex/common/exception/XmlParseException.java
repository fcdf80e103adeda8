/*
 * ServerException subclass for XML parse failures, sibling of ResponseParseException, adding no
 * state to its parent.
 */
package jp.selrerex.common.exception;

public class XmlParseException extends ServerException {

	private static final long serialVersionUID = 1L;

	public XmlParseException(String detailMessage) {
		super(detailMessage);
	}

	public XmlParseException(Throwable throwable) {
		super(throwable);
	}

	public XmlParseException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
