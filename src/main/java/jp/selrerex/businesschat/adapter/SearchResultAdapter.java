/*
 * Fills chat-list rows from Chat objects. The name, image and text come either from the chat or,
 * in message-search mode, from the message in last_message and its sender. getView keeps each
 * row's RecentChatHolder as the view tag and rewrites every field it uses on each bind, so
 * recycled rows show nothing left over. In search mode highlight bolds the matches of searchText.
 * Unread counts show only when showUnread was set in the constructor.
 */
package jp.selrerex.businesschat.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.selrerex.businesschat.image.ImageLoader;
import jp.selrerex.businesschat.models.Chat;
import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.resources.LayoutIds;

/**
 * Lists chats, one row each with the image, the name, the last message and its time; as a message
 * search result, each row is one message found, the searched text shown in bold.
 */
public class SearchResultAdapter extends BaseAdapter {

	private RequestExecutor spiceManager;
	private Activity activity;
	private List<Chat> data;
	private boolean showUnread;
	private boolean isMessageSearch;
	private String searchText;

	/**
	 * showUnread: show the count of unread messages; isMessageSearch: the rows are messages found
	 * for searchText.
	 */
	public SearchResultAdapter(RequestExecutor spiceManager, Activity activity, List<Chat> chats, boolean showUnread,
							   boolean isMessageSearch, String searchText) {
		this.spiceManager = spiceManager;
		this.activity = activity;
		// The given list is kept, not copied.
		this.data = chats != null ? chats : new ArrayList<Chat>();
		this.showUnread = showUnread;
		this.isMessageSearch = isMessageSearch;
		this.searchText = searchText;
	}

	public void setSpiceManager(RequestExecutor spiceManager) {
		this.spiceManager = spiceManager;
	}

	/**
	 * A null list empties the adapter.
	 */
	public void setData(List<Chat> chats) {
		this.data = chats != null ? chats : new ArrayList<Chat>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Chat getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecentChatHolder holder;
		if (convertView == null) {
			// The holder is built once for each inflated row and stored as its tag, so a recycled
			// row reuses it.
			convertView = LayoutInflater.from(activity).inflate(LayoutIds.item_chat_prev, parent, false);
			holder = new RecentChatHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (RecentChatHolder) convertView.getTag();
		}
		Chat chat = getItem(position);
		Message message = chat.last_message;

		// Hidden on every bind, so no row shows it, whatever a recycled view held before.
		holder.itemChatPrev.setVisibility(View.GONE);
		// The adapter's current executor is handed to the loader before each display, so a later
		// setSpiceManager takes effect from the next bind.
		ImageLoader imageLoader = ImageLoader.getInstance(activity);
		imageLoader.setSpiceManager(spiceManager);
		// A search row without last_message falls back to the chat's own name and image, and its
		// text is empty.
		if (isMessageSearch && message != null) {
			// the sender of the message found
			holder.recentName.setText(NameUtils.concatDisplayName(message.firstname, " ", message.lastname));
			imageLoader.displayImage(holder.recentImage, message.image_thumb, ImageLoader.DEFAULT_USER_IMAGE);
		} else {
			holder.recentName.setText(chat.chat_name);
			// Type 1 chats fall back to the default user image, all others to the default group
			// image.
			imageLoader.displayImage(holder.recentImage, chat.image_thumb,
					chat.type == 1 ? ImageLoader.DEFAULT_USER_IMAGE : ImageLoader.DEFAULT_GROUP_IMAGE);
		}

		// A missing message or text becomes an empty string, so setText never gets null and a
		// recycled row's old text is cleared.
		String text = message != null && message.text != null ? message.text : "";
		holder.lastMessage.setText(isMessageSearch ? highlight(text) : text);
		if (message != null && message.created > 0) {
			// created is in seconds, and the long literal makes the product long-typed, e.g. 1,500
			// becomes 1,500,000 ms; the date and time use the device's formats.
			Date date = new Date(message.created * 1000L);
			holder.lastMessageTime.setText(DateFormat.getDateFormat(activity).format(date) + " "
					+ DateFormat.getTimeFormat(activity).format(date));
		} else {
			holder.lastMessageTime.setText("");
		}

		// unread is a string; null, empty and "0" all hide the badge.
		if (showUnread && !TextUtils.isEmpty(chat.unread) && !"0".equals(chat.unread)) {
			holder.unreadText.setVisibility(View.VISIBLE);
			holder.unreadText.setText(chat.unread);
		} else {
			holder.unreadText.setVisibility(View.GONE);
		}
		// Hidden on every bind, like itemChatPrev.
		holder.msgFoundText.setVisibility(View.GONE);
		return convertView;
	}

	/**
	 * Every occurrence of the searched text, in any case, is made bold.
	 */
	private CharSequence highlight(String text) {
		// A null or empty search text returns the plain text unchanged.
		if (TextUtils.isEmpty(searchText)) {
			return text;
		}
		Spannable spannable = new SpannableString(text);
		// Both strings are lowered in the default locale so that matching ignores case, while the
		// spans go on the original text. Lowering can change the length, so the loop also stops
		// when a match would run past the original text.
		String lowerText = text.toLowerCase(Locale.getDefault());
		String lowerSearch = searchText.toLowerCase(Locale.getDefault());
		int index = lowerText.indexOf(lowerSearch);
		while (index >= 0 && index + lowerSearch.length() <= text.length()) {
			spannable.setSpan(new StyleSpan(Typeface.BOLD), index, index + lowerSearch.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The search resumes after the end of each match, so matches never overlap: "Hello
			// hello" searched with "LO" gets spans 3 to 5 and 9 to 11, and "aaa" searched with
			// "aa" bolds only 0 to 2.
			index = lowerText.indexOf(lowerSearch, index + lowerSearch.length());
		}
		return spannable;
	}
}
