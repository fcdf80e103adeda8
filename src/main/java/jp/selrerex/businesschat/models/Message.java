package jp.selrerex.businesschat.models;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import org.json.JSONObject;

import java.io.Serializable;

import jp.selrerex.businesschat.security.CryptoHelper;

/**
 * A chat message as sent by the server. Type 1 text, 2 photo, 3 video, 4 location, 5 voice,
 * 6 file, 9 gif, 10 call. Text and coordinates arrive encrypted unless attributes say
 * {"encrypted":"0"}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Message implements Serializable {

	public String id;
	public String chat_id;
	public String user_id;
	public String firstname;
	public String lastname;
	public String image;
	public String image_thumb;
	public String text;
	public String file_id;
	public String thumb_id;
	public String longitude;
	public String latitude;
	public long created;
	public long modified;
	public String child_list;
	public int type;
	public int root_id;
	public int parent_id;
	public String attributes;
	public int read_count;
	public String call_incomming_userid;
	public String call_calling_userid;
	public int call_status;
	public String call_time_text;

	@JsonIgnore
	public boolean isMe;
	@JsonIgnore
	public boolean isFailed;
	@JsonIgnore
	public String gifFile;
	@JsonIgnore
	private transient Spanned textSpanned;
	@JsonIgnore
	private boolean containsLinkClickAble;
	@JsonIgnore
	private boolean viewOpen;

	public String getId() {
		return id;
	}

	/**
	 * The id as a number; 0 when it is missing or not numeric.
	 */
	public int getIntegerId() {
		try {
			return Integer.parseInt(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getChat_id() {
		return chat_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getText() {
		return text;
	}

	public String getFile_id() {
		return file_id;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public int getType() {
		return type;
	}

	public int getRootId() {
		return root_id;
	}

	public boolean isFailed() {
		return isFailed;
	}

	public boolean isViewOpen() {
		return viewOpen;
	}

	public void setViewOpen(boolean viewOpen) {
		this.viewOpen = viewOpen;
	}

	public Spanned getTextSpanned() {
		return textSpanned;
	}

	public void setTextSpanned(Spanned textSpanned) {
		this.textSpanned = textSpanned;
	}

	public boolean isContainsLinkClickAble() {
		return containsLinkClickAble;
	}

	public void setContainsLinkClickAble(boolean containsLinkClickAble) {
		this.containsLinkClickAble = containsLinkClickAble;
	}

	/**
	 * False only when attributes carry "encrypted" with the value "0".
	 */
	public boolean isEncrypted() {
		if (TextUtils.isEmpty(attributes)) {
			return true;
		}
		try {
			return !"0".equals(new JSONObject(attributes).optString("encrypted", "1"));
		} catch (Exception e) {
			return true;
		}
	}

	/**
	 * Decrypts text and coordinates of an encrypted message in place and returns it. A value that
	 * cannot be decrypted marks the message failed and is left as it is.
	 */
	public static Message decryptContent(Context context, Message message) {
		if (message == null || !message.isEncrypted()) {
			return message;
		}
		try {
			if (!TextUtils.isEmpty(message.text)) {
				message.text = CryptoHelper.decryptJN(message.text);
			}
			if (!TextUtils.isEmpty(message.longitude)) {
				message.longitude = CryptoHelper.decryptJN(message.longitude);
			}
			if (!TextUtils.isEmpty(message.latitude)) {
				message.latitude = CryptoHelper.decryptJN(message.latitude);
			}
		} catch (Exception e) {
			message.isFailed = true;
		}
		return message;
	}

	/**
	 * True when the HTML source holds at least one link.
	 */
	public static boolean containsURLSpan(String src) {
		Spanned spanned = Html.fromHtml(src);
		return spanned.getSpans(0, spanned.length(), URLSpan.class).length > 0;
	}
}
