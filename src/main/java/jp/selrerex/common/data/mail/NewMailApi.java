package jp.selrerex.common.data.mail;

public interface NewMailApi extends ServiceBase {

	/**
	 * Passed to every NewMailRequester built by NewMailApiClient. NotesApi declares its own
	 * ACTION_FILE, so a type implementing both must qualify the name.
	 */
	public static final String ACTION_FILE = "New.do";
}
