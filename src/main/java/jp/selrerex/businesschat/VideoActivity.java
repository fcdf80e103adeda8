/*
 * Downloads one chat file to the app's files folder and plays it in a full-width VideoView with
 * media controls. onCreate builds a black frame with a centred spinner, then starts the download.
 * The callback moves to the UI thread, hides the spinner, and calls play with the saved path only
 * on success.
 */
package jp.selrerex.businesschat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import java.io.File;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.models.Result;
import jp.selrerex.businesschat.network.FileTransferManager;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Plays a video or voice file of a chat. Extras: "file_id", the server file id, downloaded through
 * /file/download (decrypted when "isEncrypted" is set), and optionally "file_name".
 */
public class VideoActivity extends BaseActivity {

    private VideoView videoView;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xff000000);
        videoView = new VideoView(this);
        root.addView(videoView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressBar(this);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);

        String fileId = getIntent().getStringExtra("file_id");
        // Without a file id there is nothing to download, so the screen closes at once.
        if (TextUtils.isEmpty(fileId)) {
            finish();
            return;
        }
        String fileName = getIntent().getStringExtra("file_name");
        boolean isEncrypted = getIntent().getBooleanExtra("isEncrypted", false);
        // Uri.encode turns characters such as / and spaces into escapes, so the name stays one
        // path segment. For example, file id abc with name my clip.mp4 gives
        // video_abc_my%20clip.mp4.
        File destination = new File(NameUtils.getFilesFolder(this),
                "video_" + Uri.encode(TextUtils.isEmpty(fileName) ? fileId : fileId + "_" + fileName));
        new FileTransferManager().downloadFileToFile(isEncrypted, destination, fileId, this,
                (Result<String> result) -> runOnUiThread(() -> {
                    // The download may finish after the screen was closed; in that case the result
                    // is dropped.
                    if (isFinishing()) {
                        return;
                    }
                    // The spinner is also hidden on failure, and nothing plays then.
                    progressBar.setVisibility(ProgressBar.GONE);
                    if (result.isSuccess()) {
                        play(result.getResultData());
                    }
                }), null);
    }

    private void play(String path) {
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.fromFile(new File(path)));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback is paused, not stopped, when the screen leaves the foreground.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}
