/*
 * Builds a record, listen and send screen in code and drives one MediaRecorder and one MediaPlayer
 * from its buttons. The record button switches between startRecordingIfPermitted and stopRecording
 * according to isRecording. The play button switches between startPlaying and stopPlaying
 * according to whether player is set. Each take is written to a new file in the files folder, and
 * play and send are enabled only once stopRecording finds that file on disk. Starting a take first
 * stops playback, and onPause ends both a take and a playback.
 */
package jp.selrerex.businesschat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.io.File;

import jp.selrerex.businesschat.extendables.BaseActivity;
import jp.selrerex.businesschat.utils.NameUtils;

/**
 * Records a voice message. The recording can be listened to before it is sent; "send" returns
 * RESULT_OK with the recorded file's path in EXTRA_FILE_PATH, anything else RESULT_CANCELED.
 */
public class RecordAudioActivity extends BaseActivity {

    public static final String EXTRA_FILE_PATH = "file_path";

    private static final int REQUEST_RECORD_PERMISSION = 1;

    Chronometer firstChornometer;
    SeekBar seekBarSound;

    private Button recordButton;
    private Button playButton;
    private Button sendButton;

    /**
     * Set only between a successful start in startRecording and the next stopRecording, and null
     * otherwise; stopRecording checks this before stopping.
     */
    private MediaRecorder recorder;
    /**
     * Non-null while a playback is prepared or running; the play button uses it to choose between
     * starting and stopping.
     */
    private MediaPlayer player;
    private RecordAudioProgressRunnable progressRunnable;
    private File recordFile;
    /**
     * Becomes true only after recorder.start succeeds, so a failed start leaves the record button
     * in its start state.
     */
    private boolean isRecording;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        firstChornometer = new Chronometer(this);
        seekBarSound = new SeekBar(this);
        seekBarSound.setEnabled(false);
        recordButton = new Button(this);
        recordButton.setText("\u25CF");
        playButton = new Button(this);
        playButton.setText("\u25B6");
        // Play and send stay disabled until stopRecording finds a recorded file on disk.
        playButton.setEnabled(false);
        sendButton = new Button(this);
        sendButton.setText(">");
        sendButton.setEnabled(false);
        Button cancelButton = new Button(this);
        cancelButton.setText(android.R.string.cancel);
        root.addView(firstChornometer);
        root.addView(seekBarSound, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(this);
        buttons.addView(recordButton);
        buttons.addView(playButton);
        buttons.addView(sendButton);
        buttons.addView(cancelButton);
        root.addView(buttons);
        setContentView(root);

        recordButton.setOnClickListener(v -> {
            if (isRecording) {
                stopRecording();
            } else {
                startRecordingIfPermitted();
            }
        });
        playButton.setOnClickListener(v -> {
            if (player != null) {
                stopPlaying();
            } else {
                startPlaying();
            }
        });
        sendButton.setOnClickListener(v -> {
            stopPlaying();
            Intent data = new Intent();
            data.putExtra(EXTRA_FILE_PATH, recordFile.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        });
        cancelButton.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    private void startRecordingIfPermitted() {
        // Without the microphone permission, the permission is requested and this call ends.
        // Recording then starts from onRequestPermissionsResult once the permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_PERMISSION);
            return;
        }
        startRecording();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is read, because only one permission is requested; a denial
        // or an empty result starts nothing.
        if (requestCode == REQUEST_RECORD_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startRecording();
        }
    }

    private void startRecording() {
        // Playback is stopped before the microphone is opened, which also releases the player and
        // the progress runnable.
        stopPlaying();
        // Each take gets a new name from the current time in milliseconds, so the file of an
        // earlier take is not reused.
        recordFile = new File(NameUtils.getFilesFolder(this), "voice_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        // MediaRecorder needs this order: source, then output format, then encoder and output
        // file, then prepare and start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(recordFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        isRecording = true;
        recordButton.setText("\u25A0");
        playButton.setEnabled(false);
        sendButton.setEnabled(false);
        firstChornometer.setBase(SystemClock.elapsedRealtime());
        firstChornometer.start();
    }

    private void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // stopped before anything was recorded: nothing to send
                recordFile.delete();
            }
            recorder.release();
            recorder = null;
        }
        isRecording = false;
        firstChornometer.stop();
        recordButton.setText("\u25CF");
        // Play and send follow the file on disk, so a take deleted by the failed stop above leaves
        // both disabled.
        boolean recorded = recordFile != null && recordFile.exists();
        playButton.setEnabled(recorded);
        sendButton.setEnabled(recorded);
    }

    private void startPlaying() {
        if (recordFile == null || !recordFile.exists()) {
            return;
        }
        player = new MediaPlayer();
        try {
            player.setDataSource(recordFile.getAbsolutePath());
            player.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            player.release();
            player = null;
            return;
        }
        seekBarSound.setMax(player.getDuration());
        seekBarSound.setProgress(0);
        // At the end of the take, stopPlaying resets player to null, so the next click plays from
        // the start again.
        player.setOnCompletionListener(mp -> stopPlaying());
        firstChornometer.setBase(SystemClock.elapsedRealtime());
        firstChornometer.start();
        player.start();
        progressRunnable = new RecordAudioProgressRunnable(this);
        new Thread(progressRunnable).start();
        playButton.setText("\u25A0");
    }

    private void stopPlaying() {
        // The runnable is stopped before the player is released. Both are then nulled, so a second
        // call only stops the chronometer and resets the label.
        if (progressRunnable != null) {
            progressRunnable.stop();
            progressRunnable = null;
        }
        if (player != null) {
            player.release();
            player = null;
        }
        firstChornometer.stop();
        playButton.setText("\u25B6");
    }

    @Override
    protected void onPause() {
        // A running take is finished before the screen leaves the foreground, so the file is
        // finalised and play and send reflect it on return.
        if (isRecording) {
            stopRecording();
        }
        stopPlaying();
        super.onPause();
    }
}
