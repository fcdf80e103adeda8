package jp.selrerex.common.util.st500;

/**
 * コールの状態を示す値です。
 */
enum ST500CallState {

	/** 待機中（無呼または呼終了待ち）です */
	IDLE(0),
	/** 発呼開始待ちです */
	OUTGOING_START_WAIT(1),
	/** 発呼中（応答を待っている状態）です */
	OUTGOING_RING(2),
	/** 着呼中（相手が鳴動している状態）です */
	INCOMING_RING(3),
	/** 応答完了イベント待ちです */
	CONNECT_START_WAIT(4),
	/** 着信中、または通話中です */
	CONNECT(5),
	/** 保留開始待ちです */
	HOLD_START_WAIT(6),
	/** 保留中です */
	HOLD(7),
	/** 保留終了待ちです */
	HOLD_END_WAIT(8),
	/** 相手保留中です */
	HELD(9),
	/** 保留解除完了イベント待ちです */
	HELD_END_WAIT(10),
	/** 転送番号入力待ちです */
	TRANSFER_DIAL_WAIT(11),
	/** サイレント転送／セミアテンド転送番号入力待ちです */
	TRANSFER_DIAL(12),
	/** サイレント転送／セミアテンド転送発呼開始待ちです */
	TRANSFER_OUTGOING_START_WAIT(13),
	/** 転送中です */
	TRANSFER_OUTGOING(14),
	/** 転送先からに応答待ちです */
	TRANSFER_CONNECT(15),
	/** 転送完了イベント待ちです */
	TRANSFER_COMPLETE_WAIT(16),
	/** 切断完了イベント待ちです */
	DROP_COMPLETE_WAIT(17),
	/** 話中音が出力されています */
	DISCONNECT_BUSY_TONE(18),
	/** 通話中で、割り込み発呼／サーバー接続中です */
	ADDITIONAL_SERVICE_WAIT(19);

	/**
	 * Numeric code for the state. It matches declaration order 0 to 19, but getValue returns this
	 * field and not ordinal(), so reordering the constants keeps the codes.
	 */
	private final int callState;

	private ST500CallState(int callState) {
		this.callState = callState;
	}

    /**
     * コールの状態を示す数値を返します。
     * 
     * @return コールの状態を示す値
     */
	public int getValue() {
		return callState;
	}
}
