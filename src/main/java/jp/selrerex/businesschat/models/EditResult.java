package jp.selrerex.businesschat.models;

/**
 * Value entered in an edit dialog, handed back when the dialog is dismissed.
 */
public class EditResult {

	private String value;
	private int position;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
