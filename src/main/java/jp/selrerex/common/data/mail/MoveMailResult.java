/*
 * Holds the outcome of a mail move as two string lists, one for mails that moved and one for mails
 * that failed.
 */
package jp.selrerex.common.data.mail;

import java.util.ArrayList;
import java.util.List;
import jp.selrerex.common.data.ApiResponse;

public class MoveMailResult extends ApiResponse {
	private static final long serialVersionUID = 1L;

	// empty unless a 439 reply names mails that failed to move
	private List<String> moveErrorList = new ArrayList<String>();
	/**
	 * Null until setMoveList is called, unlike moveErrorList, which starts as an empty list.
	 */
	private List<String> moveList;

	public MoveMailResult() {
	}

	public List<String> getMoveErrorList() {
		return moveErrorList;
	}

	public List<String> getMoveList() {
		return moveList;
	}

	public void setMoveErrorList(List<String> moveErrorList) {
		this.moveErrorList = moveErrorList;
	}

	public void setMoveList(List<String> moveList) {
		this.moveList = moveList;
	}
}
