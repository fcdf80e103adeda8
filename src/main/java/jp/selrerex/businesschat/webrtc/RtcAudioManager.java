/*
 * Saves the device's audio mode, speaker phone and microphone mute state in init(), takes
 * transient voice-call focus and switches to communication mode; close() restores the saved
 * values. Between the two, a headset-plug receiver keeps hasWiredHeadset current and reruns
 * updateAudioDeviceState. That method rebuilds the device set, picks the route and tells the
 * optional listener. Routing only turns the speaker phone on or off.
 */
package jp.selrerex.businesschat.webrtc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.HashSet;
import java.util.Set;

/**
 * The audio of a call: puts the device in communication mode and routes the sound to a wired
 * headset when one is plugged in, else to the default device of the call (speaker phone or
 * earpiece). The previous audio settings are restored by close().
 */
public class RtcAudioManager {

    /**
     * Told when the available devices or the selected one change.
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(Set<AudioDevice> availableAudioDevices, AudioDevice selectedAudioDevice);
    }

    private final Context context;
    private final AudioManager audioManager;
    private final AudioDevice defaultAudioDevice;
    @Nullable
    private final AudioManagerEvents events;

    private boolean initialized;
    /**
     * MODE_INVALID until init() records the real mode.
     */
    private int savedAudioMode = AudioManager.MODE_INVALID;
    private boolean savedIsSpeakerPhoneOn;
    private boolean savedIsMicrophoneMute;
    private boolean hasWiredHeadset;
    private AudioDevice selectedAudioDevice;
    private final Set<AudioDevice> audioDevices = new HashSet<>();

    private final BroadcastReceiver wiredHeadsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The plug broadcast reports 1 for plugged; a missing extra defaults to 0 and counts
            // as unplugged.
            hasWiredHeadset = intent.getIntExtra("state", 0) == 1;
            updateAudioDeviceState();
        }
    };

    private RtcAudioManager(@NonNull Context context, @NonNull AudioDevice defaultAudioDevice,
                            @Nullable AudioManagerEvents events) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.defaultAudioDevice = defaultAudioDevice;
        this.events = events;
    }

    public static RtcAudioManager create(@NonNull Context context, @NonNull AudioDevice defaultAudioDevice,
                                         @Nullable AudioManagerEvents events) {
        return new RtcAudioManager(context, defaultAudioDevice, events);
    }

    /**
     * Does nothing when already initialized or without an AudioManager. Values are saved before
     * they are changed so close() can restore them, and the first device update runs last so the
     * listener gets the starting state.
     */
    public void init() {
        if (initialized || audioManager == null) {
            return;
        }
        savedAudioMode = audioManager.getMode();
        savedIsSpeakerPhoneOn = audioManager.isSpeakerphoneOn();
        savedIsMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        hasWiredHeadset = audioManager.isWiredHeadsetOn();
        context.registerReceiver(wiredHeadsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        initialized = true;
        updateAudioDeviceState();
    }

    /**
     * Routes the call to a device (speaker phone or earpiece; a plugged headset always wins).
     */
    public void selectAudioDevice(@NonNull AudioDevice device) {
        selectedAudioDevice = device;
        // The choice is stored even while a headset is plugged, but then the speaker phone stays
        // off. For example, choosing SPEAKER_PHONE with a headset in takes effect only after it is
        // unplugged.
        applyAudioDevice(hasWiredHeadset ? AudioDevice.WIRED_HEADSET : device);
    }

    public AudioDevice getSelectedAudioDevice() {
        return selectedAudioDevice;
    }

    public Set<AudioDevice> getAudioDevices() {
        // Returns a copy, so callers cannot change the internal set.
        return new HashSet<>(audioDevices);
    }

    /**
     * Only an initialized manager restores anything, so calling close() twice or without init()
     * does nothing.
     */
    public void close() {
        if (!initialized) {
            return;
        }
        try {
            context.unregisterReceiver(wiredHeadsetReceiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
        audioManager.setSpeakerphoneOn(savedIsSpeakerPhoneOn);
        audioManager.setMicrophoneMute(savedIsMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        initialized = false;
    }

    private void updateAudioDeviceState() {
        audioDevices.clear();
        if (hasWiredHeadset) {
            audioDevices.add(AudioDevice.WIRED_HEADSET);
        } else {
            audioDevices.add(AudioDevice.SPEAKER_PHONE);
            audioDevices.add(AudioDevice.EARPIECE);
        }
        AudioDevice device;
        if (hasWiredHeadset) {
            device = AudioDevice.WIRED_HEADSET;
        } else {
            // Unplugged: the last choice is kept unless it was WIRED_HEADSET or null, in which
            // case the default device is used. For example, after unplugging with nothing chosen,
            // the default device is used and stored as the choice. Plugged: the stored choice is
            // left untouched for when the headset is unplugged.
            device = selectedAudioDevice != null && selectedAudioDevice != AudioDevice.WIRED_HEADSET
                    ? selectedAudioDevice : defaultAudioDevice;
        }
        applyAudioDevice(device);
        if (!hasWiredHeadset) {
            selectedAudioDevice = device;
        }
        if (events != null) {
            events.onAudioDeviceChanged(getAudioDevices(), device);
        }
    }

    private void applyAudioDevice(AudioDevice device) {
        if (audioManager == null) {
            return;
        }
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
    }
}
