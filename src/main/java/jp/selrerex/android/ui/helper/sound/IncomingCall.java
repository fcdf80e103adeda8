/*
 * Holds the data for one incoming call read from a push message, and owns the table of five
 * ringtone file names and their raw resource ids. getSoundFiles supplies that table to both
 * resolvers for copying. getSoundResId maps the stored sound name back to a resource id, giving 0
 * when the name is null, empty or not one of the five.
 */
package jp.selrerex.android.ui.helper.sound;

import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.android.res.SoundIds;

/**
 * 着信音のモデル
 */
public class IncomingCall {

	/** デバイスに保存する名前 */
	static String SOUND1 = "sound1.wav";
	/** デバイスに保存する名前 */
	static String SOUND2 = "sound2.wav";
	/** デバイスに保存する名前 */
	static String SOUND3 = "sound3.wav";
	/** デバイスに保存する名前 */
	static String SOUND4 = "sound4.wav";
	/** デバイスに保存する名前 */
	static String SOUND5 = "sound5.wav";

	/**
	 * Text shown for the caller; IncomingCallBuilder fills it with the anonymous message, the
	 * alert text or the caller id.
	 */
	private String displayName;
	private String callerid;
	private String pbxCallerid;
	private boolean anonymous;
	private String time;
	/**
	 * True when the push message carried a non-empty alert; SoundNotificationHelper then adds the
	 * caller id to its messages.
	 */
	private boolean hasContactName;

	/**
	 * Device file name of the requested ringtone, such as "sound1.wav", exactly as sent in the
	 * push message.
	 */
	private String sound;

	public static Map<String, Integer> getSoundFiles() {
		// A new LinkedHashMap is built on every call, so changes by one caller never reach
		// another, and iteration runs from sound1 to sound5.
		Map<String, Integer> files = new LinkedHashMap<String, Integer>() {{
			put(SOUND1, SoundIds.sound1 );
			put(SOUND2, SoundIds.sound2 );
			put(SOUND3, SoundIds.sound3 );
			put(SOUND4, SoundIds.sound4 );
			put(SOUND5, SoundIds.sound5 );
		}};
		return files;
	}

	public String getCallerid() {
		return callerid;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPbxCallerid() {
		return pbxCallerid;
	}

	public String getSound() {
		return sound;
	}

	public Integer getSoundResId() {
		// Starts at 0, which is what a null, empty or unknown name returns; for example
		// "sound9.wav" gives 0 while "sound3.wav" gives SoundIds.sound3.
		Integer resId = 0;
		if (sound != null && !sound.isEmpty()) {
			if (sound.equals(SOUND1)) {
				resId = SoundIds.sound1;
			} else if (sound.equals(SOUND2)) {
				resId = SoundIds.sound2;
			} else if (sound.equals(SOUND3)) {
				resId = SoundIds.sound3;
			} else if (sound.equals(SOUND4)) {
				resId = SoundIds.sound4;
			} else if (sound.equals(SOUND5)) {
				resId = SoundIds.sound5;
			}
		}
		return resId;
	}

	public String getTime() {
		return time;
	}

	public boolean hasContactName() {
		return hasContactName;
	}

	public boolean isAnonymous() {
		return anonymous;
	}

	public void setAnonymous(boolean anonymous) {
		this.anonymous = anonymous;
	}

	public void setCallerid(String callerid) {
		this.callerid = callerid;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setHasContactName(boolean hasContactName) {
		this.hasContactName = hasContactName;
	}

	public void setPbxCallerid(String pbxCallerid) {
		this.pbxCallerid = pbxCallerid;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public void setTime(String time) {
		this.time = time;
	}

	@Override
	public String toString() {
		// Printed by IncomingCallBuilder's debug log; sound is written without quotes, unlike the
		// other strings.
		return "IncommingCall{" +
				"displayName='" + displayName + '\'' +
				", callerid='" + callerid + '\'' +
				", pbxCallerid='" + pbxCallerid + '\'' +
				", anonymous=" + anonymous +
				", time='" + time + '\'' +
				", hasContactName=" + hasContactName +
				", sound=" + sound +
				'}';
	}
}
