/*
 * Call states, each paired with the numeric code that call events carry.
 */
package jp.selrerex.common.util.st500;

enum CallState {
	IDLE(0),
	OUTGOING_START_WAIT(1),
	OUTGOING_RING(2),
	INCOMING_RING(3),
	CONNECT_START_WAIT(4),
	CONNECT(5),
	HOLD_START_WAIT(6),
	HOLD(7),
	HOLD_END_WAIT(8),
	HELD(9),
	HELD_END_WAIT(10),
	TRANSFER_DIAL_WAIT(11),
	TRANSFER_DIAL(12),
	TRANSFER_OUTGOING_START_WAIT(13),
	TRANSFER_OUTGOING(14),
	TRANSFER_CONNECT(15),
	TRANSFER_COMPLETE_WAIT(16),
	DROP_COMPLETE_WAIT(17),
	DISCONNECT_BUSY_TONE(18),
	ADDITIONAL_SERVICE_WAIT(19);

	private final int callState;

	private CallState(int state) {
		callState = state;
	}

	/**
	 * ST465Manager compares this with the event's mCallState; INCOMING_RING, code 3, triggers the
	 * incoming-call toast.
	 */
	public int getValue() { return callState; }
}
