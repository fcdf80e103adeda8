package jp.selrerex.common.exception;

/**
 * 接続例外。
 *
 */public class ConnectionException extends HttpException {
     /**
     * コンストラクタ。
     * @param detailMessage 詳細メッセージ。
     * @param throwable 因果例外。 
     */
    public ConnectionException(String detailMessage, Throwable throwable) {
      // Extends HttpException, so handlers catching HttpException also receive connection
      // failures.
      super(detailMessage, throwable);
    }
    
    /**
     * コンストラクタ。
     * @param detailMessage 詳細メッセージ。
     */
    public ConnectionException(String detailMessage) {
        super(detailMessage);
    }
    
    /**
     * コンストラクタ。
     * @param throwable 因果例外。
     */
    public ConnectionException(Throwable throwable) {
        super(throwable);
    }
    
    /**
	 * <code>serialVersionUID</code>. {@value}
	 */
	private static final long serialVersionUID = 1L;
}
