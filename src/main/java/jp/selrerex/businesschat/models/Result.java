/*
 * Generic outcome wrapper pairing an optional payload of type T with a ResultState, plus a
 * separate byte array. Callers test the outcome with isSuccess or isFailure and the payload with
 * hasResultData. Equality, hashing and toString consider only the payload and the state.
 */
package jp.selrerex.businesschat.models;

public class Result<T> {
	/**
	 * Set only through setByteData. It is not part of equals, hashCode or toString.
	 */
	private byte[] stickersData;
	private T resultData;
	private ResultState state;

	public Result() {

	}

	public Result(final ResultState state) {
		this.state = state;
	}

	public Result(final T resultData, final ResultState state) {
		this.resultData = resultData;
		this.state = state;
	}

	/**
	 * Two results are equal when they are of the same class, their payloads are equal or both
	 * null, and their states are the same enum constant. Results that differ only in byte data
	 * compare equal.
	 */
	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if ((obj == null) || (getClass() != obj.getClass())) {
			return false;
		}

		final Result<?> that = (Result<?>) obj;

		if (this.resultData != null ? !this.resultData.equals(that.resultData) : that.resultData != null) {
			return false;
		}
		return this.state == that.state;

	}

	public byte[] getByteData() {
		return this.stickersData;
	}

	public T getResultData() {
		return this.resultData;
	}

	public ResultState getState() {
		return this.state;
	}

	/**
	 * True for any non-null payload, whatever the state is.
	 */
	public boolean hasResultData() {
		return this.getResultData() != null;
	}

	@Override
	public int hashCode() {
		int result = this.resultData != null ? this.resultData.hashCode() : 0;
		result = (31 * result) + (this.state != null ? this.state.hashCode() : 0);
		return result;
	}

	/**
	 * Compared by identity with the enum constant, so a result whose state was never set is
	 * neither a failure nor a success.
	 */
	public boolean isFailure() {
		return ResultState.FAILURE == this.getState();
	}

	public boolean isSuccess() {
		return ResultState.SUCCESS == this.getState();
	}

	public void setByteData(final byte[] stickersData) {
		this.stickersData = stickersData;
	}

	public void setResultData(final T resultData) {
		this.resultData = resultData;
	}

	public void setState(final ResultState state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "Result{" + "resultData=" + this.resultData + ", state=" + this.state + '}';
	}
}
