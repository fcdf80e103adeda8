/*
 * Holds the temporary state behind the administrator terminal main screen: whether terminal info
 * has been fetched, whether the terminal counts as registered, whether shared registration is
 * allowed, the usage type, the registration status and the action to run next. A new instance
 * describes the state before any fetch, with UNKNOWN type and status and GET_TERMINAL_INFO as the
 * action. The screen then updates it through the setters. None of the setters checks its argument
 * or the other fields, so keeping the flags consistent with the status is up to the caller.
 */
package jp.selrerex.android.ui.admin;

import java.io.Serializable;

import jp.selrerex.common.data.terminal.TerminalStatus;
import jp.selrerex.common.data.terminal.TerminalUsageType;

/**
 * 本クラスは管理者端末メイン画面に関するデータ（画面表示に関係する一時データ）を保持するクラスです。
 * o 端末情報取得状態、端末登録状態、共有端末登録可否、利用端末種別、端末登録ステータス、選択された実行アクション
 */
class AdminTerminalState implements Serializable {
	/**
	 * Fixed so that a serialized instance can still be read back after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -1139596490047084818L;
	
	/** 行う処理を格納します。 */
	private ExecuteAction mSelectedExecuteAction;

	/** 端末登録ステータスを保持します。*/
	private TerminalStatus mTerminalStatus;

	/** 利用端末種別を保持します。*/
	private TerminalUsageType mTerminalUsageType;

	/** 共有端末登録可否状態を保持します。 */
	private boolean mEnabledSharedTerminal;

	/** まだ端末情報を取得していないことを示すフラグを保持します */
	private boolean mNotYetGetTerminalInfo;

	/** 未登録の端末であることを示すフラグを保持します。 */
	private boolean mUnregisteredTerminal;
	
	/** メイン画面へのインスタンス */
	final AdminActivity adminActivity;
	

	/**
	 * コンストラクタ。
	 * 初期データを設定
	 */
	public AdminTerminalState(final AdminActivity adminActivity) {
		// Kept as the owning screen; unlike the other fields it has no setter and cannot be
		// replaced after construction.
		this.adminActivity = adminActivity;
		
		// 端末情報はまだ取得していない
		mNotYetGetTerminalInfo = true;
		// 情報取得前なので登録はされてないと見なす
		mUnregisteredTerminal = true;
		// 共有端末登録可否は初期値だけセットする
		mEnabledSharedTerminal = false;
		
		// Type and status stay UNKNOWN until fetched terminal info is stored through the setters.
		mTerminalUsageType = TerminalUsageType.UNKNOWN;
		mTerminalStatus = TerminalStatus.UNKNOWN;
		// Starting with GET_TERMINAL_INFO makes fetching the terminal info the first action to
		// run.
		mSelectedExecuteAction = ExecuteAction.GET_TERMINAL_INFO;
	}


	/**
	 * 行う処理を返します。
	 * 
	 * @return 通信処理
	 */
	public ExecuteAction getSelectedExecuteAction() {
		return mSelectedExecuteAction;
	}

	/**
	 * 共有端末利用ステータスを返します。
	 * 
	 * @return 共有端末利用ステータス
	 */
	public TerminalStatus getTerminalStatus() {
		return mTerminalStatus;
	}

	/**
	 * 利用端末種別を返します。
	 * 
	 * @return 利用端末選択
	 */
	public TerminalUsageType getTerminalUsageType() {
		return mTerminalUsageType;
	}

	/**
	 * 共有端末登録の利用可否を返します。
	 * 
	 * @return 共有端末利用可否
	 */
	public boolean isEnabledSharedTerminal() {
		return mEnabledSharedTerminal;
	}

	/**
	 * まだ端末情報を取得していないかどうかを返します。
	 * 
	 * @return 情報取得状態
	 */
	public boolean isNotYetGetTerminalInfo() {
		return mNotYetGetTerminalInfo;
	}

	/**
	 * 未登録の端末かどうか返します。
	 * 
	 * @return 未登録状態
	 */
	public boolean isUnregisteredTerminal() {
		return mUnregisteredTerminal;
	}

	/**
	 * 共有端末登録の利用可否をセットします。
	 * 
	 * @param enabledSharedTerminal
	 *            共有端末利用可否
	 */
	public void setEnabledSharedTerminal(boolean enabledSharedTerminal) {
		mEnabledSharedTerminal = enabledSharedTerminal;
	}

	/**
	 * 端末情報取得状態をセットします。
	 * 
	 * @param notYetGetTerminalInfo
	 *            情報取得状態
	 */
	public void setNotYetGetTerminalInfo(boolean notYetGetTerminalInfo) {
		mNotYetGetTerminalInfo = notYetGetTerminalInfo;
	}

	/**
	 * 行う処理をセットします。
	 * 
	 * @param mSelectedExecuteAction
	 *            選択された処理
	 */
	public void setSelectedExecuteAction(ExecuteAction mSelectedExecuteAction) {
		this.mSelectedExecuteAction = mSelectedExecuteAction;
	}

	/**
	 * 共有端末利用ステータスをセットします。
	 * 
	 * @param mTerminalStatus
	 *            共有端末利用ステータス
	 */
	public void setTerminalStatus(TerminalStatus mTerminalStatus) {
		this.mTerminalStatus = mTerminalStatus;
	}

	/**
	 * 利用端末種別をセットします。
	 * 
	 * @param mTerminalUsageType
	 *            利用端末種別
	 */
	public void setTerminalUsageType(TerminalUsageType mTerminalUsageType) {
		this.mTerminalUsageType = mTerminalUsageType;
	}

	/**
	 * 未登録の端末かどうかセットします。
	 * 
	 * @param unregisteredTerminal
	 *            端末登録状態
	 */
	public void setUnregisteredTerminal(boolean unregisteredTerminal) {
		this.mUnregisteredTerminal = unregisteredTerminal;
	}
}
