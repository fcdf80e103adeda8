package jp.selrerex.businesschat.models;

/**
 * One entry of the chat settings list.
 */
public class ActivityStatus {

	private String name;

	public ActivityStatus(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
