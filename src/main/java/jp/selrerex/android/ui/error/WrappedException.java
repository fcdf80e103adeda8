package jp.selrerex.android.ui.error;

/**
 * ラップタイプの例外クラス
 *
 */
public class WrappedException extends UiException {

	private static final long serialVersionUID = 6993348226154824408L;

	/**
	 * リソースIDを指定してコンストラクタを構築する。
	 *
	 * @param resourceID リソースID
	 */
	public WrappedException(final int resourceID) {
		super(resourceID);
	}

	/**
	 * メッセージを指定してコンストラクタを構築する。
	 *
	 * @param detailMessage 詳細メッセージ
	 */
	public WrappedException(final String detailMessage) {
		super(detailMessage);
	}

	/**
	 * ラップするWrappedExceptionを指定してコンストラクタを構築する。
	 *
	 * @param wrappedException ラップするWrappedException
	 */
	public WrappedException(final WrappedException wrappedException) {
		// Only another WrappedException can be wrapped by this constructor, not an arbitrary
		// Throwable.
		super(wrappedException);
	}
}
