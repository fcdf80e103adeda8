package jp.selrerex.businesschat.webrtc;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.support.annotation.NonNull;

import jp.selrerex.resources.RawResourceIds;

/**
 * Singleton for the sounds of a call: the ringtone or the vibration of an incoming call (following
 * the ringer mode), and the ringing tone heard by the caller while the other side rings.
 */
public enum ActiveCallRegistry {
    INSTANCE;

    private static final long[] VIBRATION_PATTERN = {0, 1000, 1000};

    private MediaPlayer ringingPlayer;
    private Ringtone ringtone;
    private Vibrator vibrator;

    /**
     * Incoming call: vibrates in vibrate mode, rings in normal mode, keeps silent in silent mode.
     */
    public synchronized void vibrateOrPlayAudio(@NonNull Context context) {
        stopAll();
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = audioManager != null ? audioManager.getRingerMode() : AudioManager.RINGER_MODE_NORMAL;
        if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
            return;
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(VIBRATION_PATTERN, 0);
        }
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) {
            Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
            if (ringtone != null) {
                ringtone.play();
            }
        }
    }

    /**
     * Outgoing call: loops the ringing tone while the other side rings.
     */
    public synchronized void playAudio(@NonNull Context context) {
        stopAll();
        ringingPlayer = MediaPlayer.create(context.getApplicationContext(), RawResourceIds.ringing_voice,
                new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION_SIGNALLING)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build(), 0);
        if (ringingPlayer != null) {
            ringingPlayer.setLooping(true);
            ringingPlayer.start();
        }
    }

    public synchronized boolean isAudioPlaying() {
        return (ringingPlayer != null && ringingPlayer.isPlaying()) || (ringtone != null && ringtone.isPlaying());
    }

    public synchronized void stopAll() {
        if (ringingPlayer != null) {
            ringingPlayer.release();
            ringingPlayer = null;
        }
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
