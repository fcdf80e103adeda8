package jp.selrerex.businesschat.adapter;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import jp.selrerex.businesschat.models.Message;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.network.FileTransferManager;
import jp.selrerex.businesschat.network.RequestExecutor;
import jp.selrerex.businesschat.utils.NameUtils;
import jp.selrerex.businesschat.utils.UserSession;

/**
 * Rows of the chat screen: one message a row, oldest first. Messages being sent are shown at once
 * as temporary rows (see addTempMessage) until the server's message replaces them. Voice messages
 * (type 5) get a play button in the sound container of their side (meListenSound for own
 * messages, youListenSound for others; the other one is GONE).
 */
public class MessagesAdapter extends BaseAdapter {

    private final Activity activity;
    private final List<Message> data;
    private final Set<Message> tempMessages = new HashSet<>();
    private final MessageClickListener clickListener;
    private RequestExecutor spiceManager;
    private boolean isReachNewestMessage = true;
    private boolean loadingAtBottom;
    private String seenBy = "";

    private final ProgressHost progressHost = new ProgressHost();
    private ProgressTicker progressTicker;
    private MediaPlayer mediaPlayer;
    private final Map<View, RowViews> rows = new WeakHashMap<>();

    /**
     * data is the list the rows show; the owner changes it and then calls notifyDataSetChanged.
     */
    public MessagesAdapter(Activity activity, List<Message> data, MessageClickListener clickListener) {
        this.activity = activity;
        this.data = data != null ? data : new ArrayList<Message>();
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Message getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setSpiceManager(RequestExecutor spiceManager) {
        this.spiceManager = spiceManager;
    }

    public RequestExecutor getSpiceManager() {
        return spiceManager;
    }

    /**
     * Whether the newest message of the chat is in the list; while it is not (a search result
     * opened in the middle of the chat), reaching the bottom shows a loading row.
     */
    public void setIsReachNewestMessage(boolean isReachNewestMessage) {
        this.isReachNewestMessage = isReachNewestMessage;
        if (isReachNewestMessage) {
            loadingAtBottom = false;
        }
    }

    public boolean isReachNewestMessage() {
        return isReachNewestMessage;
    }

    public void setLoadingAtBottom(boolean loadingAtBottom) {
        this.loadingAtBottom = loadingAtBottom;
    }

    public boolean isLoadingAtBottom() {
        return loadingAtBottom;
    }

    /**
     * Text shown under the newest message ("seen by ..."); cleared when a message is sent.
     */
    public void setSeenBy(String seenBy) {
        this.seenBy = seenBy == null ? "" : seenBy;
        notifyDataSetChanged();
    }

    /**
     * Appends a message that is being sent and returns it; it stays a temporary row until replaced
     * or deleted.
     */
    public Message addTempMessage(Message message) {
        message.isMe = true;
        message.isFailed = false;
        tempMessages.add(message);
        data.add(message);
        seenBy = "";
        notifyDataSetChanged();
        return message;
    }

    public boolean isTempMessage(Message message) {
        return tempMessages.contains(message);
    }

    /**
     * Puts the server's message in the place of the temporary one; a temporary message no longer in
     * the list makes the real one appended.
     */
    public void replaceTempMessage(Message realMessage, Message tempMessage) {
        int index = data.indexOf(tempMessage);
        tempMessages.remove(tempMessage);
        if (index >= 0) {
            data.set(index, realMessage);
        } else {
            data.add(realMessage);
        }
        notifyDataSetChanged();
    }

    /**
     * Marks a temporary message as failed; tapping it offers to resend it.
     */
    public void tempMessageError(Message tempMessage) {
        if (tempMessage == null) {
            return;
        }
        tempMessage.isFailed = true;
        notifyDataSetChanged();
    }

    public void deleteAllTempChat() {
        data.removeAll(tempMessages);
        tempMessages.clear();
        notifyDataSetChanged();
    }

    /**
     * Stops a voice message being played.
     */
    public void stopPlaying() {
        if (progressTicker != null) {
            progressTicker.stop();
            progressTicker = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (progressHost.activeChronometer != null) {
            progressHost.activeChronometer.stop();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowViews row;
        if (convertView == null) {
            row = new RowViews();
            convertView = row.build();
            rows.put(convertView, row);
        } else {
            row = rows.get(convertView);
        }
        final Message message = getItem(position);
        row.bind(message, position);
        return convertView;
    }

    private int dp(int value) {
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * The views of one row. The row's tag is its MessageViewHolder (read by the long-press
     * listener of the chat screen).
     */
    private final class RowViews {
        LinearLayout root;
        TextView name;
        TextView text;
        TextView info;
        ProgressBar bottomLoading;
        MessageViewHolder holder = new MessageViewHolder();

        View build() {
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(8);
            root.setPadding(padding, padding / 2, padding, padding / 2);
            name = new TextView(activity);
            text = new TextView(activity);
            info = new TextView(activity);
            holder.meListenSound = new RelativeLayout(activity);
            holder.youListenSound = new RelativeLayout(activity);
            bottomLoading = new ProgressBar(activity);
            root.addView(name);
            root.addView(text);
            root.addView(holder.youListenSound);
            root.addView(holder.meListenSound);
            root.addView(info);
            root.addView(bottomLoading, new LinearLayout.LayoutParams(dp(32), dp(32)));
            root.setTag(holder);
            return root;
        }

        void bind(final Message message, int position) {
            boolean isMe = message.isMe || TextUtils.equals(message.user_id, UserSession.getUserId());
            root.setGravity(isMe ? Gravity.END : Gravity.START);
            name.setVisibility(isMe ? View.GONE : View.VISIBLE);
            name.setText(NameUtils.concatDisplayName(message.firstname, " ", message.lastname));

            if (message.getTextSpanned() != null) {
                text.setText(message.getTextSpanned());
            } else {
                text.setText(message.getText());
            }
            text.setVisibility(message.type == 5 ? View.GONE : View.VISIBLE);

            StringBuilder infoText = new StringBuilder();
            if (message.created > 0) {
                infoText.append(DateFormat.getTimeFormat(activity).format(new Date(message.created * 1000L)));
            }
            if (message.isFailed) {
                infoText.append(" !");
            }
            if (position == getCount() - 1 && isMe && !TextUtils.isEmpty(seenBy)) {
                infoText.append('\n').append(seenBy);
            }
            info.setText(infoText);

            holder.meListenSound.removeAllViews();
            holder.youListenSound.removeAllViews();
            holder.meListenSound.setVisibility(View.GONE);
            holder.youListenSound.setVisibility(View.GONE);
            if (message.type == 5) {
                RelativeLayout container = isMe ? holder.meListenSound : holder.youListenSound;
                container.setVisibility(View.VISIBLE);
                addSoundControls(container, message);
            }

            bottomLoading.setVisibility(loadingAtBottom && !isReachNewestMessage && position == getCount() - 1 ? View.VISIBLE : View.GONE);

            // rows themselves stay unclickable so that the list's item listeners get the taps; a text
            // with links forwards its taps to the click listener
            if (message.isContainsLinkClickAble() && clickListener != null) {
                text.setMovementMethod(LinkMovementMethod.getInstance());
                text.setOnClickListener(v -> clickListener.onSimpleClick(message));
            } else {
                text.setMovementMethod(null);
                text.setOnClickListener(null);
                text.setClickable(false);
                text.setFocusable(false);
            }
        }
    }

    /**
     * Play button first (the long-press listener clicks the first child), then the chronometer and
     * the seek bar that follow the playing.
     */
    private void addSoundControls(RelativeLayout container, final Message message) {
        final Button play = new Button(activity);
        play.setId(View.generateViewId());
        play.setText("\u25B6");
        final Chronometer chronometer = new Chronometer(activity);
        chronometer.setId(View.generateViewId());
        final SeekBar seekBar = new SeekBar(activity);
        RelativeLayout.LayoutParams chronoParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        chronoParams.addRule(RelativeLayout.RIGHT_OF, play.getId());
        chronoParams.addRule(RelativeLayout.CENTER_VERTICAL);
        RelativeLayout.LayoutParams seekParams = new RelativeLayout.LayoutParams(dp(160),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        seekParams.addRule(RelativeLayout.RIGHT_OF, chronometer.getId());
        seekParams.addRule(RelativeLayout.CENTER_VERTICAL);
        container.addView(play);
        container.addView(chronometer, chronoParams);
        container.addView(seekBar, seekParams);

        play.setOnClickListener(v -> {
            stopPlaying();
            if (TextUtils.isEmpty(message.getFile_id())) {
                return;
            }
            File destination = new File(NameUtils.getFilesFolder(activity), "sound_" + Uri.encode(message.getFile_id()));
            new FileTransferManager().downloadFileToFile(message.isEncrypted(), destination, message.getFile_id(), activity,
                    (Result<String> result) -> activity.runOnUiThread(() -> {
                        if (!result.isSuccess()) {
                            return;
                        }
                        play(result.getResultData(), chronometer, seekBar);
                    }), null);
        });
    }

    private void play(String path, final Chronometer chronometer, final SeekBar seekBar) {
        stopPlaying();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlaying();
            return;
        }
        seekBar.setMax(mediaPlayer.getDuration());
        seekBar.setProgress(0);
        progressHost.activeChronometer = chronometer;
        progressHost.activeSeekbar = seekBar;
        chronometer.setBase(SystemClock.elapsedRealtime());
        chronometer.start();
        mediaPlayer.setOnCompletionListener(mp -> stopPlaying());
        mediaPlayer.start();
        progressTicker = new ProgressTicker(progressHost);
        new Thread(progressTicker).start();
    }
}
